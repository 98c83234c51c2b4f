package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.activity.HomePageActivity;

/**
 * 软件下载变更接收器
 */
class DownloadChangeReceiver extends BroadcastReceiver {
    final AppInfoView appInfoView;

    DownloadChangeReceiver (AppInfoView paramSoftwareMainView) {
        this.appInfoView = paramSoftwareMainView;
    }

    @Override
    public void onReceive (Context paramContext, Intent paramIntent) {
        // Only the downchange action is handled; any exception inside it is caught and ignored,
        // leaving the view as it was.
        String actionStr = paramIntent.getAction();
        boolean bln = actionStr.equals("com.telnolia.and.quametor.action.downchange");
        if (bln) {
            try {
                // brtype defaults to 1, which matches none of 30, 40 or 20, so a broadcast without
                // it changes nothing. Each branch acts only for this view's version id.
                if (paramIntent.getIntExtra("brtype", 1) == 30) {
                    if (String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(paramIntent.getStringExtra("appversionid"))) {
                        this.appInfoView.refreshButtons();
                    }
                } else if (paramIntent.getIntExtra("brtype", 1) == 40) {
                    // 下载失败
                    if (String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(paramIntent.getStringExtra("appversionid"))) {
                        // 8 is View.GONE and 0 is View.VISIBLE: the button hides and the progress
                        // area shows the failure text.
                        this.appInfoView.downloadButton.setVisibility(8);
                        this.appInfoView.progressBar.setVisibility(0);
                        this.appInfoView.progressText.setVisibility(0);
                        this.appInfoView.progressText.setText("下载失败");
                    }

                    // 显示进度
                } else if (paramIntent.getIntExtra("brtype", 1) == 20) {
                    String appVersionId = paramIntent.getStringExtra("appversionid");

                    // 下载百分比
                    int pct = paramIntent.getIntExtra("progress", 0);

                    // Progress outside 0 to 100 is ignored.
                    if (pct >= 0 && pct < 101 && String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(appVersionId)) {
                        this.appInfoView.downloadButton.setVisibility(8);
                        this.appInfoView.progressBar.setVisibility(0);
                        this.appInfoView.progressText.setVisibility(0);
                        this.appInfoView.progressBar.setProgress(pct);

                        // The text, e.g. "45%", is set only if a running task in appList has this
                        // version; otherwise the bar moves but the text keeps its old value.
                        for (int i = 0; i < HomePageActivity.appList.size(); i++) {
                            DownloadTask4 info = (DownloadTask4) HomePageActivity.appList.get(i);
                            if (info.getAppVersionId().equals(appVersionId) && info.isRunning()) {
                                this.appInfoView.progressText.setText(new StringBuilder(String.valueOf(pct)).append("%").toString());
                            }
                        }

                    }
                }
            } catch (Exception localException) {
            }
        }
    }
}
