/*
 * Reports the work count using the receiver's context, then triggers TimeUpdataRec's reminder only
 * when the stored installed-app list is non-empty.
 */
package unnamed;

import android.content.Context;

import com.telnolia.and.quametor.system.TimeUpdataRec;

public class TimeUpdateTask implements Runnable {

	final TimeUpdataRec rec;
	private final Context context;

	public TimeUpdateTask(TimeUpdataRec rec, Context context) {
		this.rec = rec;
		this.context = context;
	}

	@Override
	public void run() {
		// 上传系统数据
		ReportHelper.reportWorkCount(TimeUpdataRec.getContext(rec));

		// 列表非空时开启提醒
		if (!WorkNoteDao.loadInstalledApps(context).isEmpty()) {
			TimeUpdataRec.triggerReminder(rec);
		}
	}
}
