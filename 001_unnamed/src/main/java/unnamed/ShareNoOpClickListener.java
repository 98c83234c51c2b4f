/*
 * Dialog click handler whose onClick returns at once for every button, leaving the share activity
 * and its fragments untouched.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.ShareActivity;

public class ShareNoOpClickListener implements DialogInterface.OnClickListener {

	final ShareActivity shareActivity;

	public ShareNoOpClickListener(ShareActivity activity) {
		shareActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		return;
	}

}
