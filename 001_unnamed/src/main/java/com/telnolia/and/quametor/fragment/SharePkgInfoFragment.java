/*
 * Shows one recommended app package: its name, its app count, a per-app list with download
 * progress, and two buttons. The arguments supply the AppPackageItem and a type. A type of 259
 * also carries a custom package and turns the second button into an entry that opens
 * EditCustomPkgFragment. Otherwise that button moves the package's downloaded apps into or out of
 * HomePageActivity.installedApps. A DownloadStateReceiver registered from onCreate to onDestroy,
 * and helper threads, call back through the static accessors and the shared handler. The root view
 * is kept and reused across view re-creation.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppDownloadTaskRunnable;
import unnamed.AppInfoLoadThread;
import unnamed.AppInstallStateRunnable;
import unnamed.AppPackageItem;
import unnamed.CartNoticeBroadcastTask;
import unnamed.CartNoticeBroadcastThread;
import unnamed.ConsumeTouchListener;
import unnamed.DownloadStateReceiver;
import unnamed.LogField;
import unnamed.OpStatusLog;
import unnamed.PkgAppAdapter;
import unnamed.SharePkgInfoHandler;
import unnamed.ShareTitleBroadcastThread;

public class SharePkgInfoFragment extends Fragment implements View.OnClickListener {
    private AppPackageItem packageItem;
    private AppPackageItem customPackageItem;
    private ListView listView;
    private TextView nameView;
    private TextView countView;
    private Button downloadAllButton;
    private Button addDownloadedButton;
    private PkgAppAdapter adapter;
    private boolean firstResume;
    /**
     * Kept across onCreateView calls so that the list, adapter and button states survive the
     * fragment being re-shown from the back stack.
     */
    private View rootView;
    /**
     * The value 259 selects the branch that reads customPackageItems and shows the edit button
     * instead of the add or cancel toggle.
     */
    private int pkgType;
    private AlertDialog loadingDialog;
    private long lastClickTime;
    private long downloadStartTime;
    private DownloadStateReceiver downloadReceiver;
    /**
     * Static, so every instance shares these; each onCreate overwrites them, and refreshData
     * writes pkgName back into packageItem.
     */
    public static String pkgName;
    public static int pkgCount;
    private Handler handler = new SharePkgInfoHandler(this);
    private final int msgRefresh = 0x10002;
    private final int msgProgress = 0x10003;
    private final int msgInstallDone = 0x10005;
    private final int msgDownloadUrlError = 0x10006;
    private final int msgDownloadsQueued = 0x10007;
    private final int msgIconLoaded = 0x10008;
    private final int msgStatesRefreshed = 0x10009;
    private final int msgRefreshData = 0x1000a;
    /**
     * Toggle state for addDownloadedApps: after a successful add it stays true, so the next click
     * takes the removal path.
     */
    private boolean downloadingAll = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        firstResume = true;
        // The arguments must hold an "appPackageItem"; otherwise the getPackageName call below
        // throws.
        packageItem = (AppPackageItem) getArguments().getSerializable(
                "appPackageItem");
        pkgType = getArguments().getInt("type");
        if (pkgType == 259) {
            customPackageItem = (AppPackageItem) getArguments()
                    .getSerializable(
                            "customPackageItems");
        }
        pkgName = packageItem.getPackageName();
        pkgCount = packageItem.getAppItems().size();
        // Registered here rather than in onResume, so download updates still arrive while another
        // fragment covers this one.
        registerDownloadReceiver(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated and wired only once; later calls return the same hierarchy.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragmentview_pgkinfo,
                    container, false);
            initViews(rootView);
            initDialog();
            rootView.setOnTouchListener(new ConsumeTouchListener(this));
        }
        // A view can have only one parent, so the kept root is detached from its previous
        // container before the manager attaches it again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the kept view on destroy means a new instance inflates fresh; a failed
        // unregister is swallowed by registerDownloadReceiver.
        rootView = null;
        registerDownloadReceiver(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView(); // the kept view leaves its container with the manager; emptying it would blank it when shown again
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Started on every resume, before any data refresh.
        new ShareTitleBroadcastThread(this).start();
        if (firstResume) {
            refreshData();
        }
        firstResume = true;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    // Accessors used by the helper classes outside this package
    public static void dismissDialogOf(SharePkgInfoFragment fragment) {
        fragment.dismissDialog();
    }

    public static void setDownloadStartTime(SharePkgInfoFragment fragment, long time) {
        fragment.downloadStartTime = time;
    }

    public static void updateProgressBarOf(SharePkgInfoFragment fragment, String appId, int progress) {
        fragment.updateProgressBar(appId, progress);
    }

    public static PkgAppAdapter getAdapter(SharePkgInfoFragment fragment) {
        return fragment.adapter;
    }

    public static View getRootView(SharePkgInfoFragment fragment) {
        return fragment.rootView;
    }

    public static void updateDownloadAllButtonOf(SharePkgInfoFragment fragment) {
        fragment.updateDownloadAllButton();
    }

    public static AppPackageItem getPackageItem(SharePkgInfoFragment fragment) {
        return fragment.packageItem;
    }

    public static Handler getHandler(SharePkgInfoFragment fragment) {
        return fragment.handler;
    }

    public static int getPkgType(SharePkgInfoFragment fragment) {
        return fragment.pkgType;
    }

    public static long getDownloadStartTime(SharePkgInfoFragment fragment) {
        return fragment.downloadStartTime;
    }

    public static TextView getCountView(SharePkgInfoFragment fragment) {
        return fragment.countView;
    }

    public static void updateAddButtonOf(SharePkgInfoFragment fragment) {
        fragment.updateAddButton();
    }

    public static void checkInstallStateOf(SharePkgInfoFragment fragment) {
        fragment.checkInstallState();
    }

    /**
     * Runs once in onCreateView and makes a non-cancelable dialog, so showLoadingDialog's
     * cancelable fallback is only used if this has not run.
     */
    private void initDialog() {
        loadingDialog = new AlertDialog.Builder(getActivity()).create();
        loadingDialog.setCancelable(false);
    }

    /**
     * The receiver is created lazily once, so register and unregister receive the same instance.
     * It listens for download-change and package-refresh actions on the activity context. Any
     * exception is swallowed, including one from a null activity.
     */
    public void registerDownloadReceiver(Boolean flag) {
        try {
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadStateReceiver(this, null);
            }
            if (flag) {
                IntentFilter intentFilter = new IntentFilter(
                        "com.telnolia.and.quametor.action.downchange");
                intentFilter.addAction("com.telnolia.and.quametor.action.refreshpkginfo");
                getActivity().registerReceiver(downloadReceiver,
                        intentFilter);
            } else {
                getActivity().unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Fills the labels from the static pkgName and pkgCount. A count of zero requests a back-stack
     * pop, but popBackStack is asynchronous, so the rest of this method still runs. Finally the
     * adapter is refreshed or created, and an AppInfoLoadThread is started every time.
     */
    public void refreshData() {
        nameView.setText(pkgName);
        countView.setText(pkgCount + "");
        if (pkgCount == 0) {
            getFragmentManager().popBackStack();
        }
        packageItem.setPackageName(pkgName);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new PkgAppAdapter(SharePkgInfoFragment.this, null);
            listView.setAdapter(adapter);
        }
        new AppInfoLoadThread(this).start();
    }

    /**
     * Labels are filled straight from packageItem here; both buttons share this fragment as
     * listener, and onClick tells them apart by identity.
     */
    private void initViews(View view) {
        listView = (ListView) view.findViewById(R.id.page_pkginfo_listview);
        nameView = (TextView) view.findViewById(R.id.pgkinfo_name_tv);
        countView = (TextView) view.findViewById(R.id.pkginfo_num_tv);
        nameView.setText(packageItem.getPackageName());
        countView.setText(packageItem.getAppItems().size() + "");
        downloadAllButton = (Button) view.findViewById(R.id.download_all_btn);
        addDownloadedButton = (Button) view
                .findViewById(R.id.add_downloaded_app_btn);
        downloadAllButton.setOnClickListener(this);
        addDownloadedButton.setOnClickListener(this);
        adapter = new PkgAppAdapter(SharePkgInfoFragment.this, null);
        listView.setAdapter(adapter);
        updateDownloadAllButton();
        updateAddButton();
    }

    private void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Creates a cancelable dialog only if initDialog has not already made one. While the dialog is
     * showing, a second call returns before its text is applied.
     */
    private void showLoadingDialog(String content) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.setCancelable(true);
        }
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        View view = View
                .inflate(getActivity(), R.layout.view_dialog_loading, null);
        if (content != null && !"".equals(content)) {
            TextView item_tv = (TextView) view
                    .findViewById(R.id.dialog_loading_content_tv);
            item_tv.setText(content);
            item_tv.setVisibility(View.VISIBLE);
        }
        loadingDialog.getWindow().setContentView(view);
    }

    /**
     * Finds the row's views by tag, so appId "42" looks up "pro42" and "protv42"; rows not
     * currently laid out are skipped. The bar is always set, but the percent text is written only
     * while a matching appList entry is downloading.
     */
    private void updateProgressBar(String appId, int progress) {
        ProgressBar progressView = (ProgressBar) getView().findViewWithTag("pro" + appId);
        TextView progressText = (TextView) getView().findViewWithTag("protv" + appId);
        if (progressView != null && progressText != null) {
            progressView.setProgress(progress);
            for (int i = 0; i < HomePageActivity.appList.size(); i++) {
                if ((HomePageActivity.appList.get(i)).getAppId().equals(appId)
                        && (HomePageActivity.appList.get(i)).isDownloading()) {
                    progressText.setText(progress + "%");
                }
            }
        }
    }

    private void checkInstallState() {
        if (packageItem != null && packageItem.getAppItems() != null) {
            // The install-state check runs off the UI thread and only when the package has an item
            // list.
            new Thread(new AppInstallStateRunnable(this)).start();
        }
    }

    /**
     * For types other than 259, it scans the downloaded items. The first one whose version
     * hasAppVersion does not report shows the green share-all label. If every downloaded item is
     * present, the gray cancel-all label is shown; if none are downloaded, green is shown. For
     * example, downloaded v10 present and v11 absent gives green; both present gives gray.
     */
    private void updateAddButton() {
        boolean everDownlaoded = false;
        if (pkgType != 259) {
            for (int i = 0; i < packageItem.getAppItems().size(); i++) {
                int verId = packageItem.getAppItems().get(i).getAppVersionId();
                if (packageItem.getAppItems().get(i).isDownloaded()) {
                    if (!HomePageActivity.hasAppVersion(verId)) {
                        addDownloadedButton
                                .setBackgroundResource(R.drawable.bg_button_green_new);
                        addDownloadedButton.setText("分享全部已下载");
                        return;
                    }
                    everDownlaoded = true;
                }
            }
            if (!everDownlaoded) {
                addDownloadedButton
                        .setBackgroundResource(R.drawable.bg_button_green_new);
                addDownloadedButton.setText("分享全部已下载");
            } else {
                addDownloadedButton
                        .setBackgroundResource(R.drawable.bg_button_gray);
                addDownloadedButton.setText("取消全部已下载");
            }
        } else {
            addDownloadedButton.setBackgroundResource(R.drawable.bg_button_red);
            addDownloadedButton.setText("编辑本包");
        }
    }

    /**
     * The button is disabled only when every item is downloaded, and that includes an empty
     * package, because 0 < 0 is false.
     */
    private void updateDownloadAllButton() {
        int count = 0;
        for (int i = 0; i < packageItem.getAppItems().size(); i++) {
            if (packageItem.getAppItems().get(i).isDownloaded()) {
                count++;
            }
        }
        if (count < packageItem.getAppItems().size()) {
            downloadAllButton.setText(R.string.download_all);
            downloadAllButton.setEnabled(true);
        } else {
            downloadAllButton.setText(R.string.downloaded_all);
            downloadAllButton.setEnabled(false);
        }
    }

    private void startDownloadAll() {
        showLoadingDialog("正在下载,请稍候..");
        // The dialog opened here is cancelable only if initDialog never ran; helpers close it
        // through dismissDialogOf.
        new Thread(new AppDownloadTaskRunnable(this)).start();
    }

    /**
     * On the first click it looks for a downloaded item that hasAppVersion does not report. It
     * then adds every downloaded item whose version string is not yet in installedApps and returns
     * with the flag still set. If no such item exists, the flag is cleared: with no downloaded
     * items it shows a toast, otherwise it falls through to removal. A click with the flag set
     * clears it and removes the package's downloaded versions.
     */
    private void addDownloadedApps() {
        if (!downloadingAll) {
            downloadingAll = true;
            boolean everDownlaoded = false;
            for (int i = 0; i < packageItem.getAppItems().size(); i++) {

                int verId = packageItem.getAppItems().get(i).getAppVersionId();
                if (packageItem.getAppItems().get(i).isDownloaded()) {
                    everDownlaoded = true;
                    if (!HomePageActivity.hasAppVersion(verId)) {

                        for (int j = 0; j < packageItem.getAppItems().size(); j++) {
                            verId = packageItem.getAppItems().get(j)
                                    .getAppVersionId();
                            if (packageItem.getAppItems().get(j).isDownloaded()) {
                                boolean exist = false;
                                for (int k = 0; k < HomePageActivity.installedApps
                                        .size(); k++) {
                                    if (HomePageActivity.installedApps.get(k).appVersion
                                            .equals(String.valueOf(verId))) {
                                        exist = true;
                                        break;
                                    }
                                }
                                if (!exist) {
                                    // The APK path is rebuilt from the version id, for example
                                    // version 10 maps to <external
                                    // storage>/QUAMETOR/DOWNLOAD/10.apk.
                                    String path = Environment
                                            .getExternalStorageDirectory()
                                            .getPath()
                                            + "/QUAMETOR/DOWNLOAD/"
                                            + packageItem.getAppItems().get(j)
                                            .getAppVersionId() + ".apk";
                                    // File.length() returns 0 when the file is absent, so a
                                    // missing APK is added with size 0 rather than failing.
                                    File file = new File(path);
                                    Applicationinfo registeredClientInfo = new Applicationinfo(
                                            path,
                                            packageItem.getAppItems().get(j)
                                                    .getAppName(),
                                            packageItem.getAppItems().get(j)
                                                    .getAppPackageName(),
                                            file.length(), null);
                                    AppSendInfoEntity entity = new AppSendInfoEntity();
                                    entity.appId = String.valueOf(packageItem
                                            .getAppItems().get(j).getAppId());
                                    entity.appName = packageItem.getAppItems()
                                            .get(j).getAppName();
                                    entity.appRsrc = packageItem.getAppItems()
                                            .get(j).getRsrc();
                                    entity.appVersion = String.valueOf(packageItem
                                            .getAppItems().get(j)
                                            .getAppVersionId());
                                    entity.cagid = String.valueOf(packageItem
                                            .getAppItems().get(j)
                                            .getCategoryId());
                                    entity.cagnm = packageItem.getAppItems()
                                            .get(j).getCategoryName();
                                    entity.pkgVersion = packageItem
                                            .getAppItems().get(j)
                                            .getAppPackageVersion();
                                    entity.desc = packageItem.getAppItems()
                                            .get(j).getDesc();
                                    entity.downLoadUrl = "";
                                    entity.iconUrl = packageItem.getAppItems()
                                            .get(j).getIconUrl();
                                    entity.comefrom = 1;
                                    entity.mWifiAppInfo = registeredClientInfo;
                                    entity.size = packageItem.getAppItems()
                                            .get(j).getSize();
                                    // installedApps is shared with
                                    // ShareFilesFragment.updateFileStats, which counts each entry
                                    // as an app and adds its size to the total.
                                    HomePageActivity.installedApps.add(entity);
                                    adapter.notifyDataSetChanged();
                                    // One notice thread is started per entry added, not one per
                                    // click.
                                    new CartNoticeBroadcastThread(this).start();
                                }
                            }
                        }
                        updateAddButton();
                        return;

                    }
                }
            }
            downloadingAll = false;
            if (!everDownlaoded) {
                Toast.makeText(getActivity(), "无已下载应用", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        } else {
            // A click while the flag is set clears it and goes straight to removal.
            downloadingAll = false;
        }
        for (int i = 0; i < packageItem.getAppItems().size(); i++) {
            int verId = packageItem.getAppItems().get(i).getAppVersionId();
            if (packageItem.getAppItems().get(i).isDownloaded()) {

                for (int j = 0; j < HomePageActivity.installedApps.size(); j++) {
                    if (HomePageActivity.installedApps.get(j).appVersion
                            .equals(String.valueOf(verId))) {

                        // Only the first entry with a matching version is removed; breaking right
                        // away also avoids reading indexes that shifted after remove.
                        HomePageActivity.installedApps
                                .remove(j);
                        break;
                    }
                }
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateAddButton();
        // Unlike the add path, the removal path sends one notice task for the whole batch.
        new CartNoticeBroadcastTask(this).start();
    }

    @Override
    public void onClick(View v) {
        if (v == downloadAllButton) {
            List<LogField> fields = new ArrayList<LogField>();
            fields.add(new LogField("opstatus", "一键下载推荐包-"
                    + packageItem.getPackageName()));
            // The click is logged before the downloads start, tagged with the package name.
            OpStatusLog.writeOpStatus(fields, getActivity());
            startDownloadAll();
        } else if (v == addDownloadedButton) {
            if (pkgType == 259) {
                // Clicks less than 1000 ms after the last accepted one are ignored, so a double
                // tap does not push two edit fragments.
                if (System.currentTimeMillis() - lastClickTime > 1000) {
                    lastClickTime = System.currentTimeMillis();
                    EditCustomPkgFragment editPkgListFg = new EditCustomPkgFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("appPackageItem", customPackageItem);
                    bundle.putSerializable("currentPackageItem", packageItem);
                    editPkgListFg.setArguments(bundle);
                    // The edit fragment replaces this one and is put on the back stack, so
                    // pressing back returns here and onCreateView reuses the kept root view.
                    getActivity()
                            .getSupportFragmentManager()
                            .beginTransaction()
                            .replace(R.id.share_fragment_layer, editPkgListFg,
                                    "EditCustomPkgFragment")
                            .addToBackStack(
                                    "EditCustomPkgFragment")
                            .commit();
                }
            } else {
                List<LogField> fields = new ArrayList<LogField>();
                fields.add(new LogField("opstatus", "一键选择已下载推荐包-"
                        + packageItem.getPackageName()));
                OpStatusLog.writeOpStatus(fields, getActivity());
                addDownloadedApps();
            }
        }
    }
}
