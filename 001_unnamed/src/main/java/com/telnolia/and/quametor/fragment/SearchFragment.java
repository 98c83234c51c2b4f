package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AnalyticsReporter;
import unnamed.AppListItem;
import unnamed.DownloadTask4;
import unnamed.CheckStateTask;
import unnamed.DelayedSuggestionThread;
import unnamed.DownloadChangeReceiver;
import unnamed.DataLoadable;
import unnamed.HideKeyboardTouchListener;
import unnamed.ListScrollListener;
import unnamed.LoadMoreTask;
import unnamed.NoDataView;
import unnamed.RelatedWordClickListener;
import unnamed.SearchAppAdapter;
import unnamed.SearchFocusListener;
import unnamed.SearchResultHandler;
import unnamed.SearchTask;
import unnamed.SearchTextWatcher;
import unnamed.TextListAdapter;

public class SearchFragment extends Fragment implements DataLoadable, View.OnClickListener {
    private final int msgUnhandled = 0x1111;
    private final int msgSearchDone = 0x1112;
    private final int msgNoResult = 0x1113;
    private final int msgSearchError = 0x1114;
    private final int msgDownloadChanged = 0x1115;
    private final int msgDownloadUrlError = 0x1116;
    private final int msgMoreLoaded = 0x1117;
    private final int msgMoreError = 0x1118;
    private final int msgStatesRefreshed = 0x1119;
    private final int msgAutoComplete = 0x111A;
    private final int msgImageLoaded = 0x111B;
    private int totalCount;
    private Boolean isLoadingMore = false;
    private int pageIndex;
    private int pageNumber = 1;
    private long searchTime;
    private View errorView;
    private View rootView;
    private View footerView;
    private List<AppListItem> dataList;
    private Button confirmButton;
    private ListView topAppList;
    private SearchAppAdapter topAppAdapter;
    private TextView hotTextView1, hotTextView2, hotTextView3, hotTextView4, hotTextView5, hotTextView6;
    public EditText keyEdit;
    public ListView autoCompleteList;
    private AlertDialog loadingDialog;
    private Handler handler = new SearchResultHandler(this);
    private TextListAdapter searchResult;
    private DownloadChangeReceiver downloadReceiver;

    private void initViews(View rootView) {
        errorView = new NoDataView(getActivity(), this, "获取数据失败,请先检查网络", true);
        dataList = new ArrayList<AppListItem>();
        topAppAdapter = new SearchAppAdapter(this, null);

        hotTextView1 = (TextView) rootView.findViewById(R.id.search_hot_1);
        hotTextView2 = (TextView) rootView.findViewById(R.id.search_hot_2);
        hotTextView3 = (TextView) rootView.findViewById(R.id.search_hot_3);
        hotTextView4 = (TextView) rootView.findViewById(R.id.search_hot_4);
        hotTextView5 = (TextView) rootView.findViewById(R.id.search_hot_5);
        hotTextView6 = (TextView) rootView.findViewById(R.id.search_hot_6);
        hotTextView1.setOnClickListener(this);
        hotTextView2.setOnClickListener(this);
        hotTextView3.setOnClickListener(this);
        hotTextView4.setOnClickListener(this);
        hotTextView5.setOnClickListener(this);
        hotTextView6.setOnClickListener(this);

        keyEdit = (EditText) rootView.findViewById(R.id.search_key_edt);
        confirmButton = (Button) rootView.findViewById(R.id.search_confirm_btn);
        autoCompleteList = (ListView) rootView.findViewById(R.id.autocomplete_lv);
        topAppList = (ListView) rootView.findViewById(R.id.search_topapp_lv);

        footerView = View.inflate(getActivity(), R.layout.view_list_foot, null);
        footerView.setEnabled(false);
        topAppList.addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        topAppList.setAdapter(topAppAdapter);

        topAppList.setFooterDividersEnabled(false);

        topAppList.setOnScrollListener(new ListScrollListener(this));

        topAppList.setOnTouchListener(new HideKeyboardTouchListener(this));

        autoCompleteList.setOnItemClickListener(new RelatedWordClickListener(this));
        keyEdit.setOnFocusChangeListener(new SearchFocusListener(this));
        keyEdit.addTextChangedListener(new SearchTextWatcher(this));
        confirmButton.setOnClickListener(this);
    }

    /**
     * 关闭提示框
     */
    public static void dismissLoading(SearchFragment fragment) {
        fragment.hideLoadingDialog();
    }

    /**
     * 设置页号
     * 
     * @param page
     */
    public static void setPageIndex(SearchFragment fragment, int page) {
        fragment.pageIndex = page;
    }

    public static void setSearchTime(SearchFragment fragment, long time) {
        fragment.searchTime = time;
    }

    /**
     * 设置查询结果
     * 
     * @param result
     */
    public static void setSearchResult(SearchFragment fragment, TextListAdapter result) {
        fragment.searchResult = result;
    }

