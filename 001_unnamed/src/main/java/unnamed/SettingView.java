/*
 * Settings page that inflates a list of rows and routes each row's click to the ActionListener as
 * a type code, while keeping two count badges up to date. The pending work-note count comes from
 * WorkNoteDao when the view is built and whenever refreshWorkCount is called. Uploading runs
 * WorkUploadTask on a new thread, and its result Runnables are posted to handler to update the
 * badge and close the loading dialog. The notice badge is set by NoticeMd5Task and
 * NoticeBadgeUpdater, which compare the current notice digest with the one saved under "runcache"
 * when the notice row was last opened.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;

import java.util.Map;

public class SettingView extends LinearLayout implements
		View.OnClickListener {

	private LinearLayout.LayoutParams contentParams;
	private View contentView;// 主布局
	private RelativeLayout aboutLayout;// 关于我们
	private RelativeLayout userInfoLayout;
	private RelativeLayout workNoteLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout updateWorkNoteLayout;
	private RelativeLayout noticeLayout; // 公告
	private RelativeLayout accountLayout;
	private RelativeLayout exchangeLayout;
	/**
	 * Badges changed by the upload and notice Runnables that are posted to handler.
	 */
	TextView uploadCountView, noticeCountView;
	private RelativeLayout customerServiceLayout;// 客户服务
	private AlertDialog loadingDialog;
	/**
	 * Digest of the current notices, written by NoticeMd5Task's worker thread; it stays null until
	 * that thread assigns it.
	 */
	String noticeMd5;
	/**
	 * workCount is the pending count shown in the badge, and uploadedCount is the last value
	 * returned by ReportHelper.reportWorkCount, where WorkUploadTask treats -1 and 0 as special
	 * cases.
	 */
	int workCount = 0, uploadedCount = 0;

	/**
	 * Bound to the thread that builds the view, so Runnables posted from worker threads touch the
	 * widgets on that thread.
	 */
	Handler handler = new Handler();

	private ActionListener listener;

	public SettingView(Context context, ActionListener listener) {
		super(context);
		this.listener = listener;
		initViews();
		// initViews must run first so that contentView and contentParams exist.
		addView(contentView, contentParams);
		String change_action = "com.telnolia.and.quametor.homepagerecivier";
		// Broadcasts a title change to the home page receiver; refreshWorkCount sends the same
		// intent.
		context.sendBroadcast(new Intent(change_action).putExtra(
				"action_type", "change_title_tv").putExtra(
				"change_back_state", 514).putExtra(
				"action_value", getResources().getString(R.string.main_gengduo)));

		// Started last, after noticeCountView has been found, because NoticeBadgeUpdater writes to
		// it.
		loadNoticeMd5();
	}
	
	private void showLoading(String loadingContent) {
		if (loadingDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			loadingDialog = builder.create();
			// Not cancelable, unlike ResetPasswordView's dialog, so the user cannot close it
			// before an upload Runnable hides it.
			loadingDialog.setCancelable(false);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View view = View.inflate(getContext(), R.layout.view_dialog_loading,
					null);
			if (loadingContent != null && !"".equals(loadingContent)) {
				TextView textview = (TextView) view
						.findViewById(R.id.dialog_loading_content_tv);
				textview.setText(loadingContent);
				textview.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(view);
		}
	}

	private void loadNoticeMd5() {
    	new Thread(new NoticeMd5Task(this)).start();
	}

	private void initViews() {
		contentParams = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		contentParams.gravity = Gravity.CENTER_HORIZONTAL;

		contentView = View.inflate(getContext(), R.layout.pageview_setting,
				null);

		aboutLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_about_layout);
		workNoteLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_worknote_layout);
		
		exchangeLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_exchange_layout);
		userInfoLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_userinfo_layout);
		updateLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_update_layout);
		updateWorkNoteLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_updataworknote_layout);
		accountLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_account_layout);
		noticeLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_notice_layout);
		uploadCountView = (TextView) contentView
				.findViewById(R.id.setting_uploadworknote_tv);
		noticeCountView = (TextView) contentView
				.findViewById(R.id.setting_noticenum_tv);
		// The badge shows the number of stored entries, so 4 entries give "[4条]" and zero hides
		// the badge.
		workCount = WorkNoteDao.loadInstalledApps(getContext()).size();
		if (workCount > 0) {
			uploadCountView.setVisibility(View.VISIBLE);
			uploadCountView.setText("[" + workCount + "条]");
		} else {
			uploadCountView.setVisibility(View.GONE);
		}

		aboutLayout.setOnClickListener(this);
		workNoteLayout.setOnClickListener(this);
		userInfoLayout.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		updateWorkNoteLayout.setOnClickListener(this);
		noticeLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		exchangeLayout.setOnClickListener(this);
		customerServiceLayout = (RelativeLayout) contentView
				.findViewById(R.id.pageview_setting_customerservice_layout);
		customerServiceLayout.setOnClickListener(this);

	}
	
	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	private void uploadWork() {
		// Counts again at click time instead of reusing workCount, and hands that count to the
		// task so it can be compared with the number uploaded.
		int count = WorkNoteDao.loadInstalledApps(getContext()).size();
		if (count > 0) {
			// Without a network connection, only a toast is shown and no thread is started.
			if (MsgDeviceInfo.isNetworkAvailable(getContext())) {
				showLoading("正在提交...");
				new Thread(new WorkUploadTask(this, count)).start();
			} else {
				Toast.makeText(getContext(), R.string.tips_network_null,
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(getContext(), "暂无工作量可提交", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Re-sends the title broadcast and recomputes the badge from storage; it does not start an
	 * upload.
	 */
	public void refreshWorkCount() {
		String change_action = "com.telnolia.and.quametor.homepagerecivier";
		getContext().sendBroadcast(new Intent(change_action).putExtra(
				"action_type", "change_title_tv").putExtra(
				"change_back_state", 514).putExtra(
				"action_value", getResources().getString(R.string.main_gengduo)));

		workCount = WorkNoteDao.loadInstalledApps(getContext()).size();
		if (workCount > 0) {
			uploadCountView.setVisibility(View.VISIBLE);
			uploadCountView.setText("[" + workCount + "条]");
		} else {
			uploadCountView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View view) {
		// Each row maps to a fixed type code passed to the listener with a null value, and some
		// rows also report an analytics click.
		if (view == aboutLayout) {
			listener.onAction(null, 262145);
		} else if (view == workNoteLayout) {
			listener.onAction(null, 262146);
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "00022", (Map) null);
		} else if (view == userInfoLayout) {
			listener.onAction(null, 262147);
		} else if (view == updateLayout) {
			listener.onAction(null, 262148);
		} else if (view == updateWorkNoteLayout) {
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "00025", (Map) null);
			uploadWork();
		} else if (view == noticeLayout) {
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "0046", (Map) null);
			String change_action = "com.telnolia.and.quametor.homepagerecivier";
			getContext().sendBroadcast(new Intent(change_action).putExtra("action_type", "change_notice_view").putExtra("action_value", 4101));
			// 保存当前的MD5
			getContext().getSharedPreferences("runcache", Context.MODE_PRIVATE).edit()
					.putString("noticeMd5", noticeMd5).commit();
			noticeCountView.setVisibility(View.GONE);
			listener.onAction(null, 262150);
		} else if (view == accountLayout) {
			AnalyticsReporter.getInstance(getContext()).reportClick("4", "0045", (Map) null);
			listener.onAction(null, 262151);
		} else if (view == customerServiceLayout) {
			// 客户服务
			listener.onAction(null, 16393);
		} else if (view == exchangeLayout) {
			// The exchange row sends the same type code as the account row.
			listener.onAction(null, 262151);
		}
	}
}
