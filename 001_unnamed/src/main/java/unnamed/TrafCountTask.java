package unnamed;

import com.quametor.daemon.service.TrafCountService;

/** Uploads the traffic records stored so far, off the main thread, when the counting service starts. */
public class TrafCountTask implements Runnable {
	private final TrafCountService service;

	public TrafCountTask(TrafCountService service) {
		this.service = service;
	}

	public void run() {
		TrafCountService.uploadPending(service);
	}
}
