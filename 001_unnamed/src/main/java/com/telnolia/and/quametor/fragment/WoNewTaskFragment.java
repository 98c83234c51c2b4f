/*
 * Drives the beginner-task screen through a ViewFlipper. Child 0 holds six clickable entries,
 * child 2 shows one app with a download or install button, and child 3 lists task apps through
 * AppListAdapter2. Navigation methods such as showDetail and startTaskLoad set requestCode, flip
 * the page, show a shared loading dialog and start a worker thread. Download state comes from
 * HomePageActivity.appList and AppDao. installApk sets returnedFromInstall, so onResume can submit
 * the task or refresh button states when the user comes back. The static methods at the end expose
 * private fields and methods to code outside the class, including the listeners and threads built
 * with this fragment.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.mode.HScrollView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.WoprofitItem;
import unnamed.WoprofitTaskItem;
import unnamed.AppDao;
import unnamed.AppListAdapter2;
import unnamed.CancelDialogListener3;
import unnamed.ConfirmDialogListener;
import unnamed.CusAppInfo;
import unnamed.DeviceInfo;
import unnamed.DismissDialogListener3;
import unnamed.DownloadProgressReceiver;
import unnamed.DownloadTask4;
import unnamed.DownloadTaskInfo;
import unnamed.HomepageTitleResetListener;
import unnamed.InstallHotAppClick;
import unnamed.InstallHotGameClick;
import unnamed.InstallWeixinGameClick;
import unnamed.InstallWeixinStoreClick;
import unnamed.ItemStateRefresher;
import unnamed.LoadAppListThread;
import unnamed.LoadingHideRunnable;
import unnamed.LoadingShowRunnable;
import unnamed.NewTaskDownloadCallback;
import unnamed.NewTaskGiftClick;
import unnamed.NewTaskLoaderThread;
import unnamed.NewTaskLoginClickListener;
import unnamed.NewTaskRefreshClick;
import unnamed.NewTaskRewardRunnable;
import unnamed.QueryTaskListThread;
import unnamed.RewardClaimThread;
import unnamed.TaskRewardClick;

/**
 * 新手任务页面
 */
public class WoNewTaskFragment extends Fragment
{

    private Context context;
    private View rootView;
    /**
     * Set to 1 when showDetail opens the single-app page and back to 0 when handleBack returns to
     * child 0; setState can also write it.
     */
    private int state; //标记用户操作状态
    /**
     * Child indices used in this class are 0 for the entry rows, 2 for the single-app page and 3
     * for the task app list; handleBack, onResume and refreshState all branch on
     * getDisplayedChild().
     */
    private ViewFlipper viewFlipper; //新手任务四个页面的ViewFlipper容器

    /**
     * 首页新手任务页面
     */
    private View newTaskListView;
    /**
     * Six entry rows inside newTaskListView; initListViews gives each one a different listener
     * class, each constructed with this fragment.
     */
    private View newListLayout1;
    private View newListLayout2;
    private View newListLayout3;
    private View newListLayout4;
    private View newListLayout5;
    private View newListLayout6;

    /**
     * 任务详情页面
     */
    private ImageView taskInfoIcon; //图标
    private TextView taskInfoName; //名称
    private TextView taskInfoCode; //编号
    private TextView taskInfoDesc; //描述
    private TextView taskInfoTips; //提示文字，动态设定
    private Button taskInfoButton; //动态设定的功能按钮

    /**
     * “我为开心”应用任务页面
     */
    private View woAppView; //“我为开心”应用任务页面
    private ScrollView woAppScrollView;
    private Button woControlButton; //应用专享功能按钮
    private ProgressBar woControlProgress; //下载进度
    private ImageView woAppIcon; //应用图标
    private TextView woAppName; //应用名称
    private TextView woAppInfo; //应用描述
    private LinearLayout woAppIvLayout; //应用图标容器
    private TextView woAppTaskInfo; //提示文字
    /**
     * Built once in initWoAppViews and handed out through getAppLayoutParams, so every caller
     * shares the same instance.
     */
    private LinearLayout.LayoutParams appLayoutParams; //应用图标布局参数

    /**
     * 任务列表页
     */
    private ListView appListView; //任务列表
    private TextView mainTips; //提示文字
    /**
     * This same instance is given to the adapter in initAppList and returned by getTaskList;
     * handleBack and refreshState test it for null and emptiness.
     */
    private List<WoprofitItem> taskList; //任务信息
    private AppListAdapter2 adapter; //任务列表适配器

