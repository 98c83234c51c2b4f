/*
 * Hosts three fragments in one container and switches between them with fragment replace
 * transactions, tracking the visible one in currentPage. Whenever a page is shown or the activity
 * resumes, it broadcasts a title-change intent on the same action string its own HomepageReceiver
 * listens for. The receiver is registered in onCreate and unregistered in onDestroy. The back key
 * is routed by currentPage, either to the visible fragment or back to the profit page. Static
 * helpers at the end let code outside the class read private state and call showProfitPage.
 */
package com.telnolia.and.quametor.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Window;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoDayTaskFragment;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;
import com.telnolia.and.quametor.fragment.WoProfitFragment;
import com.telnolia.and.quametor.mode.ClassicNavigationBar;

import unnamed.ClassicTabListener;
import unnamed.ReceiveCancelListener;
import unnamed.ReceiveConfirmListener;

public class ClassicActivity extends FragmentActivity {
	/**
	 * These codes are only compared against currentPage; they need to stay distinct from each
	 * other, and their values carry no other meaning.
	 */
	private final int	PAGE_PROFIT		= 0x1000;
	private final int	PAGE_NEW_TASK	= 0x1001;
	private final int	PAGE_DAY_TASK	= 0x1002;

	/**
	 * Set as the last step of each show*Page method, then read by refreshTitle and onKeyDown to
	 * decide titles and back-key handling.
	 */
	private int		currentPage;

	/**
	 * Each fragment is created lazily on its first show and then reused, so revisiting a page
	 * replaces the container with the same instance.
	 */
	private WoProfitFragment	profitFragment;
	private WoNewTaskFragment	newTaskFragment;
	private WoDayTaskFragment	dayTaskFragment;

	private ClassicNavigationBar navigationBar;

	private HomepageReceiver homepageReceiver;

