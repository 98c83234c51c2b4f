/*
 * Shows the outcome of a sign-in submitted by DaySignRunnable on the UI thread, then reloads the
 * task list whatever the outcome.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 签到结果提示
 * 
 * 
 */
class DaySignUiRunnable implements Runnable {
	final DaySignRunnable signRunnable;

	DaySignUiRunnable(DaySignRunnable owner, BaseResult info) {
		signRunnable = owner;
		this.info = info;
	}

	private final BaseResult info;

	@Override
	public void run() {
		WoDayTaskFragment.dismissLoadingOf(signRunnable.fragment);
		// Success needs a non-null result whose code equals "000000"; a null result counts as
		// failure. The reward in the toast is the today-sign record's done value, read at display
		// time.
		if (info != null && info.getResultCode() != null
				&& "000000".equals(info.getResultCode())) {
			Toast.makeText(
					WoDayTaskFragment.getContext(signRunnable.fragment),
					"签到成功,领取"
							+ WoDayTaskFragment.getTodaySign(
									signRunnable.fragment).getDone() + "钻石",
					Toast.LENGTH_SHORT).show();
			WoDayTaskFragment.loadTasksOf(signRunnable.fragment);
		} else {
			Toast.makeText(
					WoDayTaskFragment.getContext(signRunnable.fragment),
					"签到失败", Toast.LENGTH_SHORT).show();
			WoDayTaskFragment.loadTasksOf(signRunnable.fragment);
		}
	}
}
