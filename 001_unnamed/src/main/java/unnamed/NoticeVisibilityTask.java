/*
 * Runs on the home page's handler and shows the more-notice view only when the stored "noticeMd5"
 * differs from the new digest and noticeItems is not empty; otherwise it hides the view. When
 * nothing is stored yet, the view shows as long as there are notices.
 */
package unnamed;

import android.content.SharedPreferences;
import android.view.View;

import com.telnolia.and.quametor.activity.HomePageActivity;

class NoticeVisibilityTask implements Runnable
{

	final NoticeCheckTask task;
	private final String noticeMd5;
	private final SharedPreferences preferences;


	NoticeVisibilityTask(NoticeCheckTask task,SharedPreferences preferences, String md5)
	{
		super();
		this.task = task;
		this.preferences = preferences;
		this.noticeMd5 = md5;
	}


	@Override
	public void run()
	{
		if(!preferences.getString("noticeMd5", "").equals(noticeMd5) && HomePageActivity.noticeItems.size() > 0)
		{
			HomePageActivity.getMoreNoticeView(task.activity).setVisibility(View.VISIBLE);
		}
		else
		{
			HomePageActivity.getMoreNoticeView(task.activity).setVisibility(View.GONE);
		}
	}

}
