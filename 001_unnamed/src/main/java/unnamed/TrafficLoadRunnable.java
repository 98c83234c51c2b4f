/*
 * Loads flow data through FlowQueryRequest and stores it in the fragment before signalling
 * TrafficHandler with 100000, so the handler reads the new value.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.TrafficFragmeng;

/**
 * 展示流量信息
 * 
 * 
 */
public class TrafficLoadRunnable implements Runnable {

	final TrafficFragmeng fragment;

	public TrafficLoadRunnable(TrafficFragmeng fragment) {
		this.fragment = fragment;
	}

	public void run() {

		FlowResult flowInfo = new FlowQueryRequest().load();
		TrafficFragmeng.setFlowInfo(fragment, flowInfo);

		TrafficFragmeng.getHandler(fragment).sendEmptyMessage(
				100000);
	}
}
