/*
 * Dismisses the dialog and sends code 1, so LoadingHandler opens the home page, provided the
 * activity is still running.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingRetryListener implements DialogInterface.OnClickListener {

	final LoadingActivity activity;

	public LoadingRetryListener(LoadingActivity activity) {
		super();
		this.activity = activity;
	}

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            LoadingActivity.getHandler(activity).sendEmptyMessage(1);
        }
}
