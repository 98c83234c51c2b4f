/*
 * Builds a page listing app packages, with two header packages and a shopping-cart count, and
 * loads its data off the UI thread. The constructor runs initLists, initViews (which starts the
 * first load) and attachContentView in that order, because the adapter and the content view depend
 * on the earlier steps. Background tasks fill and refresh the lists and then return to the UI
 * through SharePkgHandler messages or runOnUiThread runnables. The cart is the static
 * HomePageActivity.installedApps list: setGroupChecked and updateInstallButton add, remove and
 * count its entries by app version id. The loading flag stops loadData and reloadData from
 * starting new work while earlier work is marked running.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Page of app packages for the current user, with two header packages and a cart counter. reload
 * from DataLoadable starts a new load.
 */
public class SharePkgView extends LinearLayout implements DataLoadable {
	/**
	 * Shared by every instance and by RefreshStatusThread; each new view replaces it with an empty
	 * list in initLists, and the adapter gets whichever list instance exists at that moment.
	 */
	public static List<AppPackageItem> sharedGroups;
	/**
	 * Written by openSharePkgInfo from the value that commit() returns.
	 */
	public static int transactionId;      // FragmentTransaction的整形ID
	FragmentManager fragmentManager; // 当前View对应的FragmentManager实例

	/**
	 * A raw list of AppPackageItem; RefreshStatusThread casts each element, and reloadData uses
	 * whether it is empty to choose between a full load and a status refresh.
	 */
	List groupList; // 列表数据
	AppPackageItem defaultGroup;
	List extraGroupList;

	AppPackageItem remoteGroup; // 远程获取的数据
	AppPackageItem necessaryGroup; // 必备数据
	AppPackageItem recommendGroup; // 推荐数据

	TextView recommendTitle;
	TextView necessaryTitle;
	TextView recommendSize;
	TextView necessarySize;
	ImageView recommendIcon;
	ImageView necessaryIcon;
	Button recommendInstallButton;
	Button necessaryInstallButton;
	/**
	 * Cached results of updateInstallButton: true when every app of that header package is in the
	 * cart.
	 */
	boolean recommendInstalled;
	boolean necessaryInstalled;

	private View contentView;           // 组合View对象
	private ImageView shopCartTip;      // 购物车列表提示图标，动画资源
	private TextView shoppingButton;    // 购物车按钮，用于显示其中的分享数目

	private AnimationDrawable cartTipAnimation;    // 购物车按钮动画对象，在initViews中进行初始化

	/**
	 * Time of the last accepted cart click; ShoppingCartClickListener ignores clicks within 1000
	 * ms of it.
	 */
	long lastClickTime;


	// 各种Handler State
	private final int msgInit = 0x00010013;
	static final int msgRefreshDone = 0x00010014;   // 刷新结束
	static final int msgError = 0x00010015;         // 错误
	static final int msgEmpty = 0x00010016;         // 空结果
	static final int msgImageLoaded = 0x00010017;   // 图片加载

	private final int itemLimit = 100;
	private final String titleLabel = "已下载应用";

	Handler handler;
	FragmentActivity activity;

	private LinearLayout necessaryLayout;
	private LinearLayout recommendLayout;

	LinearLayout topLayout; // 顶部大图标区域容器
	RelativeLayout necessaryLay,
			recommendLay;   // “办公必备，游戏推荐”记录父容器
	ListView topAppListView; // 主体区域已下载应用列表

	PackageListAdapter adapter; // 应用列表适配器
	private AlertDialog loadingDialog; // 模态对话框, 用于加载提示
	private RelativeLayout headerView;
	private HomeBroadcastReceiver downloadReceiver;
	View emptyView;
	/**
	 * Set by loadData and reloadData before they start background work; RefreshStatusThread clears
	 * it when it finishes.
	 */
	boolean loading;

	public SharePkgView(FragmentActivity activity,
						FragmentManager fragmentManager) {
		super(activity);

		// Created before initViews so that the load it starts has a handler to post to.
		handler = new SharePkgHandler(this);
		this.fragmentManager = fragmentManager;
		this.activity = activity;

		// initLists must come before initViews, which hands these lists to the adapter;
		// attachContentView needs the contentView that initViews inflates.
		initLists();
		initViews();
		attachContentView();
	}

