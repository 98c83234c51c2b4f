/*
 * Fetches one app's details off the UI thread for AppInfoView and reports back only through the
 * view's handler. A null result or null result text sends 65573. Otherwise the text is parsed for
 * a result code, and only SUCCESS stores appDetail, queues one image load per screenshot URL and
 * sends 65571.
 */
package unnamed;

import android.widget.ImageView;

class AppInfoLoader implements Runnable {
    final AppInfoView owner;

	AppInfoLoader(AppInfoView owner) {
		this.owner = owner;
	}

	public void run() {
		AppDetailResult entity = new AppDetailResult();
		AppInfoApi api = new AppInfoApi();
		entity = api.fetchAppInfo(owner.appEntry);
		if (null == entity || null == entity.getErrorMsg()) {
			owner.handler.sendEmptyMessage(65573);
			return;
		}
		String xml = entity.getErrorMsg();
		ResultCode result = AppXmlParser.parseResultCode(xml);
		if (result == ResultCode.SUCCESS) {
			// 成功
			owner.appDetail = entity.getItem();
			if (owner.appDetail != null && owner.appDetail.getScreenShots() != null
					&& !owner.appDetail.getScreenShots().isEmpty()) {
				for(int i=0;i<owner.appDetail.getScreenShots().size();i++){
				    // Views are created here but attached later by the handler.
				    ImageView iv = new ImageView(owner.getContext());
                    String key = ImageLoader.getCacheKey((String) owner.appDetail.getScreenShots().get(i));
                    ImageLoader.getInstance().loadImage(iv, (String) owner.appDetail.getScreenShots().get(i), key, Boolean.valueOf(true), new ThumbnailLoadCallback(this));
                    owner.screenshots.add(iv);
                }
			}
			owner.handler.sendEmptyMessage(65571);
		} else {
			// 其他错误，请求失败
			owner.handler.sendEmptyMessage(65573);
		}

	}
}