    /**
     * 设置是否正在加载更多
     * 
     * @param bool
     */
    public static void setLoadingMore(SearchFragment fragment, Boolean bool) {
        fragment.isLoadingMore = bool;
    }

    /**
     * 启动异步处理线程
     * 
     * @param keyName
     * @param what
     */
    private void startDownloadThread(String keyName, int what) {

        DelayedSuggestionThread thread = new DelayedSuggestionThread(this, what, keyName);
        thread.start();
    }

    /**
     * 获取数据集合
     * 
     * @return
     */
    public static List<AppListItem> getDataList(SearchFragment fragment) {
        return fragment.dataList;
    }

    /**
     * 设置总数
     * 
     * @param count
     */
    public static void setTotalCount(SearchFragment fragment, int count) {

        fragment.totalCount = count;
    }

    /**
     * handler更新下载进度
     * 
     * @param keyName
     * @param progress
     */
    public static void updateHotProgress(SearchFragment fragment, String keyName, int progress) {

        fragment.updateDownloadProgress(keyName, progress);
    }

    /**
     * 开始下载线程
     * 
     * @param keyName
     * @param what
     */
    public static void startDownload(SearchFragment fragment, String keyName, int what) {

        fragment.startDownloadThread(keyName, what);
    }

    /**
     * 展示提示框
     * 
     * @param msg
     */
    private void showLoadingDialog(String msg) {
        if (getActivity() == null) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getActivity()).create();
            loadingDialog.setCancelable(false);
        }
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        View dialogView = View.inflate(getActivity(), R.layout.view_dialog_loading, null);
        if (msg != null && !"".equals(msg)) {
            TextView contentTextView = (TextView) dialogView.findViewById(R.id.dialog_loading_content_tv);
            contentTextView.setText(msg);
            contentTextView.setVisibility(View.VISIBLE);
        }
        loadingDialog.getWindow().setContentView(dialogView);

    }

    /**
     * 更新下载进度条
     * 
     * @param keyName
     * @param progress
     */
    private void updateDownloadProgress(String keyName, int progress) {
        ProgressBar progressBar = (ProgressBar) getView().findViewWithTag("pro" + keyName);
        TextView progressTv = (TextView) getView().findViewWithTag("protv" + keyName);
        Button button = (Button) getView().findViewWithTag("btn" + keyName);
        if (button != null && button.getVisibility() == View.VISIBLE) {
            button.setVisibility(View.GONE);
        }
        if (progressBar == null || progressTv == null) {
            return;
        }
        if (progressTv.getVisibility() == View.GONE) {
            progressTv.setVisibility(View.VISIBLE);
        }
        if (progressBar.getVisibility() == View.GONE) {
            progressBar.setVisibility(View.VISIBLE);
        }
        progressBar.setProgress(progress);
        for (DownloadTask4 task : HomePageActivity.appList) {
            if (task.getAppVersionId().equals(keyName) && task.isDownloading()) {
                progressTv.setText(progress + "%");
            }
        }
    }

    /**
     * 获取app list Adapter
     * 
     * @return
     */
    public static SearchAppAdapter getTopAppAdapter(SearchFragment fragment) {

        return fragment.topAppAdapter;
    }

    /*
     * 加载推荐应用
     */
    private void loadData() {
        if (dataList != null) {
            new Thread(new CheckStateTask(this)).start();
        }
    }

    /**
     * 设置当前页
     * 
     * @param pageNum
     */
    public static void setPageNumber(SearchFragment fragment, int pageNum) {
        fragment.pageNumber = pageNum;
    }

    /**
     * 获取底部加载更多
     */
    public static View getFooterView(SearchFragment fragment) {

        return fragment.footerView;
    }

    /**
     * 加载下一页
     */
    private void loadNextPage() {
        pageNumber++;
        new Thread(new LoadMoreTask(this)).start();
    }

    /**
     * 获取列表
     */
    public static ListView getTopAppList(SearchFragment fragment) {

        return fragment.topAppList;
    }

    /**
     * 隐藏提示框
     */
    private void hideLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    /**
     * 获取失败视图
     */
    public static View getErrorView(SearchFragment fragment) {

        return fragment.errorView;
    }

    /**
     * 获取查询结果
     * 
     * @return
     */
    public static TextListAdapter getSearchResult(SearchFragment fragment) {
        return fragment.searchResult;
    }

    /**
     * 获取handler
     * 
     * @return
     */
    public static Handler getHandler(SearchFragment fragment) {
        return fragment.handler;
    }

    /**
     * 获取搜索时间
     * 
     * @return
     */
    public static long getSearchTime(SearchFragment fragment) {
        return fragment.searchTime;
    }

    /**
     * 重新加载数据
     */
    public static void reloadData(SearchFragment fragment) {

        fragment.loadData();
    }

    /**
     * 获取页号
     * 
     * @return
     */
    public static int getPageIndex(SearchFragment fragment) {
        return fragment.pageIndex;
    }

    public static Boolean isLoadingMore(SearchFragment fragment) {
        return fragment.isLoadingMore;
    }

    /**
     * 加载更多
     */
    public static void loadMore(SearchFragment fragment) {
        fragment.loadNextPage();
    }

    /**
     * 获取总数
     */
    public static int getTotalCount(SearchFragment fragment) {

        return fragment.totalCount;
    }

    /**
     * 获取当前页
     */
    public static int getPageNumber(SearchFragment fragment) {

        return fragment.pageNumber;
    }

    @Override
    public void reload() {
        String keyName = "";
        if (keyEdit.getText() == null || keyEdit.getText().toString().trim().length() == 0) {
            keyName = getResources().getString(R.string.search_default1);
        } else {
            keyName = keyEdit.getText().toString().trim();
        }

        search(keyName);
    }

    /**
     * 注册或注销下载状态广播
     * 
     * @param bool 是否注册
     */
    public void toggleReceiver(Boolean bool) {
        try {
            if (downloadReceiver == null) {
                downloadReceiver = new DownloadChangeReceiver(this, null);
            }

            if (bool) {
                IntentFilter intentfilter = new IntentFilter("com.telnolia.and.quametor.action.downchange");
                getActivity().registerReceiver(downloadReceiver, intentfilter);
            } else {
                getActivity().unregisterReceiver(downloadReceiver);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 搜索
     * 
     * @param keyName 搜索关键字
     */
    public void search(String keyName) {
        showLoadingDialog("正在搜索...");
        new Thread(new SearchTask(this, keyName)).start();

    }

    public void refreshList() {
        if (topAppAdapter != null) {
            topAppAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        keyEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(keyEdit.getWindowToken(), 0);
        if (v == confirmButton) {
            String keyName = "";
            if (keyEdit.getText() == null || keyEdit.getText().toString().trim().length() == 0) {
                keyName = getResources().getString(R.string.search_default1);
            } else {
                keyName = keyEdit.getText().toString().trim();
            }

            Map<String, String> map = new HashMap<String, String>();
            map.put("keyWord", keyName);
            AnalyticsReporter.getInstance(getActivity()).reportClick("5", "00028", map);

            search(keyName);
        } else if (v == hotTextView1 || v == hotTextView2 || v == hotTextView3 || v == hotTextView4 || v == hotTextView5
                || v == hotTextView6) {
            String keyName = ((TextView) v).getText().toString();
            keyEdit.setText(keyName);
            Map<String, String> map = new HashMap<String, String>();
            map.put("keyWord", keyName);
            AnalyticsReporter.getInstance(getActivity()).reportClick("5", "00026", map);

            search(keyName);
        }
    }

    /**
     * 生命周期start
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.pageview_search, container, false);
            initViews(rootView);
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }

    public void hideAutoComplete() {
        autoCompleteList.setVisibility(View.GONE);
    }

    // The helpers call the accessors above in instance form.
    public int getTotalCount() { return getTotalCount(this); }
    public void setTotalCount(int count) { setTotalCount(this, count); }
    public void startDownload(String keyName, int what) { startDownload(this, keyName, what); }
    public List<AppListItem> getDataList() { return getDataList(this); }
    public Handler getHandler() { return getHandler(this); }
    public void setSearchResult(TextListAdapter result) { setSearchResult(this, result); }
    public TextListAdapter getSearchResult() { return getSearchResult(this); }
    public ListView getTopAppList() { return getTopAppList(this); }
    public View getErrorView() { return getErrorView(this); }
    public SearchAppAdapter getTopAppAdapter() { return getTopAppAdapter(this); }
    public void dismissLoading() { dismissLoading(this); }
    public void setLoadingMore(Boolean bool) { setLoadingMore(this, bool); }
    public Boolean isLoadingMore() { return isLoadingMore(this); }
    public View getFooterView() { return getFooterView(this); }
    public void setPageIndex(int page) { setPageIndex(this, page); }
    public int getPageIndex() { return getPageIndex(this); }
    public void setPageNumber(int pageNum) { setPageNumber(this, pageNum); }
    public int getPageNumber() { return getPageNumber(this); }
    public void loadMore() { loadMore(this); }
    public void reloadData() { reloadData(this); }
    public void updateHotProgress(String keyName, int progress) { updateHotProgress(this, keyName, progress); }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        toggleReceiver(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 513);
        intent.putExtra("action_type", "change_title_tv");
        if (getActivity() != null) {
            intent.putExtra("action_value", getActivity().getString(R.string.main_search));
            getActivity().sendBroadcast(intent);
        }

        refreshList();
        toggleReceiver(true);
    }

}
