/*
 * Fills the fragment's app detail page on the UI thread from a fetched app info. It starts the
 * icon load, shows the screenshot views or hides their container, and sets the name, the size and
 * update date line, and the description. It then refreshes the control button for the current
 * task.
 */
package unnamed;

import android.text.Html;
import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

import java.util.Iterator;
import java.util.List;

class ShowAppInfoRunnable implements Runnable {
	final LoadAppListThread owner;

	private final CusAppInfo appInfo;

	private final List iconViews;

	ShowAppInfoRunnable(LoadAppListThread owner, CusAppInfo appInfo, List iconViews) {
		this.owner = owner;
		this.appInfo = appInfo;
		this.iconViews = iconViews;
	}

	public void run() {
		// The icon cache key is built from the app version id, and the loaded bitmap reaches its
		// view through AppInfoIconCallback.
		ImageLoader
				.getInstance()
				.loadImage(WoNewTaskFragment.getWoAppIconView(owner.fragment),
						this.appInfo.getIconUrl(),
						("appinfo" + this.appInfo.getAppVersionId()),
						Boolean.valueOf(false), new AppInfoIconCallback(this));
		Iterator iterator;
		View iconView;
		if (this.iconViews != null && !this.iconViews.isEmpty()) {
			WoNewTaskFragment.getWoAppIvLayout(owner.fragment).setVisibility(
					View.VISIBLE);
			// Existing children are removed first so screenshots from an earlier load do not stay
			// beside the new ones.
			WoNewTaskFragment.getWoAppIvLayout(owner.fragment).removeAllViews();
			for (iterator = this.iconViews.iterator(); iterator.hasNext();) {
				iconView = (View) iterator.next();
				WoNewTaskFragment.getWoAppIvLayout(owner.fragment).addView(
						iconView,
						WoNewTaskFragment.getAppLayoutParams(owner.fragment));
			}
		} else {
			WoNewTaskFragment.getWoAppIvLayout(owner.fragment).setVisibility(
					View.GONE);
		}

		WoNewTaskFragment.getWoAppNameView(owner.fragment).setText(
				this.appInfo.getAppName());
		// The size string is divided by 1,000,000 to give MB, so "2500000" becomes 2.5 before the
		// fragment's decimal format applies. A non-numeric size counts as 0, and the formatted
		// size and update time are inserted as colored HTML.
		WoNewTaskFragment
				.getWoAppInfoView(owner.fragment)
				.setText(
						Html.fromHtml(String
								.format("<font color=\"#fe5722\">%1$s</font><font color=\"#abaaa6\">MB\u3000更新日期：%2$s</font>",
										WoNewTaskFragment
												.getDecimalFormat(owner.fragment)
												.format(Double
														.valueOf((double) Integer
																.valueOf(PhoneValidator
																		.isNumeric(this.appInfo
																				.getSize()) ? this.appInfo
																		.getSize()
																		: "0")
																.intValue()
																/ 1000000.0D)),
										this.appInfo.getUpdateTime())));
		WoNewTaskFragment.getWoAppTaskInfoView(owner.fragment).setText(
				this.appInfo.getDesc());
		WoNewTaskFragment.updateButtonState(owner.fragment,
				WoNewTaskFragment.getWoControlButton(owner.fragment),
				WoNewTaskFragment.getWoControlProgress(owner.fragment),
				WoNewTaskFragment.getCurrentTask(owner.fragment), true);
	}
}
