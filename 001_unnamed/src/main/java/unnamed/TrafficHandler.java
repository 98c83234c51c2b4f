/*
 * Receives TrafficLoadRunnable's completion message and refreshes the traffic display on the
 * handler's thread; other codes and messages arriving while detached are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.fragment.TrafficFragmeng;

/**
 * 展示流量信息 Handler
 * 
 * 
 */
public class TrafficHandler extends Handler {

	final TrafficFragmeng fragment;

	public TrafficHandler(TrafficFragmeng fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.getActivity() == null) {
			return;
		}
		switch (msg.what) {
		// Posted by TrafficLoadRunnable after it stores the flow data; a null load leaves the
		// display unchanged.
		case 100000:
			if (TrafficFragmeng.getFlowInfo(fragment) != null) {
				TrafficFragmeng.refreshFlow(fragment);
			}
			break;

		default:
			break;
		}
	}

}
