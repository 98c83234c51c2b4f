package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.HomePageActivity$HomepageReceiver;

/**
 * After a restart broadcast the new home screen is already started; this thread then finishes the
 * old one on its UI thread.
 */
public class ProcessRestarter extends Thread {
	final HomePageActivity$HomepageReceiver receiver;

	public ProcessRestarter(HomePageActivity$HomepageReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		final HomePageActivity old = HomePageActivity$HomepageReceiver.getActivity(receiver);
		old.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				old.finish();
			}
		});
	}
}
