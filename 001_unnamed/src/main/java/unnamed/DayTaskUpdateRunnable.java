/*
 * Applies a successful progress load on the UI thread. It replaces the contents of the fragment's
 * task list with the fetched tasks, refreshes the adapter and counts done days for the title. It
 * then sets the sign button from the result's count. DayTaskLoadRunnable posts it only with a
 * non-empty task list.
 */
package unnamed;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

import java.util.List;

/**
 * 每日签到任务数据更新
 * 
 * 
 */
class DayTaskUpdateRunnable implements Runnable {

	final DayTaskLoadRunnable loader;

	DayTaskUpdateRunnable(DayTaskLoadRunnable loader, List tasks,
			CountedList info) {
		this.loader = loader;
		this.tasks = tasks;
		this.info = info;
	}

	private final List tasks;
	private final CountedList info;

	@Override
	public void run() {

		// The list is cleared and refilled in place, so the adapter, which reads this same list
		// through getTaskList, sees the new rows.
		WoDayTaskFragment.getTaskList(loader.fragment).clear();
		WoDayTaskFragment.getTaskList(loader.fragment).addAll(tasks);

		WoDayTaskFragment.setTaskListOf(loader.fragment, WoDayTaskFragment
				.getTaskList(loader.fragment));

		WoDayTaskFragment.dismissLoadingOf(loader.fragment);
		if (WoDayTaskFragment.getAdapter(loader.fragment) != null) {
			WoDayTaskFragment.getAdapter(loader.fragment)
					.notifyDataSetChanged();
		}
		// Counts rows with total 1, the same test the adapter uses for its done style; totals 1,
		// 1, 0, 1 give 3.
		int totalDone = 0;
		for (int i = 0; i < WoDayTaskFragment.getTaskList(loader.fragment)
				.size(); i++) {
			if (1 == WoDayTaskFragment.getTaskList(loader.fragment).get(i)
					.getTotal()) {
				totalDone++;
			}
		}
		// A count of 0 leaves the button clickable and red; any other count makes it unclickable
		// and green.
		WoDayTaskFragment.getTitleText(loader.fragment).setText(
				"已连续签到" + totalDone + "天");

		// 签到
		if (info.getCount() == 0) {
			// 能点击
			WoDayTaskFragment.getSignButton(loader.fragment).setClickable(true);
			WoDayTaskFragment.getSignButton(loader.fragment).setText("签到领钻石");
			// 还没签到  红色
			WoDayTaskFragment.getSignButton(loader.fragment).setBackgroundResource(
					R.drawable.res_redbtn_nor);
		} else {
			// 不能点击
			WoDayTaskFragment.getSignButton(loader.fragment).setClickable(false);
			// 已签到
			WoDayTaskFragment.getSignButton(loader.fragment).setBackgroundResource(R.drawable.bg_button_green_new);
			WoDayTaskFragment.getSignButton(loader.fragment).setText("已签到");
		}
	}
}