	private void showLoading(String text) {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this.getContext()).create();
			loadingDialog.setCancelable(false);
		}
		// Acts only when the dialog is not already showing, so repeated calls do not stack content
		// views.
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();

			View loadingView = View.inflate(this.getContext(),
					R.layout.view_dialog_loading, null);

			// A null or empty text leaves the label with the visibility set in its layout.
			if (text != null && !"".equals(text)) {
				TextView tv = (TextView) loadingView
						.findViewById(R.id.dialog_loading_content_tv);
				tv.setText(text);
				tv.setVisibility(View.VISIBLE);
			}
			// The content view is set after show(), because AlertDialog installs its own layout
			// when it is first shown and would replace a view set earlier.
			loadingDialog.getWindow().setContentView(loadingView);
		}
	}

	void openSharePkgInfo(AppPackageItem item) {
		SharePkgInfoFragment sharePkgInfoFragment = new SharePkgInfoFragment();

		// 将AppPackageItem转为Bundle
		Bundle bundle = new Bundle();
		// The package is passed to the fragment as a serialized argument under "appPackageItem".
		bundle.putSerializable("appPackageItem", item);
		// The type is passed through to SharePkgInfoFragment unchanged.
		bundle.putInt("type", PackageListAdapter.PACKAGE_TYPE_SHARED);
		sharePkgInfoFragment.setArguments(bundle);

		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		// Replaces whatever is in fragment_layer and records the step on the back stack, so Back
		// returns to this page.
		fragmentTransaction.replace(R.id.fragment_layer, sharePkgInfoFragment,
				"SharePkgInfoFragment");
		fragmentTransaction.addToBackStack("SharePkgInfoFragment");
		transactionId = fragmentTransaction.commit();
	}

	final void setGroupChecked(AppPackageItem group, boolean isInstalledGroup) {
		// A null or empty package, or one without a name, changes nothing, not even the adapter or
		// the cart count.
		if (group == null || group.getAppItems() == null || group.getAppItems().size() == 0
				|| group.getPackageName() == null) {
			return;
		}

		// Removing: for each app, the first cart entry whose appVersion string equals its version
		// id is taken out; apps not in the cart are skipped.
		if (isInstalledGroup) {
			for (int i = 0; i < group.getAppItems().size(); i++) {
				int appVersionId = group.getAppItems().get(i).getAppVersionId();
				for (int j = 0; j < HomePageActivity.installedApps
						.size(); j++) {
					if (HomePageActivity.installedApps
							.get(j).appVersion.equals(String.valueOf(appVersionId))) {

						// The break right after remove stops the inner loop before j can index
						// past the shortened list.
						HomePageActivity.installedApps
								.remove(j);
						break;
					}
				}
			}
		} else {
			// Adding: each app whose version is not already in the cart gets one new entry, so a
			// second call does not create duplicates.
			for (int i = 0; i < group.getAppItems().size(); i++) {
				int appVersionId = group.getAppItems().get(i).getAppVersionId();
				boolean flag = false;
				for (int j = 0; j < HomePageActivity.installedApps
						.size(); j++) {
					if (HomePageActivity.installedApps
							.get(j).appVersion.equals(String.valueOf(appVersionId))) {
						flag = true;
						break;
					}
				}

				if (!flag) {


					// The APK is expected in the download folder on external storage as
					// <versionId>.apk; File.length() returns 0 when the file does not exist, so an
					// app that has not been downloaded is passed on with size 0.
					String appPath = Environment.getExternalStorageDirectory()
							.getPath()
							+ "/QUAMETOR/DOWNLOAD/"
							+ group.getAppItems().get(i).getAppVersionId()
							+ ".apk";
					File apk = new File(appPath);

					Applicationinfo wifiAppInfo = new Applicationinfo(
							appPath,
							group.getAppItems().get(i).getAppName(),
							group.getAppItems().get(i).getAppPackageName(),
							apk.length(), null);
					// 构造AppSendInfoEntity实体，用于显示购物车内容
					AppSendInfoEntity appDownInfoEnt = new AppSendInfoEntity();
					appDownInfoEnt.appId = String.valueOf(group.getAppItems()
							.get(i).getAppId());
					appDownInfoEnt.appName = group.getAppItems().get(i).getAppName();
					appDownInfoEnt.appRsrc = group.getAppItems().get(i).getRsrc();
					appDownInfoEnt.appVersion = String.valueOf(group.getAppItems()
							.get(i).getAppVersionId());
					appDownInfoEnt.cagid = String.valueOf(group.getAppItems()
							.get(i).getCategoryId());
					appDownInfoEnt.cagnm = group.getAppItems().get(i).getCategoryName();
					appDownInfoEnt.desc = group.getAppItems().get(i).getDesc();
					// A null description is stored as an empty string.
					if (appDownInfoEnt.desc == null)
						appDownInfoEnt.desc = "";
					appDownInfoEnt.downLoadUrl = "";
					appDownInfoEnt.iconUrl = group.getAppItems().get(i).getIconUrl();
					appDownInfoEnt.mWifiAppInfo = wifiAppInfo;
					appDownInfoEnt.comefrom = 1;
					appDownInfoEnt.size = group.getAppItems().get(i).getSize();
					appDownInfoEnt.pkgVersion = group.getAppItems().get(i).getAppPackageVersion();
					// 向购物车添加项目
					HomePageActivity.installedApps
							.add(appDownInfoEnt);

					// One broadcast is sent for each app added, on top of the one that
					// updateCartCount sends at the end.
					Intent intent = new Intent(
							"com.telnolia.and.quametor.homepagerecivier");
					intent.putExtra("action_type", "change_notice_view");
					intent.putExtra("action_value", 4099);
					getContext().sendBroadcast(intent);
				}
			}
		}
		// Runs after both branches so that the list rows and the cart badge show the new cart.
		adapter.notifyDataSetChanged();
		updateCartCount();
	}

	/**
	 * Returns true only when every app of the group is in the cart, and then gives the button a
	 * gray Cancel look; otherwise it picks a background from the download state and sets the share
	 * text. For example, 3 apps with all 3 in the cart returns true, and 2 of 3 with allDown set
	 * gives the green background. A group without an app list returns false and leaves the button
	 * untouched.
	 */
	final boolean updateInstallButton(Button button, AppPackageItem group,
									  boolean only1Button) {
		boolean installed = false;
		if (group.getAppItems() != null) {
			int inCartCount = 0;
			int appCount = 0;
			appCount = group.getAppItems().size();
			// Counts the apps whose version id matches some cart entry's appVersion; each app
			// counts at most once because of the break.
			for (int i = 0; i < appCount; i++) {
				int appVersionId = group.getAppItems().get(i).getAppVersionId();
				for (int j = 0; j < HomePageActivity.installedApps
						.size(); j++) {
					if (HomePageActivity.installedApps
							.get(j).appVersion.equals(String.valueOf(appVersionId))) {
						inCartCount++;
						break;
					}

				}
			}
			// inCartCount != 0 keeps an empty group from counting as fully added.
			if (inCartCount != 0 && inCartCount == appCount) {
				installed = true;
			} else if (group.isAllDown()) {
				button.setBackgroundResource(R.drawable.necessary_green);
			} else if (!only1Button) {
				button
						.setBackgroundResource(R.drawable.bg_button_white);
			} else {
				button.setBackgroundResource(R.drawable.necessary_green);
			}

			if (installed) {
				button.setBackgroundResource(R.drawable.bg_button_gray);
				button.setText(R.string.cancel);
				return true;
			} else {
				button.setText(R.string.shareapp);
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Sums the apps' size strings as doubles and shows the total in millions with one decimal:
	 * sizes "1500000" and "2500000" make 4000000, which becomes "4.0". Here a size that is not a
	 * number throws NumberFormatException out of the method.
	 */
	final String formatGroupSize(AppPackageItem group) {
		String sizeStr = "0";
		double groupSize = 0;
		for (int i = 0; i < group.getAppItems().size(); i++) {
			groupSize += Double.parseDouble(group.getAppItems().get(i)
					.getSize());
		}
		DecimalFormat df = new DecimalFormat("0.0");
		sizeStr = df.format(groupSize / 1000000);
		return sizeStr;
	}

	private void attachContentView() {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		this.addView(contentView, params);
	}

	private void initLists() {
		groupList = new ArrayList();
		// Resetting the static sharedGroups here discards any list built by an earlier view.
		sharedGroups = new ArrayList();
		extraGroupList = new ArrayList();
		remoteGroup = new AppPackageItem();
		defaultGroup = new AppPackageItem();
		// The loading dialog is built up front; showLoading creates it again only when it is
		// missing.
		loadingDialog = new AlertDialog.Builder(this.getContext()).create();
		loadingDialog.setCancelable(false);
	}

	private void loadData() {
		// Does nothing while a load or refresh is marked running; otherwise the dialog appears
		// before the task thread starts.
		if (!loading) {
			loading = true;
			showLoading("");
			new Thread(new PkgRefreshTask(this)).start();
		}
	}

	final void showEmptyView() {
		if (activity != null) {
			// SpecialItemsInit is posted to the UI thread; without an activity nothing happens.
			activity.runOnUiThread(new SpecialItemsInit(this));
		}
	}

	/**
	 * 获取远程数据
	 */
	final void fetchRemoteGroup() {
		SelfAppsRequest request = new SelfAppsRequest();
		CustomPackageResult data = request.load();
		ResultCode resultCode = AppXmlParser.parseResultCode(data.getResult());

		// On any code other than success, remoteGroup keeps its previous value.
		if (ResultCode.SUCCESS.equals(resultCode)) {
			remoteGroup = data.getPackageItem(); // 获取远程数据包
			int size = 0;
			// Sizes are summed as ints, and a size that cannot be parsed is logged and left out;
			// 2500000 and 1300000 give 3800000, which is stored below as "3.8".
			for (int j = 0; j < remoteGroup.getAppItems().size(); j++) {
				try {
					size += Integer.valueOf(remoteGroup.getAppItems().get(j)
							.getSize());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				// Spread values are applied only when the shared spread result string equals
				// "000000"; otherwise the items keep the spread values they already had.
				if ("000000".equals(HomePageActivity.spreadResult
						.getResult())) {
					String appid = remoteGroup.getAppItems().get(j)
							.getAppId() + "";
					String rsrc = remoteGroup.getAppItems().get(j).getRsrc()
							+ "";

					// The spread fields are cleared first, so an app that matches no entry ends up
					// with empty values; when several entries match, the last one wins.
					remoteGroup.getAppItems().get(j).setSpread("");
					remoteGroup.getAppItems().get(j).setSpreadUrl("");

					// An app with a blank id or rsrc cannot be matched and keeps the cleared
					// values.
					if (appid.trim().equals("") || rsrc.trim().equals("")) {
						continue;
					}

					List<Map> list = HomePageActivity.spreadResult
							.getmSpreadItems();
					for (Map map : list) {
						if (appid.equals(map.get("appid"))
								&& rsrc.equals(map.get("rsrc"))) {
							remoteGroup.getAppItems().get(j).setSpread((String) map.get("spread"));
							remoteGroup.getAppItems().get(j).setSpreadUrl((String) map.get("url"));
						}
					}
				}
			}

			DecimalFormat df = new DecimalFormat("0.0");
			String sizeStr = df.format(size / 1000000.0d);
			remoteGroup.setSize(sizeStr);
		}
	}

	/**
	 * 更新界面数据
	 */
	final void refreshGroups() {
		// Collected into a new list, which is later handed to CustomListRefresher on the UI
		// thread.
		List insGroups = new ArrayList();
		insGroups.addAll(AppDao
				.getCustomPkgs(RunningConfig.getInstance().getAuid()));

		int groupInstallSize;
		int totalSize;
		int count = insGroups.size();
		// For each package: total size from the apps' size strings, downloaded flags from AppDao,
		// and all-down when every app is downloaded; an empty package ends up all-down with size
		// "0.0".
		for (int k = 0; k < count; k++) {
			groupInstallSize = 0;
			totalSize = 0;

			for (int j = 0; j < ((AppPackageItem) insGroups.get(k)).getAppItems()
					.size(); j++) {
				try {
					totalSize += Integer
							.valueOf((((AppPackageItem) insGroups.get(k)).getAppItems()
									.get(j)).getSize()).intValue();
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}

				if (AppDao
						.hasDownloadedVersion(String.valueOf((((AppPackageItem) insGroups.get(k)).getAppItems()
								.get(j)).getAppVersionId()))) {
					(((AppPackageItem) insGroups.get(k)).getAppItems()
							.get(j)).setDownloaded(true);
					groupInstallSize++;
				} else {
					(((AppPackageItem) insGroups.get(k)).getAppItems()
							.get(j)).setDownloaded(false);
				}
			}

			if (groupInstallSize < ((AppPackageItem) insGroups.get(k)).getAppItems()
					.size()) {
				((AppPackageItem) insGroups.get(k)).setAllDown(false);
			} else {
				((AppPackageItem) insGroups.get(k)).setAllDown(true);
			}

			DecimalFormat df = new DecimalFormat("0.0");
			String sizeStr = df.format(totalSize / 1000000.0d);
			((AppPackageItem) insGroups.get(k)).setSize(sizeStr);
		}

		// Spread tagging sits inside a try so that a failure there still lets the list refresh
		// below; num counts the apps whose matched spread is "2".
		try {
			if ("000000".equals(HomePageActivity.spreadResult
					.getResult())) {
				int count2 = insGroups.size();
				for (int k = 0; k < count2; k++) {
					int spreadItemNum = 0;
					List<AppListItem> appItems = ((AppPackageItem) insGroups.get(k))
							.getAppItems();
					// 设置类型
					for (int j = 0; j < appItems.size(); j++) {
						String appid = appItems.get(j).getAppId() + "";
						String rsrc = appItems.get(j).getRsrc() + "";

						appItems.get(j).setSpread("");
						appItems.get(j).setSpreadUrl("");

						if (appid.trim().equals("") || rsrc.trim().equals("")) {
							continue;
						}

						List<Map> list = HomePageActivity.spreadResult
								.getmSpreadItems();
						for (Map map : list) {
							if (appid.equals(map.get("appid"))
									&& rsrc.equals(map.get("rsrc"))) {
								appItems.get(j).setSpread((String) map.get("spread"));
								appItems.get(j).setSpreadUrl((String) map.get("url"));

								// 统计spread为"2"的应用个数
								if ("2"
										.equals(map.get("spread"))) {
									spreadItemNum++;
								}
							}
						}
					}

					((AppPackageItem) insGroups.get(k))
							.setNum(spreadItemNum);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// CustomListRefresher applies the computed list on the UI thread.
		if (activity != null) {
			activity.runOnUiThread(new CustomListRefresher(this, insGroups));
		}
	}

	/**
	 * Posts TotalsUpdater to the UI thread, which lets background callers such as
	 * RefreshStatusThread update views.
	 */
	final void onLoadFinished() {
		if (activity != null) {
			activity.runOnUiThread(new TotalsUpdater(this));
		}
	}

	@SuppressLint("InflateParams")
	private void initViews() {
		// 加载View布局
		contentView = View.inflate(this.getContext(),
				R.layout.pageview_logedsharepkg, null);
		shoppingButton = (TextView) contentView.findViewById(R.id.shopping_btn);
		shopCartTip = (ImageView) contentView
				.findViewById(R.id.shop_cart_tip_iv);
		// The layout must give the cart tip an AnimationDrawable background; it loops because
		// one-shot is switched off.
		cartTipAnimation = (AnimationDrawable) shopCartTip.getBackground();
		cartTipAnimation.start();
		cartTipAnimation.setOneShot(false);

		// Both header packages start out empty, so the handler and refresh can read them before
		// any data arrives.
		recommendGroup = new AppPackageItem();
		necessaryGroup = new AppPackageItem();

		// 初始化Button
		recommendInstalled = updateInstallButton(recommendInstallButton,
				recommendGroup, true); // 是否已全部加入购物车
		necessaryInstalled = updateInstallButton(necessaryInstallButton,
				necessaryGroup, true); // 是否已全部加入购物车

		updateCartCount();

		topAppListView = (ListView) contentView
				.findViewById(R.id.page_topapp_gridview);
		// The adapter shares the list instances made in initLists, so later changes to those lists
		// appear after notifyDataSetChanged.
		adapter = new PackageListAdapter(this, groupList, sharedGroups,
				defaultGroup, extraGroupList);

		// 加载Item
		headerView = (RelativeLayout) LayoutInflater.from(this.getContext())
				.inflate(R.layout.pageview_logedsharepkg_headerview, null);
		topLayout = ((LinearLayout) headerView.findViewById(R.id.top_layout));
		necessaryLay = ((RelativeLayout) headerView
				.findViewById(R.id.nessesarypkg_lay));
		recommendLay = ((RelativeLayout) headerView
				.findViewById(R.id.recommendpkg_lay));
		recommendTitle = ((TextView) headerView
				.findViewById(R.id.recommendpkg_tv_title));
		necessaryTitle = ((TextView) headerView
				.findViewById(R.id.nessesarypkg_tv_title));
		recommendSize = ((TextView) headerView
				.findViewById(R.id.recommendpkg_tv_size));
		necessarySize = ((TextView) headerView
				.findViewById(R.id.nessesarypkg_tv_size));
		recommendIcon = ((ImageView) headerView
				.findViewById(R.id.page_recommend_iv));
		necessaryIcon = ((ImageView) headerView
				.findViewById(R.id.page_necessary_iv));

		recommendLayout = ((LinearLayout) headerView
				.findViewById(R.id.recommendpkg_layout));
		necessaryLayout = ((LinearLayout) headerView
				.findViewById(R.id.nessesarypkg_layout));
		recommendInstallButton = ((Button) headerView
				.findViewById(R.id.page_recommend_instal_btn));
		necessaryInstallButton = ((Button) headerView
				.findViewById(R.id.page_necessary_instal_btn));

		// 设置图片显示模式
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		// Each header image is half the screen width and three quarters as tall: a screen 1080 px
		// wide gives 540 x 405.
		int bannerWidth = dm.widthPixels / 2;
		// 宽高比例3 / 4
		int bannerHeight = (int) (bannerWidth * 3 / (float) 4);
		RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(
				bannerWidth, bannerHeight);
		imageViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		recommendIcon.setLayoutParams(imageViewParams);
		necessaryIcon.setLayoutParams(imageViewParams);

		// 设置监听器
		recommendLayout.setOnClickListener(new ItemMClickHandler(this));
		necessaryLayout.setOnClickListener(new ItemLClickHandler(this));
		recommendInstallButton.setOnClickListener(new PkgMToggleListener(this));
		necessaryInstallButton.setOnClickListener(new PkgLToggleListener(this));
		shoppingButton.setOnClickListener(new ShoppingCartClickListener(this));

		// Added before setAdapter so the header is part of the list from the start.
		topAppListView.addHeaderView(headerView);
		topAppListView.setAdapter(adapter);
		emptyView = new NoDataView(this.getContext(), this, "获取数据失败,请先检查网络", true);
		// The first load starts as soon as the views exist.
		loadData();
	}

	final void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * With no packages yet, a full load runs; otherwise only the download flags are refreshed on
	 * RefreshStatusThread, and nothing starts while a load or refresh is marked running.
	 */
	final void reloadData() {
		if (groupList == null || groupList.isEmpty()) {
			loadData();
		} else {
			if (groupList == null || groupList.isEmpty() || loading)
				return;

			loading = true;
			RefreshStatusThread t = new RefreshStatusThread(this);
			t.start();
		}
	}

	/**
	 * 通知HomePageActivity更新提示，并更新购物车数目.
	 */
	final void updateCartCount() {
		// The broadcast goes out before the badge is updated, even when the cart is empty.
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_notice_view");
		intent.putExtra("action_value", 4099);
		getContext().sendBroadcast(intent);

		if (HomePageActivity.installedApps != null
				&& HomePageActivity.installedApps.size() != 0) {
			shoppingButton
					.setText(String
							.valueOf(HomePageActivity.installedApps
									.size()));
		} else {
			// A null or empty cart clears the badge text and stops any animation on the button.
			shoppingButton.setText("");
			if (shoppingButton.getAnimation() != null) {
				shoppingButton.getAnimation().reset();
				shoppingButton.getAnimation().cancel();
			}
		}
	}

	@Override
	public void reload() {
		loadData();
	}

	/**
	 * 注册或注销广播接收器.
	 * @param flag true为注册，false为注销
	 */
	public void toggleReceiver(Boolean flag) {
		// Any exception is swallowed, for example when unregistering a receiver that is not
		// registered.
		try {
			if (downloadReceiver == null) {
				// One receiver instance is reused, so unregistering removes the same one that was
				// registered earlier.
				downloadReceiver = new HomeBroadcastReceiver(SharePkgView.this);
			}

			if (flag) {
				IntentFilter intentFilter = new IntentFilter(
						"com.telnolia.and.quametor.action.downchange");
				intentFilter.addAction("com.telnolia.and.quametor.homepagerecivier");
				this.getContext().registerReceiver(downloadReceiver, intentFilter);
			} else {
				this.getContext().unregisterReceiver(downloadReceiver);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Updates the badge, re-evaluates both header buttons when either header package has apps, and
	 * then starts a load or a status refresh through reloadData.
	 */
	public void refresh() {
		updateCartCount();

		if (recommendGroup.getAppItems() != null || necessaryGroup.getAppItems() != null) {
			recommendInstalled = updateInstallButton(
					recommendInstallButton, recommendGroup, true); // 是否已全部加入购物车
			necessaryInstalled = updateInstallButton(
					necessaryInstallButton, necessaryGroup, true); // 是否已全部加入购物车
		}

		reloadData();
	}
}
