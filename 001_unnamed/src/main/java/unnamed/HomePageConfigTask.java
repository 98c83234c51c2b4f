/*
 * Fetches the update list and stores the result, which may be null, in the static
 * HomePageActivity.cpsResult for other home-page code to read.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;

public class HomePageConfigTask implements Runnable{

	final HomePageActivity activity;

	
	public HomePageConfigTask(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		HomePageActivity.cpsResult = new UpdateListRequest().load();
	}

}
