/*
 * Hashes the concatenated values of the shared notice list off the UI thread and stores the digest
 * string on SettingView. It then posts NoticeBadgeUpdater to the view's handler, so the badge is
 * changed on the thread that owns the view.
 */
package unnamed;

import android.content.SharedPreferences;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.List;

import org.eclipse.jetty.util.security.Credential;

class NoticeMd5Task implements Runnable {

	final SettingView settingView;  
	
	NoticeMd5Task(SettingView settingView) {
          this.settingView = settingView;
	}

	@Override
	public void run() {
		StringBuffer buffer = new StringBuffer();
		for (NamePair item : HomePageActivity.noticeItems) {
			buffer.append(item.getValue());
		}
		// 公告内容的MD5
		settingView.noticeMd5 = Credential.MD5.digest(new String(buffer));
		SharedPreferences preferences = settingView.getContext().getSharedPreferences(
				"runcache", 0);
		// noticeMd5 is assigned before the post, so the updater compares against the new digest.
		settingView.handler.post(new NoticeBadgeUpdater(this, preferences));
	}
}
