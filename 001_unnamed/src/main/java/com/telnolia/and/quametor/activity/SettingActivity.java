/*
 * Runs a settings screen that swaps whole views in and out of a single activity and tracks the
 * visible one in currentPage. Menu events arrive through onAction, where several pages log an
 * operation status, stats, personal, notice and points require a login through LoginPrefs, and
 * every page view except home is built afresh. onKeyDown, onNewIntent and onResume branch on
 * currentPage to go back, refresh the visible page, or fall back to home when the login has been
 * lost. The update check runs UpdateChecker on a thread behind a loading dialog, and its dialog
 * and result are held here and reached through static accessors.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;

import java.util.ArrayList;
import java.util.List;

import unnamed.AboutView;
import unnamed.AccountNoticeView;
import unnamed.ActionListener;
import unnamed.CustomerServiceView;
import unnamed.LogField;
import unnamed.LoginPrefs;
import unnamed.NoticeView;
import unnamed.OpStatusLog;
import unnamed.SettingHandler;
import unnamed.SettingNotifyStatTask;
import unnamed.SettingPointsStatTask;
import unnamed.SettingView;
import unnamed.UpdateChecker;
import unnamed.UpdateDialog;
import unnamed.UpdateResult;
import unnamed.UserCenterView;
import unnamed.WorkNoteView;

public class SettingActivity extends Activity implements ActionListener {
	private final int STATE_NONE = 0;
	private final int STATE_MAIN = 1;
	private final int STATE_ALT = 2;

	/**
	 * Page identifiers stored in currentPage and matched in onKeyDown, onNewIntent and onResume.
	 */
	private final int STATE_HOME = 1;
	private final int STATE_ABOUT = 2;
	private final int STATE_STATS = 3;
	private final int STATE_PERSONAL = 4;
	private final int STATE_NETWORK = 5;
	private final int STATE_RANK = 6;
	private final int STATE_NOTICE = 7;
	private final int STATE_POINTS = 8;
	private final int STATE_SUPPORT = 9;

	/**
	 * Starts at home; it must be updated wherever setContentView swaps pages, or back and resume
	 * handling act on the wrong page.
	 */
	private int currentPage = STATE_HOME;

	private SettingView homeView;
	private WorkNoteView statsView;
	private UpdateDialog updateDialog;
	private UserCenterView personalView;
	private NoticeView noticeView;
	private AccountNoticeView pointsView;
	private AboutView aboutView;
	private CustomerServiceView supportView;
	private UpdateResult updateResult;
	private AlertDialog loadingDialog;
	/**
	 * Login state source, created in onCreate and again in onResume if missing; onAction
	 * dereferences it without a null check.
	 */
	private LoginPrefs userCounter;
	/**
	 * Created along with the instance and exposed through getUiHandler.
	 */
	private Handler uiHandler = new SettingHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Home is shown before userCounter exists, which works because showHomePage does not read
		// it; onResume, which follows onCreate, shows home again and refreshes the count a second
		// time.
		this.showHomePage();
		if (userCounter == null) {
			userCounter = new LoginPrefs(this);
		}
	}

	/**
	 * Reuses one SettingView and refreshes its work count on every entry, so returning home
	 * reflects changes made on other pages.
	 */
	private void showHomePage() {
		currentPage = STATE_HOME;
		if (homeView == null) {
			homeView = new SettingView(this, this);
		}
		homeView.refreshWorkCount();
		this.setContentView(homeView);
	}

	public static void setUpdateDialog(SettingActivity activity,
			UpdateDialog updateDialog) {
		activity.updateDialog = updateDialog;
	}

	public static void setUpdateResult(SettingActivity activity,
			UpdateResult updateResult) {
		activity.updateResult = updateResult;
	}

	@Override
	protected void onDestroy() {
		// Dismissing the loading dialog here keeps a dialog that is still showing from outliving
		// its activity window.
		hideLoadingDialog();
		super.onDestroy();
	}

	public static void dismissLoading(SettingActivity activity) {
		activity.hideLoadingDialog();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Simple pages go straight home. The pages at STATE_NOTICE and STATE_POINTS first let
		// their view handle back, and go home only when it reports false. On home the activity
		// does not finish; it broadcasts change_activity to the home page receiver instead.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (currentPage == STATE_ABOUT || currentPage == STATE_STATS
					|| currentPage == STATE_PERSONAL
					|| currentPage == STATE_SUPPORT) {
				this.showHomePage();
			} else if (currentPage == STATE_NOTICE) {
				if (noticeView == null || !noticeView.handleBack()) {
					this.showHomePage();
				}
			} else if (currentPage == STATE_POINTS) {
				if (pointsView == null || !pointsView.goBack()) {
					this.showHomePage();
				}
			} else {
				Intent intent = new Intent(
						"com.telnolia.and.quametor.homepagerecivier");
				intent.putExtra("action_type", "change_activity");
				sendBroadcast(intent);
			}
			return true;
		} else {
			// Keys other than back get default handling; repeats from a held back key are
			// swallowed.
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * Same lazy, single-instance pattern as the service screen's loading dialog: a call while it
	 * is showing is ignored, and the layout is installed after show() so AlertDialog's own content
	 * does not replace it.
	 */
	private void showLoading(String message) {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}

		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View wrap = View.inflate(this,
					R.layout.view_dialog_loading, null);
			if (message != null && !"".equals(message)) {
				TextView contentTv = (TextView) wrap
						.findViewById(R.id.dialog_loading_content_tv);
				contentTv.setText(message);
				contentTv.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(wrap);
		}
	}

	public static UpdateDialog getUpdateDialog(SettingActivity activity) {
		return activity.updateDialog;
	}

	private void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	public static UpdateResult getUpdateResult(SettingActivity activity) {
		return activity.updateResult;
	}

	public static Handler getUiHandler(SettingActivity activity) {
		return activity.uiHandler;
	}

	@Override
	public void onAction(Object obj, int event) {
		// Each branch replaces the content view and records the new page; the about, stats,
		// personal, notice, points and support views are rebuilt on every event, discarding any
		// earlier instance.
		List<LogField> ls = null;
		if (event == 262145) {
			ls = new ArrayList<LogField>();
			ls.add(new LogField("opstatus", "设置-关于"));
			OpStatusLog.writeOpStatus(ls, this);
			aboutView = new AboutView(this, this);
			currentPage = STATE_ABOUT;
			this.setContentView(aboutView);
		} else if (event == 262146) {
			// Stats, personal, notice and points need a login; without one they only show a toast
			// and leave the current page unchanged.
			if (!userCounter.isLoggedIn()) {
				Toast.makeText(this, R.string.tips_nouser, Toast.LENGTH_SHORT)
						.show();
			} else {
				ls = new ArrayList<LogField>();
				ls.add(new LogField("opstatus", "设置-统计信息"));
				OpStatusLog.writeOpStatus(ls, this);
				statsView = new WorkNoteView(this, this);
				currentPage = STATE_STATS;
				this.setContentView(statsView);
			}
		} else if (event == 262147) {
			if (!userCounter.isLoggedIn()) {
				Toast.makeText(this, R.string.tips_nouser, Toast.LENGTH_SHORT)
						.show();
			} else {
				ls = new ArrayList<LogField>();
				ls.add(new LogField("opstatus", "设置-个人中心"));
				OpStatusLog.writeOpStatus(ls, this);
				personalView = new UserCenterView(this, this);
				currentPage = STATE_PERSONAL;
				this.setContentView(personalView);
			}
		} else if (event == 262148) {
			// The update check needs a network; the loading dialog gets an empty message, so it
			// shows only the layout's default content while UpdateChecker runs.
			if (!MsgDeviceInfo.isNetworkAvailable(this)) {
				Toast.makeText(this, R.string.tips_network_null,
						Toast.LENGTH_SHORT).show();
			} else {
				showLoading("");
				new Thread(new UpdateChecker(this)).start();
			}
		} else if (event == 262150) {
			if (!userCounter.isLoggedIn()) {
				Toast.makeText(this, R.string.tips_nouser, Toast.LENGTH_SHORT)
						.show();
			} else {
				// The notice and points pages start their stat task thread before building the
				// view; the notice view is given the shared HomePageActivity.noticeItems list.
				new Thread(new SettingNotifyStatTask(this)).start();
				currentPage = STATE_NOTICE;
				noticeView = new NoticeView(this, HomePageActivity.noticeItems,
						this);
				this.setContentView(noticeView);
			}
		} else if (event == 262151) {
			if (!userCounter.isLoggedIn()) {
				Toast.makeText(this, R.string.tips_nouser, Toast.LENGTH_SHORT)
						.show();
			} else {
				new Thread(new SettingPointsStatTask(this)).start();
				currentPage = STATE_POINTS;
				pointsView = new AccountNoticeView(this, this);
				this.setContentView(pointsView);
			}
		} else if (event == 262152) {
			// Event 262152 does the same work as showHomePage and returns to the home page.
			if (homeView == null) {
				homeView = new SettingView(this, this);
			}
			homeView.refreshWorkCount();
			this.setContentView(homeView);
			currentPage = STATE_HOME;
		} else if (event == 16393) {
			ls = new ArrayList<LogField>();
			ls.add(new LogField("opstatus", "设置-客服"));
			OpStatusLog.writeOpStatus(ls, this);
			supportView = new CustomerServiceView(this);
			currentPage = STATE_SUPPORT;
			this.setContentView(supportView);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Refreshes the visible page without checking login; unlike onResume, this does not
		// refresh the support page.
		switch (currentPage) {
		case STATE_HOME:
			if (homeView != null) {
				homeView.refreshWorkCount();
			}
			break;
		case STATE_STATS:
			if (statsView != null) {
				statsView.refresh();
			}
			break;
		case STATE_PERSONAL:
			if (personalView != null) {
				personalView.showCurrentPage();
			}
			break;
		case STATE_ABOUT:
			if (aboutView != null) {
				aboutView.refreshTitle();
			}
			break;
		case STATE_NOTICE:
			if (noticeView != null) {
				noticeView.resetTitle();
			}
			break;
		case STATE_POINTS:
			if (pointsView != null) {
				pointsView.resetTitle();
			}
			break;
		default:
			break;
		}
		super.onNewIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pages that need a login fall back to home if the user logged out while away; about and
		// support are refreshed either way.
		if (userCounter == null) {
			userCounter = new LoginPrefs(this);
		}
		switch (currentPage) {
		case STATE_HOME:
			this.showHomePage();
			break;
		case STATE_STATS:
			if (!userCounter.isLoggedIn()) {
				this.showHomePage();
			} else {
				if (statsView != null) {
					statsView.refresh();
				}
			}
			break;
		case STATE_PERSONAL:
			if (!userCounter.isLoggedIn()) {
				this.showHomePage();
			} else {
				if (personalView != null) {
					personalView.showCurrentPage();
				}
			}
			break;
		case STATE_ABOUT:
			if (aboutView != null) {
				aboutView.refreshTitle();
			}
			break;
		case STATE_NOTICE:
			if (!userCounter.isLoggedIn()) {
				this.showHomePage();
			} else {
				if (noticeView != null) {
					noticeView.resetTitle();
				}
			}
			break;
		case STATE_POINTS:
			if (!userCounter.isLoggedIn()) {
				this.showHomePage();
			} else {
				if (pointsView != null) {
					pointsView.resetTitle();
				}
			}
			break;
		case STATE_SUPPORT:
			if (supportView != null) {
				supportView.resetTitle();
			}
			break;
		default:
			break;
		}
	}
}