    /**
     * 对话框及状态
     */
    private Dialog loadingDialog; //加载对话框
    /**
     * Created once in onCreateView; showSubmitFailDialog and showExitConfirm both rewrite its
     * message, title and buttons before showing it, and both skip when it is already on screen.
     */
    private AlertDialog alertDialog; //弹出对话框，用于提交失败重试和退出确认
    private DownloadProgressReceiver downloadReceiver; //下载状态更新广播接收器
    /**
     * Only read and written through getTaskIndex and setTaskIndex.
     */
    private int taskIndex; //当前任务索引号
    /**
     * Set by showDetail (402001 or 403001) and by startTaskLoad (405001 or 404001); onResume
     * passes it to submitTask after an install.
     */
    private int requestCode; //任务操作请求码
    /**
     * Set only in installApk when DeviceInfo.installApk returns 1; onResume clears it before
     * acting, so one install leads to one check.
     */
    private boolean returnedFromInstall = false; //是否已启动安装，返回页面时据此提交任务或刷新状态
    private boolean needsRefresh = false; //为true时返回页面只刷新状态，不再提交任务
    private DecimalFormat decimalFormat;
    /**
     * Set by updateDownloadButton before it may call installApk, whose failure toasts read its app
     * name; refreshState and onResume also dereference it.
     */
    private WoprofitItem currentTask; //当前正在操作的任务信息
    /**
     * Never touched inside the class except through getPendingList and setPendingList.
     */
    private List<WoprofitTaskItem> pendingList;

