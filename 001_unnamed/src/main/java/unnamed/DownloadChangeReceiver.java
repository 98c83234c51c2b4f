/*
 * Turns download-change broadcasts into UI updates for whichever owner the receiver was built
 * with, a search fragment or a detail view. onReceive hands the intent to onReceiveForAppInfo when
 * appInfoView is set, and otherwise dispatches on brtype to the fragment. Each branch rereads
 * brtype from the intent. Exceptions thrown inside the brtype branches are swallowed, so a bad
 * extra leaves the screen unchanged.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.SearchFragment;

/**
 * 软件下载变更接收器
 * One receiver serves the search screen (SearchFragment) and the detail page (AppInfoView).
 * For the search screen it reacts only to the downchange action. brtype 30 reloads, 40 toasts and refreshes, and 20 updates
 * one version's progress. A missing brtype reads as 1 and does nothing.
 */
public class DownloadChangeReceiver extends BroadcastReceiver {
	/**
	 * Each constructor sets one of these two owners and leaves the other null; onReceive picks its
	 * path from appInfoView.
	 */
	final SearchFragment fragment;
    final AppInfoView appInfoView;
	 private DownloadChangeReceiver(SearchFragment fragment){
		this.fragment = fragment;
		this.appInfoView = null;
	}
	/**
	 * Public entry for the search screen; delegates to the private constructor that binds the
	 * fragment.
	 */
	public DownloadChangeReceiver(SearchFragment fragment, DownloadChangeReceiver receiver){
		this(fragment);
	}

    DownloadChangeReceiver (AppInfoView appInfoView) {
        this.fragment = null;
        this.appInfoView = appInfoView;
    }

	@Override
	public void onReceive(Context context, Intent intent) {
		// The detail view takes precedence: when it is set, the fragment path is skipped entirely,
		// and fragment is null in that case.
		if (appInfoView != null) {
			onReceiveForAppInfo(context, intent);
			return;
		}
		boolean isDownChange = false;
		String actionString = intent.getAction();
		isDownChange = actionString.equals("com.telnolia.and.quametor.action.downchange");
		try {
			if (isDownChange) {
				if (intent.getIntExtra("brtype", 1) == 30) {
					fragment.reloadData();
				} else if (intent.getIntExtra("brtype", 1) == 40) {
					String appname = intent.getStringExtra("appname");
					
					String erroinfo = intent.getStringExtra("erroinfo");
					// The toast text is appname followed directly by erroinfo with no separator; a
					// missing extra appears as the text null through string concatenation.
					Toast.makeText(fragment.getActivity(), appname + erroinfo, Toast.LENGTH_SHORT).show();
					fragment.refreshList();
				} else if (intent.getIntExtra("brtype", 1) == 20) {
					String id =  intent.getStringExtra("appversionid");
					int progress = intent.getIntExtra("progress", 0);
					fragment.updateHotProgress(id, progress);
				}
			}
		} catch (Exception ex) {
		}
	}

    /** The detail page's part: acts only for its own version (appEntry). */
    private void onReceiveForAppInfo (Context context, Intent intent) {
        String actionStr = intent.getAction();
        boolean isDownChange = actionStr.equals("com.telnolia.and.quametor.action.downchange");
        if (isDownChange) {
            try {
                if (intent.getIntExtra("brtype", 1) == 30) {
                    // The entry's version id goes through String.valueOf so it can be compared
                    // with the appversionid string extra; a missing extra never matches, so the
                    // buttons stay as they are.
                    if (String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(intent.getStringExtra("appversionid"))) {
                        this.appInfoView.refreshButtons();
                    }
                } else if (intent.getIntExtra("brtype", 1) == 40) {
                    // 下载失败
                    if (String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(intent.getStringExtra("appversionid"))) {
                        // The button hides and the progress area shows the failure text.
                        this.appInfoView.downloadButton.setVisibility(View.GONE);
                        this.appInfoView.progressBar.setVisibility(View.VISIBLE);
                        this.appInfoView.progressText.setVisibility(View.VISIBLE);
                        this.appInfoView.progressText.setText("下载失败");
                    }

                    // 显示进度
                } else if (intent.getIntExtra("brtype", 1) == 20) {
                    String appVersionId = intent.getStringExtra("appversionid");

                    // 下载百分比
                    int pct = intent.getIntExtra("progress", 0);

                    // Only percentages from 0 to 100 inclusive for this view's own version move
                    // the bar; for example, 101 or -1 is ignored, and a missing extra reads as 0.
                    if (pct >= 0 && pct < 101 && String.valueOf(this.appInfoView.appEntry.getAppVersionId()).equals(appVersionId)) {
                        this.appInfoView.downloadButton.setVisibility(View.GONE);
                        this.appInfoView.progressBar.setVisibility(View.VISIBLE);
                        this.appInfoView.progressText.setVisibility(View.VISIBLE);
                        this.appInfoView.progressBar.setProgress(pct);

                        // The percent label is written only when the shared
                        // HomePageActivity.appList holds a running task with this version id;
                        // otherwise the bar moves but the label keeps its previous text.
                        for (int i = 0; i < HomePageActivity.appList.size(); i++) {
                            DownloadTask4 info = HomePageActivity.appList.get(i);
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
