/*
 * Fetches activity notices on a worker thread. When the result is "000000", it appends them to the
 * static noticeItems, joins their values in order and takes an MD5 digest of the joined text. It
 * then posts NoticeVisibilityTask with the "runcache" preferences to decide whether the notice
 * indicator shows. Any other result is ignored.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.telnolia.and.quametor.activity.HomePageActivity;

public class NoticeCheckTask implements Runnable{

	final HomePageActivity activity;

	
	public NoticeCheckTask(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		NoticeResult result = new ActivityListRequest().getActivities();
		if(result != null && result.getResult() != null && "000000".equals(result.getResult()))
		{
			HomePageActivity.noticeItems.addAll(result.getNoticeData());
			StringBuffer buffer = new StringBuffer();
			for(NamePair entry : result.getNoticeData())
			{
				buffer.append(entry.getValue());
			}
			String noticeValues = new String(buffer);
			// Example: values "a" then "b" are digested as "ab", so changing any value or their
			// order changes the digest.
			String md5 = org.eclipse.jetty.util.security.Credential.MD5.digest(noticeValues);
			final SharedPreferences prefs = activity.getSharedPreferences("runcache", Context.MODE_PRIVATE);
			HomePageActivity.getHandler(activity).post(new NoticeVisibilityTask(this,prefs, md5));
		}
	}
}
