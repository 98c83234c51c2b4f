/*
 * Serves as a base for list screens. It inflates one root layout holding a ListView and a loading
 * overlay, and lets the subclass configure the list in setupView. It then starts a LoadRunnable on
 * a new background thread. Subclasses supply loadData, handleLoadMessage and handleRefreshMessage.
 * The static accessors let helper classes outside it, such as ListFragmentHandler and
 * LoadMoreScrollListener, read and change private paging state like hasMore and lastVisibleItem,
 * and trigger the empty, no-update and error views, which are inserted as the first child of the
 * list's parent.
 */
package com.telnolia.and.quametor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import unnamed.LoadListener;
import unnamed.ListFragmentHandler;
import unnamed.LoadMoreScrollListener;
import unnamed.LoadRunnable;
import unnamed.NoDataView;

public abstract class BaseLvFragment extends Fragment {
	private NoDataView netErrorView;
	private View emptyView;
	private View rootView;
	private Toast toast;
	public ListView listView;
	public int pageNum = 1;
	public boolean hasFooter = false;
	private View footerView;
	private Boolean hasMore = false;
	private int lastVisibleItem;
	/**
	 * Created by a field initialiser, so it exists before onCreateView starts the load thread.
	 */
	public Handler handler = new ListFragmentHandler(this);

	private final int msgLoadData = 0x11001;
	protected final int msgImageLoaded = 0x11002;
	protected final int msgLoadError = 0x11003;
	protected final int msgNoData = 0x11004;
	protected final int msgNoMore = 0x11005;
	protected final int msgLoadDone = 0x11006;
	protected final int msgError = 0x11007;
	protected final int msgNoUpdate = 0x11008;

	/**
	 * Static bridges around private members let code outside this class, given the fragment, reach
	 * state and views it could not otherwise touch.
	 */
	public static void callShowLoadError(BaseLvFragment fragment) {
		fragment.showLoadError();
	}

	public static void setLastVisibleItem(BaseLvFragment fragment, int lastVisibleItem) {
		fragment.lastVisibleItem = lastVisibleItem;
	}

	public static void setHasMore(BaseLvFragment fragment, Boolean hasMore) {
		fragment.hasMore = hasMore;
	}

	public static void callShowNullView(BaseLvFragment fragment, String tipStr) {
		fragment.showNullView(tipStr);
	}

	public static View getFooterView(BaseLvFragment fragment) {
		return fragment.footerView;
	}

	public static void callShowNoUpdateView(BaseLvFragment fragment, String tipStr) {
		fragment.showNoUpdateView(tipStr);
	}

	public static int getLastVisibleItem(BaseLvFragment fragment) {
		return fragment.lastVisibleItem;
	}

	public static Boolean getHasMore(BaseLvFragment fragment) {
		return fragment.hasMore;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The root view is inflated only once per fragment instance and kept across view
		// recreation, so setupView and the load thread run once rather than every time the view is
		// rebuilt; onDestroy clears it so a fresh instance starts over.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.view_baselv_fragment, null);
			listView = (ListView) rootView.findViewById(R.id.basefragment_listview);
			setupView();
			// The thread starts after setupView, so the list is already configured when the
			// runnable begins.
			new Thread(new LoadRunnable(BaseLvFragment.this)).start();
		}

		// A cached root may still be attached to its old container, and adding a view that already
		// has a parent throws IllegalStateException, so the old parent is emptied first.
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

	/**
	 * 设置Listview相关
	 */
	protected abstract void setupView();

	/**
	 * One Toast is reused, so a new message replaces the text on screen instead of queuing
	 * another; nothing is shown once the fragment has no activity.
	 */
	public void showToast(int msg) {
		if (getActivity() != null) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}

	public abstract void handleLoadMessage(Message msg);

	public void replaceFragment(Fragment fragment, String fragmentTag, String addToBackStackName, boolean hasChildFragment, FragmentManager.OnBackStackChangedListener listener) {

		// hasChildFragment picks the child manager, for screens nested inside this fragment, over
		// the manager holding this fragment; either way the new fragment goes into
		// baselvfragment_main_rl and onto the back stack, and commitAllowingStateLoss lets the
		// commit proceed after the activity state has been saved.
		if (hasChildFragment) {
			getChildFragmentManager().beginTransaction().replace(R.id.baselvfragment_main_rl, fragment, fragmentTag).addToBackStack(addToBackStackName).commitAllowingStateLoss();
			if (listener != null) {
				getChildFragmentManager().addOnBackStackChangedListener(listener);
			}
		} else {
			getFragmentManager().beginTransaction().replace(R.id.baselvfragment_main_rl, fragment, fragmentTag).addToBackStack(addToBackStackName).commitAllowingStateLoss();
			if (listener != null) {
				getFragmentManager().addOnBackStackChangedListener(listener);
			}
		}
	}

