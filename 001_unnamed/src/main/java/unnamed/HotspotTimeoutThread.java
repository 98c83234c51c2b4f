/*
 * Sends the hotspot-connection-timeout error report, code 03, on its own thread; ReceiveAppHandler
 * starts it for message 24578.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

class HotspotTimeoutThread extends Thread {

	final ReceiveAppHandler handler;

	HotspotTimeoutThread(ReceiveAppHandler receiveAppHandler) {
		this.handler = receiveAppHandler;
	}

	@Override
	public void run() {
		this.handler.fragment.sendWifiErrorReport("秒传连接热点失败",
				"连接热点超时", "03");
	}
}
