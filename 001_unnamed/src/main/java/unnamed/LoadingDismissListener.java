/*
 * Dismiss listener that LoadingHandler attaches to the update dialog. On any dismissal it cancels
 * the dialog's download first. It then either just finishes LoadingActivity when the update flag
 * is "2", or opens HomePageActivity with the otgmode extra and finishes.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.LoadingActivity;

class LoadingDismissListener implements DialogInterface.OnDismissListener {

	final LoadingHandler handler;

	LoadingDismissListener(LoadingHandler handler) {
		super();
		this.handler = handler;
	}

        @Override
        public void onDismiss(DialogInterface dialog) {
            LoadingActivity.getUpdateDialog(handler.activity).cancelDownload();
            // Only the flag value "2" ends without reaching the home page; every other value
            // continues to HomePageActivity.
            if(LoadingActivity.getUpdateResult(handler.activity).getUpdateFlag().equals("2"))
            {
                handler.activity.finish();
            }
            else
            {
                handler.activity.startActivity(new Intent(handler.activity,HomePageActivity.class).putExtra("otgmode", LoadingActivity.getOtgMode(handler.activity)));
                handler.activity.finish();
            }
        }
}