	/**
	 * 添加listview头部view
	 * 
	 * @param view
	 */
	protected void addHeaderView(View view) {
		listView.addHeaderView(view);
	}

	/**
	 * Same reuse as showToast but with text instead of a resource id; both share the toast field.
	 */
	public void showMessage(String msg) {
		if (getActivity() != null) {
			if (toast == null) {
				toast = Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT);
			} else {
				toast.setText(msg);
				toast.setDuration(Toast.LENGTH_SHORT);
			}
			toast.show();
		}
	}

	/**
	 * 加载数据
	 */
	public abstract void loadData();

	/**
	 * 刷新数据
	 * 
	 * @param msg
	 */
	public abstract void handleRefreshMessage(Message msg);

	/**
	 * 显示current加载图标
	 */
	public void showLoading() {
		// Uses rootView, so it must only be called between onCreateView and onDestroy.
		rootView.findViewById(R.id.baselvfragment_load_rl).setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏current加载图标
	 */
	public void hideLoading() {
		rootView.findViewById(R.id.baselvfragment_load_rl).setVisibility(View.GONE);
	}

	protected void initFooter() {
		if (getActivity() != null) {
			hasFooter = true;
			// The footer is added disabled and hidden, so it is not clickable as a list item; this
			// needs listView set, as it is once setupView runs.
			footerView = View.inflate(getActivity(), R.layout.view_list_foot, null);
			footerView.setEnabled(false);
			listView.addFooterView(footerView);
			footerView.setVisibility(View.GONE);
			// Installing the scroll listener here ties load-more paging to having a footer.
			listView.setOnScrollListener(new LoadMoreScrollListener(BaseLvFragment.this));

		}

	}

	private void showNullView(String tipStr) {
		if (getActivity() != null) {
			// A new empty view is inflated when none exists or the current one is attached, after
			// removing the attached one from its parent; a detached existing one is reused as is
			// and keeps its earlier tip text.
			if (emptyView == null || (emptyView != null && emptyView.getParent() != null)) {
				if (emptyView != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
				emptyView = View.inflate(getActivity(), R.layout.pageview_locatdata_null, null);
				// A null or empty tipStr keeps the layout's default text.
				if (tipStr != null && !"".equals(tipStr)) {
					TextView tipTv = (TextView) emptyView.findViewById(R.id.pageview_locatdata_tip_tv);
					tipTv.setText(tipStr);
				}
			}
			// Inserting at index 0 puts the view before the list in its parent, and checking child
			// 0 stops it being added twice.
			if (((ViewGroup) listView.getParent()).getChildAt(0) != emptyView) {
				((ViewGroup) listView.getParent()).addView(emptyView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				listView.setEmptyView(emptyView);
			}
		}
	}

	/**
	 * Same steps as showNullView with the no-update layout; both use the emptyView field, so
	 * whichever runs last replaces the other.
	 */
	private void showNoUpdateView(String tipStr) {
		if (getActivity() != null) {
			if (emptyView == null || (emptyView != null && emptyView.getParent() != null)) {
				if (emptyView != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
				emptyView = View.inflate(getActivity(), R.layout.pageview_locatdata_noupdate, null);
				if (tipStr != null && !"".equals(tipStr)) {
					TextView tipTv = (TextView) emptyView.findViewById(R.id.pageview_locatdata_tip_tv);
					tipTv.setText(tipStr);
				}
			}
			if (((ViewGroup) listView.getParent()).getChildAt(0) != emptyView) {
				((ViewGroup) listView.getParent()).addView(emptyView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				listView.setEmptyView(emptyView);
			}
		}
	}

	private void showLoadError() {
		if (getActivity() != null) {
			if (netErrorView == null || (netErrorView != null && netErrorView.getParent() != null)) {
				if (netErrorView != null) ((ViewGroup) netErrorView.getParent()).removeView(netErrorView);
				// Built with the application context and a LoadListener on this fragment; unlike
				// the empty views it carries a fixed message.
				netErrorView = new NoDataView(getActivity().getApplicationContext(), new LoadListener(this), "获取数据失败,请先检查网络", true);
			}
			if (((ViewGroup) listView.getParent()).getChildAt(0) != netErrorView) {
				((ViewGroup) listView.getParent()).addView(netErrorView, 0, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
				listView.setEmptyView(netErrorView);
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
