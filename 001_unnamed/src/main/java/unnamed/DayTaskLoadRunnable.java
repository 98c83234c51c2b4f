/*
 * Worker-thread loader for sign-in progress: fetches a CountedList through SignProgressApi and
 * picks one UI-thread follow-up. A non-empty item list goes to DayTaskUpdateRunnable, an empty or
 * null list to DayTaskNetErrorRunnable, and a null result to DayTaskFailRunnable.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

import java.util.List;

/**
 * 每日签到数据加载器
 * 
 * 
 */
public class DayTaskLoadRunnable implements Runnable {

	final WoDayTaskFragment fragment;

	public DayTaskLoadRunnable(WoDayTaskFragment fragment) {
		this.fragment = fragment;
	}

	public void run() {
		SignProgressApi api = new SignProgressApi();
		CountedList info = api.fetchSignProgress();
		if (info != null) {
			List<TaskProgress> tasks = info.getItems();
			if (tasks != null && tasks.size() > 0) {
				if (WoDayTaskFragment.getContext(fragment) != null) {
					fragment.getActivity().runOnUiThread(
							new DayTaskUpdateRunnable(this, tasks, info));
				}
			} else {
				// Both failure branches post only while the fragment has an activity; otherwise
				// the loading indicator is left as it is.
				if (fragment.getActivity() != null) {
					fragment.getActivity().runOnUiThread(
							new DayTaskNetErrorRunnable(this));
				}
			}
		} else {
			if (fragment.getActivity() != null) {
				fragment.getActivity().runOnUiThread(
						new DayTaskFailRunnable(this));
			}
		}
	}
}
