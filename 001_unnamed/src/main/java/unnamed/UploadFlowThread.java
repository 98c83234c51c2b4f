/*
 * Runs uploadActivatedAppFlow of the given request on its own thread, so that network call does
 * not run on the thread that starts it.
 */
package unnamed;

import com.quametor.daemon.service.request.application.UploadActivatedApplicationFlowNetRequest;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;

public class UploadFlowThread extends Thread {
	final ReceiveAppFragment fragment;
	private final UploadActivatedApplicationFlowNetRequest request;

	public UploadFlowThread(ReceiveAppFragment receiveAppFragment,
			UploadActivatedApplicationFlowNetRequest request) {
		fragment = receiveAppFragment;
		this.request = request;
	}

	@Override
	public void run() {
		request.uploadActivatedAppFlow();
	}
}
