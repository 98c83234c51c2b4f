/*
 * Runs a reward-task screen on a ViewFlipper whose children are the task list (0), a task center
 * with downloading and finished tabs (1), an app detail page (2) and a further page (3).
 * onCreateView builds the layout once, wires the listeners and starts loading tasks. Loading,
 * stats, state refresh, detail building and task submission go to helper classes that are
 * constructed with this fragment and reach its private state through the static accessor methods.
 * For each task, handleAppAction launches, installs, downloads or pauses the app, and onResume
 * reads the flags that launchApp and installApk leave behind to decide whether to submit the task.
 */
package com.telnolia.and.quametor.fragment;

import unnamed.HostSetting;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnolia.and.quametor.activity.ClassicActivity;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.mode.HScrollView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.ProfitTaskClick;
import unnamed.AppListLoader;
import unnamed.ProfitTaskViewBuilder;
import unnamed.WoprofitItem;
import unnamed.SystemUtils;
import unnamed.InfoAppActionListener;
import unnamed.DismissDialogClickListener;
import unnamed.MenuClickListener;
import unnamed.DownloadTask;
import unnamed.DownloadProgressReceiver2;
import unnamed.DownloadTaskInfo;
import unnamed.DownloadTask4;
import unnamed.AppDao;
import unnamed.OpenWebClickListener;
import unnamed.DialogCancelClick;
import unnamed.ProfitTaskLoader;
import unnamed.AppActionListener;
import unnamed.BackClickListener;
import unnamed.RefreshStopRunnable;
import unnamed.ProfitStatsThread;
import unnamed.RefreshStartRunnable;
import unnamed.DialogConfirmClick;
import unnamed.ProfitLoadingShowRunnable;
import unnamed.SignInTask;
import unnamed.ProfitViewClick;
import unnamed.AppListAdapter2;
import unnamed.ClassicTabClickListener;
import unnamed.RefreshClickListener;
import unnamed.ProfitStateRefresher;
import unnamed.ReloadClickListener;

public class WoProfitFragment extends Fragment {
	private TextView appTaskInfoText;
	private LinearLayout appTaskLayout;
	/**
	 * Layout params shared by the detail page's images: wrap content wide (-2), match parent tall
	 * (-1), with 5 px side margins; created in initAppInfoView and handed out through
	 * getImageLayoutParams.
	 */
	private LinearLayout.LayoutParams imageLayoutParams;
	/**
	 * mainTasks backs mainAdapter. centerTasks backs centerAdapter and holds a copy of either
	 * downTasks or finishTasks, depending on the selected tab. All four lists are created in
	 * onCreate and must exist before onCreateView passes them to the adapters.
	 */
	private List<WoprofitItem> mainTasks;
	private List<WoprofitItem> centerTasks;
	private List<WoprofitItem> downTasks;
	private List<WoprofitItem> finishTasks;
	private AppListAdapter2 mainAdapter;
	private AppListAdapter2 centerAdapter;
	/**
	 * View id of the selected task-center tab. It starts at 0, so the first selectTab call with a
	 * real tab id rebuilds the list.
	 */
	private int selectedTabId;
	/**
	 * Task last acted on or shown on the detail page. onResume dereferences it whenever
	 * pendingResult is set.
	 */
	private WoprofitItem currentTask;
	private DownloadProgressReceiver2 downloadReceiver;
	private DecimalFormat decimalFormat;
	private AlertDialog loadingDialog;
	private AlertDialog whatDialog;
	private AlertDialog submitFailedDialog;
	private Context context;
	private ViewFlipper viewFlipper;
	private View rootView;
	/**
	 * Page that switchView restores when not showing the task center: 1 shows flipper child 2, 2
	 * shows child 3, and anything else shows child 0.
	 */
	private int currentPage;
	private View headView;
	private View newTaskView;
	private View dayTaskView;
	private View friendTaskView;
	private View taskCenterView;
	private TextView coinText;
	private View appView;
	private View centerView;
	private TextView tipsText;
	private ListView mainListView;
	private TextView downTab;
	private TextView finishTab;
	private ScrollView appInfoScroll;
	private Button appControlButton;
	private ProgressBar appControlProgress;
	private ImageView appIcon;
	private TextView appNameText;
	private TextView appInfoText;
	private LinearLayout appImageLayout;
	private final String url;
	private final int signInDelay;
	private final float headHeightRatio;
	private int currentState;
	/**
	 * fromInstall tells onResume whether the pending result came from installApk (true) or
	 * launchApp (false). pendingResult is only set by those two methods, and both are reached only
	 * from handleAppAction after currentTask is assigned.
	 */
	private boolean fromInstall;
	private boolean pendingResult;
	/**
	 * True only after setSignInTimeReached(…, true). It is reset to false on each launch or
	 * install.
	 */
	private boolean signInTimeReached;
	/**
	 * Created in the constructor, so it posts to the looper of the thread that constructs the
	 * fragment.
	 */
	private Handler handler;
	private Runnable signInRunnable;

