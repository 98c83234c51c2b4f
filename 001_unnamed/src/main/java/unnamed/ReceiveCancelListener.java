/*
 * Dialog button handler for ClassicActivity whose onClick takes no action of its own; it only
 * holds the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.ClassicActivity;

public class ReceiveCancelListener implements DialogInterface.OnClickListener {
	final ClassicActivity activity ;
	
	public ReceiveCancelListener(ClassicActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
