/*
 * Sends the selected city, district and street titles to the server on a worker thread and reports
 * 13426 on success or 13427 on failure to the activity's handler.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.activity.RegisterActivity;

public class RegionSubmitTask implements Runnable {

	final RegisterActivity activity;
	
	public RegionSubmitTask(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		RegisterRequest request = new RegisterRequest();
		// 调用接口
		KeyValueItem item = request.queryRegion(
				RegisterActivity.getCities(activity).get(RegisterActivity.getCityIndex(activity)).title, 
				RegisterActivity.getDistricts(activity).get(RegisterActivity.getDistrictIndex(activity)).title, 
				RegisterActivity.getStreets(activity).get(RegisterActivity.getStreetIndex(activity)).title);
		// Key "000000" means success.
		if ("000000".equals(item.getKey())) {
			RegisterActivity.getHandler(activity).sendEmptyMessage(
					13426);
		} else {
			Message msg = new Message();
			msg.what = 13427;
			// A blank server text leaves msg.obj null.
			if (item.getValue() != null && !"".equals(item.getValue().trim())) {
				msg.obj = item.getValue();
			}
			RegisterActivity.getHandler(activity).sendMessage(msg);
		}
	}

}
