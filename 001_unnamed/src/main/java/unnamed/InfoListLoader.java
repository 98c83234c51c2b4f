/*
 * Loads one level of the region picker (province, city, district or street) from the server on a
 * worker thread. The picker level read from RegisterActivity decides both the request flag and
 * which entity and name lists get replaced. Results reach the UI through the activity's handler:
 * 16 for no response, 21 with a text for a server refusal, and 22 for levels 2 to 4 so the region
 * views refresh. After a successful load InfoListRefresher is also posted to dismiss the loading
 * view.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.activity.RegisterActivity;

public class InfoListLoader implements Runnable {

	final RegisterActivity activity;
	
	/**
	 * Account and password are passed to every channel request this loader makes.
	 */
	public InfoListLoader(RegisterActivity activity, String account, String password) {
		this.activity = activity;
		this.account = account;
		this.password = password;
	}

	private final String account;
	private final String password;

	@Override
	public void run() {
		ChannelRequest request = new ChannelRequest();
		// Levels 0 and 1 ask only for provinces.
		boolean loadProvinceOnly = RegisterActivity.getPickerLevel(activity) <= 1;
		ListResponse response = request.loadChannels(account, password, loadProvinceOnly);
		// A missing response or status is treated as a network failure, code 16.
		if (response == null || response.getStatus() == null) {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					16);
			return;
		}
		// Success needs status "000000" and at least one item; an empty list falls to the error
		// branch.
		if ("000000".equals(response.getStatus())
				&& response.getItems().size() > 0) {
			// Each level replaces both the item list and the matching name list, so the indexes of
			// the two stay in step.
			switch (RegisterActivity.getPickerLevel(activity)) {
			case 1:
				RegisterActivity.getProvinces(activity).clear();
				RegisterActivity.getProvinces(activity).addAll(response.getItems());
				RegisterActivity.getProvinceNames(activity).clear();
				for (Banner channel : RegisterActivity.getProvinces(activity)) {
					RegisterActivity.getProvinceNames(activity).add(channel.text);
				}
				// Level 1 sends no 22, so province views are not refreshed here.
				break;
			case 2:
				RegisterActivity.getCities(activity).clear();
				RegisterActivity.getCities(activity).addAll(response.getItems());
				RegisterActivity.getCityNames(activity).clear();
				for (Banner channel : RegisterActivity.getCities(activity)) {
					RegisterActivity.getCityNames(activity).add(channel.text);
				}
				RegisterActivity.getHandler(activity).sendEmptyMessage(
						22);
				break;
			case 3:
				RegisterActivity.getDistricts(activity).clear();
				RegisterActivity.getDistricts(activity).addAll(response.getItems());
				RegisterActivity.getDistrictNames(activity).clear();
				for (Banner channel : RegisterActivity.getDistricts(activity)) {
					RegisterActivity.getDistrictNames(activity).add(channel.text);
				}
				RegisterActivity.getHandler(activity).sendEmptyMessage(
						22);
				break;
			case 4:
				RegisterActivity.getStreets(activity).clear();
				RegisterActivity.getStreets(activity).addAll(response.getItems());
				RegisterActivity.getStreetNames(activity).clear();
				for (Banner channel : RegisterActivity.getStreets(activity)) {
					RegisterActivity.getStreetNames(activity).add(channel.text);
				}
				RegisterActivity.getHandler(activity).sendEmptyMessage(
						22);
				break;
			}
			// Posted after the switch, so it runs even when the level is outside 1 to 4 and no
			// list changed.
			RegisterActivity.getHandler(activity).post(new InfoListRefresher(this));
		}
		else {
			// Code 21 shows msg.obj as a toast, so obj is always set to a non-empty string.
			Message msg = new Message();
			msg.what = 21;
			if (response.getMessage() == null || "".equals(response.getMessage())) {
				msg.obj = "获取信息失败";
			}
			else {
				msg.obj = response.getMessage();
			}
			RegisterActivity.getHandler(activity).sendMessage(msg);
		}
	}

}
