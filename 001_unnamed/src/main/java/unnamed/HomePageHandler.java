/*
 * Handler bound to the home page whose handleMessage only defers to Handler's default, so messages
 * sent here cause no action.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.telnolia.and.quametor.activity.HomePageActivity;

public class HomePageHandler extends Handler{

	final HomePageActivity activity;

	
	public HomePageHandler(HomePageActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
	}




}
