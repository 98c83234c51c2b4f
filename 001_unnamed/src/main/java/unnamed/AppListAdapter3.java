/*
 * Supplies the rows of one list screen whose layout and data depend on the owning fragment's list
 * type: app rows (types 1, 3 and 6), share-only rows (4), download notices from the home page (5)
 * and categories (2). getCount, getItem and getView each switch on that type, and getView reuses
 * row views through a holder before handing them to one bind method per kind. The bind methods
 * read static lists on HomePageActivity (active downloads, apps picked for sharing, notices) to
 * choose button text, progress and icons, and attach listener objects that receive this adapter
 * and the row position. Downloads and status checks run on new threads, while share and download
 * changes are announced by broadcasts.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.AppInfoFragment;
import com.telnolia.and.quametor.fragment.AppListFragment;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class AppListAdapter3 extends BaseAdapter {
	/**
	 * Owning fragment; the item lists, list type, context and handler are read through it on every
	 * call, so the adapter keeps no copy of the data.
	 */
	final AppListFragment fragment;

	public AppListAdapter3(AppListFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * Opens the screen for a tapped row. Types 1, 3 and 6 send a detail report with a per-type
	 * code ("6", "7", "5") and push an AppInfoFragment carrying the row item. Type 2 opens a
	 * sub-list for the chosen category and broadcasts a back-state change to the home page. Any
	 * other type does nothing.
	 */
	void onItemClicked(int position) {
		// ignore clicks that come within a second of the previous one
		if (System.currentTimeMillis() - AppListFragment.getLastRefreshTime(fragment) > 1000) {
			// Stored before the switch, so a tap on a type with no action still starts a new
			// one-second window.
			AppListFragment.setLastRefreshTime(fragment, System.currentTimeMillis());
			Bundle bundle = new Bundle();
			switch (AppListFragment.getListType(fragment)) {
			case 3:
				int classifyAppId = AppListFragment.getItems(fragment).get(position).getAppId();
				String classifyRsrc = AppListFragment.getItems(fragment).get(position).getRsrc();
				// The spread value comes from the app id as text plus the item's rsrc, and is sent
				// with the detail report below.
				String classifySpread = HomePageActivity.getSpreadValue(String.valueOf(classifyAppId), classifyRsrc);
				// A spread value of "0" is reported as "3"; any other value is passed on
				// unchanged. The same rule is repeated in the other app branches.
				if ("0".equals(classifySpread)) {
					classifySpread = "3";
				}
				AnalyticsReporter.getInstance(fragment.getActivity()).reportDetail("7", String.valueOf(classifyAppId),
						String.valueOf(AppListFragment.getItems(fragment).get(position).getCategoryId()),
						AppListFragment.getItems(fragment).get(position).getCategoryName(), classifySpread);
				AppInfoFragment classifyInfoFragment = new AppInfoFragment();
				// The row item travels to the detail screen as its "applistItem" argument, so its
				// type must be Serializable for this cast.
				bundle.putSerializable("applistItem", (Serializable) AppListFragment.getItems(fragment).get(position));
				classifyInfoFragment.setArguments(bundle);
				// The tag is a prefix plus the app name, e.g. an app named Notes gives
				// "classifyapp_Notes"; the other branches use "classic_" and "searchapp_".
				fragment.replaceFragment(classifyInfoFragment, "classifyapp_" + AppListFragment.getItems(fragment).get(position).getAppName(),
						"3", false, null);
				break;
			case 2:
				// The category's type value, not the row position, becomes the category-id
				// argument of the sub-list.
				int currentType = AppListFragment.getCategoryItems(fragment).get(position).getType();
				bundle.putInt(AppListFragment.categoryIdArgKey, currentType);
				fragment.replaceFragment(AppListFragment.newInstance(bundle, 3),
						"classify_" + AppListFragment.getCategoryItems(fragment).get(position), "2", true, null);
				// 发广播通知首页更新返回状态
				Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("change_back_state", 0x201);
				// If the fragment's context is null the broadcast is skipped instead of failing.
				if (AppListFragment.getContext(fragment) != null) {
					AppListFragment.getContext(fragment).sendBroadcast(intent);
				}
				break;
			case 1:
				int classicAppId = AppListFragment.getItems(fragment).get(position).getAppId();
				String classicRsrc = AppListFragment.getItems(fragment).get(position).getRsrc();
				String classicSpread = HomePageActivity.getSpreadValue(String.valueOf(classicAppId), classicRsrc);
				if ("0".equals(classicSpread)) {
					classicSpread = "3";
				}
				AnalyticsReporter.getInstance(fragment.getActivity()).reportDetail("6", String.valueOf(classicAppId),
						String.valueOf(AppListFragment.getItems(fragment).get(position).getCategoryId()),
						AppListFragment.getItems(fragment).get(position).getCategoryName(), classicSpread);
				AppInfoFragment classicInfoFragment = new AppInfoFragment();
				bundle.putSerializable("applistItem", (Serializable) AppListFragment.getItems(fragment).get(position));
				classicInfoFragment.setArguments(bundle);
				fragment.replaceFragment(classicInfoFragment, "classic_" + AppListFragment.getItems(fragment).get(position).getAppName(),
						"1", false, new BackStackChangeListener2(this));
				break;
			case 6:
				int searchAppId = AppListFragment.getItems(fragment).get(position).getAppId();
				String searchRsrc = AppListFragment.getItems(fragment).get(position).getRsrc();
				String searchSpread = HomePageActivity.getSpreadValue(String.valueOf(searchAppId), searchRsrc);
				if ("0".equals(searchSpread)) {
					searchSpread = "3";
				}
				AnalyticsReporter.getInstance(fragment.getActivity()).reportDetail("5", String.valueOf(searchAppId),
						String.valueOf(AppListFragment.getItems(fragment).get(position).getCategoryId()),
						AppListFragment.getItems(fragment).get(position).getCategoryName(), searchSpread);
				AppInfoFragment searchInfoFragment = new AppInfoFragment();
				bundle.putSerializable("applistItem", (Serializable) AppListFragment.getItems(fragment).get(position));
				searchInfoFragment.setArguments(bundle);
				fragment.replaceFragment(searchInfoFragment, "searchapp_" + AppListFragment.getItems(fragment).get(position).getAppName(),
						"4", false, null);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Gets the APK for an app row. An app not yet downloaded is queued unless its version is
	 * already in the download list, in which case a toast is shown. A downloaded app is installed
	 * from its file; if that file is gone, the item and its stored record are reset and the app is
	 * downloaded again.
	 */
	void startInstall(int position, Button btn) {
		int appVersionId = AppListFragment.getItems(fragment).get(position).getAppVersionId();
		boolean install = false;
		// Download-list version ids are strings, so the int id is compared through String.valueOf.
		if (!AppDao.hasDownloadedVersion(appVersionId)) {
			int count = 0;
			for (count = 0; count < HomePageActivity.appList.size(); count++) {
				if (HomePageActivity.appList.get(count).getVersionId().equals(String.valueOf(appVersionId))) {
					// Returning here leaves the button as it is, so a version already being
					// downloaded is not queued a second time from this row.
					fragment.showToast(R.string.download_added);
					return;
				}
			}
			install = true;
		} else {
			// Packages live at <external storage>/QUAMETOR/DOWNLOAD/<appVersionId>.apk, e.g.
			// version 1234 → .../QUAMETOR/DOWNLOAD/1234.apk. toggleShare builds the same path.
			String pkgPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
					+ AppListFragment.getItems(fragment).get(position).getAppVersionId() + ".apk";
			File pkg = new File(pkgPath);
			if (pkg.exists()) {
				SystemUtils.installApk(AppListFragment.getContext(fragment), pkgPath);
			} else {
				fragment.showMessage("安装包丢失");
				// Clearing the downloaded flag and the stored record makes the next bind of this
				// row show the download state instead of Install.
				AppListFragment.getItems(fragment).get(position).setDownloaded(false);
				AppDao.removeDownloadedApp(String.valueOf(AppListFragment.getItems(fragment).get(position).getAppId()),
						String.valueOf(AppListFragment.getItems(fragment).get(position).getAppVersionId()));
				install = true;
			}
		}
		if (install) {
			// The button text changes before the thread starts, so the row shows the pending state
			// at once.
			btn.setText(R.string.ready_download);
			// The download runs on a new thread that is given this adapter and the row position.
			new Thread(new DownloadTask5(this, position)).start();
		}
	}

	/**
	 * Asked before the first share: the positive button passes the item to a download listener,
	 * the negative one to a listener holding only the adapter.
	 */
	private void showFirstShareDialog(AppListItem item) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setMessage("首次分享需下载");
		builder.setPositiveButton("下载", new DownloadConfirmListener(this, item));
		builder.setNegativeButton("取消", new EmptyDialogClickListener(this));
		builder.create().show();
	}

	/**
	 * Category rows show only the icon and the name at 20 sp; every status, size, button and
	 * progress widget of the shared row layout is hidden.
	 */
	private void bindClassifyItem(ViewHolder6 vh, final int position) {
		// A placeholder icon is shown first and replaced when the image loads; the cache key is
		// the category's type as text.
		vh.icon.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().display(vh.icon, AppListFragment.getCategoryItems(fragment).get(position).getIcon(),
				AppListFragment.getCategoryItems(fragment).get(position).getType() + "", false, new ImageLoadSenderP(this));
		vh.titleText.setText(AppListFragment.getCategoryItems(fragment).get(position).getName());
		vh.titleText.setTextSize(20);
		vh.statusIcon.setVisibility(View.GONE);
		vh.sizeText.setVisibility(View.GONE);
		vh.downloadButton.setVisibility(View.GONE);
		vh.shareButton.setVisibility(View.GONE);
		vh.progressBar.setVisibility(View.GONE);
		vh.statusText.setVisibility(View.GONE);
	}

	/**
	 * Shows the fragment's loading state, then runs an AppStatusTask for the given version on a
	 * new thread.
	 */
	final void refreshData(int appVersionId) {
		fragment.showLoading();
		new Thread(new AppStatusTask(this, appVersionId)).start();
	}

	/**
	 * Adds the row's app to, or removes it from, the home page's share list and flips the button
	 * between cancel (gray) and share (white). A broadcast follows each change. A user who is
	 * neither logged in nor holding a downloaded copy gets the first-share dialog instead.
	 */
	void toggleShare(int position, Button shareButton) {
		int appVersionId = AppListFragment.getItems(fragment).get(position).getAppVersionId();
		LoginPrefs loginPrefs = new LoginPrefs(fragment.getActivity());
		// Either condition is enough, so a logged-out user can still share an app whose version
		// was downloaded.
		if (loginPrefs.isLoggedIn() || AppDao.hasDownloadedVersion(appVersionId)) {
			if (!HomePageActivity.hasAppVersion(appVersionId)) {
				// Same path as startInstall uses; if the file is missing, File.length() returns 0,
				// so the entry then carries a size of 0.
				String pkgPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
						+ AppListFragment.getItems(fragment).get(position).getAppVersionId() + ".apk";
				File checkFile = new File(pkgPath);
				Applicationinfo appinfo = new Applicationinfo(pkgPath, AppListFragment.getItems(fragment).get(position).getAppName(),
						AppListFragment.getItems(fragment).get(position).getAppPackageName(), checkFile.length(), null);
				AppSendInfoEntity entity = new AppSendInfoEntity();
				entity.appId = String.valueOf(AppListFragment.getItems(fragment).get(position).getAppId());
				entity.appName = AppListFragment.getItems(fragment).get(position).getAppName();
				entity.appRsrc = AppListFragment.getItems(fragment).get(position).getRsrc();
				entity.appVersion = String.valueOf(AppListFragment.getItems(fragment).get(position).getAppVersionId());
				entity.cagid = String.valueOf(AppListFragment.getItems(fragment).get(position).getCategoryId());
				entity.cagnm = AppListFragment.getItems(fragment).get(position).getCategoryName();
				entity.desc = AppListFragment.getItems(fragment).get(position).getDesc();
				entity.downLoadUrl = "";
				entity.pkgVersion = AppListFragment.getItems(fragment).get(position).getAppPackageVersion();
				entity.iconUrl = AppListFragment.getItems(fragment).get(position).getIconUrl();
				entity.comefrom = 2;
				entity.mWifiAppInfo = appinfo;
				entity.size = AppListFragment.getItems(fragment).get(position).getSize();
				HomePageActivity.installedApps.add(entity);
				// After the add, the button shows cancel, which matches what bindAppItem shows
				// when hasAppVersion is true for this version.
				shareButton.setText(R.string.cancel);
				shareButton.setBackgroundResource(R.drawable.bg_button_gray);
				// 添加分享应用后,发广播通知购物车状态变化
				Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_notice_view");
				intent.putExtra("action_value", 4099);
				intent.putExtra("change_cart_state", "change_cart_state");
				AppListFragment.getContext(fragment).sendBroadcast(intent);
			} else {
				// Only the first entry whose version string matches is removed, then the loop
				// stops; if none matches, the list, the button and the broadcast are all left out.
				for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
					if (HomePageActivity.installedApps.get(i).appVersion.equals(String.valueOf(appVersionId))) {
						HomePageActivity.installedApps.remove(i);
						shareButton.setText(R.string.shareapp);
						shareButton.setBackgroundResource(R.drawable.bg_button_white);
						// 取消分享应用后,发广播通知购物车状态变化
						Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
						intent.putExtra("action_type", "change_notice_view");
						intent.putExtra("action_value", 4099);
						intent.putExtra("change_cart_state", "change_cart_state");
						AppListFragment.getContext(fragment).sendBroadcast(intent);
						break;
					}
				}
			}
		} else {
			showFirstShareDialog(AppListFragment.getItems(fragment).get(position));
		}
	}

	/**
	 * Binds an app row for list types 1, 3 and 6: icon, two spread images, a shortened name, size
	 * in MB, the description, a download button or progress bar depending on state, and a share
	 * button that reflects the share list.
	 */
	private void bindAppItem(final ViewHolder6 vh, final int position) {
		vh.icon.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().display(vh.icon, AppListFragment.getItems(fragment).get(position).getIconUrl(),
				AppListFragment.getItems(fragment).get(position).getAppVersionId() + "", false, new ImageLoadSenderW(this));
		// 角标和周边动态表图
		vh.statusIcon.setImageBitmap(null);
		// Both spread images are cleared before loading so a recycled row does not keep the
		// previous app's images while the new ones arrive.
		vh.arrowIcon.setImageBitmap(null);

		// getSpreadUrls must return at least two entries; index 0 feeds the status icon and index
		// 1 the arrow icon, each cached under a key made from its URL.
		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(AppListFragment.getItems(fragment).get(position).getAppId() + "", AppListFragment
				.getItems(fragment).get(position).getRsrc());
		ImageLoader2.getInstance().display(vh.statusIcon, spreadUrls.get(0), ImageLoader2.getCacheKey(spreadUrls.get(0)), false, new ImageLoadSenderX(this));
		ImageLoader2.getInstance().display(vh.arrowIcon, spreadUrls.get(1), ImageLoader2.getCacheKey(spreadUrls.get(1)), false, new ImageLoadSenderY(this));
		// Names longer than eight characters are cut to their first eight with no ellipsis, e.g. a
		// ten-letter name loses its last two letters.
		vh.titleText
				.setText(AppListFragment.getItems(fragment).get(position).getAppName().length() > 8 ? AppListFragment.getItems(fragment).get(position)
						.getAppName().substring(0, 8) : AppListFragment.getItems(fragment).get(position).getAppName());
		DecimalFormat df = new DecimalFormat("0.00");
		// Bytes are divided by 1e6, not 2^20, and shown with two decimals, e.g. 12345678 →
		// 12.345678 → "12.35", displayed with the number colored and followed by "MB".
		String size = df.format(Integer.valueOf(AppListFragment.getItems(fragment).get(position).getSize()) / 1e6);
		vh.summaryText.setText(Html.fromHtml("<font color='#fe5722'>" + size + "</font>" + "MB"));
		vh.sizeText.setText(AppListFragment.getItems(fragment).get(position).getDesc());
		vh.downloadButton.setEnabled(true);
		vh.downloadButton.setVisibility(View.VISIBLE);
		// Each widget is tagged with the version id, e.g. version 1234 gives "btn1234", "pro1234"
		// and "protv1234", so the tags follow the app rather than the row position.
		vh.downloadButton.setTag("btn" + AppListFragment.getItems(fragment).get(position).getAppVersionId());
		vh.progressBar.setVisibility(View.GONE);
		vh.progressBar.setTag("pro" + AppListFragment.getItems(fragment).get(position).getAppVersionId());
		vh.statusText.setVisibility(View.GONE);
		vh.statusText.setTag("protv" + AppListFragment.getItems(fragment).get(position).getAppVersionId());
		// Three states: not downloaded (download button, or progress if the version is in the
		// download list), downloaded and installed (disabled Installed button), downloaded but not
		// installed (Install button).
		if (!AppListFragment.getItems(fragment).get(position).isDownloaded()) {
			int count = 0;
			boolean inlist = false;
			// On a match the loop stops with count at that entry, and that index is used below to
			// read its progress and running flag.
			for (count = 0; count < HomePageActivity.appList.size(); count++) {
				if (HomePageActivity.appList.get(count).getVersionId()
						.equals(String.valueOf((AppListFragment.getItems(fragment).get(position).getAppVersionId())))) {
					inlist = true;
					break;
				}
			}

			if (inlist) {
				vh.downloadButton.setVisibility(View.GONE);
				vh.progressBar.setVisibility(View.VISIBLE);
				vh.statusText.setVisibility(View.VISIBLE);
				int pro = HomePageActivity.appList.get(count).getProgress();
				boolean running = HomePageActivity.appList.get(count).isRunning();
				vh.progressBar.setProgress(pro);
				// A running task shows its percent, e.g. 42 gives "42%"; a stopped one shows the
				// pause text while keeping the bar at its last value.
				if (running) {
					vh.statusText.setText(pro + "%");
				} else {
					vh.statusText.setText(R.string.pause_text);
				}
			} else {
				vh.downloadButton.setText(AppListFragment.getContext(fragment).getString(R.string.main_download));
				vh.downloadButton.setBackgroundResource(R.drawable.bg_button_red);
			}
		} else if (SystemUtils.isPackageInstalled(AppListFragment.getContext(fragment),
				AppListFragment.getItems(fragment).get(position).getAppPackageName())) {
			vh.downloadButton.setText(AppListFragment.getContext(fragment).getString(R.string.installed));
			vh.downloadButton.setBackgroundResource(R.drawable.res_redbtn_down);
			vh.downloadButton.setEnabled(false);
		} else {
			vh.downloadButton.setText(AppListFragment.getContext(fragment).getString(R.string.install));
			vh.downloadButton.setBackgroundResource(R.drawable.bg_button_green_new);
		}
		// The listener is set on every bind, whatever the state, so a recycled row never keeps the
		// previous item's listener or position.
		vh.downloadButton.setOnClickListener(new DownloadButtonClick(this, position));

		// The share button reflects whether this version is already in the share list: cancel on
		// gray if so, share on white if not.
		if (HomePageActivity.hasAppVersion(AppListFragment.getItems(fragment).get(position).getAppVersionId())) {
			vh.shareButton.setText(R.string.cancel);
			vh.shareButton.setBackgroundResource(R.drawable.bg_button_gray);
		} else {
			vh.shareButton.setText(R.string.shareapp);
			vh.shareButton.setBackgroundResource(R.drawable.bg_button_white);
		}
		vh.shareButton.setOnClickListener(new ShareClickListener2(this, position, vh));
		vh.statusText.setOnClickListener(new HomeDownloadClick(this, position, vh));
	}

	/**
	 * Binds rows of list type 4 with the same icon, spread images, shortened name and description
	 * as an app row, but hides the size, download and progress widgets so only the share button
	 * acts.
	 */
	private void bindSearchItem(final ViewHolder6 vh, final int position) {
		vh.icon.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().display(vh.icon, AppListFragment.getItems(fragment).get(position).getIconUrl(),
				AppListFragment.getItems(fragment).get(position).getAppVersionId() + "", false, new ImageLoadCallback3(this));

		// Cleared for the same reason as in bindAppItem: the row may be recycled.
		vh.statusIcon.setImageBitmap(null);
		vh.arrowIcon.setImageBitmap(null);

		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(AppListFragment.getItems(fragment).get(position).getAppId() + "", AppListFragment
				.getItems(fragment).get(position).getRsrc());
		ImageLoader2.getInstance().display(vh.statusIcon, spreadUrls.get(0), ImageLoader2.getCacheKey(spreadUrls.get(0)), false, new ImageLoadSenderF(this));
		ImageLoader2.getInstance().display(vh.arrowIcon, spreadUrls.get(1), ImageLoader2.getCacheKey(spreadUrls.get(1)), false, new ImageLoadSenderG(this));
		vh.titleText
				.setText(AppListFragment.getItems(fragment).get(position).getAppName().length() > 8 ? AppListFragment.getItems(fragment).get(position)
						.getAppName().substring(0, 8) : AppListFragment.getItems(fragment).get(position).getAppName());
		vh.sizeText.setText(AppListFragment.getItems(fragment).get(position).getDesc());
		vh.shareButton.setText(fragment.getResources().getString(R.string.shareapp));
		vh.summaryText.setVisibility(View.GONE);
		vh.downloadButton.setVisibility(View.GONE);
		vh.progressBar.setVisibility(View.GONE);
		vh.statusText.setVisibility(View.GONE);
		// The share click goes to a listener holding the adapter and the position; it does not go
		// through toggleShare here.
		vh.shareButton.setOnClickListener(new ValidatedClickListener(this, position));
	}

	/**
	 * Binds list type 5 rows from the home page's notice list: icon and spread images, a shortened
	 * name, size with the sender and receiver names, and either an update button or the progress
	 * of a matching download.
	 */
	private void bindDownloadItem(final ViewHolder6 vh, final int position) {
		String url = HomePageActivity.noticeList.get(position).iconUrl;
		vh.icon.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().display(vh.icon, url,
				HomePageActivity.noticeList.get(position).appVersionId + "", false, new ImageLoadSenderJ(this));
		vh.statusIcon.setImageBitmap(null);
		vh.arrowIcon.setImageBitmap(null);
		// 角标和周边动态表图
		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(HomePageActivity.noticeList.get(position).appId + "",
				HomePageActivity.noticeList.get(position).rsrc);
		ImageLoader2.getInstance().display(vh.statusIcon, spreadUrls.get(0), ImageLoader2.getCacheKey(spreadUrls.get(0)), false, new ImageLoadSenderK(this));
		ImageLoader2.getInstance().display(vh.arrowIcon, spreadUrls.get(1), ImageLoader2.getCacheKey(spreadUrls.get(1)), false, new ImageLoadSenderL(this));
		// Over eight characters the name keeps its first seven and adds "..", e.g. a ten-character
		// name shows 7 characters then ".."; eight or fewer are shown whole.
		vh.titleText.setText(HomePageActivity.noticeList.get(position).appName.length() > 8 ? HomePageActivity.noticeList.get(position).appName
				.substring(0, 7) + ".." : HomePageActivity.noticeList.get(position).appName);
		DecimalFormat df = new DecimalFormat("0.00");
		String size = df.format(Integer.valueOf(HomePageActivity.noticeList.get(position).sizeBytes) / 1e6);
		// e.g. 2500000 bytes from A to B shows "2.50MB | A -> B".
		vh.sizeText.setText(size + "MB" + " | " + HomePageActivity.noticeList.get(position).fromName + " -> "
				+ HomePageActivity.noticeList.get(position).toName);
		vh.shareButton.setVisibility(View.GONE);
		vh.downloadButton.setEnabled(true);
		vh.downloadButton.setVisibility(View.VISIBLE);
		vh.downloadButton.setTag("btn" + HomePageActivity.noticeList.get(position).appVersionId);
		vh.progressBar.setVisibility(View.GONE);
		vh.progressBar.setTag("pro" + HomePageActivity.noticeList.get(position).appVersionId);
		vh.statusText.setVisibility(View.GONE);
		vh.statusText.setTag("protv" + HomePageActivity.noticeList.get(position).appVersionId);

		int count = 0;
		boolean inlist = false;
		// Same search as in bindAppItem, but the notice's version id is compared as it is, without
		// String.valueOf.
		for (count = 0; count < HomePageActivity.appList.size(); count++) {
			if (HomePageActivity.appList.get(count).getVersionId().equals(HomePageActivity.noticeList.get(position).appVersionId)) {
				inlist = true;
				break;
			}
		}

		if (inlist) {
			vh.downloadButton.setVisibility(View.GONE);
			vh.progressBar.setVisibility(View.VISIBLE);
			vh.statusText.setVisibility(View.VISIBLE);
			int pro = HomePageActivity.appList.get(count).getProgress();
			boolean running = HomePageActivity.appList.get(count).isRunning();
			vh.progressBar.setProgress(pro);
			if (running) {
				vh.statusText.setText(pro + "%");
			} else {
				vh.statusText.setText(R.string.pause_text);
			}
		} else {
			// Without a matching download the button offers an update; notices have no installed
			// or install state.
			vh.downloadButton.setText(AppListFragment.getContext(fragment).getString(R.string.updata));
		}
		vh.downloadButton.setOnClickListener(new UpdateClickListener(this, vh, position));
		// Taps on the progress text go to their own listener, separate from the update button's.
		vh.statusText.setOnClickListener(new DownloadToggleClick(this, position, vh));
	}

	/**
	 * Queues a download for a notice row by broadcasting a task built from the notice. Without a
	 * retry URL it only shows a toast. Otherwise the row first switches to 0% progress, then the
	 * notice fields are copied into the task.
	 */
	final void restartDownload(ViewHolder6 vh, int position) {
		String retryUrl = HomePageActivity.noticeList.get(position).retryUrl;
		if (retryUrl == null || "".equals(retryUrl)) {
			Toast.makeText(AppListFragment.getContext(fragment), "下载地址失效", Toast.LENGTH_SHORT).show();
		} else {
			vh.downloadButton.setVisibility(View.GONE);
			vh.progressBar.setVisibility(View.VISIBLE);
			vh.progressBar.setProgress(0);
			vh.statusText.setVisibility(View.VISIBLE);
			vh.statusText.setText("0%");
			DownloadTaskInfo mTask = new DownloadTaskInfo();
			mTask.packageName = HomePageActivity.noticeList.get(position).packageName;
			mTask.versionName = HomePageActivity.noticeList.get(position).versionName;
			mTask.downloadUrl = HomePageActivity.noticeList.get(position).downloadUrl;
			mTask.retryUrl = retryUrl;
			mTask.appName = HomePageActivity.noticeList.get(position).appName;
			mTask.appId = HomePageActivity.noticeList.get(position).appId;
			mTask.extra = HomePageActivity.noticeList.get(position).extra;
			mTask.toName = HomePageActivity.noticeList.get(position).toName;
			mTask.appVersionId = HomePageActivity.noticeList.get(position).appVersionId;
			mTask.rsrc = HomePageActivity.noticeList.get(position).rsrc;
			// source of the download, by list type
			String sourceType = "10";
			switch (AppListFragment.getListType(fragment)) {
			case 6:
				sourceType = "5";
				break;
			case 1:
				sourceType = "6";
				break;
			case 3:
				sourceType = "7";
				break;
			case 4:
				sourceType = "8";
				break;
			case 5:
				sourceType = "9";
				break;
			default:
				break;
			}
			mTask.sourceType = sourceType;
			// Each task starts with type 1 and zero retries, and travels as the "key_appdownload"
			// extra of the add-task broadcast.
			mTask.taskType = 1;
			mTask.retryCount = 0;
			Intent intent = new Intent("com.telnolia.and.quametor.action.download.addtask").putExtra("key_appdownload", mTask);
			AppListFragment.getContext(fragment).sendBroadcast(intent);
		}
	}

	@Override
	public int getCount() {
		int count = 0;
		switch (AppListFragment.getListType(fragment)) {
		case 6:
			count = AppListFragment.getItems(fragment).size();
			break;
		case 4:
			count = AppListFragment.getItems(fragment).size();
			break;
		case 3:
			count = AppListFragment.getItems(fragment).size();
			break;
		case 5:
			count = HomePageActivity.noticeList.size();
			break;
		case 1:
			count = AppListFragment.getItems(fragment).size();
			break;
		case 2:
			count = AppListFragment.getCategoryItems(fragment).size();
		default:
			break;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		Object obj = null;
		switch (AppListFragment.getListType(fragment)) {
		case 6:
			obj = AppListFragment.getItems(fragment).get(position);
			break;
		case 4:
			obj = AppListFragment.getItems(fragment).get(position);
			break;
		case 3:
			obj = AppListFragment.getItems(fragment).get(position);
			break;
		case 5:
			obj = HomePageActivity.noticeList.get(position);
			break;
		case 1:
			obj = AppListFragment.getItems(fragment).get(position);
			break;
		case 2:
			obj = AppListFragment.getCategoryItems(fragment).get(position);
			break;
		default:
			break;
		}
		return obj;
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so they change when items are added or removed above a row.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		ViewHolder6 vh = null;
		if (view == null) {
			view = View.inflate(AppListFragment.getContext(fragment), R.layout.view_item_applist, null);
			vh = new ViewHolder6(fragment);
			vh.icon = (ImageView) view.findViewById(R.id.page_applist_item_image_iv);
			vh.statusIcon = (ImageView) view.findViewById(R.id.page_applist_item_image_spread);
			vh.arrowIcon = (ImageView) view.findViewById(R.id.page_applist_item_image_spread_right);
			vh.titleText = (TextView) view.findViewById(R.id.page_applist_title_tv);
			vh.summaryText = (TextView) view.findViewById(R.id.page_applist_size_tv);
			vh.sizeText = (TextView) view.findViewById(R.id.page_applist_content_tv);
			vh.downloadButton = (Button) view.findViewById(R.id.page_applist_install_btn);
			vh.shareButton = (Button) view.findViewById(R.id.page_applist_share_btn);
			vh.progressBar = (ProgressBar) view.findViewById(R.id.page_applist_pro_pro);
			vh.statusText = (TextView) view.findViewById(R.id.page_applist_pro_tv);
			// Keeping the holder on the view lets a recycled row skip all the findViewById
			// lookups.
			view.setTag(vh);
		} else {
			vh = (ViewHolder6) view.getTag();
		}
		switch (AppListFragment.getListType(fragment)) {
		case 6:
			bindAppItem(vh, position);
			break;
		case 4:
			bindSearchItem(vh, position);
			break;
		case 3:
			bindAppItem(vh, position);
			break;
		case 5:
			bindDownloadItem(vh, position);
			break;
		case 1:
			bindAppItem(vh, position);
			break;
		case 2:
			bindClassifyItem(vh, position);
			break;
		default:
			break;
		}
		// Only types 1, 2, 3 and 6 get a row click listener, which are exactly the types
		// onItemClicked acts on.
		if (AppListFragment.getListType(fragment) == 6 || AppListFragment.getListType(fragment) == 3
				|| AppListFragment.getListType(fragment) == 2
				|| AppListFragment.getListType(fragment) == 1) {
			// A new listener is made on each bind, so it carries the current position instead of
			// the one a recycled view was bound to.
			view.setOnClickListener(new ItemClickListener5(this, position));
		}
		return view;
	}
}