	// Dialog
	private AlertDialog exitDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Android requires requestWindowFeature to run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_classic);
		// Order matters: the navigation bar must exist before setNavigationIndex is called, and
		// showProfitPage runs last so the profit page is the first one shown. Because
		// profitFragment is created here, it is non-null when onResume's refreshTitle dereferences
		// it.
		registerHomepageReceiver();
		createExitDialog();
		initNavigationBar();

		showProfitPage();
	}

	private void registerHomepageReceiver() {
		homepageReceiver = new HomepageReceiver();
		// Uses the same action string as every title broadcast in this file, so this receiver also
		// receives the activity's own broadcasts.
		IntentFilter filter = new IntentFilter("com.telnolia.and.quametor.homepagerecivier");
		registerReceiver(homepageReceiver, filter);
	}

	private void createExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("是否退出接收?");
		builder.setNegativeButton("确定", new ReceiveConfirmListener(this)).setPositiveButton("取消",
				new ReceiveCancelListener(this));
		// Built once here; the confirm and cancel listeners each receive this activity.
		exitDialog = builder.create();
	}

	private void initNavigationBar() {
		navigationBar = (ClassicNavigationBar) findViewById(R.id.classic_navigationbar);
		// Tab selection changes are delivered to ClassicTabListener along with this activity.
		navigationBar.setOnTabChangeListener(new ClassicTabListener(this));
	}

	/**
	 * <strong>显示“经品”页面</strong>
	 */
	private void showProfitPage() {
		if (profitFragment == null) {
			profitFragment = new WoProfitFragment();
		}


		// Title broadcast: action_type "change_title_tv" with the title in action_value; the
		// profit page sends change_back_state 514, while the two task pages send 513.
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_title_tv");
		intent.putExtra("action_value", getString(R.string.title_classic));
		intent.putExtra("change_back_state", 514);
		sendBroadcast(intent);
		// Replacing the fragment and adding the transaction to the back stack means each page
		// switch pushes one back-stack entry.
		getSupportFragmentManager().beginTransaction().replace(R.id.classic_main_layout, profitFragment)
				.addToBackStack("main").commit();
		currentPage = PAGE_PROFIT;
	}

	public void showNewTaskPage() {
		if (newTaskFragment == null) {
			newTaskFragment = new WoNewTaskFragment();
		}
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_title_tv");
		intent.putExtra("action_value", "新手任务");
		intent.putExtra("change_back_state", 513);
		sendBroadcast(intent);
		getSupportFragmentManager().beginTransaction().replace(R.id.classic_main_layout, newTaskFragment)
				.addToBackStack("new").commit();
		currentPage = PAGE_NEW_TASK;
	}

	public void showDayTaskPage() {
		if (dayTaskFragment == null) {
			dayTaskFragment = new WoDayTaskFragment();
		}
		Intent i = new Intent("com.telnolia.and.quametor.homepagerecivier");
		i.putExtra("action_type", "change_title_tv");
		i.putExtra("action_value", "每日签到");
		i.putExtra("change_back_state", 513);
		sendBroadcast(i);
		getSupportFragmentManager().beginTransaction().replace(R.id.classic_main_layout, dayTaskFragment)
				.addToBackStack("main").commit();
		currentPage = PAGE_DAY_TASK;
	}

	/**
	 * finish() runs after super, so the activity closes even when super only pops a fragment from
	 * the back stack.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	public class HomepageReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if ("com.telnolia.and.quametor.homepagerecivier".equals(action)) {

			}
		}
	}

	private void unregisterHomepageReceiver() {
		if (homepageReceiver != null)
			unregisterReceiver(homepageReceiver);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshTitle();
	}

	/**
	 * Picks a title by tab. On tab 0, the profit fragment's displayed page is checked first (2
	 * gives app_info, 3 gives main_jingpin), then currentPage; anything else falls to main_jingpin
	 * with back state 514. For example, with tab 0, displayed page 1 and currentPage PAGE_PROFIT,
	 * the last branch runs. Tab 1 always sends title_classic; other indexes send nothing.
	 */
	private void refreshTitle() {
		if (navigationBar != null) {
			switch (navigationBar.getSelectedIndex()) {
				case 0:
					System.out.println(profitFragment.getDisplayedPage() + "");
					if (profitFragment.getDisplayedPage() == 2) {
						sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state", 513)
								.putExtra("action_type", "change_title_tv")
								.putExtra("action_value", getResources().getString(R.string.app_info)));
					} else if (profitFragment.getDisplayedPage() == 3) {
						sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state", 513)
								.putExtra("action_type", "change_title_tv")
								.putExtra("action_value", getResources().getString(R.string.main_jingpin)));
					} else if (currentPage == PAGE_DAY_TASK) {
						sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state", 513)
								.putExtra("action_type", "change_title_tv")
								.putExtra("action_value", "每日签到"));
					} else if (currentPage == PAGE_NEW_TASK) {
						sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state", 513)
								.putExtra("action_type", "change_title_tv")
								.putExtra("action_value", "新手任务"));
					} else {
						sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
								.putExtra("change_back_state", 514)
								.putExtra("action_type", "change_title_tv")
								.putExtra("action_value", getResources().getString(R.string.main_jingpin)));
					}
					break;

				case 1:
					sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
							.putExtra("change_back_state", 513)
							.putExtra("action_type", "change_title_tv")
							.putExtra("action_value", getResources().getString(R.string.title_classic)));
					break;
			}
		}
	}

	/**
	 * Only the first press of the back key is handled. The profit page asks its fragment to go
	 * back and broadcasts "change_activity" if it cannot. The new-task page asks handleBack and
	 * otherwise returns to the profit page, and the day-task page returns to the profit page
	 * directly. The method returns true to consume the back key; other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			if (currentPage == PAGE_PROFIT) {
				if (!profitFragment.goBack()) {
					Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
					intent.putExtra("action_type", "change_activity");
					sendBroadcast(intent);
				}
			} else if (currentPage == PAGE_NEW_TASK) {
				if (!newTaskFragment.handleBack()) {
					showProfitPage();
				}
			} else if (currentPage == PAGE_DAY_TASK) {
				showProfitPage();
			}
			result = true;
		}
		return result;
	}

	/**
	 * <strong>注：</strong>请确保使用本方法之前已经调用过{@link #initNavigationBar()}方法。
	 */
	public void setNavigationIndex(int index) {
		// navigationBar is null until initNavigationBar has run in onCreate.
		navigationBar.selectTab(index);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate; the null check covers a receiver that was never
		// created.
		unregisterHomepageReceiver();
	}

	public static int getCurrentPage(ClassicActivity activity) {
		return activity.currentPage;
	}

	public static void showProfitPageFor(ClassicActivity activity) {
		activity.showProfitPage();
	}

	public static ClassicNavigationBar getNavigationBar(ClassicActivity activity) {
		return activity.navigationBar;
	}

	public static WoProfitFragment getProfitFragment(ClassicActivity activity) {
		return activity.profitFragment;
	}
}
