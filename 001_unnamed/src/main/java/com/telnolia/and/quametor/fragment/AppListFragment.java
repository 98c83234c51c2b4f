/*
 * Shows one of several app lists, chosen by an int type stored in the fragment arguments: category
 * apps, the typeMyList menu list, newest, recommend with a phone validation header, updates and
 * keyword search. onCreate reads the type and prepares the matching list and keys, and setupView
 * attaches one shared adapter. loadData fetches one page for the type and sends a single Message
 * through the inherited handler. handleLoadMessage merges a delivered list and marks versions
 * already downloaded, while handleRefreshMessage reacts to numbered status codes 1 to 7. Static
 * accessors let other classes read and write the private state.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.MenuItem;
import unnamed.AppDao;
import unnamed.AppListItem;
import unnamed.AppListAdapter3;
import unnamed.AppsByCidApi;
import unnamed.AppsByKeysApi;
import unnamed.AppXmlParser;
import unnamed.CategoryRequest;
import unnamed.CategoryTreeRequest;
import unnamed.CheckStateRefresher;
import unnamed.ConfigPrefs;
import unnamed.DownloadReceiver;
import unnamed.HideLoadingRunnable;
import unnamed.IosAppTitleThread;
import unnamed.ItemListRequest;
import unnamed.ListRefreshTask;
import unnamed.MoreAppTitleThread;
import unnamed.PhoneValidator;
import unnamed.ResultCode;
import unnamed.SendCodeClickListener;
import unnamed.ServiceStartTask;
import unnamed.ServiceStopClickListener;
import unnamed.StringValue;
import unnamed.SubjectList;
import unnamed.TopDownloadRequest;
import unnamed.TopicList;
import unnamed.VerifyCodeClickListener;
import unnamed.VerifyCountdown;

public class AppListFragment extends BaseLvFragment {

    /**
     * Loaded apps for the category, newest, recommend and search types. showLoadError creates it
     * only for those types, so it stays null for the others, and each page that arrives is
     * appended to it.
     */
    private List<AppListItem> items;

    // 分类需要解析的节点数据
    private List<MenuItem> categoryItems;

    /**
     * Created once in setupView and reused; handleLoadMessage re-attaches this same instance after
     * each page.
     */
    private AppListAdapter3 adapter;

    /**
     * Read from the arguments under categoryIdArgKey for typeCategory only, and sent with pageNum
     * in loadData.
     */
    private int categoryId; // category_id
    public static String categoryIdArgKey = "appcategory_id";

    /**
     * Read for typeSearch only, and passed with pageNum to AppsByKeysApi.
     */
    private String searchKey; // 搜索关键字
    public static String searchKeyArgKey = "searchapp_key";

    /**
     * Created only for typeRecommend; case 4 of handleRefreshMessage checks it for null before
     * starting a countdown on the sending button.
     */
    private VerifyCountdown sendHelper;

    /**
     * Both fields are read and written only through the static accessors at the end of the class.
     */
    private String currentKeyword; // iosapp：当前界面校验手机号的关键字
    private boolean validating = false; // true-正在校验手机号；flase-没有校验手机号

    /**
     * Set and read only through setDialog and getDialog.
     */
    private AlertDialog dialog; // 停止服务弹出框

    /**
     * One of the type constants below; every switch in the class branches on it.
     */
    private int listType;

    /**
     * Written by newInstance and read back in showLoadError; since it is private, outside code
     * sets the type only through newInstance.
     */
    private static String listTypeArgKey = "applist_type";
    /**
     * Constants 1 to 7 are compared with listType. typeUpdate and typeIos have no case in
     * showLoadError, so no list field is created for them.
     */
    private final int typeNewest = 1;
    private final int typeMyList = 2;
    private final int typeCategory = 3; // 应用分类
    private final int typeRecommend = 4;
    private final int typeUpdate = 5; // 应用更新
    private final int typeSearch = 6; // 应用搜索
    private final int typeIos = 7;

    /**
     * The hosting activity, captured in onCreate and used for ConfigPrefs and for inflating the
     * validation panel.
     */
    private Context context;
    /**
     * Starts at 0; only getLastRefreshTime and setLastRefreshTime touch it.
     */
    private long lastRefreshTime;

    /**
     * Created lazily by setReceiverEnabled and reused for every register and unregister call.
     */
    private DownloadReceiver downloadReceiver;

    public AppListFragment() {
    }

    /**
     * Reuses the caller's Bundle when one is given, so extra keys such as categoryIdArgKey or
     * searchKeyArgKey travel with the type. A fragment made with the no-arg constructor has no
     * arguments, and onCreate then throws when it reads them.
     */
    public static AppListFragment newInstance(Bundle args, int type) {
        AppListFragment f = new AppListFragment();
        if (args == null)
            args = new Bundle();
        args.putInt(listTypeArgKey, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getActivity();
        // Despite its name, showLoadError only reads the list type and sets up per-type state;
        // items, categoryItems, categoryId, searchKey and sendHelper all depend on it.
        showLoadError();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The loading indicator is hidden by HideLoadingRunnable on a new thread; onPause does not
        // wait for it.
        new Thread(new HideLoadingRunnable(this)).start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the newest and recommend types start a title thread, while CheckStateRefresher
        // starts on every resume for every type.
        if (listType == typeNewest) {
            new MoreAppTitleThread(this).start();
        } else if (listType == typeRecommend) {
            new IosAppTitleThread(this).start();
        }
        new Thread(new CheckStateRefresher(this)).start();
    }

    /**
     * 根据参数中的列表类型初始化数据
     */
    private void showLoadError() {

        // A missing key reads as 0, which matches no case, so every list field stays null.
        // Example: type 6 creates items and reads searchKey, while type 2 creates only
        // categoryItems.
        listType = this.getArguments().getInt(listTypeArgKey);

        switch (listType) {
        case typeCategory:
            items = new ArrayList();
            categoryId = this.getArguments().getInt(categoryIdArgKey);
            break;
        case typeMyList:
            categoryItems = new ArrayList();
            break;
        case typeNewest:
            items = new ArrayList();
            break;
        case typeRecommend:
            items = new ArrayList();
            sendHelper = new VerifyCountdown();
            break;
        case typeSearch:
            items = new ArrayList();
            searchKey = this.getArguments().getString(searchKeyArgKey);
            break;
        default:
            break;
        }
    }

    /**
     * Lets other classes read the private type without an instance method.
     */
    public static int getListType(AppListFragment fragment) {
        return fragment.listType;
    }

    /**
     * 设置适配器，界面初始显示
     */
    @Override
    protected void setupView() {
        // The adapter is created once; a later setupView call keeps the existing instance.
        if (adapter == null)
            adapter = new AppListAdapter3(this);
        // A footer is added only for types whose requests take pageNum (newest, category, search);
        // the recommend request takes no page.
        if (listType == typeNewest || listType == typeCategory || listType == typeSearch)
            initFooter();
        if (listType == typeRecommend) {
            // Only typeRecommend gets the phone validation panel, added as a list header before
            // the adapter is set.
            addHeaderView(createValidateView());
        }
        listView.setAdapter(adapter);
        listView.setFooterDividersEnabled(false);

        // The loading indicator stays up until other code hides it, for example on pause or after
        // a send result in cases 6 and 7.
        showLoading();
    }

    @Override
    public void handleRefreshMessage(Message msg) {
        // Codes 1 and 3 only redraw the rows; 2 shows the download address error and then redraws;
        // 4 and 5 expect msg.obj to be a Button; 6 and 7 hide the loading indicator and then show
        // the send result.
        switch (msg.what) {
        case 1:
            if (adapter != null)
                adapter.notifyDataSetChanged();
            break;
        case 2:
            showToast(R.string.download_url_erro);
            if (adapter != null)
                adapter.notifyDataSetChanged();
            break;
        case 3:
            if (adapter != null)
                adapter.notifyDataSetChanged();
            break;
        case 4:
            showToast(R.string.tips_send_sms_success);
            if (sendHelper != null) {
                // The countdown runs on the Button from msg.obj, with 1 as its second argument; it
                // exists only for typeRecommend.
                sendHelper.start((Button) msg.obj, 1);
            }
            break;
        case 5:
            ((Button) msg.obj).setEnabled(true);
            showToast(R.string.tips_send_sms_fail);
            break;
        case 6: // 发送ios推荐短信成功
            hideLoading();
            showToast(R.string.tips_send_ios_success);
            break;
        case 7:
            hideLoading();
            showToast(R.string.tips_send_ios_fail);
            break;
        default:
            break;
        }
    }

    /** 处理加载完成的数据 */
    @Override
    public void handleLoadMessage(Message msg) {
        // before holds the list size ahead of the append, so it is the index of the first new row.
        // Example: 20 rows shown and a page of 10 arrives, so before is 20, the size becomes 30
        // and setSelection(20) shows the first new row; an empty page leaves before equal to the
        // size and skips the jump.
        int before = 0;

        switch (listType) {
        case typeCategory:
            before = items.size();
            // msg.obj must be the List that loadData attaches to msgLoadDone; a null obj makes
            // addAll throw.
            items.addAll((List) msg.obj);
            // 显示应用是否已经下载过，根据断点
            for (int i = 0; i < items.size(); i++) {
                // Every item, earlier pages included, is checked against AppDao again each time a
                // page arrives, so flags also follow downloads made since the last page.
                if (AppDao.hasDownloadedVersion(items.get(i).getAppVersionId()))
                    items.get(i).setDownloaded(true);
                else
                    items.get(i).setDownloaded(false);
            }
            // setAdapter resets the list to its top, which is why setSelection below moves it back
            // to the new rows.
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (before < items.size()) // 多页请求数据，跳到下一行
                listView.setSelection(before);

            break;
        case typeMyList:
            // This type has no paging, so the list is cleared and refilled.
            categoryItems.clear();
            categoryItems.addAll((List) msg.obj);
            adapter.notifyDataSetChanged();
            break;

        case typeNewest:
            // Same append, mark and scroll steps as typeCategory.
            before = items.size();
            items.addAll((List) msg.obj);
            // 显示应用是否已经下载过，根据断点
            for (int i = 0; i < items.size(); i++) {
                if (AppDao.hasDownloadedVersion(items.get(i).getAppVersionId()))
                    items.get(i).setDownloaded(true);
                else
                    items.get(i).setDownloaded(false);
            }

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (before < items.size()) // 多页请求数据，跳到下一行
                listView.setSelection(before);
            break;

        case typeRecommend:
            // Same append, mark and scroll steps as typeCategory.
            before = items.size();
            items.addAll((List) msg.obj);
            // 显示应用是否已经下载过，根据断点
            for (int i = 0; i < items.size(); i++) {
                if (AppDao.hasDownloadedVersion(items.get(i).getAppVersionId()))
                    items.get(i).setDownloaded(true);
                else
                    items.get(i).setDownloaded(false);
            }

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (before < items.size()) // 多页请求数据，跳到下一行
                listView.setSelection(before);
            break;

        case typeUpdate:
            // loadData attaches no list for this type, so the adapter is only redrawn.
            adapter.notifyDataSetChanged();
            break;

        case typeSearch:
            // Same append, mark and scroll steps as typeCategory, over the results for searchKey.
            before = items.size();
            items.addAll((List) msg.obj);

            // 显示应用是否已经下载过，根据断点
            for (int i = 0; i < items.size(); i++) {
                if (AppDao.hasDownloadedVersion(items.get(i).getAppVersionId()))
                    items.get(i).setDownloaded(true);
                else
                    items.get(i).setDownloaded(false);
            }

            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            if (before < items.size()) // 多页请求数据，跳到下一行
                listView.setSelection(before);

            break;
        default:
            break;
        }
    }

    /**
     * Builds exactly one Message per call and sends it at the end, even for an unknown type, whose
     * what stays 0.
     */
    @Override
    public void loadData() {
        Message msg = new Message();

        switch (listType) {
        case typeCategory:
            // The request uses categoryId and the inherited pageNum.
            TopicList appList = new AppsByCidApi().fetchAppsByCid(categoryId, pageNum);
            
            // A failure or empty result sends msgLoadError on page 1 and msgNoMore on later pages.
            if (appList == null || appList.getName() == null) {
                msg.what = pageNum == 1 ? msgLoadError
                        : msgNoMore;
            } else {
                // The list's name is parsed as a result code; only SUCCESS with a non-empty item
                // list gives msgLoadDone. Example: page 3 with SUCCESS and no items sends
                // msgNoMore, while page 1 with the same result sends msgLoadError.
                ResultCode resultCode = AppXmlParser.parseResultCode(appList.getName());
                // arg1 carries the parsed code's hashCode, as in the other paged types; typeMyList
                // puts the list's own hashCode there, or 0 when it is null.
                msg.arg1 = resultCode.hashCode();
                
                if (resultCode == ResultCode.SUCCESS) {
                    if (appList.getItems() == null || appList.getItems().isEmpty()) {
                        msg.what = pageNum == 1 ? msgLoadError
                                : msgNoMore;
                    } else {
                        msg.what = msgLoadDone;
                        msg.obj = appList.getItems();
                    }
                } else {
                    msg.what = pageNum == 1 ? msgLoadError
                            : msgNoMore;
                }
            }
            break;
        case typeMyList:
            // Two requests run in a row: the value returned here is the address passed to
            // loadCategory.
            StringValue mPropInfo = new CategoryTreeRequest().load();

            if (mPropInfo == null || mPropInfo.getValue() == null) {
                // This type is not paged, so every failure sends msgLoadError.
                msg.what = msgLoadError;
            } else {
                String propUrl = mPropInfo.getValue();

                CategoryRequest request = new CategoryRequest();
                SubjectList subjectList = request.loadCategory(propUrl); // 获得分类的专题数据
                msg.arg1 = subjectList != null ? subjectList.hashCode() : 0;
                // what starts as msgLoadError, so every path that does not reach a non-empty
                // SUCCESS result keeps the error code.
                msg.what = msgLoadError;

                if (subjectList != null && subjectList.getName() != null) {
                    ResultCode resultCode = AppXmlParser.parseResultCode(subjectList.getName());

                    if (resultCode == ResultCode.SUCCESS) {
                        if (subjectList.getItems() == null || subjectList.getItems().isEmpty()) {

                            msg.what = msgLoadError;
                        } else {
                            msg.what = msgLoadDone;
                            msg.obj = subjectList.getItems();
                        }
                    } else {
                        msg.what = msgLoadError;
                    }
                }
            }
            break;
        case typeNewest:
            // Same decision rules as typeCategory, with pageNum as the only request input.
            TopicList topicList = new TopDownloadRequest().getTopDownloads(pageNum);
            
            if (topicList == null || topicList.getName() == null) {
                msg.what = (pageNum == 1) ? msgLoadError
                        : msgNoMore;
            } else {
                ResultCode resultCode = AppXmlParser.parseResultCode(topicList.getName());
                msg.arg1 = resultCode.hashCode();
                
                if (resultCode == ResultCode.SUCCESS) {
                    if (topicList.getItems() == null || topicList.getItems().isEmpty()) {
                        msg.what = (pageNum == 1) ? msgLoadError
                                : msgNoMore;
                    } else {
                        msg.what = msgLoadDone;
                        msg.obj = topicList.getItems();
                    }
                } else {
                    msg.what = (pageNum == 1) ? msgLoadError
                            : msgNoMore;
                }
            }
            break;
        case typeRecommend:
            // This request takes no page number, yet failures on pages after the first still
            // become msgNoMore.
            TopicList ItemList = new ItemListRequest().load();

            if (ItemList == null || ItemList.getName() == null) {
                msg.what = pageNum == 1 ? msgLoadError
                        : msgNoMore;
            } else {
                ResultCode resultCode = AppXmlParser.parseResultCode(ItemList.getName());
                msg.arg1 = resultCode.hashCode();
                
                if (resultCode == ResultCode.SUCCESS) {
                    if (ItemList.getItems() == null || ItemList.getItems().isEmpty()) {
                        msg.what = pageNum == 1 ? msgLoadError
                                : msgNoMore;
                    } else {
                        msg.what = msgLoadDone;
                        msg.obj = ItemList.getItems();
                    }
                } else {
                    msg.what = pageNum == 1 ? msgLoadError
                            : msgNoMore;
                }

            }
            break;

        case typeUpdate:
            // An empty or null notice list sends msgNoUpdate with the text to show instead of a list.
            if (HomePageActivity.noticeList == null || HomePageActivity.noticeList.size() <= 0) {
                msg.what = msgNoUpdate;
                msg.obj = "好极了\n所有应用都是最新版";
            } else {
                // No list is attached, since handleLoadMessage's typeUpdate case only redraws the
                // adapter.
                msg.what = msgLoadDone;
            }
            break;

        case typeSearch:
            // Same decision rules as typeCategory, with searchKey and pageNum as the request
            // inputs.
            TopicList topic = new AppsByKeysApi().fetchAppsByKeys(searchKey, pageNum);
            
            if (topic == null || topic.getName() == null) {
                msg.what = pageNum == 1 ? msgLoadError
                        : msgNoMore;
            } else {
                ResultCode resultCode = AppXmlParser.parseResultCode(topic.getName());
                msg.arg1 = resultCode.hashCode();
                
                if (resultCode == ResultCode.SUCCESS) {
                    if (topic.getItems() == null || topic.getItems().isEmpty()) {
                        msg.what = pageNum == 1 ? msgLoadError
                                : msgNoMore;
                    } else {
                        msg.what = msgLoadDone;
                        msg.obj = topic.getItems();
                    }
                } else {
                    msg.what = pageNum == 1 ? msgLoadError
                            : msgNoMore;
                }
            }
            break;
        default:

            break;
        }
        // The handler receives the message in every case, so each loadData call produces exactly
        // one result message.
        handler.sendMessage(msg);
    }

    // 检查是否有更新
    private void checkUpdates() {
        // 列表类型：后台刷新列表数据
        if (listType == typeNewest || listType == typeCategory || listType == typeSearch
                || listType == typeMyList || listType == typeRecommend) {
            // items exists only for category, newest, recommend and search, so for typeMyList,
            // where items stays null, no refresh thread starts.
            if (items != null)
                new Thread(new ListRefreshTask(this)).start();
        } else {
            // 提示应用更新
            if (HomePageActivity.noticeList == null || HomePageActivity.noticeList.isEmpty()) {
                Message msg = new Message();
                msg.what = msgNoUpdate;
                // Same text as the empty-update result in loadData.
                msg.obj = "好极了\n所有应用都是最新版";
                handler.sendMessage(msg);
            } else {
                handler.sendEmptyMessage(3);
            }
        }

    }

    /**
     * true registers the single receiver for the download change action and false unregisters it.
     * Any exception is swallowed, such as unregistering a receiver that is not registered, or
     * getActivity() returning null after detach.
     */
    public void setReceiverEnabled(Boolean selected) {
        try {
            if (downloadReceiver == null)
                downloadReceiver = new DownloadReceiver(this, null);
            if (selected) {
                IntentFilter downloadChange = new IntentFilter(
                        "com.telnolia.and.quametor.action.downchange");
                getActivity().registerReceiver(downloadReceiver, downloadChange);
            } else {
                getActivity().unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both phone checks run on the calling thread before any work starts; if either fails, a phone
     * error toast shows and the button stays enabled.
     */
    private void requestValidationCode(EditText editText, Button button) {
        String phoneNum = editText.getText().toString();

        // 检查手机号是否正确
        if (!PhoneValidator.isValidPhone(phoneNum)) {
            showToast(R.string.tips_phone_erro);
            return;
        }
        // 前缀
        String[] perfects = ConfigPrefs.getInstance(context).getPrefix().split("_");
        // The prefix setting is split on '_' and searched with binarySearch, which needs the
        // stored prefixes in ascending order. Example: "133_153_180" with a number starting 153
        // finds "153" at index 1 and passes, while a number starting 199 gives a negative index
        // and is rejected.
        if (Arrays.binarySearch(perfects, phoneNum.substring(0, 3)) < 0) {
            Toast.makeText(getActivity(), getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT)
                    .show();
            return;
        }

        // 按钮不可用
        button.setEnabled(false);

        // The button is disabled before the task starts, so repeated taps cannot start a second
        // task while one runs.
        new Thread(new ServiceStartTask(this, editText, button)).start();
    }

    /**
     * Finds the row's views by tags built from appKey; for example appKey "42" looks up "pro42",
     * "protv42" and "btn42", and any view not on screen comes back null and is skipped. The action
     * button is hidden and the bar is shown with the new value. The percent text changes only when
     * HomePageActivity.appList has a downloading entry with that version id, so progress 37 reads
     * "37%".
     */
    private void updateProgress(String appKey, int progress) {

        ProgressBar bar = (ProgressBar) getView().findViewWithTag("pro" + appKey);
        TextView pro = (TextView) getView().findViewWithTag("protv" + appKey);
        Button nedbtn = (Button) getView().findViewWithTag("btn" + appKey);

        if (nedbtn != null) {
            if (nedbtn.getVisibility() == View.VISIBLE)
                nedbtn.setVisibility(View.GONE);
        }

        if (bar != null && pro != null) {
            if (pro.getVisibility() == View.GONE)
                pro.setVisibility(View.VISIBLE);
            if (bar.getVisibility() == View.GONE)
                bar.setVisibility(View.VISIBLE);
            bar.setProgress(progress);
            for (int i = 0; i < HomePageActivity.appList.size(); i++) {
                if (HomePageActivity.appList.get(i).getAppVersionId().equals(appKey)
                        && HomePageActivity.appList.get(i).isDownloading()) {
                    pro.setText(progress + "%");
                }
            }
        }
    }

    /**
     * Inflates the validation panel with no parent and gives each button a listener that holds the
     * views it acts on. The panel starts with the input layout visible and the stop layout hidden.
     */
    private View createValidateView() {
        View view = View.inflate(context, R.layout.view_iosapp_validate, null);

        LinearLayout startLayout = (LinearLayout) view
                .findViewById(R.id.iosapp_validata_start_layout);
        RelativeLayout stopLayout = (RelativeLayout) view
                .findViewById(R.id.iosapp_validata_stop_layout);

        EditText editText = (EditText) view.findViewById(R.id.iosapp_phone_edt);
        Button getCode = (Button) view.findViewById(R.id.iosapp_getphonecode_btn);
        EditText codeText = (EditText) view.findViewById(R.id.iosapp_phonecode_edt);
        Button validatePhone = (Button) view.findViewById(R.id.iosapp_validate_btn);

        TextView validPhone = (TextView) view.findViewById(R.id.iosapp_validataphone_tv);
        Button stopserver = (Button) view.findViewById(R.id.iosapp_stopserver_btn);

        getCode.setOnClickListener(new SendCodeClickListener(this, editText, getCode));
        validatePhone.setOnClickListener(new VerifyCodeClickListener(this, codeText, startLayout,
                stopLayout, validPhone, editText));
        stopserver.setOnClickListener(new ServiceStopClickListener(this, startLayout, stopLayout,
                editText, codeText));

        startLayout.setVisibility(View.VISIBLE);
        stopLayout.setVisibility(View.GONE);

        return view;
    }

    /**
     * The static accessors below take the fragment as their first argument and read or write its
     * private fields and methods directly, with no checks.
     */
    public static void setDialog(AppListFragment fragment, AlertDialog dialog) {
        fragment.dialog = dialog;
    }

    public static void requestValidationCodeFor(AppListFragment fragment, EditText editText,
            Button button) {
        fragment.requestValidationCode(editText, button);
    }

    public static void setCurrentKeyword(AppListFragment fragment, String keyword) {
        fragment.currentKeyword = keyword;
    }

    public static void updateProgressFor(AppListFragment fragment, String appKey, int progress) {
        fragment.updateProgress(appKey, progress);
    }

    public static void setValidating(AppListFragment fragment, boolean value) {
        fragment.validating = value;
    }

    public static boolean isValidating(AppListFragment fragment) {
        return fragment.validating;
    }

    public static void checkUpdatesFor(AppListFragment fragment) {
        fragment.checkUpdates();
    }

    public static Context getContext(AppListFragment fragment) {
        return fragment.context;
    }

    /**
     * Returns the live list, so changes made by the caller show in the adapter's data; it is null
     * for types that have no items.
     */
    public static List<AppListItem> getItems(AppListFragment fragment) {
        return fragment.items;
    }

    public static List<MenuItem> getCategoryItems(AppListFragment fragment) {
        return fragment.categoryItems;
    }

    /**
     * Null until setupView has run.
     */
    public static AppListAdapter3 getAdapter(AppListFragment fragment) {
        return fragment.adapter;
    }

    public static long getLastRefreshTime(AppListFragment fragment) {
        return fragment.lastRefreshTime;
    }

    public static void setLastRefreshTime(AppListFragment fragment, long time) {
        fragment.lastRefreshTime = time;
    }

    public static String getCurrentKeyword(AppListFragment fragment) {
        return fragment.currentKeyword;
    }

    public static VerifyCountdown getSendHelper(AppListFragment fragment) {
        return fragment.sendHelper;
    }

    public static AlertDialog getDialog(AppListFragment fragment) {
        return fragment.dialog;
    }
}
