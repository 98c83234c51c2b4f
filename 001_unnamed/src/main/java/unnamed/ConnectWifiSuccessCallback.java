package unnamed;

import com.quametor.daemon.service.request.system.ConnectWifiRequest;

/** Answers init/connectwifi once the network is joined: an empty answer with result 0. */
public class ConnectWifiSuccessCallback implements Runnable {
	private final ConnectWifiRequest request;

	public ConnectWifiSuccessCallback(ConnectWifiRequest request) {
		this.request = request;
	}

	public void run() {
		request.writeBytesToSocketStream(null);
	}
}
