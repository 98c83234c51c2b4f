/*
 * Runs a three-page password-reset flow (validate phone and SMS code, enter a new password, show
 * the result) inside one activity by swapping content views. Each page is inflated once on first
 * use, and the field step records which page is showing so that onClick and onKeyDown know which
 * buttons and back behaviour apply. Network work runs on new threads built from this activity, and
 * a loading dialog is shown before each one starts. Static accessors expose private fields and
 * helpers to code outside the class, including the handler, the province lists, the SMS code and
 * the edit fields.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.Banner;
import unnamed.ConfigPrefs;
import unnamed.ForgetPwHandler;
import unnamed.ForgetPwLoadTask;
import unnamed.ForgetPwResetTask;
import unnamed.ForgetPwVerifyTask;
import unnamed.ItemSelectListener;
import unnamed.PhoneValidator;
import unnamed.SystemUtils;
import unnamed.TextListAdapter2;

public class ForgetPwActivity extends Activity implements ItemSelectListener,
		View.OnClickListener {

	private View validateView;
	private Button validateReturnButton;
	private Button getCodeButton;
	private Button nextButton;
	private TextView proText;
	private EditText phoneEdit;
	private EditText codeEdit;
	private Button proSelButton;

	private View infoView;
	private Button infoReturnButton;
	private Button resetButton;
	private TextView workIdText;
	private EditText pwEdit;
	private EditText repwEdit;

	private View successView;
	private Button successOkButton;
	private TextView successWorkIdText;
	private TextView successPwText;
	private PopupWindow proPopupWindow;

	private final int msgNetworkNull = 16;
	private final int msgSmsSent = 17;
	private final int msgSmsSendFailed = 18;
	private final int msgResetDone = 19;
	private final int msgResetFailed = 20;
	private final int msgInfoLoadFailed = 21;
	private final int seventhCode = 16;
	private final int msgNotRegistered = 22;
	private final int msgUserCheckFailed = 23;

	private AlertDialog loadingDialog;

	/**
	 * Set to true in onResume and false in onStop, and read from outside through isResumed.
	 */
	private boolean resumed = false;

	private final int stepValidate = 1;
	private final int stepInfo = 2;
	private final int stepSuccess = 3;

	private int step;
	/**
	 * Stays -1 until a province is picked from the popup or set through setSelectedPro.
	 */
	private int selectedPro = -1;
	private List<Banner> proIds;
	private List<String> proNames;

	private boolean validateInited = false;
	private boolean infoInited = false;
	private boolean successInited = false;

	/**
	 * The code and the phone number must both match at the Next step. smsCode is cleared on each
	 * new request.
	 */
	private String smsCode;

	private String smsPhone;

	private Handler handler = new ForgetPwHandler(this);

	/**
	 * Sets step on every call but builds the page only once. The province lists are created here,
	 * so they exist before the load started in onCreate can run.
	 */
	private void initValidateView() {
		step = stepValidate;
		if (!validateInited) {
			validateInited = true;
			proIds = new ArrayList();
			proNames = new ArrayList();
			validateView = View.inflate(this, R.layout.pageview_forgetpw_validate,
					null);
			validateReturnButton = (Button) validateView
					.findViewById(R.id.forgetpw_validata_return_btn);
			getCodeButton = (Button) validateView
					.findViewById(R.id.forgetpw_validata_getcode_btn);
			nextButton = (Button) validateView
					.findViewById(R.id.forgetpw_validata_next_btn);
			phoneEdit = (EditText) validateView
					.findViewById(R.id.forgetpw_validata_phone_edt);
			codeEdit = (EditText) validateView
					.findViewById(R.id.forgetpw_validata_code_edt);
			proText = (TextView) validateView.findViewById(
					R.id.forgetpw_validate_pro_tv);
			proSelButton = (Button) validateView
					.findViewById(R.id.forgetpw_validate_prosel_btn);
			validateReturnButton.setOnClickListener(this);
			getCodeButton.setOnClickListener(this);
			nextButton.setOnClickListener(this);
			proSelButton.setOnClickListener(this);
		}
	}

	/**
	 * Any popup already showing is dismissed first, so at most one stays on screen. Each call
	 * builds a fresh list over proNames, and this activity receives the tap through
	 * onItemSelected.
	 */
	private void showProPopup(View view) {
		if (proPopupWindow != null && proPopupWindow.isShowing()) {
			proPopupWindow.dismiss();
		}
		View popupView = View.inflate(this, R.layout.view_popunwindow_pro,
				null);
		popupView.setFocusable(true);
		popupView.setFocusableInTouchMode(true);
		ListView list = (ListView) popupView
				.findViewById(R.id.popupwindow_login_listview);
		list.setAdapter(new TextListAdapter2(this, proNames, this));
		proPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		proPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	/**
	 * The dialog is created once and reused. A new loading view is attached on each show, and the
	 * text line is made visible only for a non-empty message, so showLoading("") shows the bare
	 * spinner layout.
	 */
	private void showLoading(String content) {
		if (loadingDialog == null) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View vLoading = View.inflate(this, R.layout.view_dialog_loading,
					null);
			if (content != null && !"".equals(content)) {
				TextView contentTxt = (TextView) vLoading
						.findViewById(R.id.dialog_loading_content_tv);
				contentTxt.setText(content);
				contentTxt.setVisibility(View.VISIBLE);
			}
			// This runs after show(), so the inflated loading layout replaces the AlertDialog's
			// own content inside its window.
			loadingDialog.getWindow().setContentView(vLoading);
		}
	}

	private void startValidate(String type, String id) {
		showLoading("");
		new Thread(new ForgetPwLoadTask(this, type, id)).start();
	}

	/**
	 * workIdText is refreshed on every entry, not only on first build, so it always shows the
	 * number currently typed on the validate page.
	 */
	private void initInfoView() {
		step = stepInfo;
		if (!infoInited) {
			infoInited = true;
			infoView = View.inflate(this, R.layout.pageview_forgetpw_info, null);
			workIdText = (TextView) infoView
					.findViewById(R.id.forgetpw_workid_tv);
			pwEdit = (EditText) infoView.findViewById(R.id.forgetpw_pw_edt);
			repwEdit = (EditText) infoView.findViewById(R.id.forgetpw_repw_edt);
			SystemUtils.addNoSpaceWatcher(pwEdit);
			SystemUtils.addNoSpaceWatcher(repwEdit);
			resetButton = (Button) infoView
					.findViewById(R.id.forgetpw_info_reset_btn);
			infoReturnButton = (Button) infoView
					.findViewById(R.id.forgetpw_info_return_btn);
			resetButton.setOnClickListener(this);
			infoReturnButton.setOnClickListener(this);
		}
		// phoneEdit exists here because the validate page is always built first, in onCreate.
		workIdText.setText(phoneEdit.getText().toString());
	}

	private void dismissLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * This reads pwEdit, so the info page must have been built before it is called. Both texts are
	 * refreshed on each call.
	 */
	private void initSuccessView() {
		step = stepSuccess;
		if (!successInited) {
			successInited = true;
			successView = View.inflate(this, R.layout.pageview_forget_success,
					null);
			successWorkIdText = (TextView) successView
					.findViewById(R.id.forget_success_workid_tv);
			successPwText = (TextView) successView
					.findViewById(R.id.forget_success_pw_tv);
			successOkButton = (Button) successView
					.findViewById(R.id.forgetpw_success_ok_btn);
			successOkButton.setOnClickListener(this);
		}
		successWorkIdText.setText(phoneEdit.getText().toString());
		successPwText.setText(pwEdit.getText().toString());

	}

	/**
	 * Three checks run in order before any request is sent: phone format, configured number
	 * prefix, then network. Each failure shows a toast and stops there.
	 */
	private void requestSmsCode() {
		// 手机号码有效性验证

		// 判断手机号合法性
		if (!PhoneValidator.isValidPhone(phoneEdit.getText()
				.toString())) {
			Toast.makeText(this,
					getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT)
					.show();
		} else {
			// 判断号码前缀是否在配置的号段中
			String prefix = ConfigPrefs.getInstance(getApplicationContext())
					.getPrefix();
			// Prefixes are stored joined by underscores. For example, "130_131_132" splits into
			// ["130","131","132"], and a number beginning "131" is found at index 1. binarySearch
			// returns a negative value on a miss and expects the pieces in ascending order.
			String[] pfs = prefix.split("_");
			if (Arrays.binarySearch(pfs, phoneEdit.getText().toString()
					.substring(0, 3)) < 0) {
				Toast.makeText(
						this,
						getString(R.string.tips_phone_erro),
						Toast.LENGTH_SHORT).show();
			} else {
				// 判断网络是否正常连接
				if (!MsgDeviceInfo.isNetworkAvailable(this)) {
					Toast.makeText(this, R.string.tips_network_null,
							Toast.LENGTH_SHORT).show();
				} else {

					// 加载
					showLoading("");
					// Clearing the code before the thread starts means a code from an earlier
					// request cannot pass the Next check. The phone is captured now so that
					// editing the number afterwards makes the comparison fail.
					smsCode = null;
					smsPhone = phoneEdit.getText().toString();
					new Thread(new ForgetPwVerifyTask(this)).start();

				}
			}
		}

	}

	private void submitNewPassword() {
		showLoading("提交修改...");
		new Thread(new ForgetPwResetTask(this)).start();
	}

	/**
	 * The static helpers below take the activity as an argument and read or write its private
	 * state directly.
	 */
	public static void setSelectedPro(ForgetPwActivity activity, int pos) {
		activity.selectedPro = pos;
	}

	public static void setSmsCode(ForgetPwActivity activity, String code) {
		activity.smsCode = code;
	}

	public static boolean isResumed(ForgetPwActivity activity) {
		return activity.resumed;
	}

	public static void dismissLoadingFor(ForgetPwActivity activity) {
		activity.dismissLoading();
	}

	public static Button getGetCodeButton(ForgetPwActivity activity) {
		return activity.getCodeButton;
	}

	public static void showSuccessView(ForgetPwActivity activity) {
		activity.initSuccessView();
	}

	public static View getSuccessView(ForgetPwActivity activity) {
		return activity.successView;
	}

	public static List<Banner> getProIds(ForgetPwActivity activity) {
		return activity.proIds;
	}

	public static List<String> getProNames(ForgetPwActivity activity) {
		return activity.proNames;
	}

	public static Handler getHandler(ForgetPwActivity activity) {
		return activity.handler;
	}

	public static TextView getProText(ForgetPwActivity activity) {
		return activity.proText;
	}

	public static int getSelectedPro(ForgetPwActivity activity) {
		return activity.selectedPro;
	}

	public static EditText getPhoneEdit(ForgetPwActivity activity) {
		return activity.phoneEdit;
	}

	public static EditText getPwEdit(ForgetPwActivity activity) {
		return activity.pwEdit;
	}

	/**
	 * Called by the adapter when a row is tapped. pos indexes proNames, and the chosen name is
	 * shown in proText.
	 */
	@Override
	public void onItemSelected(int pos) {
		selectedPro = pos;
		proText.setText((CharSequence) proNames.get(pos));
		if (proPopupWindow != null && proPopupWindow.isShowing()) {
			proPopupWindow.dismiss();
		}
	}

	/**
	 * The same listener serves all three pages. Comparing step first means a view from a page that
	 * is not showing cannot trigger an action.
	 */
	@Override
	public void onClick(View v) {
		if (step == stepValidate) {
			if (v == validateReturnButton) {
				finish();
			} else if (v == getCodeButton) {
				requestSmsCode();
			} else if (v == nextButton) {
				if (phoneEdit.getText().toString().length() == 0) {
					Toast.makeText(this,
							getString(R.string.tips_input_phone),
							Toast.LENGTH_SHORT).show();
				} else if (!PhoneValidator.isValidPhone(phoneEdit
						.getText().toString())) {
					Toast.makeText(this,
							getString(R.string.tips_phone_erro),
							Toast.LENGTH_SHORT).show();
				} else if (codeEdit.getText().toString().length() == 0) {
					Toast.makeText(this,
							getString(R.string.tips_input_sms),
							Toast.LENGTH_SHORT).show();
				} else if (!codeEdit.getText().toString().equals(smsCode)
						|| !phoneEdit.getText().toString().equals(smsPhone)) {
					Toast.makeText(this,
							getString(R.string.tips_sms_erro),
							Toast.LENGTH_SHORT).show();
				} else {
					// The info page becomes current only after every check above has passed.
					initInfoView();
					setContentView(infoView);
				}

			} else if (v == proSelButton) {
				showProPopup(validateView);
			}

		} else if (step == stepInfo) {
			if (v == resetButton) {
				// Checks run in order: password empty, confirmation empty, password shorter than 6
				// characters, then mismatch. Only the length of the first field is checked,
				// because a mismatch check follows.
				if (pwEdit.getText().toString().length() == 0) {
					Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
				} else if (repwEdit.getText().toString().length() == 0) {
					Toast.makeText(this, "请确认密码", Toast.LENGTH_SHORT).show();
				} else if (pwEdit.getText().toString().length() < 6) {
					Toast.makeText(this, "输入密码位数不足6位", Toast.LENGTH_SHORT)
							.show();
				} else if (!pwEdit
						.getText()
						.toString()
						.equals(repwEdit.getText().toString())) {
					Toast.makeText(this, "两次密码输入不一致", Toast.LENGTH_SHORT)
							.show();
					// On a mismatch both fields are cleared, so the user re-enters both passwords.
					pwEdit.setText("");
					repwEdit.setText("");
				} else {
					submitNewPassword();
				}
			} else if (v == infoReturnButton) {
				// Going back re-shows the page that was already built, so the phone and code typed
				// earlier are kept.
				initValidateView();
				setContentView(validateView);
			}
		} else if (step == stepSuccess) {
			if (v == successOkButton) {
				finish();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any setContentView, so it comes first here.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		initValidateView();
		setContentView(validateView);
		// Starts the initial load with empty type and id. The loading dialog stays up until
		// something calls dismissLoadingFor.
		startValidate("", "");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the event. Only the first back press of a key-down is handled
		// here; held repeats and all other keys go to the default handling.
		boolean ret = true;
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// An open province popup takes priority: back closes it and stays on the current page.
			if (proPopupWindow != null && proPopupWindow.isShowing()) {
				proPopupWindow.dismiss();
			} else {
				if (step == stepValidate) {
					finish();
				} else if (step == stepInfo) {
					// From the info page, back returns to the validate page instead of closing.
					// From the validate and success pages, back finishes the activity.
					initValidateView();
					setContentView(validateView);
				} else {
					finish();
				}
			}
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	protected void onResume() {
		resumed = true;
		super.onResume();
	}

	@Override
	protected void onStop() {
		resumed = false;
		super.onStop();
	}

}
