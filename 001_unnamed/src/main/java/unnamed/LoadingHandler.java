/*
 * Acts on the codes that loading tasks and listeners send, but only while LoadingActivity reports
 * it is running; messages that arrive afterwards are dropped. Code 1 opens HomePageActivity with
 * otgmode and finishes, 2 clears appInitialized and shows the network error, 3 builds and shows
 * the update dialog, and 4 shows the install dialog. Other codes do nothing.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingHandler extends Handler{

    final LoadingActivity activity;


    public LoadingHandler(LoadingActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
    public void handleMessage(Message msg) {
        // This guard stops activities and dialogs from being started after the loading screen has
        // gone.
        if(LoadingActivity.isRunning(activity))
        {
	        switch(msg.what)
	        {
	        case 1:
	            Intent intent = new Intent(activity,HomePageActivity.class);
	            intent.putExtra("otgmode", LoadingActivity.getOtgMode(activity));
	            activity.startActivity(intent);
	            activity.finish();
	            break;
	        case 2:
	            LoadingActivity.appInitialized = false;
	            LoadingActivity.showNetworkError(activity);
	            break;
	        case 3:
                // Any earlier dialog has its download cancelled and is cleared first, so only one
                // update download runs at a time.
                if(LoadingActivity.getUpdateDialog(activity) != null)
                {
                    LoadingActivity.getUpdateDialog(activity).cancelDownload();
                    LoadingActivity.setUpdateDialog(activity, null);
                }
                // The dialog is built from the update result that LoadingInitTask stored on the
                // activity.
                LoadingActivity.setUpdateDialog(activity, new UpdateDialog(activity, R.style.Theme_Dialog, LoadingActivity.getUpdateResult(activity).getUrl(), LoadingActivity.getUpdateResult(activity).getVersionCode()));
                LoadingActivity.getUpdateDialog(activity).setDescription(LoadingActivity.getUpdateResult(activity).getDescription());
                // LoadingDismissListener decides where to go once this dialog closes.
                LoadingActivity.getUpdateDialog(activity).setOnDismissListener(new LoadingDismissListener(this));
                // The dialog is shown only if it is not already showing.
                if(LoadingActivity.getUpdateDialog(activity) != null && !LoadingActivity.getUpdateDialog(activity).isShowing())
                {
                    LoadingActivity.getUpdateDialog(activity).show();
                }
            break;
	        case 4:
	            LoadingActivity.showInstallDialog(activity);
	            break;
        }
      }
    }

}
