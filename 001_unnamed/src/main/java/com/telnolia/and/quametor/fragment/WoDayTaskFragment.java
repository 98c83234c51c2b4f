/*
 * Lists daily tasks under a header and offers a sign button. loadTasks shows a loading dialog,
 * hides the tips text and runs DayTaskLoadRunnable on a new thread, and the sign button runs
 * DaySignRunnable the same way. Other classes reach the list, views, adapter, dialog and handler
 * through the static accessors. Tapping the tips text retries the load.
 */
package com.telnolia.and.quametor.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DayTaskAdapter;
import unnamed.DayTaskHandler;
import unnamed.DayTaskLoadRunnable;
import unnamed.DaySignRunnable;
import unnamed.TaskProgress;

public class WoDayTaskFragment extends Fragment
        implements View.OnClickListener // 每日任务
{
    private ListView listView;
    private RelativeLayout headView;
    private TextView titleText;
    private TextView tipsText;
    private Button signButton;
    private View rootView;
    private List<TaskProgress> taskList;
    private Context context;
    private AlertDialog loadingDialog;
    private final int dayType = 1;
    private Handler handler = new DayTaskHandler(this);
    /**
     * Starts as an empty TaskProgress, so getTodaySign returns an object even before any load
     * finishes.
     */
    private TaskProgress todaySign = new TaskProgress();
    private BaseAdapter adapter = new DayTaskAdapter(this);

    public static Context getContext(WoDayTaskFragment instance) {
        return instance.context;
    }

    private void loadTasks() {
        showLoading("努力加载中...");
        this.tipsText.setVisibility(View.GONE);
        new Thread(new DayTaskLoadRunnable(this)).start();
    }

    /**
     * Only scans the list for today's sign entry; taskList itself is not replaced here.
     */
    public static void setTaskListOf(WoDayTaskFragment instance, List list) {
        instance.findTodaySign(list);
    }

    private void showLoading(String msg) {
        if (this.loadingDialog == null) {
            this.loadingDialog = new AlertDialog.Builder(this.context).create();
            this.loadingDialog.setCancelable(false);
        }
        // The dialog is created once and shown only if it is not already up; its layout is set
        // after show() because AlertDialog installs its own content on first show.
        if ((this.loadingDialog != null) && (!this.loadingDialog.isShowing()))
        {
            this.loadingDialog.show();
            View loadingView = View.inflate(this.context, R.layout.view_dialog_loading, null);
            if ((msg != null) && (!"".equals(msg))) {
                TextView tv = (TextView)loadingView.findViewById(R.id.dialog_loading_content_tv);
                tv.setText(msg);
                tv.setVisibility(View.VISIBLE);
            }
            this.loadingDialog.getWindow().setContentView(loadingView);
        }
    }

    private void findTodaySign(List allList) {
        TaskProgress task = null;
        // The first task whose total is 0 becomes todaySign, so totals of 5, 0 and 3 pick the
        // second; with no such task the previous entry is kept.
        for (int i = 0; i < allList.size(); i++) {
            task = (TaskProgress)allList.get(i);
            if (task.getTotal() == 0) {
                this.todaySign = task;
                return;
            }
        }
    }

    public static List<TaskProgress> getTaskList(WoDayTaskFragment instance) {
        return instance.taskList;
    }

    private void bindViews() {
        this.listView = ((ListView)this.rootView.findViewById(R.id.woprofit_daysign_lv));
        this.signButton = ((Button)this.rootView.findViewById(R.id.woprofit_sign_btn));
        this.tipsText = ((TextView)this.rootView.findViewById(R.id.woprofit_maintips_tv));

        this.headView = ((RelativeLayout)LayoutInflater.from(this.context).inflate(R.layout.view_woprofit_head_daysign, null));
        // The header is added before setAdapter, which older ListView versions require.
        this.listView.addHeaderView(this.headView);
        this.titleText = ((TextView)this.headView.findViewById(R.id.woprofit_title_tv));

        this.tipsText.setOnClickListener(this);
        this.signButton.setOnClickListener(this);
        // The sign button starts unclickable, and nothing in this class turns it back on.
        this.signButton.setClickable(false);

        // Starts empty and is the list that getTaskList hands out.
        this.taskList = new ArrayList();

        this.listView.setAdapter(this.adapter);
    }

    private void submitTask() {
        showLoading("正在提交任务...");
        new Thread(new DaySignRunnable(this)).start();
    }

    public static void dismissLoadingOf(WoDayTaskFragment instance) {
        instance.dismissLoading();
    }

    public static BaseAdapter getAdapter(WoDayTaskFragment instance) {
        return instance.adapter;
    }

    private void dismissLoading() {
        if ((this.loadingDialog != null) && (this.loadingDialog.isShowing()))
            this.loadingDialog.dismiss();
    }

    public static TextView getTitleText(WoDayTaskFragment instance) {
        return instance.titleText;
    }

    public static Button getSignButton(WoDayTaskFragment instance) {
        return instance.signButton;
    }

    public static TextView getTipsText(WoDayTaskFragment instance) {
        return instance.tipsText;
    }

    public static TaskProgress getTodaySign(WoDayTaskFragment instance) {
        return instance.todaySign;
    }

    public static void loadTasksOf(WoDayTaskFragment instance) {
        instance.loadTasks();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.woprofit_maintips_tv:
                loadTasks();
                break;
            case R.id.woprofit_sign_btn:
                // Needs no break as the last case; other ids are ignored.
                submitTask();
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Holds the activity itself rather than the application context, because showLoading
        // builds an AlertDialog from it.
        this.context = getActivity();
        // Nothing is cached here: each onCreateView inflates a new view, sets up the header and
        // listeners again, and starts a fresh load.
        this.rootView = View.inflate(this.context, R.layout.view_woprofit_daytask, null);
        bindViews();
        loadTasks();
        return this.rootView;
    }
}
