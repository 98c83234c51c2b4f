/*
 * Sends one broadcast asking the home-page receiver to change its title to the traffic string
 * resource.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.TrafficActivity;

public class TrafficTitleBroadcastThread extends Thread {
	final TrafficActivity trafficActivity;

	public TrafficTitleBroadcastThread(TrafficActivity activity) {
		trafficActivity = activity;
	}

	@Override
	public void run() {
		// The broadcast reaches only receivers whose intent filter matches this action string.
		Intent titleintent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		titleintent.putExtra("action_type",
				"change_title_tv");
		titleintent.putExtra("change_back_state",
				514);
		// The title text is looked up from resources on this thread when the broadcast is sent.
		titleintent.putExtra("action_value", trafficActivity.getResources()
				.getString(R.string.main_liuliang));
		trafficActivity.sendBroadcast(titleintent);
	}

}
