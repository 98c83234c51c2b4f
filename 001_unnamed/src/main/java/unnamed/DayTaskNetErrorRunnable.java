/*
 * Runs on the UI thread when the progress request returns a result without any tasks. It dismisses
 * loading, shows a tap-to-refresh tip, and leaves the sign button unclickable with the red
 * drawable and its default label.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 签到信息提示
 * 
 * 
 */
class DayTaskNetErrorRunnable implements Runnable {

	final DayTaskLoadRunnable loader;

	DayTaskNetErrorRunnable(DayTaskLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		WoDayTaskFragment.dismissLoadingOf(loader.fragment);
		WoDayTaskFragment.getTipsText(loader.fragment).setVisibility(
				View.VISIBLE);
		// 红色
		WoDayTaskFragment.getSignButton(loader.fragment).setClickable(false);
		WoDayTaskFragment.getSignButton(loader.fragment).setText("签到领钻石");
		WoDayTaskFragment.getSignButton(loader.fragment).setBackgroundResource(
				R.drawable.res_redbtn_nor);
		WoDayTaskFragment.getTipsText(loader.fragment).setText("获取失败,轻触刷新...");
	}
}
