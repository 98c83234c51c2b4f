/*
 * Throttles the send-SMS button. A click starts checkAndSendSmsOf only if more than 1000 ms have
 * passed since the last accepted click, whose time the fragment keeps. After a click accepted at
 * t, one at t+600 is ignored and one at t+1200 is accepted.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.StationShareFragment;

/**
 * 驿站分享的发送短信事件监听器
 * 
 * 
 */
public class StationShareClickListener2 implements View.OnClickListener {

	final StationShareFragment fragment;

	public StationShareClickListener2(StationShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		long now = System.currentTimeMillis();
		long elapsed = now - StationShareFragment.getTimestamp(fragment);
		if (elapsed > 1000) {
			StationShareFragment.setTimestamp(fragment, System.currentTimeMillis());
			StationShareFragment.checkAndSendSmsOf(fragment);
		}
	}
}
