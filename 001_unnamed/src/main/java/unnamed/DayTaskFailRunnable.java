/*
 * Runs on the UI thread when DayTaskLoadRunnable gets no result at all. It hides the loading
 * indicator, shows a tap-to-refresh tip and leaves the sign button unclickable on an orange colour
 * background. DayTaskNetErrorRunnable does the same except for the button background and the tip
 * wording.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 签到信息加载失败
 * 
 * 
 */
class DayTaskFailRunnable implements Runnable {

	final DayTaskLoadRunnable loader;

	DayTaskFailRunnable(DayTaskLoadRunnable loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		WoDayTaskFragment.dismissLoadingOf(loader.fragment);
		WoDayTaskFragment.getTipsText(loader.fragment).setVisibility(
				View.VISIBLE);

		WoDayTaskFragment.getSignButton(loader.fragment).setClickable(false);
		WoDayTaskFragment.getSignButton(loader.fragment).setBackgroundResource(
				R.color.orange_text_color);
		WoDayTaskFragment.getSignButton(loader.fragment).setText("签到领钻石");
		WoDayTaskFragment.getTipsText(loader.fragment).setText("获取失败,轻触刷新");
	}
}