	public WoProfitFragment() {
		url = HostSetting.url("http://sales.shop.example:8083/appmodel/appmodel.action?id=134");
		signInDelay = 60000;
		headHeightRatio = 0.36F;
		currentState = 0;
		fromInstall = false;
		pendingResult = false;
		signInTimeReached = false;
		handler = new Handler();
		// launchApp and onResume both post and remove this same runnable instance, so
		// removeCallbacks cancels a countdown that is still pending.
		signInRunnable = new ProfitLoadingShowRunnable(this);
	}

	/**
	 * Static methods of this shape take the fragment as an argument and expose its private fields
	 * and methods to the helper classes built with it.
	 */
	public static TextView getAppInfoText(WoProfitFragment fragment) {
		return fragment.appInfoText;
	}

	public static DecimalFormat getDecimalFormat(WoProfitFragment fragment) {
		return fragment.decimalFormat;
	}

	public static TextView getAppTaskInfoText(WoProfitFragment fragment) {
		return fragment.appTaskInfoText;
	}

	public static int getCurrentState(WoProfitFragment fragment) {
		return fragment.currentState;
	}

	public static AlertDialog getLoadingDialog(WoProfitFragment fragment) {
		return fragment.loadingDialog;
	}

	// Switches between the "downloading" and "finished" tabs of the task center
	private void selectTab(View view) {
		// Returns early when the tab is already selected, so a repeated click neither clears the
		// list nor restyles it.
		if (selectedTabId != view.getId()) {
			selectedTabId = view.getId();
			if (view == downTab) {
				finishTab.setBackgroundResource(com.telnolia.and.quametor.R.color.transparent);
				finishTab.setTextColor(getResources().getColor(com.telnolia.and.quametor.R.color.black));
				// The list is refilled in place because centerAdapter was built over this same
				// list object; assigning a new list would leave the adapter showing the old one.
				centerTasks.clear();
				centerTasks.addAll(downTasks);
			} else {
				downTab.setBackgroundResource(com.telnolia.and.quametor.R.color.transparent);
				downTab.setTextColor(getResources().getColor(com.telnolia.and.quametor.R.color.black));
				centerTasks.clear();
				centerTasks.addAll(finishTasks);
			}
			// The other tab is restyled to unselected above; the clicked tab gets the orange
			// background and white text here.
			centerAdapter.notifyDataSetChanged();
			view.setBackgroundResource(com.telnolia.and.quametor.R.color.orange_text_color);
			((TextView) view).setTextColor(getResources().getColor(com.telnolia.and.quametor.R.color.white));
		}
	}