    public WoNewTaskFragment()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Formats with exactly two decimals, so 1.5 becomes "1.50" and 3 becomes "3.00"; it is
        // only handed out through getDecimalFormat.
        decimalFormat = new DecimalFormat("0.00");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is inflated once and reused, so recreating the fragment's view returns the
        // same widgets and listeners. onDestroy nulls it so that a later lifecycle rebuilds
        // everything.
        if (rootView == null)
        {
            // The context is captured here rather than in onCreate. Every dialog, toast, broadcast
            // and the adapter below use it, so none of them can work before the first
            // onCreateView.
            context = getActivity();
            createAlertDialog();
            rootView = View.inflate(getActivity(), R.layout.view_woprofit_newtask, null);
            viewFlipper = (ViewFlipper) rootView.findViewById(R.id.woprofit_newtask_vf_view);
            initListViews();
            initTaskInfoViews();
            initWoAppViews();
            initAppList();
        }
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Dropping the cached root forces the next onCreateView to inflate the layout and bind
        // every view again.
        rootView = null;
    }

    /**
     * 创建弹出对话框
     */
    private void createAlertDialog()
    {
        // Built empty; callers fill in the message, title and buttons each time they show it.
        alertDialog = new AlertDialog.Builder(context).create();
    }

    /**
     * 初始化各个列表页的点击事件
     */
    private void initListViews()
    {
        newTaskListView = rootView.findViewById(R.id.woprofit_newtask_list_view);
        newListLayout1 = newTaskListView.findViewById(R.id.woprofitnewlist_layout1);
        newListLayout2 = newTaskListView.findViewById(R.id.woprofitnewlist_layout2);
        newListLayout3 = newTaskListView.findViewById(R.id.woprofitnewlist_layout3);
        newListLayout4 = newTaskListView.findViewById(R.id.woprofitnewlist_layout4);
        newListLayout5 = newTaskListView.findViewById(R.id.woprofitnewlist_layout5);
        newListLayout6 = newTaskListView.findViewById(R.id.woprofitnewlist_layout6);
        newListLayout1.setOnClickListener(new NewTaskLoginClickListener(this));
        newListLayout2.setOnClickListener(new NewTaskGiftClick(this));
        newListLayout3.setOnClickListener(new InstallWeixinStoreClick(this));
        newListLayout4.setOnClickListener(new InstallWeixinGameClick(this));
        newListLayout5.setOnClickListener(new InstallHotAppClick(this));
        newListLayout6.setOnClickListener(new InstallHotGameClick(this));
    }

    /**
     * 初始化任务详情页控件
     */
    private void initTaskInfoViews()
    {
        View view = rootView.findViewById(R.id.woprofit_newtask_taskinfo_view);
        taskInfoIcon = (ImageView) view.findViewById(R.id.woprofit_taskinfoicon_iv);
        taskInfoName = (TextView) view.findViewById(R.id.woprofit_taskinfoname_tv);
        taskInfoCode = (TextView) view.findViewById(R.id.woprofit_taskinfocode_tv);
        taskInfoDesc = (TextView) view.findViewById(R.id.woprofit_taskinfodesc_tv);
        taskInfoTips = (TextView) view.findViewById(R.id.woprofit_taskinfotips_tv);
        taskInfoButton = (Button) view.findViewById(R.id.woprofit_taskinfocontrl_btn);
    }

    /**
     * 初始化应用任务相关信息
     */
    private void initWoAppViews()
    {
        woAppView = rootView.findViewById(R.id.woprofit_newtask_woapp_view);
        // -2 and -1 are WRAP_CONTENT and MATCH_PARENT: each icon keeps its natural width, fills
        // the strip's height and gets 5 px of margin on each side.
        appLayoutParams = new LinearLayout.LayoutParams(-2, -1);
        appLayoutParams.leftMargin = 5;
        appLayoutParams.rightMargin = 5;
        woAppScrollView = (ScrollView) woAppView.findViewById(R.id.woprofit_woappinfo_sc);
        woControlButton = (Button) woAppView.findViewById(R.id.woprofit_wocontrl_btn);
        woControlProgress = (ProgressBar) woAppView.findViewById(R.id.woprofit_wocontrl_pro);
        woAppIcon = (ImageView) woAppView.findViewById(R.id.woprofit_woappicon_iv);
        woAppName = (TextView) woAppView.findViewById(R.id.woprofit_woappname_tv);
        woAppInfo = (TextView) woAppView.findViewById(R.id.woprofit_woappinfo_tv);
        woAppIvLayout = (LinearLayout) woAppView.findViewById(R.id.woprofit_woappiv_layout);
        woAppTaskInfo = (TextView) woAppView.findViewById(R.id.woprofit_woapptaskinfo_tv);
        // The single-app page has one control button, and this listener is bound once and stays
        // for every task shown there.
        woControlButton.setOnClickListener(new NewTaskRefreshClick(this));
    }

    /**
     * 初始化应用列表，待填充数据
     */
    private void initAppList()
    {
        // A raw ArrayList shared with the adapter. NewTaskDownloadCallback receives this fragment
        // so that list rows can call back into it.
        taskList = new ArrayList();
        appListView = (ListView) rootView.findViewById(R.id.woprofit_newtask_app_lv);
        mainTips = (TextView) rootView.findViewById(R.id.woprofit_newtask_maintips_tv);
        adapter = new AppListAdapter2(context, taskList, new NewTaskDownloadCallback(this));
        appListView.setAdapter(adapter);
    }

    /**
     * 根据应用信息构建任务信息
     */
    private WoprofitItem buildTask(CusAppInfo appInfo, int type, int position)
    {
        // Copies the app fields one to one, with getDurl feeding the download URL and getVersion
        // the package version; type and position come from the caller unchanged.
        WoprofitItem task = new WoprofitItem();
        task.setType(type);
        task.setPosition(position);
        task.setAppName(appInfo.getAppName());
        task.setAppId(appInfo.getAppId());
        task.setAppVersionId(appInfo.getAppVersionId());
        task.setIconUrl(appInfo.getIconUrl());
        task.setSize(appInfo.getSize());
        task.setAppPackageName(appInfo.getAppPackageName());
        task.setDownUrl(appInfo.getDurl());
        task.setAppPackageVersion(appInfo.getVersion());
        task.setVersionCode(appInfo.getVersionCode());
        task.setDesc(appInfo.getDesc());
        task.setReward(appInfo.getReward());
        task.setTaskDesc(appInfo.getTaskDesc());
        // The downloaded flag is read from AppDao by app version id when the task is built.
        // refreshState and updateDownloadButton can overwrite it later.
        task.setDownloaded(AppDao.hasDownloadedVersion(appInfo.getAppVersionId()));
        return task;
    }

    /**
     * 显示任务详情页面，并绑定点击事件
     * @param btnNumber 按钮功能编号
     */
    private void showTaskInfo(int picResourceId, int nameResourceId, String code, String desc, String tips,
            String btnText, int btnNumber)
    {
        // The name comes from a string resource id, while code, desc, tips and the button text are
        // plain strings.
        taskInfoIcon.setImageResource(picResourceId);
        taskInfoName.setText(nameResourceId);
        taskInfoCode.setText(code);
        taskInfoDesc.setText(desc);
        taskInfoTips.setText(tips);
        taskInfoButton.setText(btnText);
        // The button's listener is replaced on every call, so only the btnNumber from the latest
        // call takes effect.
        taskInfoButton.setOnClickListener(new TaskRewardClick(this, btnNumber));
    }

    /**
     * 处理任务下载按钮：安装已下载的应用、继续或暂停下载、开始新的下载
     */
    private void updateDownloadButton(Button button, ProgressBar pb, WoprofitItem task)
    {
        // A null task, or one whose getAllStatus() returns 1, leaves everything untouched.
        // Otherwise the branches below choose between install, resume, pause and a new download.
        if (task != null && task.getAllStatus() != 1)
        {
            currentTask = task; //方便安装完成后回调
            boolean contains = false;
            int index = -1;
            int appId = task.getAppVersionId();
            // Case one: AppDao records this version as downloaded. The APK is then expected at
            // external storage plus /QUAMETOR/DOWNLOAD/<appVersionId>.apk; version 57, for
            // example, gives .../QUAMETOR/DOWNLOAD/57.apk.
            if (AppDao.hasDownloadedVersion(appId))
            {
                String path = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
                        + task.getAppVersionId() + ".apk";
                File f = new File(path);
                if (f.exists())
                {
                    // Returning here keeps the download logic below from running once an install
                    // has been started.
                    installApk(button, f);
                    return;
                }
                else
                {
                    // The record says downloaded but the file is gone, so the flag and the AppDao
                    // entry are cleared. Because contains stays false, control falls through to
                    // the new-download branch at the end and fetches the APK again.
                    Toast.makeText(context, "安装包丢失", Toast.LENGTH_SHORT).show();
                    task.setDownloaded(false);
                    AppDao.removeDownloadedApp(String.valueOf(task.getAppId()), String.valueOf(appId));
                    button.setText(R.string.main_download);
                }
            }
            else
            {
                // 遍历当前下载的应用列表
                DownloadTask4 downloadInfo = null;
                // Ids are compared as strings, with the task's int id converted through
                // String.valueOf. The loop has no break, so if two entries share a version id,
                // index ends on the last one.
                for (int i = 0; i < HomePageActivity.appList.size(); i++)
                {
                    downloadInfo = HomePageActivity.appList.get(i);
                    if (downloadInfo.getAppVersionId().equals(String.valueOf(appId)))
                    {
                        contains = true;
                        index = i;
                    }
                }
            }
            // contains can only be true when the version was not marked downloaded and it appears
            // in HomePageActivity.appList.
            if (contains)
            {
                DownloadTaskInfo downloadTaskInfo = null;
                DownloadTask4 downloadInfo = HomePageActivity.appList.get(index);
                // 判断是否是暂停状态
                if (!downloadInfo.isDownloading())
                {
                    // A paused entry is resumed by rebuilding a DownloadTaskInfo from its stored
                    // fields and broadcasting the add-task action with it. The entry's task and
                    // app ids must be numeric strings, or Integer.valueOf throws
                    // NumberFormatException.
                    downloadTaskInfo = new DownloadTaskInfo();
                    downloadTaskInfo.appName = HomePageActivity.appList.get(index).getAppName();
                    downloadTaskInfo.packageName = HomePageActivity.appList.get(index).getPackageName();
                    downloadTaskInfo.downloadUrl = HomePageActivity.appList.get(index).getDownloadUrl();
                    downloadTaskInfo.iconUrl = HomePageActivity.appList.get(index).getIconUrl();
                    downloadTaskInfo.versionName = HomePageActivity.appList.get(index).getVersionName();
                    downloadTaskInfo.taskId = Integer.valueOf(HomePageActivity.appList.get(index).getTaskId());
                    downloadTaskInfo.appId = Integer.valueOf(HomePageActivity.appList.get(index).getAppId());
                    downloadTaskInfo.appVersionId = HomePageActivity.appList.get(index).getAppVersionId();
                    downloadTaskInfo.fileSize = HomePageActivity.appList.get(index).getFileSize();
                    downloadTaskInfo.savePath = HomePageActivity.appList.get(index).getSavePath();
                    downloadTaskInfo.versionCode = HomePageActivity.appList.get(index).getVersionCode();
                    downloadTaskInfo.source = "10";
                    downloadTaskInfo.downloadType = 1;
                    downloadTaskInfo.state = 0;
                    // 发送广播 开始下载
                    Intent intent = new Intent("com.telnolia.and.quametor.action.download.addtask");
                    intent.putExtra("key_appdownload", downloadTaskInfo);
                    context.sendBroadcast(intent);

                    // Until later progress arrives, the button shows the last known percentage in
                    // red, for example 42%.
                    button.setText(downloadInfo.getProgress() + "%");
                    button.setTextColor(context.getResources().getColor(R.color.red));
                }
                else
                {
                    // A running download is paused directly on the shared entry, and the button
                    // switches to the pause text in white.
                    downloadInfo.pause();
                    button.setText(R.string.pause_text);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                }
            }
            else
            {
                // This covers a version that is neither downloaded nor queued, or whose APK went
                // missing. The bar is shown and the task, bar and button go to
                // NewTaskRewardRunnable on a new thread.
                pb.setVisibility(View.VISIBLE);
                button.setText(R.string.ready_download);
                new Thread(new NewTaskRewardRunnable(this, task, pb, button)).start();
            }
        }
    }

    /**
     * 刷新下载按钮状态，包括显示已安装，显示下载进度等。
     */
    private void updateButtonState(Button button, ProgressBar pb, WoprofitItem task, boolean hasFlag)
    {
        // A null button, bar or task makes this a no-op.
        if (button == null || pb == null || task == null)
            return;
        // hasFlag picks the tag prefix. False tags the views btn<id> and pro<id>; true tags them
        // infobtn<id> and infopro<id>, so version 57 on the single-app page gets infobtn57 and
        // infopro57.
        if (!hasFlag)
        {
            button.setTag("btn" + task.getAppVersionId());
            pb.setTag("pro" + task.getAppVersionId());
        }
        else
        {
            button.setTag("infobtn" + task.getAppVersionId());
            pb.setTag("infopro" + task.getAppVersionId());
        }
        // The checks run in this order: an installed package wins; then, if not downloaded, a
        // queued entry or a plain download button; a downloaded APK shows the install label.
        if (DeviceInfo.isPackageInstalled(context, task.getAppPackageName()))
        {
            button.setText("已安装");
            button.setTextColor(context.getResources().getColor(R.color.white));
            button.setBackgroundResource(R.drawable.bg_button_red);
            pb.setVisibility(View.GONE);
            // Only this branch disables the button, and the else re-enables it, so a button reused
            // for another task does not stay disabled.
            button.setEnabled(false);
        }
        else
        {
            button.setEnabled(true);
            if (!task.isDownloaded())
            {
                boolean contains = false;
                int index = 0;
                // Unlike updateDownloadButton, this loop stops at the first entry whose version id
                // matches.
                for (int i = 0; i < HomePageActivity.appList.size(); i++)
                {
                    if (HomePageActivity.appList.get(i).getAppVersionId().equals(String.valueOf(task.getAppVersionId())))
                    {
                        contains = true;
                        index = i;
                        break;
                    }
                }
                if (contains)
                {
                    pb.setVisibility(View.VISIBLE);
                    int process = HomePageActivity.appList.get(index).getProgress();
                    boolean hasDownloaded = HomePageActivity.appList.get(index).isDownloading();
                    pb.setProgress(process);
                    button.setBackgroundResource(R.color.transparent);
                    // isDownloading true shows the percentage, for example 42%, and false shows
                    // the pause text; the text is red in both cases.
                    if (hasDownloaded)
                    {
                        button.setText(process + "%");
                    }
                    else
                    {
                        button.setText(R.string.pause_text);
                    }
                    button.setTextColor(context.getResources().getColor(R.color.red));
                }
                else
                {
                    // The app is not installed, not downloaded and not queued, so the button is a
                    // plain download button and the bar is hidden.
                    pb.setVisibility(View.GONE);
                    button.setVisibility(View.VISIBLE);
                    button.setText(R.string.main_download);
                    button.setTextColor(context.getResources().getColor(R.color.white));
                    button.setBackgroundResource(R.drawable.bg_button_red);
                }
            }
            else
            {
                // A downloaded but uninstalled APK gets the install label, and the bar is hidden
                // since no transfer is running.
                button.setText(R.string.install);
                button.setTextColor(context.getResources().getColor(R.color.white));
                button.setBackgroundResource(R.drawable.bg_button_red);
                pb.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 安装应用
     */
    private void installApk(Button btn, File file)
    {
        // currentTask must be non-null before this runs, because both failure toasts read its app
        // name; updateDownloadButton sets it first.
        if (file != null && file.exists())
        {
            int retCode = DeviceInfo.installApk(context, file.getAbsolutePath());
            if (retCode == 1)
            {
                // Only a return code of 1 arms the resume check; onResume then decides whether to
                // submit the task.
                returnedFromInstall = true;
            }
            else
            { //安装失败
                Toast.makeText(context, "安装" + currentTask.getAppName() + "失败", Toast.LENGTH_SHORT).show();
            }
        }
        else
        {
            Toast.makeText(context, "安装" + currentTask.getAppName() + "失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 启动任务列表加载线程，初始化列表界面
     */
    private void loadNewTasks()
    {
        // With empty tips the loading dialog shows without its text line, and the loader runs on
        // its own thread.
        showLoading("");
        new NewTaskLoaderThread(this).start();
    }

    /**
     * 显示应用任务相关界面，并加载数据
     * @param btnFunctionNumber 按钮功能编号
     */
    private void showDetail(int btnFunctionNumber)
    {
        // btnFunctionNumber 1 maps to request code 402001, and any other value maps to 403001.
        requestCode = btnFunctionNumber == 1 ? 402001 : 403001;
        viewFlipper.setDisplayedChild(2);
        state = 1;
        // The vertical scroll and the horizontal icon strip both go back to the start, so the page
        // opens at the top even if it was scrolled before.
        woAppScrollView.scrollTo(0, 0);
        ((HScrollView) woAppView.findViewById(R.id.woprofit_woappiv_hsv)).scrollTo(0, 0);
        showLoading("正在加载...");
        new LoadAppListThread(this, btnFunctionNumber).start();
    }

    /**
     * 提交任务，addition为0时显示加载对话框
     */
    private void submitTask(int taskIndex, int addition)
    {
        // addition 0 shows the loading dialog and any other value submits without it. The method
        // returns at once while RewardClaimThread does the work.
        if (addition == 0)
            showLoading("正在提交任务...");
        new RewardClaimThread(this, addition, taskIndex).start();
    }

    /**
     * 开始加载任务列表
     */
    private void startTaskLoad(int action, int addition)
    {
        // addition 1 gives 405001, and anything else gives 404001.
        requestCode = addition == 1 ? 405001 : 404001;
        // Clearing needsRefresh means a later return from an install on this page submits the task
        // in onResume instead of only refreshing.
        needsRefresh = false;
        viewFlipper.setDisplayedChild(3);
        showLoading("");
        new QueryTaskListThread(this, action, addition).start();
    }

    /**
     * 用户操作失败提示重试
     * @param requestCode 标记发生操作错误的请求码
     * @param msg 服务器端返回的提示语，为空时显示默认提示
     */
    private void showSubmitFailDialog(int requestCode, int taskIndex, String msg)
    {
        // Skipped when the dialog is already up or the fragment has no activity, so a second
        // failure while a prompt is showing produces no new prompt.
        if (alertDialog != null && !alertDialog.isShowing() && getActivity() != null)
        {
            // A non-empty server message replaces the default text; null and empty both fall back
            // to it.
            if (msg != null && !"".equals(msg))
            {
                alertDialog.setMessage(msg);
            }
            else
            {
                alertDialog.setMessage("提交任务失败，请检查网络连接是否正常。确认后重新提交？");
            }
            alertDialog.setTitle("提交失败");
            alertDialog.setCancelable(false);
            // The buttons are reset on each call because the same dialog also serves
            // showExitConfirm. The positive button ignores the failure, and the negative one
            // retries with the request code and task index held by ConfirmDialogListener.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "忽略", new CancelDialogListener3(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "提交", new ConfirmDialogListener(this, requestCode, taskIndex));
            alertDialog.show();
        }
    }

    /**
     * 显示加载对话框
     */
    private void showLoading(String tips)
    {
        // Created lazily once and reused. It cannot be dismissed by the back key or an outside
        // touch, only through dismissLoading.
        if (loadingDialog == null)
        {
            loadingDialog = new AlertDialog.Builder(context).create();
            loadingDialog.setCancelable(false);
        }
        // If the dialog is already showing nothing changes, so a second call does not replace the
        // tips of the visible dialog.
        if (loadingDialog != null && !loadingDialog.isShowing())
        {
            loadingDialog.show();
            // A fresh layout is inflated on each show. The content view is set after show()
            // because AlertDialog installs its own layout when first shown.
            View view = View.inflate(context, R.layout.view_dialog_loading, null);
            if (tips != null && !"".equals(tips))
            {
                TextView loadingTv = (TextView) view.findViewById(R.id.dialog_loading_content_tv);
                loadingTv.setText(tips);
                loadingTv.setTextSize(12);
                loadingTv.setTextColor(context.getResources().getColor(R.color.white));
                loadingTv.setVisibility(View.VISIBLE);
            }
            loadingDialog.getWindow().setContentView(view);
        }
    }

    /**
     * 关闭加载对话框
     */
    private void dismissLoading()
    {
        // Does nothing when the dialog was never created or is already hidden, so it can be called
        // freely.
        if (loadingDialog != null && loadingDialog.isShowing())
        {
            loadingDialog.dismiss();
        }
    }

    /**
     * 退出确认对话框
     */
    private void showExitConfirm()
    {
        // Same guard as the failure prompt: an already showing dialog or a detached fragment skips
        // it.
        if (alertDialog != null && !alertDialog.isShowing() && getActivity() != null)
        {
            alertDialog.setMessage("正在下载应用安装包，是否确认退出？");
            alertDialog.setTitle("提示");
            alertDialog.setCancelable(false);
            // Here the positive button cancels and the negative button confirms the exit through
            // HomepageTitleResetListener.
            alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "取消", new DismissDialogListener3(this));
            alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "确定", new HomepageTitleResetListener(this));
            alertDialog.show();
        }
    }

    /**
     * 注册或注销下载状态广播接收器
     */
    public void registerDownloadReceiver(Boolean registerDownloadReceiver)
    {
        try
        {

            // The receiver is created once and kept, so unregistering passes the same instance
            // that was registered.
            if (downloadReceiver == null)
                downloadReceiver = new DownloadProgressReceiver(this);
            // A null Boolean throws on unboxing. That, and any failure from registering or
            // unregistering, such as unregistering a receiver that was never registered, is caught
            // and ignored.
            if (registerDownloadReceiver)
            {
                IntentFilter filter = new IntentFilter("com.telnolia.and.quametor.action.downchange");
                getActivity().registerReceiver(downloadReceiver, filter);
            }
            else
            {
                getActivity().unregisterReceiver(downloadReceiver);
            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * 用于页面恢复时，刷新安装进度
     */
    private void refreshState()
    {
        // Does nothing before onCreateView has built the flipper.
        if (viewFlipper != null)
        {
            if (viewFlipper.getDisplayedChild() == 2)
            {
                // On the single-app page currentTask must be set. Its downloaded flag is reloaded
                // from AppDao before the control button is redrawn with the info tags.
                currentTask.setDownloaded(AppDao.hasDownloadedVersion(currentTask.getAppVersionId()));
                updateButtonState(woControlButton, woControlProgress, currentTask, true);
            }
            else if (viewFlipper.getDisplayedChild() == 3)
            {
                if (taskList != null)
                {
                    // On the list page the refresh is handed to ItemStateRefresher on a background
                    // thread.
                    new Thread(new ItemStateRefresher(this)).start();
                }
            }
        }
    }

    /**
     * 回退键处理
     * @return true-消耗回退事件；
     *         false-当前为任务列表首页，不处理回退事件。
     */
    public boolean handleBack()
    {
        // Returns false only on child 0, leaving that back press to the activity; every other page
        // consumes it.
        boolean isNeedRefresh = false;
        if (viewFlipper.getDisplayedChild() == 0)
        {
            return false;
        }
        else if (viewFlipper.getDisplayedChild() == 3)
        {
            // Checks every entry in HomePageActivity.appList against every listed task by version
            // id. Any match means a download started from this list is still queued.
            if (taskList != null && !taskList.isEmpty())
            {
                for (int i = 0; i < HomePageActivity.appList.size(); i++)
                {
                    for (int j = 0; j < taskList.size(); j++)
                    {
                        if (HomePageActivity.appList.get(i).getAppVersionId().equals(String.valueOf(taskList.get(j).getAppVersionId())))
                            isNeedRefresh = true;
                    }
                }
            }
            if (isNeedRefresh)
            {
                // Stays on the list page and asks for confirmation instead of leaving.
                showExitConfirm();
            }
            else
            {
                // This broadcast tells the home page to set its title to the task home title with
                // back state 513.
                Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
                intent.putExtra("action_type", "change_title_tv");
                intent.putExtra("action_value", "新手任务");
                intent.putExtra("change_back_state", 513);
                // In this branch the displayed child is always 3 here, so leaving the list page
                // reloads the entries before flipping to child 0.
                if (viewFlipper.getDisplayedChild() == 3)
                {
                    loadNewTasks(); // 重新加载数据
                }
                context.sendBroadcast(intent);
                viewFlipper.setDisplayedChild(0);
                state = 0;
            }
        }
        else
        {
            // Reached for any child other than 0 and 3: no confirmation is asked and the page
            // returns straight to child 0.
            Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
            intent.putExtra("action_type", "change_title_tv");
            intent.putExtra("action_value", "新手任务");
            intent.putExtra("change_back_state", 513);
            // Here the check is false, so no reload happens in this branch; the entries are
            // reloaded instead when onResume next sees child 0.
            if (viewFlipper.getDisplayedChild() == 3)
            {
                loadNewTasks(); // 重新加载数据
            }
            context.sendBroadcast(intent);
            viewFlipper.setDisplayedChild(0);
            state = 0;
        }
        return true;
    }

    /**
     * Sends the same title-change broadcast as handleBack, but with the title supplied by the
     * caller.
     */
    private void changeTitle(String title)
    {
        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("action_type", "change_title_tv");
        intent.putExtra("action_value", title);
        intent.putExtra("change_back_state", 513);
        context.sendBroadcast(intent);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // LoadingHideRunnable is given this fragment and runs on a new thread.
        new Thread(new LoadingHideRunnable(this)).start();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Each time the entry page becomes visible again, the task entries are reloaded.
        if (viewFlipper != null && viewFlipper.getDisplayedChild() == 0)
        {
            loadNewTasks();
        }
        if (returnedFromInstall)
        {
            // The flag is cleared first, so the submit or refresh below runs once per install
            // attempt.
            returnedFromInstall = false;
            if ((currentTask != null))
            {
                // On the list page a successful install submits the task unless needsRefresh is
                // set. In that case, or while the package is still missing, only the states are
                // refreshed.
                if (viewFlipper != null && viewFlipper.getDisplayedChild() == 3)
                {
                    if (!needsRefresh && DeviceInfo.isPackageInstalled(context, currentTask.getAppPackageName()))
                    {
                        // Passes the stored requestCode with addition 0, so the loading dialog
                        // shows during submission.
                        submitTask(requestCode, 0);
                    }
                    else
                    {
                        refreshState();
                    }
                }
                else if (DeviceInfo.isPackageInstalled(context, currentTask.getAppPackageName()))
                {
                    submitTask(requestCode, 0);
                }
            }
        }
        // LoadingShowRunnable is given this fragment and runs on a new thread after the checks
        // above.
        new Thread(new LoadingShowRunnable(this)).start();
    }

    /**
     * From here to the end, static methods take the fragment as their first argument and read or
     * write its private fields or call its private methods, so code outside the class can reach
     * them.
     */
    public static void setState(WoNewTaskFragment woNewTaskFragment, int state)
    {
        woNewTaskFragment.state = state;
        
    }

    public static ViewFlipper getFlipper(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.viewFlipper;
    }

    public static Button getWoControlButton(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.woControlButton;
    }

    public static ProgressBar getWoControlProgress(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.woControlProgress;
    }

    public static View getListLayout(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newTaskListView;
    }

    /**
     * Delegates to the private dismissLoading, which does nothing when no dialog is showing.
     */
    public static void dismissLoading(WoNewTaskFragment woNewTaskFragment)
    {
        woNewTaskFragment.dismissLoading();
        
    }

    public static Context getContext(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.context;
    }

    public static View getNewListLayout1(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout1;
    }

    public static View getNewListLayout2(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout2;
    }

    public static View getNewListLayout3(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout3;
    }

    public static View getNewListLayout4(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout4;
    }

    public static View getNewListLayout5(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout5;
    }

    public static View getNewListLayout6(WoNewTaskFragment woNewTaskFragment)
    {
        return woNewTaskFragment.newListLayout6;
    }

    public static int getTaskIndex(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.taskIndex;
    }

    public static int getRequestCode(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.requestCode;
    }

    public static void setTaskIndex(WoNewTaskFragment wonewtaskfragment, int taskIndex)
    {
        wonewtaskfragment.taskIndex = taskIndex;
    }

    public static void loadNewTasks(WoNewTaskFragment wonewtaskfragment)
    {
        wonewtaskfragment.loadNewTasks();
    }

    public static View getWoAppView(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppView;
    }

    public static ImageView getWoAppIconView(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppIcon;
    }

    public static LinearLayout getWoAppIvLayout(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppIvLayout;
    }

    public static LinearLayout.LayoutParams getAppLayoutParams(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.appLayoutParams;
    }

    public static TextView getWoAppNameView(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppName;
    }

    public static TextView getWoAppInfoView(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppInfo;
    }

    public static DecimalFormat getDecimalFormat(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.decimalFormat;
    }

    public static TextView getWoAppTaskInfoView(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.woAppTaskInfo;
    }

    public static List<WoprofitItem> getTaskList(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.taskList;
    }

    public static AppListAdapter2 getAdapter(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.adapter;
    }

    public static WoprofitItem getCurrentTask(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.currentTask;
    }

    /**
     * Replaces the task that installApk, refreshState and onResume will read.
     */
    public static void setCurrentTask(WoNewTaskFragment wonewtaskfragment, WoprofitItem advitem)
    {
        wonewtaskfragment.currentTask = advitem;
    }

    public static List<WoprofitTaskItem> getPendingList(WoNewTaskFragment wonewtaskfragment)
    {
        return wonewtaskfragment.pendingList;
    }

    /**
     * Accepts a raw List and stores it as the pending list without any element check.
     */
    public static void setPendingList(WoNewTaskFragment wonewtaskfragment, List list)
    {
        wonewtaskfragment.pendingList = list;
    }

    public static void changeTitle(WoNewTaskFragment wonewtaskfragment, String title)
    {
        wonewtaskfragment.changeTitle(title);
    }

    /**
     * Setting true makes the next return from an install on the list page only refresh states
     * instead of submitting.
     */
    public static void setNeedsRefresh(WoNewTaskFragment wonewtaskfragment, boolean needsRefresh)
    {
        wonewtaskfragment.needsRefresh = needsRefresh;
    }

    /**
     * Flips to child 3 and resets needsRefresh, as the private method does.
     */
    public static void startTaskLoad(WoNewTaskFragment wonewtaskfragment, int action, int addition)
    {
        wonewtaskfragment.startTaskLoad(action, addition);
    }

    /**
     * hasFlag picks the info tag prefixes, as in the private method.
     */
    public static void updateButtonState(WoNewTaskFragment wonewtaskfragment, Button button, ProgressBar progressbar, WoprofitItem advitem,
            boolean hasFlag)
    {
        wonewtaskfragment.updateButtonState(button, progressbar, advitem, hasFlag);
    }

    public static void showDetail(WoNewTaskFragment wonewtaskfragment, int btnFunctionNumber)
    {
        wonewtaskfragment.showDetail(btnFunctionNumber);
    }

    /**
     * Maps to refreshState, which does nothing unless the flipper exists.
     */
    public static void refresh(WoNewTaskFragment wonewtaskfragment)
    {
        wonewtaskfragment.refreshState();
    }

    /**
     * The parameter order is taskIndex then addition, matching the private method.
     */
    public static void submitTask(WoNewTaskFragment wonewtaskfragment, int taskIndex, int addition)
    {
        wonewtaskfragment.submitTask(taskIndex, addition);
    }

    public static void showSubmitFailDialog(WoNewTaskFragment wonewtaskfragment, int requestCode, int taskIndex, String msg)
    {
        wonewtaskfragment.showSubmitFailDialog(requestCode, taskIndex, msg);
    }

    public static void showTaskInfo(WoNewTaskFragment wonewtaskfragment, int picResourceId, int nameResourceId, String code, String desc, String tips, String btnText,
            int btnNumber)
    {
        wonewtaskfragment.showTaskInfo(picResourceId, nameResourceId, code, desc, tips, btnText, btnNumber);
    }

    public static void updateDownloadButton(WoNewTaskFragment wonewtaskfragment, Button button, ProgressBar progressbar, WoprofitItem advitem)
    {
        // Delegates to the private method, which stores the task as currentTask before any
        // install.
        wonewtaskfragment.updateDownloadButton(button, progressbar, advitem);
    }

    public static WoprofitItem buildTask(WoNewTaskFragment wonewtaskfragment, CusAppInfo appInfo, int type, int position)
    {
        // The resulting task takes its downloaded flag from AppDao at the time of this call.
        return wonewtaskfragment.buildTask(appInfo, type, position);
    }
}
