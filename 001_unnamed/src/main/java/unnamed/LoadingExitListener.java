/*
 * Dialog button listener that finishes LoadingActivity whichever button is pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingExitListener implements DialogInterface.OnClickListener {


	final LoadingActivity activity;


	public LoadingExitListener(LoadingActivity activity) {
		super();
		this.activity = activity;
	}


        @Override
        public void onClick(DialogInterface dialog, int which) {
            activity.finish();
        }
}
