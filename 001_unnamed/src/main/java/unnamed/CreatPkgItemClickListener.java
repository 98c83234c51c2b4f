/*
 * Opens the detail page for a tapped app in the package list. First it reports the view to
 * AnalyticsReporter, with a promotion value looked up from the home page activity. Taps too soon
 * after the last accepted one are dropped, using a timestamp kept on the fragment. The detail
 * fragment receives the item itself as a serializable argument and replaces the share fragment
 * layer. It is added to the back stack, so back returns to the list.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.AppInfoFragment;
import com.telnolia.and.quametor.fragment.CreatPkgFragment;

import java.io.Serializable;

/**
 * 游戏列表 条目 点击 监听器
 */
class CreatPkgItemClickListener implements android.view.View.OnClickListener {

	final CreatPkgAdapter adapter;
	private final int position;

	CreatPkgItemClickListener(CreatPkgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// Ignores clicks within 1000 ms of the last accepted one.
		if (System.currentTimeMillis() - CreatPkgFragment.getLastClickTime(adapter.fragment) > 1000) {
			// The time is recorded only when a tap is accepted, so ignored taps do not extend the
			// window. For example, taps 600 ms and 1100 ms after an accepted one are rejected and
			// accepted in turn.
			CreatPkgFragment.setLastClickTime(adapter.fragment, System.currentTimeMillis());
			// 推广包名
			int appId = CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getAppId();
			String packageName = CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getAppPackageName();
			// 取推广
			String spread = HomePageActivity.getSpreadValue(String.valueOf(appId), packageName);
			// 为0时改为3
			if ("0".equals(spread)) {
				spread = "3";
			}

			AnalyticsReporter.getInstance(adapter.fragment.getActivity()).reportDetail("10",
					String.valueOf(appId),
					CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getCategoryId() + "",
					CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().get(position).getCategoryName(), spread);

			// 定制包游戏详情
			AppInfoFragment appInfoFragment = new AppInfoFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("applistItem", (Serializable) CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().get(position));
			appInfoFragment.setArguments(bundle);

			adapter.fragment.getFragmentManager().beginTransaction().replace(R.id.share_fragment_layer, appInfoFragment, "AppInfoFragment")
					.addToBackStack("AppInfoFragment").commit();


		}

	}

}
