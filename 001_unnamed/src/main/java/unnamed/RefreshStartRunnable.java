/*
 * Calls the fragment's registerDownloadReceiver with true; RefreshStopRunnable makes the same call
 * with false.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoProfitFragment;

public class RefreshStartRunnable implements Runnable {
	final WoProfitFragment fragment;

	public RefreshStartRunnable(WoProfitFragment fragment){ this.fragment=fragment; }

	@Override
	public void run() {
		fragment.registerDownloadReceiver((Boolean.valueOf(true)));
	}
}
