package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The request queue: {@link #start()} starts its dispatcher threads, each of which takes the added
 * requests in turn, sends them through the network, parses the reply and hands the result or the error
 * to the request's listeners.
 */
public class LogQueue {
	private final BlockingQueue<HttpClient2> requests = new LinkedBlockingQueue<HttpClient2>();
	private final BufferedFileStore store;
	private final UpdateXmlHandler network;
	private final int threadPoolSize;

	public LogQueue(BufferedFileStore store, UpdateXmlHandler network, int threadPoolSize) {
		this.store = store;
		this.network = network;
		this.threadPoolSize = threadPoolSize;
	}

	public void start() {
		store.initialize();
		for (int i = 0; i < threadPoolSize; i++) {
			Thread dispatcher = new Thread("log-dispatcher-" + i) {
				@Override
				public void run() {
					dispatch();
				}
			};
			dispatcher.setDaemon(true);
			dispatcher.start();
		}
	}

	public void add(HttpClient2 request) {
		requests.add(request);
	}

	private void dispatch() {
		while (true) {
			HttpClient2 request;
			try {
				request = requests.take();
			} catch (InterruptedException e) {
				return;
			}
			try {
				PushLog response = request.parseNetworkResponse(network.performRequest(request));
				if (response.isSuccess())
					request.deliverResponse(response.value);
				else
					request.deliverError(response.failure);
			} catch (MyReceiverProxy error) {
				request.deliverError(error);
			}
		}
	}
}
