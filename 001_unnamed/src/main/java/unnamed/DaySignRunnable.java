/*
 * Worker-thread side of the daily sign-in: fills a WoprofitItem from the fragment's today-sign
 * record, submits it through AddTaskWorkApi, and hands the result, possibly null, to
 * DaySignUiRunnable on the UI thread.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 签到线程工作
 * 
 * 
 */
public class DaySignRunnable implements Runnable {

	final WoDayTaskFragment fragment;

	public DaySignRunnable(WoDayTaskFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		WoprofitItem item = new WoprofitItem();
		item.setTaskIndex("");
		item.setEarnconditions(WoDayTaskFragment.getTodaySign(fragment)
				.getFailed());
		item.setOptype(WoDayTaskFragment.getTodaySign(fragment).getStatus());
		item.setInstallflag(0);

		AddTaskWorkApi addTaskWorkApi = new AddTaskWorkApi();
		BaseResult info = addTaskWorkApi.addTaskWork(item);

		// When the fragment is detached the result is dropped and no toast or reload follows.
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(
					new DaySignUiRunnable(this, info));
		}
	}
}
