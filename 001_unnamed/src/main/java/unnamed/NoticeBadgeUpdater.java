/*
 * Runs on the UI thread after NoticeMd5Task has hashed the notices, and shows or hides the
 * notice-count badge in SettingView.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.telnolia.and.quametor.activity.HomePageActivity;

class NoticeBadgeUpdater implements Runnable {

	final NoticeMd5Task task;
	private final SharedPreferences prefs;

	NoticeBadgeUpdater(NoticeMd5Task task, SharedPreferences prefs) {
         this.task = task;
         this.prefs = prefs;
	}
	
    public void run() {
        // The badge is hidden when the saved digest equals the current one or the notice list is
        // empty; with 3 notices and a changed digest, it shows "[3条]".
        if (prefs.getString("noticeMd5", "")
        		.equals(task.settingView.noticeMd5)
        		|| HomePageActivity.noticeItems.size() <= 0) {
        	task.settingView.noticeCountView.setVisibility(View.GONE);
        } else {
        	task.settingView.noticeCountView.setVisibility(View.VISIBLE);
        	task.settingView.noticeCountView.setText("[" +
        	HomePageActivity.noticeItems.size() + "条]");
        }
    }
}