	/**
	 * Completed tasks (allStatus 1) and null tasks are ignored. Otherwise the order is: installed
	 * means launch; recorded as downloaded with the file present means install; anything else
	 * starts, resumes or pauses a download.
	 */
	private void handleAppAction(Button button, ProgressBar bar, WoprofitItem task) {
		if (task != null && task.getAllStatus() != 1) {
			currentTask = task;
			if (SystemUtils.isPackageInstalled(context, task.getAppPackageName())) {
				launchApp(button, task);
			} else {
				int appId = task.getAppVersionId();
				int taskIndex;
				if (AppDao.hasDownloadedVersion(appId)) {
					// The APK is expected under external storage at
					// /QUAMETOR/DOWNLOAD/<appVersionId>.apk. For example, version 57 maps to
					// <storage>/QUAMETOR/DOWNLOAD/57.apk.
					String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath()))
							.append("/QUAMETOR/DOWNLOAD/").append(task.getAppVersionId()).append(".apk").toString();
					File file = new File(path);
					if (file.exists()) {
						installApk(button, file);
						return;
					}
					// The record says downloaded but the file is gone. The flag and the stored
					// record are cleared, the button is reset, and taskIndex -1 falls through to
					// start a fresh DownloadTask below.
					Toast.makeText(context, "\u5b89\u88c5\u5305\u4e22\u5931", Toast.LENGTH_SHORT).show();
					task.setDownloaded(false);
					AppDao.removeDownloadedApp(String.valueOf(task.getAppId()), String.valueOf(appId));
					button.setText(com.telnolia.and.quametor.R.string.main_download);
					taskIndex = -1;
				} else {
					taskIndex = -1;
					// Linear scan comparing version ids as strings. If several entries match, the
					// last one wins.
					for (int index = 0; index < HomePageActivity.appList.size(); index++) {
						if (HomePageActivity.appList.get(index).getAppVersionId().equals(String.valueOf(appId))) {
							taskIndex = index;
						}
					}
				}
				if (taskIndex >= 0) {
					// If the tracked download is not running, an add-task broadcast carries a
					// DownloadTaskInfo copied from the list entry. If it is running, it is paused
					// instead.
					if (!HomePageActivity.appList.get(taskIndex).isRunning()) {
						DownloadTaskInfo taskInfo = new DownloadTaskInfo();
						taskInfo.name = HomePageActivity.appList.get(taskIndex).getName();
						taskInfo.iconUrl = HomePageActivity.appList.get(taskIndex).getIconUrl();
						taskInfo.downloadUrl = HomePageActivity.appList.get(taskIndex).getDownloadUrl();
						taskInfo.packageName = HomePageActivity.appList.get(taskIndex).getPackageName();
						taskInfo.fileSize = HomePageActivity.appList.get(taskIndex).getFileSize();
						// Integer.valueOf throws NumberFormatException if the entry's id or appId
						// string is not numeric.
						taskInfo.id = Integer.valueOf(HomePageActivity.appList.get(taskIndex).getId());
						taskInfo.appId = Integer.valueOf(HomePageActivity.appList.get(taskIndex).getAppId());
						taskInfo.appVersionId = HomePageActivity.appList.get(taskIndex).getAppVersionId();
						taskInfo.savePath = HomePageActivity.appList.get(taskIndex).getSavePath();
						taskInfo.description = HomePageActivity.appList.get(taskIndex).getDescription();
						taskInfo.source = "10";
						taskInfo.taskType = 1;
						taskInfo.status = "0";
						context.sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask")
								.putExtra("key_appdownload", taskInfo));
						// Shows the entry's current progress, e.g. 42 becomes "42%", in red.
						button.setText(HomePageActivity.appList.get(taskIndex).getProgress() + "%");
						button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.red));
					} else {
						HomePageActivity.appList.get(taskIndex).pause();
						button.setText(com.telnolia.and.quametor.R.string.pause_text);
						button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
					}
				} else {
					// The version is not tracked in appList, so a new DownloadTask thread is
					// started with this fragment's bar and button.
					bar.setVisibility(View.VISIBLE);
					button.setText(com.telnolia.and.quametor.R.string.ready_download);
					new Thread(new DownloadTask(this, task, bar, button)).start();
				}
			}
		}
	}

	/**
	 * Does nothing if the button, bar or task is null. The label priority is completed, then
	 * installed, then an in-progress or paused download, then not downloaded, then downloaded but
	 * not installed.
	 */
	private void updateButtonState(Button button, ProgressBar bar, WoprofitItem task, boolean isInfo) {
		if (button != null && bar != null && task != null) {
			// Tags combine a per-screen prefix with the version id, giving each task's views a
			// distinct tag on each screen. For version 57, list rows get "btn57"/"pro57" and the
			// detail page gets "infobtn57"/"infopro57".
			if (!isInfo) {
				button.setTag("btn" + task.getAppVersionId());
				bar.setTag("pro" + task.getAppVersionId());
			} else {
				button.setTag("infobtn" + task.getAppVersionId());
				bar.setTag("infopro" + task.getAppVersionId());
			}
			if (task.getAllStatus() == 1) {
				button.setText("\u5df2\u5b8c\u6210");
				bar.setVisibility(View.GONE);
				button.setBackgroundResource(com.telnolia.and.quametor.R.drawable.bg_button_green_new);
				button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
			} else if (SystemUtils.isPackageInstalled(context, task.getAppPackageName())) {
				// For an installed app, the label depends on whether dayStatus is 1.
				if (task.getDayStatus() == 1) {
					button.setText("\u6253\u5f00");
				} else {
					button.setText("\u7acb\u523b\u7b7e\u5230");
				}
				button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
				button.setBackgroundResource(com.telnolia.and.quametor.R.drawable.bg_button_red);
				bar.setVisibility(View.GONE);
			} else {
				if (!task.isDownloaded()) {
					// When the loop exits, either found is 1 and index points at the first
					// matching entry, or found is 0 and index has been reset to 0 after reaching
					// the end.
					int index = 0;
					int found;
					while (true) {
						if (index >= HomePageActivity.appList.size()) {
							index = 0;
							found = 0;
							break;
						}
						if (HomePageActivity.appList.get(index).getAppVersionId().equals(String.valueOf(task.getAppVersionId()))) {
							found = 1;
							break;
						}
						index++;
					}
					// A tracked download shows its progress on the bar and, while running, as "n%"
					// text. A paused one shows the pause label.
					if (found != 0) {
						bar.setVisibility(View.VISIBLE);
						int progress = HomePageActivity.appList.get(index).getProgress();
						boolean running = HomePageActivity.appList.get(index).isRunning();
						bar.setProgress(progress);
						button.setBackgroundResource(com.telnolia.and.quametor.R.color.transparent);
						if (running) {
							button.setText(progress + "%");
						} else {
							button.setText(com.telnolia.and.quametor.R.string.pause_text);
						}
						button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.red));
						return;
					}
					// Not downloaded and not tracked: a plain download button.
					bar.setVisibility(View.GONE);
					button.setVisibility(View.VISIBLE);
					button.setText(com.telnolia.and.quametor.R.string.main_download);
					button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
					button.setBackgroundResource(com.telnolia.and.quametor.R.drawable.bg_button_red);
					return;
				}
				// Downloaded but not installed: an install button.
				button.setText(com.telnolia.and.quametor.R.string.install);
				button.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
				button.setBackgroundResource(com.telnolia.and.quametor.R.drawable.bg_button_red);
				bar.setVisibility(View.GONE);
			}
		}
	}

	private void installApk(Button button, File file) {
		if (file != null && file.exists()) {
			// Only a return value of 1 counts as starting the installer. The flags then make
			// onResume check the package once the user comes back.
			if (SystemUtils.installApk(context, file.getAbsolutePath()) == 1) {
				fromInstall = true;
				pendingResult = true;
				signInTimeReached = false;
			} else {
				// Uses currentTask's name, which handleAppAction set before calling here.
				Toast.makeText(context, "\u5b89\u88c5" + currentTask.getAppName() + "\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, "\u5b89\u88c5" + currentTask.getAppName() + "\u5931\u8d25", Toast.LENGTH_SHORT).show();
		}
	}

	// Launches the app and starts the sign-in timer
	private void launchApp(Button button, WoprofitItem task) {
		// Any earlier countdown is cancelled first, so at most one 60-second timer is pending.
		handler.removeCallbacks(signInRunnable);
		// A null, empty, "0" or "null" (in any case) package name is treated as unlaunchable.
		if (task != null && task.getAppPackageName() != null && !"".equals(task.getAppPackageName()) && !"0".equals(task.getAppPackageName())
				&& !"null".equals(task.getAppPackageName().toLowerCase())) {
			if (SystemUtils.launchApp(task.getAppPackageName(), context)) {
				fromInstall = false;
				pendingResult = true;
				signInTimeReached = false;
				// 60000 ms. If onResume runs before this fires, it removes the runnable, and
				// signInTimeReached stays false unless set elsewhere.
				handler.postDelayed(signInRunnable, 60000L);
			} else {
				Toast.makeText(context, "\u8fd0\u884c" + task.getAppName() + "\u5931\u8d25", Toast.LENGTH_SHORT).show();
			}
		} else {
			// A duration of 0 is Toast.LENGTH_SHORT.
			Toast.makeText(context, new StringBuilder(String.valueOf(task.getAppName())).append("\u8fd0\u884c\u5931\u8d25").toString(),
					0).show();
		}
	}

	public static void updateTaskStates(WoProfitFragment fragment) {
		fragment.updateTaskStates();
	}

	public static void setCurrentPage(WoProfitFragment fragment, int currentPage) {
		fragment.currentPage = currentPage;
	}

	public static void selectTab(WoProfitFragment fragment, View view) {
		fragment.selectTab(view);
	}

	public static void handleAppAction(WoProfitFragment fragment, Button button, ProgressBar bar, WoprofitItem task) {
		fragment.handleAppAction(button, bar, task);
	}

	public static void updateButtonState(WoProfitFragment fragment, Button button, ProgressBar bar, WoprofitItem task, boolean isInfo) {
		fragment.updateButtonState(button, bar, task, isInfo);
	}

	public static void showSubmitFailedDialog(WoProfitFragment fragment, String message) {
		fragment.showSubmitFailedDialog(message);
	}

	public static void showAppInfo(WoProfitFragment fragment, WoprofitItem task) {
		fragment.showAppInfo(task);
	}

	public static void setSignInTimeReached(WoProfitFragment fragment, boolean reached) {
		fragment.signInTimeReached = reached;
	}

	private void showSubmitFailedDialog(String message) {
		// Shown only if initSubmitFailedDialog has built the dialog, it is not already showing and
		// the fragment is attached. A null or empty message is replaced with a fixed default text.
		if (submitFailedDialog != null && !submitFailedDialog.isShowing() && getActivity() != null) {
			if (message != null && !"".equals(message)) {
				submitFailedDialog.setMessage(message);
			} else {
				submitFailedDialog.setMessage("\u63d0\u4ea4\u4efb\u52a1\u5931\u8d25\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\u662f\u5426\u6b63\u5e38\u3002\u786e\u8ba4\u540e\u91cd\u65b0\u63d0\u4ea4\uff1f");
			}
			submitFailedDialog.show();
		}
	}

	private void showAppInfo(WoprofitItem task) {
		// Asks the home page receiver to switch the title to the app-info string with back state
		// 513, then shows flipper child 2 with both scroll views reset to the top.
		context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
				.putExtra("action_type", "change_title_tv")
				.putExtra("action_value", getResources().getString(com.telnolia.and.quametor.R.string.app_info)));
		viewFlipper.setDisplayedChild(2);
		currentPage = 1;
		appInfoScroll.scrollTo(0, 0);
		((HScrollView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appiv_hsv)).scrollTo(0, 0);
		// If the same app is already current, the page is rebuilt from currentTask and its button
		// gets the "info" tags. Otherwise the task becomes current and AppListLoader is started
		// behind a loading dialog.
		if (currentTask != null && currentTask.getAppId() == task.getAppId()) {
			refreshAppInfo();
			updateButtonState(appControlButton, appControlProgress, task, true);
		} else {
			currentTask = task;
			showLoading("\u6b63\u5728\u52a0\u8f7d...");
			new AppListLoader(this, task).start();
		}
	}

	public static Context getFragmentContext(WoProfitFragment fragment) {
		return fragment.context;
	}

	public static void setCurrentState(WoProfitFragment fragment, int state) {
		fragment.currentState = state;
	}

	public static void setCurrentTask(WoProfitFragment fragment, WoprofitItem task) {
		fragment.currentTask = task;
	}

	private void showLoading(String message) {
		// The dialog is created once, lazily, and cannot be cancelled by the user; it is closed
		// only through dismissLoading.
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(context).create();
			loadingDialog.setCancelable(false);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			// The custom view is set after show(), because AlertDialog installs its own content
			// when it is first shown and would replace an earlier one. An empty message leaves the
			// text view as the layout defines it.
			loadingDialog.show();
			View view = View.inflate(context, com.telnolia.and.quametor.R.layout.view_dialog_loading, null);
			if (message != null && !"".equals(message)) {
				TextView contentText = (TextView) view.findViewById(com.telnolia.and.quametor.R.id.dialog_loading_content_tv);
				contentText.setText(message);
				contentText.setTextSize(12.0F);
				contentText.setTextColor(context.getResources().getColor(com.telnolia.and.quametor.R.color.white));
				contentText.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(view);
		}
	}

	private View createHeadView() {
		View view = View.inflate(getActivity(), com.telnolia.and.quametor.R.layout.view_woprofit_head, null);
		headView = view.findViewById(com.telnolia.and.quametor.R.id.woprofit_head_view);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headView.getLayoutParams();
		// The header is 36% of the screen height, truncated. For example, 1920 px gives 691.2,
		// which becomes 691.
		layoutParams.height = Float.valueOf(getResources().getDisplayMetrics().heightPixels * 0.36F).intValue();
		headView.setLayoutParams(layoutParams);
		newTaskView = view.findViewById(com.telnolia.and.quametor.R.id.woprofit_newtask_view);
		dayTaskView = view.findViewById(com.telnolia.and.quametor.R.id.woprofit_daytask_view);
		friendTaskView = view.findViewById(com.telnolia.and.quametor.R.id.woprofit_firendtask_view);
		taskCenterView = view.findViewById(com.telnolia.and.quametor.R.id.woprofit_taskcenter_view);
		coinText = (TextView) view.findViewById(com.telnolia.and.quametor.R.id.woprofit_canusercoin_tv);
		// Each clickable area of the header gets its own listener class holding this fragment.
		view.findViewById(com.telnolia.and.quametor.R.id.woprofit_what_iv).setOnClickListener(new ReloadClickListener(this));
		newTaskView.setOnClickListener(new BackClickListener(this));
		dayTaskView.setOnClickListener(new MenuClickListener(this));
		friendTaskView.setOnClickListener(new OpenWebClickListener(this));
		taskCenterView.setOnClickListener(new ClassicTabClickListener(this));
		return view;
	}

	public static List<WoprofitItem> getMainTasks(WoProfitFragment fragment) {
		return fragment.mainTasks;
	}

	private void initTaskCenterView() {
		centerView = rootView.findViewById(com.telnolia.and.quametor.R.id.woprofit_center_view);
		downTab = (TextView) centerView.findViewById(com.telnolia.and.quametor.R.id.taskcenter_downtb_tv);
		finishTab = (TextView) centerView.findViewById(com.telnolia.and.quametor.R.id.taskcenter_finishtb_tv);
		// Rows in the task center use InfoAppActionListener, while the main list uses
		// AppActionListener.
		centerAdapter = new AppListAdapter2(getActivity(), centerTasks, new InfoAppActionListener(this));
		((ListView) centerView.findViewById(com.telnolia.and.quametor.R.id.taskcenter_main_lv)).setAdapter(centerAdapter);
		ProfitViewClick tabClickListener = new ProfitViewClick(this);
		downTab.setOnClickListener(tabClickListener);
		finishTab.setOnClickListener(tabClickListener);
		// Seeds the list with downloading tasks to match the default tab.
		centerTasks.addAll(downTasks);
	}

	public static void loadTasks(WoProfitFragment fragment) {
		fragment.loadTasks();
	}

	private void initAppInfoView() {
		imageLayoutParams = new LinearLayout.LayoutParams(-2, -1);
		imageLayoutParams.leftMargin = 5;
		imageLayoutParams.rightMargin = 5;
		appView = rootView.findViewById(com.telnolia.and.quametor.R.id.woprofit_app_view);
		appTaskLayout = (LinearLayout) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_apptask_lv);
		appInfoScroll = (ScrollView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appinfo_sc);
		appControlButton = (Button) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appcontrl_btn);
		appControlProgress = (ProgressBar) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appcontrl_pro);
		appIcon = (ImageView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appicon_iv);
		appNameText = (TextView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appname_tv);
		appInfoText = (TextView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appinfo_tv);
		appImageLayout = (LinearLayout) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_appiv_layout);
		appTaskInfoText = (TextView) appView.findViewById(com.telnolia.and.quametor.R.id.woprofit_apptaskinfo_tv);
		// The detail page's single control button is handled by ProfitTaskClick.
		appControlButton.setOnClickListener(new ProfitTaskClick(this));
	}

	public static void refreshData(WoProfitFragment fragment) {
		fragment.refreshData();
	}

	private void initSubmitFailedDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		// Non-cancelable. The positive button routes to DialogCancelClick and the negative one to
		// DialogConfirmClick. It must be built before showSubmitFailedDialog, which silently skips
		// a null dialog.
		builder.setTitle("\u63d0\u4ea4\u5931\u8d25").setCancelable(false)
				.setPositiveButton("\u5ffd\u7565", new DialogCancelClick(this))
				.setNegativeButton("\u63d0\u4ea4", new DialogConfirmClick(this));
		submitFailedDialog = builder.create();
	}

	public static void showWhatDialog(WoProfitFragment fragment) {
		fragment.showWhatDialog();
	}

	public static ViewFlipper getViewFlipper(WoProfitFragment fragment) {
		return fragment.viewFlipper;
	}

	private void refreshData() {
		// Used on resume when the main page is visible, and by goBack when returning to it.
		new ProfitStatsThread(this).start();
	}

	public static TextView getDownTab(WoProfitFragment fragment) {
		return fragment.downTab;
	}

	private void loadTasks() {
		// Hides and clears the tips text and shows a loading dialog with no message before
		// ProfitTaskLoader starts.
		tipsText.setVisibility(View.GONE);
		tipsText.setText("");
		showLoading("");
		new ProfitTaskLoader(this).start();
	}

	public static List<WoprofitItem> getCenterTasks(WoProfitFragment fragment) {
		return fragment.centerTasks;
	}

	private void updateTaskStates() {
		// Skipped while mainTasks is null, i.e. before onCreate has run.
		if (mainTasks != null) {
			new Thread(new ProfitStateRefresher(this)).start();
		}
	}

	public static Button getAppControlButton(WoProfitFragment fragment) {
		return fragment.appControlButton;
	}

	private void refreshAppInfo() {
		// Without a current task there is nothing for ProfitTaskViewBuilder to show.
		if (currentTask != null) {
			new ProfitTaskViewBuilder(this).start();
		}
	}

	public static ProgressBar getAppControlProgress(WoProfitFragment fragment) {
		return fragment.appControlProgress;
	}

	private void submitTask() {
		// Blocks the screen with a non-cancelable loading dialog while SignInTask runs.
		showLoading("\u6b63\u5728\u63d0\u4ea4\u4efb\u52a1...");
		new SignInTask(this).start();
	}

	public static WoprofitItem getCurrentTask(WoProfitFragment fragment) {
		return fragment.currentTask;
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showWhatDialog() {
		// Created lazily and cancelable. Its content view is re-inflated after each show(), and
		// the close icon dismisses it.
		if (whatDialog == null) {
			whatDialog = new AlertDialog.Builder(context).create();
			whatDialog.setCancelable(true);
		}
		if (whatDialog != null && !whatDialog.isShowing()) {
			whatDialog.show();
			View view = View.inflate(context, com.telnolia.and.quametor.R.layout.view_dialog_woprofit_what, null);
			view.findViewById(com.telnolia.and.quametor.R.id.dialog_woprofit_what_close_iv)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							whatDialog.dismiss();
						}
					});
			whatDialog.getWindow().setContentView(view);
		}
	}

	public static void submitTask(WoProfitFragment fragment) {
		fragment.submitTask();
	}

	public static TextView getCoinText(WoProfitFragment fragment) {
		return fragment.coinText;
	}

	public static List<WoprofitItem> getDownTasks(WoProfitFragment fragment) {
		return fragment.downTasks;
	}

	public static List<WoprofitItem> getFinishTasks(WoProfitFragment fragment) {
		return fragment.finishTasks;
	}

	public static void dismissLoading(WoProfitFragment fragment) {
		fragment.dismissLoading();
	}

	public static AppListAdapter2 getMainAdapter(WoProfitFragment fragment) {
		return fragment.mainAdapter;
	}

	public static TextView getTipsText(WoProfitFragment fragment) {
		return fragment.tipsText;
	}

	public static LinearLayout getAppTaskLayout(WoProfitFragment fragment) {
		return fragment.appTaskLayout;
	}

	public static View getAppView(WoProfitFragment fragment) {
		return fragment.appView;
	}

	public static void refreshAppInfo(WoProfitFragment fragment) {
		fragment.refreshAppInfo();
	}

	public static ImageView getAppIcon(WoProfitFragment fragment) {
		return fragment.appIcon;
	}

	public static LinearLayout getAppImageLayout(WoProfitFragment fragment) {
		return fragment.appImageLayout;
	}

	public static LinearLayout.LayoutParams getImageLayoutParams(WoProfitFragment fragment) {
		return fragment.imageLayoutParams;
	}

	public static TextView getAppNameText(WoProfitFragment fragment) {
		return fragment.appNameText;
	}

	public int getDisplayedPage() {
		// Reports 0 before onCreateView has created the flipper.
		return viewFlipper != null ? viewFlipper.getDisplayedChild() : 0;
	}

	public void registerDownloadReceiver(Boolean register) {
		try {
			// One receiver instance is reused, so an unregister call matches the earlier register
			// call.
			if (downloadReceiver == null) {
				downloadReceiver = new DownloadProgressReceiver2(this, null);
			}
			// Any exception is swallowed. This covers unregistering a receiver that is not
			// registered (IllegalArgumentException), a detached fragment whose getActivity() is
			// null, and a null Boolean argument that fails unboxing.
			if (register) {
				IntentFilter filter = new IntentFilter("com.telnolia.and.quametor.action.downchange");
				getActivity().registerReceiver(downloadReceiver, filter);
			} else {
				getActivity().unregisterReceiver(downloadReceiver);
			}
		} catch (Exception ignored) {
			// the receiver may not be registered or the activity may be gone
		}
	}

	public void switchView(boolean showTaskCenter) {
		// true shows the task center (child 1) with the downloading tab selected. Otherwise the
		// page recorded in currentPage is restored, with back state 513 for the detail page and
		// 514 for children 3 and 0.
		if (showTaskCenter) {
			context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
					.putExtra("action_type", "change_title_tv")
					.putExtra("action_value",
							getResources().getString(com.telnolia.and.quametor.R.string.title_classic)));
			viewFlipper.setDisplayedChild(1);
			selectTab(downTab);
		} else if (currentPage == 1) {
			context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
					.putExtra("action_type", "change_title_tv")
					.putExtra("action_value", getResources().getString(com.telnolia.and.quametor.R.string.app_info)));
			viewFlipper.setDisplayedChild(2);
			currentPage = 1;
		} else if (currentPage == 2) {
			context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 514)
					.putExtra("action_type", "change_title_tv")
					.putExtra("action_value", getResources().getString(com.telnolia.and.quametor.R.string.main_jingpin)));
			viewFlipper.setDisplayedChild(3);
			currentPage = 2;
		} else {
			context.sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 514)
					.putExtra("action_type", "change_title_tv")
					.putExtra("action_value", getResources().getString(com.telnolia.and.quametor.R.string.main_jingpin)));
			viewFlipper.setDisplayedChild(0);
			currentPage = 0;
		}
	}

	// Returns to the main page; true if the back press was handled
	public boolean goBack() {
		boolean handled;
		// On any child other than 0, this retitles the home page with back state 514, shows the
		// task list, resets ClassicActivity's navigation index, reloads stats and redraws the main
		// list. On child 0 the press is left to the caller.
		if (viewFlipper.getDisplayedChild() != 0) {
			Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
			intent.putExtra("action_type", "change_title_tv");
			intent.putExtra("action_value", getActivity().getString(com.telnolia.and.quametor.R.string.title_classic));
			intent.putExtra("change_back_state", 514);
			context.sendBroadcast(intent);
			viewFlipper.setDisplayedChild(0);
			currentPage = 0;
			if (getActivity() != null) {
				((ClassicActivity) getActivity()).setNavigationIndex(0);
			}
			refreshData();
			if (mainAdapter != null) {
				mainAdapter.notifyDataSetChanged();
			}
			handled = true;
		} else {
			handled = false;
		}
		return handled;
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		// Two fixed decimals using DecimalFormat's default HALF_EVEN rounding; for example, 3.456
		// formats as "3.46".
		decimalFormat = new DecimalFormat("0.00");
		mainTasks = new ArrayList<>();
		centerTasks = new ArrayList<>();
		downTasks = new ArrayList<>();
		finishTasks = new ArrayList<>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
		// The view tree is built once and cached in rootView. Later calls return the same tree
		// until onDestroy clears it.
		if (rootView == null) {
			// context must be set first, because initSubmitFailedDialog and the init methods below
			// use it.
			context = getActivity();
			initSubmitFailedDialog();
			mainAdapter = new AppListAdapter2(getActivity(), mainTasks, new AppActionListener(this));
			rootView = View.inflate(getActivity(), com.telnolia.and.quametor.R.layout.fragment_woprofit_view, null);
			viewFlipper = (ViewFlipper) rootView.findViewById(com.telnolia.and.quametor.R.id.woprofit_vf_view);
			mainListView = (ListView) rootView.findViewById(com.telnolia.and.quametor.R.id.woprofit_main_lv);
			tipsText = (TextView) rootView.findViewById(com.telnolia.and.quametor.R.id.woprofit_maintips_tv);
			tipsText.setOnClickListener(new RefreshClickListener(this));
			initTaskCenterView();
			initAppInfoView();
			// The header is added before setAdapter, as older ListView versions require.
			mainListView.addHeaderView(createHeadView());
			mainListView.setAdapter(mainAdapter);
			viewFlipper.setDisplayedChild(0);
			currentPage = 0;
			loadTasks();
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dropping the cached view makes the next onCreateView rebuild it, along with its adapters
		// and dialogs.
		rootView = null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// RefreshStopRunnable runs on a new thread; onResume starts RefreshStartRunnable the same
		// way.
		new Thread(new RefreshStopRunnable(this)).start();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Stats are reloaded only when the task list page is showing.
		if (viewFlipper != null && viewFlipper.getDisplayedChild() == 0) {
			refreshData();
		}
		// Returning from installing or running a task app
		if (pendingResult) {
			// pendingResult is cleared first, so each launch or install is evaluated only once.
			pendingResult = false;
			if (fromInstall) {
				// After an install, the task is submitted only if the package is now present,
				// optype is 1 and dayStatus is 0. Any other installed case just refreshes states,
				// and a missing package does nothing.
				if (SystemUtils.isPackageInstalled(context, currentTask.getAppPackageName())) {
					if (currentTask.getOptype() == 1 && currentTask.getDayStatus() == 0) {
						submitTask();
					} else {
						updateTaskStates();
					}
				}
			} else {
				// After a launch, the countdown is cancelled. If dayStatus is 0, the task is
				// submitted only when signInTimeReached is set; otherwise a toast appears. A
				// nonzero dayStatus leaves everything as is.
				handler.removeCallbacks(signInRunnable);
				if (currentTask.getDayStatus() == 0) {
					if (signInTimeReached) {
						// Before submitting, an optype-1 task becomes optype 2 with installflag 0.
						// For example, a task launched with optype 1 and dayStatus 0 whose timer
						// completed is submitted as optype 2.
						if (currentTask.getOptype() == 1) {
							currentTask.setOptype(2);
							currentTask.setInstallflag(0);
						}
						submitTask();
					} else {
						Toast.makeText(context,
								"\u5e94\u7528\u7b7e\u5230\u65f6\u95f4\u4e0d\u591f60\u79d2\uff0c\u9700\u518d\u6b21\u7b7e\u5230\uff01",
								0).show();
					}
				}
			}
		} else {
			// Without a pending result, task states are refreshed on each resume.
			updateTaskStates();
		}
		new Thread(new RefreshStartRunnable(this)).start();
	}
}
