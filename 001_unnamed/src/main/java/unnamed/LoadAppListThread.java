/*
 * Background thread that fetches app details for one task type, stores a task built from them in
 * the fragment, and posts the outcome to the UI thread. On a success code it starts screenshot
 * loads and then shows the app info. A non-success code posts the error toast, and a missing
 * result or code posts the failure toast. Each post is skipped once the fragment has no activity.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

import java.util.ArrayList;
import java.util.List;

public class LoadAppListThread extends Thread {
	final WoNewTaskFragment fragment;

	private final int type;

	public LoadAppListThread(final WoNewTaskFragment fragment, final int type) {
		this.fragment = fragment;
		this.type = type;
	}

	public void run() {
		CusAppInfo appInfo = (new CusAppInfoApi()).queryCusAppInfo((new StringBuilder(
				String.valueOf(this.type))).toString());
		// Type 1 maps to task code 402001 and any other type to 403001, the codes
		// UpdateTaskStatusRunnable uses for rows 3 and 4.
		WoNewTaskFragment.setCurrentTask(fragment, WoNewTaskFragment
				.buildTask(fragment, appInfo,
						this.type == 1 ? 402001 : 403001, 0));
		WoNewTaskFragment.dismissLoading(fragment);
		if (appInfo != null && null != appInfo.getResultCode()) {
			if (AppXmlParser.parseResultCode(appInfo.getResultCode()) != ResultCode.SUCCESS) {
				if (this.fragment.getActivity() != null) {
					this.fragment.getActivity().runOnUiThread(
							new ShowAppListErrorRunnable(this));
				}
			} else {
				// The screenshot views are created empty and filled later as each load reports
				// through AppIconLoadCallback. The list stays empty when there are no screenshots,
				// and ShowAppInfoRunnable then hides the screenshot layout.
				List<View> screenShotViews = new ArrayList<View>();
				if (appInfo != null && appInfo.getScreenShots() != null
						&& appInfo.getScreenShots().size() > 0
						&& this.fragment.getActivity() != null) {
					for (int i = 0; i < appInfo.getScreenShots().size(); ++i) {
						ImageView imageView = new ImageView(this.fragment
								.getActivity());
						screenShotViews.add(imageView);
						String cacheKey = ImageLoader.getCacheKey((String) appInfo
								.getScreenShots().get(i));
						ImageLoader.getInstance().loadImage(imageView,
								(String) appInfo.getScreenShots().get(i), cacheKey,
								Boolean.valueOf(true),
								new AppIconLoadCallback(this));
					}
				}

				if (appInfo != null && this.fragment.getActivity() != null) {
					this.fragment.getActivity().runOnUiThread(
							new ShowAppInfoRunnable(this, appInfo, screenShotViews));
				}
			}
		} else if (this.fragment.getActivity() != null) {
			this.fragment.getActivity().runOnUiThread(
					new ShowAppListFailureRunnable(this));
		}

	}
}
