package com.telnolia.and.quametor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import unnamed.GridEventAdapter;
import unnamed.GridImageHandler;
import unnamed.GridRefreshRunnable;
import unnamed.NoDataView;

public abstract class GridViewFragment extends Fragment {
    private final int loadingMsgWhat = 0x12001;
    protected final int iconLoadedMsgWhat = 0x12002;
    protected final int dataErrorMsgWhat = 0x12003;

    protected final int emptyMsgWhat = 0x12004;
    protected final int dataLoadedMsgWhat = 0x12005;

    private View rootView;
    private View emptyView;
    private NoDataView errorView;

    protected GridView gridView;

    public Handler handler = new GridImageHandler(this);

    /**
     * some init operation
     */
    protected abstract void initViews();

    public abstract void loadData();

    /**
     * 加载 handler 实现
     * 
     * @param msg
     */
    public abstract void handleLoadMessage(Message msg);

    /**
     * 更新 handler 实现
     * 
     * @param msg
     */
    public abstract void handleUpdateMessage(Message msg);

    /**
     * show loading view
     */
    protected void showLoading() {
        rootView.findViewById(R.id.basegvfragment_load_rl).setVisibility(View.VISIBLE);
    }

    /**
     * hide loading view
     */
    public void hideLoading() {
        rootView.findViewById(R.id.basegvfragment_load_rl).setVisibility(View.GONE);
    }

    /**
     * show empty view
     */
    public static void showEmpty(GridViewFragment fragment, String tip) {
        fragment.showEmptyView(tip);
    }

    /**
     * show empty view
     */
    private void showEmptyView(String tip) {
        if (getActivity() != null) {
            if (emptyView == null || (emptyView.getParent() != null && emptyView.getParent() != gridView.getParent())) {
                emptyView = View.inflate(getActivity(), R.layout.pageview_locatdata_null, null);
            }
            if (tip != null && !"".equals(tip)) {
                ((TextView) emptyView.findViewById(R.id.pageview_locatdata_tip_tv)).setText(tip);
            }
            if (emptyView.getParent() == null) {
                ((ViewGroup) gridView.getParent()).addView(emptyView, 0, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                gridView.setEmptyView(emptyView);
            }
        }
    }

    /**
     * show error view
     */
    public static void showError(GridViewFragment fragment) {
        fragment.showErrorView();
    }

    /**
     * show error view
     */
    private void showErrorView() {
        if (getActivity() != null) {
            if (errorView == null || (errorView.getParent() != null && errorView.getParent() != gridView.getParent())) {
                errorView = new NoDataView(getActivity().getApplicationContext(), new GridEventAdapter(this), "获取数据失败,请先检查网络", true);
            }
            if (errorView.getParent() == null) {
                ((ViewGroup) gridView.getParent()).addView(errorView, 0, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                gridView.setEmptyView(errorView);
            }
        }
    }

    /***************************************************
     * lifecycle methods start
     ***************************************************/
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.view_basegv_fragment, null);
            gridView = (GridView) rootView.findViewById(R.id.basefragment_gridview);
            initViews();
            new Thread(new GridRefreshRunnable(this)).start();
        }
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeAllViews();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rootView = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /***************************************************
     * lifecycle methods end
     ***************************************************/

    /**
     * 替换 fragment
     * 
     * @param fragment
     * @param tag
     * @param backStackState
     * @param isChild 是否使用子 fragment 管理器
     */
    public void replaceFragment(Fragment fragment, String tag, String backStackState, boolean isChild) {
        if (isChild) {
            getChildFragmentManager().beginTransaction().replace(R.id.basegvfragment_main_rl, fragment, tag)
                    .addToBackStack(backStackState).commit();
        } else {
            getFragmentManager().beginTransaction().replace(R.id.basegvfragment_main_rl, fragment, tag)
                    .addToBackStack(backStackState).commit();
        }
    }
}
