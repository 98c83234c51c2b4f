/*
 * Broadcast receiver bound to a WoNewTaskFragment that handles only the download-change action.
 * Type 30 refreshes the list. Type 40 shows the app name followed by the error text as a toast,
 * then refreshes. Type 20 pushes a progress value into the views tagged with that app's version
 * id. Any exception raised while handling a broadcast is swallowed.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class DownloadProgressReceiver extends BroadcastReceiver {
    final WoNewTaskFragment fragment;

    public DownloadProgressReceiver(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    /**
     * Looks up four views by tag prefix plus version id, e.g. id 77 gives "pro77", "btn77",
     * "infopro77" and "infobtn77". Views that are missing are skipped. Button text changes only
     * while the matching app in the home app list is downloading.
     */
    private void updateProgress(String appVersionId, int progress) {
        ProgressBar taskBar = (ProgressBar) this.fragment.getView().findViewWithTag("pro" + appVersionId);
        Button taskButton = (Button) this.fragment.getView().findViewWithTag("btn" + appVersionId);
        ProgressBar infoPro = (ProgressBar) this.fragment.getView().findViewWithTag("infopro" + appVersionId);
        Button infoButton = (Button) this.fragment.getView().findViewWithTag("infobtn" + appVersionId);
        if (taskBar != null) {
            taskBar.setProgress(progress);
        }
        if (infoPro != null) {
            infoPro.setProgress(progress);
        }
        for (int index = 0; index < HomePageActivity.appList.size(); index++) {
            if ((HomePageActivity.appList.get(index)).getAppVersionId().equals(appVersionId)) {
                if (HomePageActivity.appList.get(index).isDownloading()) {
                    if (taskButton != null) {
                        taskButton.setText(progress + "%");
                    }
                    if (infoButton != null) {
                        infoButton.setText(progress + "%");
                    }
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.telnolia.and.quametor.action.downchange")) {
            try {
                // A missing brtype extra defaults to 1, which matches no branch, so such a
                // broadcast is ignored.
                if (intent.getIntExtra("brtype", 1) == 30) {
                    WoNewTaskFragment.refresh(this.fragment);
                } else if (intent.getIntExtra("brtype", 1) == 40) {
                    Toast.makeText(WoNewTaskFragment.getContext(this.fragment), intent.getStringExtra("appname") + intent.getStringExtra("erroinfo"), Toast.LENGTH_SHORT).show();
                    WoNewTaskFragment.refresh(this.fragment);
                } else if (intent.getIntExtra("brtype", 1) == 20) {
                    String appVersionId = intent.getStringExtra("appversionid");
                    int progress = intent.getIntExtra("progress", 0);
                    // Only values from 0 to 100 are applied. A missing progress extra counts as 0.
                    if (progress > -1 && progress < 101) {
                        updateProgress(appVersionId, progress);
                    }
                }
            } catch (Exception e) {
            }
        }
    }
}
