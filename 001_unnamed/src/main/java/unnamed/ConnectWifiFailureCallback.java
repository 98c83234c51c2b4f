package unnamed;

import com.quametor.daemon.service.request.system.ConnectWifiRequest;

/** Answers init/connectwifi when the network could not be joined: an empty answer with result 1. */
public class ConnectWifiFailureCallback implements Runnable {
	private final ConnectWifiRequest request;

	public ConnectWifiFailureCallback(ConnectWifiRequest request) {
		this.request = request;
	}

	public void run() {
		request.setProcessResultcode(1);
		request.writeBytesToSocketStream(null);
	}
}
