/*
 * Fetches the spread list as JSON and parses it with Gson into a SpreadResult stored in the static
 * HomePageActivity.spreadResult. A null or empty response leaves the earlier value, and any
 * exception is printed and swallowed, so the field is left unchanged.
 */
package unnamed;

import com.google.gson.Gson;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.SpreadResult;

public class SpreadLoadTask implements Runnable {

	final HomePageActivity activity;

	public SpreadLoadTask(HomePageActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		
		try {
			String response = new SpreadListApi().getSpreadList();
			if (response != null && !response.equals("")) {
				Gson gson = new Gson();
				HomePageActivity.spreadResult = gson.fromJson(response, SpreadResult.class);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

}
