/*
 * Runnable that only calls the fragment's loadData, so a load can be posted or run on another
 * thread.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.BaseLvFragment;

public class LoadRunnable implements Runnable {
	public LoadRunnable(BaseLvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.loadData();
	}
	
	final BaseLvFragment fragment;
}
