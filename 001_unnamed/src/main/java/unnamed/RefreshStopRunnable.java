/*
 * Calls the fragment's registerDownloadReceiver with false; RefreshStartRunnable makes the same
 * call with true.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class RefreshStopRunnable implements Runnable {
	final WoProfitFragment fragment;

	public RefreshStopRunnable(WoProfitFragment fragment){ this.fragment=fragment; }

	@Override
	public void run() {
		fragment.registerDownloadReceiver(Boolean.valueOf(false));
	}
}
