/*
 * Shows a two-column grid of app items fetched for the file type given in the arguments. onCreate
 * creates appList and reads the type. initViews binds an AppAdapter built on this fragment and
 * shows the loading state. loadData fetches items and posts a data message or an empty message to
 * handler. handleLoadMessage appends the delivered items to appList, which getAppList exposes to
 * outside code, then refreshes the adapter.
 */
package com.telnolia.and.quametor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItem;
import unnamed.AppAdapter;
import unnamed.AppXmlParser;
import unnamed.CategoryRequest;
import unnamed.CategoryTreeRequest;
import unnamed.ClassicAppHandler;
import unnamed.ResultCode;
import unnamed.StringValue;
import unnamed.SubjectList;

/**
 * 显示可分享应用
 */
public class ClassicAppFragment extends GridViewFragment {
    private static String fileTypeKey = "file_type";
    private AppAdapter adapter;
    private int fileType;
    private List<MenuItem> appList;
    private final int msgLoadApps = 0x12321;
    private final int msgRefresh = 1;
    
    @Override
    protected void initViews() {
        // The adapter is created once and kept if the views are set up again.
        if(adapter == null) {
            adapter = new AppAdapter(this, null);
        }
        gridView.setNumColumns(2);
        gridView.setHorizontalSpacing(2);
        gridView.setVerticalSpacing(2);
        gridView.setAdapter(adapter);
        showLoading();
    }

    @Override
    public void handleLoadMessage(Message msg) {
        @SuppressWarnings("unchecked")
        List<MenuItem> list = (List<MenuItem>) msg.obj;
        // A null or empty list adds nothing, but the adapter is still refreshed.
        if (list != null && !list.isEmpty()) {
            appList.addAll(list);
        } 
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void loadData() {
        Message msg = new Message();
        List<Object> list = null;
        // Only fileType 1 queries anything; any other type leaves list null and falls into the
        // empty branch.
        switch (fileType) {
        case 1:
            list = this.queryLocalApps();
            break;
        default:
            break;
        }

        if (list == null || list.isEmpty()) {
            msg.what = emptyMsgWhat;
            // For types other than 1 the empty message carries a null obj.
            switch (fileType) {
            case 1:
                msg.obj = "本机无可分享应用游戏";
                break;
            default:
                break;
            }
        } else {
            msg.what = dataLoadedMsgWhat;
            msg.obj = list;
        }
        handler.sendMessage(msg);
    }

    @Override
    public void handleUpdateMessage(Message msg) {
        switch (msg.what) {
        // Only what == 1 refreshes the adapter; other codes are ignored.
        case msgRefresh:
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
            break;
        default:
            break;
        }
    }

    public static List<MenuItem> getAppList(ClassicAppFragment fragment) {
        return fragment.appList;
    }
    private Handler handler2 = new ClassicAppHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // showErrorView creates appList and reads fileType, so it needs non-null arguments; a
        // missing key gives 0, which loadData treats as empty.
        showErrorView();
    }

    private List queryLocalApps() {
        // Two requests in turn: the category-tree value supplies the category id, then that
        // category is loaded; items are returned only when the result's name parses to
        // ResultCode.SUCCESS and the item list is non-empty, otherwise null.
        StringValue categoryTreeStrValue = new CategoryTreeRequest().load();
        if (categoryTreeStrValue != null && categoryTreeStrValue.getValue() != null) {
            String categoryId = categoryTreeStrValue.getValue();
            SubjectList result = new CategoryRequest().loadCategory(categoryId);
            if (result != null && result.getName() != null && AppXmlParser.parseResultCode(result.getName()) == ResultCode.SUCCESS && result.getItems() != null && !result.getItems().isEmpty()) {
                return result.getItems();
            }
        }
        return null;
    }

    private void showErrorView() {
        appList = new ArrayList();
        Bundle data = getArguments();
        fileType = data.getInt(fileTypeKey);
    }
}
