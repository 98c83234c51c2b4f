/*
 * Applies background results to an AppInfoView on the thread of the Looper it was built on,
 * reading and writing the view's package-private fields directly. 65571 fills the page once
 * AppInfoLoader has stored appDetail and the screenshot views. 65572 swaps the download button for
 * a progress display at 0%, and 65573 shows a download error toast. 65574 sets a loaded bitmap on
 * the view tagged with its key. The first three messages also hide the loading dialog.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.List;
import java.util.Map;

class AppInfoHandler extends Handler {
	final AppInfoView owner;

	AppInfoHandler(AppInfoView owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 65571: { // 应用信息加载完成

			owner.hideLoadingDialog();
			// Screenshot views are only attached here, on the handler's thread, each one with the
			// shared imageParams.
			if (owner.screenshots != null && !owner.screenshots.isEmpty()) {
				owner.screenshotLayout.setVisibility(View.VISIBLE);
				for (View view : (List<View>) owner.screenshots) {
					owner.screenshotLayout.addView(view, owner.imageParams);
				}
			} else {
				owner.screenshotLayout.setVisibility(View.GONE);
			}
			// The icon's cache key is the version id as text, so version 1203 uses key 1203.
			ImageLoader.getInstance().loadImage(owner.iconView, owner.appDetail.getIconUrl(),owner.appDetail.getAppVersionId()+"", Boolean.valueOf(false), new BitmapLoadCallback(this));
			owner.nameView.setText(owner.appDetail.getAppName());
			owner.descriptionView.setText(owner.appDetail.getDesc());
			owner.versionView.setText(owner.getContext()
					.getString(R.string.app_version)
					+ owner.appDetail.getVersion()
					+ "\n"
					+ owner.getContext().getString(R.string.app_updatedata)
					+ owner.appDetail.getUpdateTime());

			if (owner.appDetail.getRule() != null
					&& !"".equals(owner.appDetail.getRule())) {
				String rules = owner.appDetail.getRule();
				rules = rules.replaceAll("</br>", "\n");
				// The at entry of itgconfig must exist and be an Integer for this cast to succeed.
				// When at equals 1, the total from getExt is shown above the rules.
				int at = ((Integer) owner.appDetail.getItgconfig()
						.get("at")).intValue();
				if (at == 1)
					owner.descView.setText("应用总积分："
							+ owner.appDetail.getExt() + "\n" + rules);
				else
					owner.descView.setText(rules);
			}
			break;
		}
		case 65572: { // 开始下载

			owner.hideLoadingDialog();
			owner.downloadButton.setVisibility(View.GONE);
			owner.progressBar.setVisibility(View.VISIBLE);
			owner.progressText.setVisibility(View.VISIBLE);
			owner.progressBar.setProgress(0);
			owner.progressText.setText("0%");
			break;
		}
		case 65573: { // 下载出错
			owner.hideLoadingDialog();
			Toast.makeText(owner.getContext(),
					owner.getContext().getString(R.string.download_url_erro),
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 65574: { // 图片刷新

			Map imageMap = (Map) msg.obj;
			if (imageMap != null) {
				Bitmap bitmap = (Bitmap) imageMap.get("bitmap");
				String key = (String) imageMap.get("key");
				// If no view in this layout carries the key as its tag, the bitmap is dropped.
				ImageView imageView = (ImageView) owner.findViewWithTag(key);
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			}
			break;
		}
		default:
			break;
		}
	}
}
