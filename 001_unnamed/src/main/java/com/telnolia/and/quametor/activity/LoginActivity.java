/*
 * Login screen that collects a work ID, a password and a province, checks they are filled in, and
 * hands the sign-in itself to a LoginTask thread. Province entries come from a string array; each
 * item is a name and a code joined by an underscore. Choosing one through the popup list or
 * through selectProvince writes the code and name into RunningConfig and into this activity. If
 * LoadingActivity.appInitialized is false, a LoginInitTask thread runs first behind a loading
 * dialog. Background tasks and LoginHandler2 reach the views, flags and dialogs through the static
 * methods that take a LoginActivity.
 */
package com.telnolia.and.quametor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.AnalyticsReporter;
import unnamed.AppContext;
import unnamed.ConfigUtils;
import unnamed.ItemSelectListener;
import unnamed.LoginHandler2;
import unnamed.LoginInitTask;
import unnamed.LoginInputWatcher;
import unnamed.LoginPrefs;
import unnamed.LoginTask;
import unnamed.PopupDismissTouchListener;
import unnamed.FinishOnClickListener;
import unnamed.RunningConfig;
import unnamed.ServerTime;
import unnamed.SystemUtils;
import unnamed.TextListAdapter2;
import unnamed.UpdateDialog;
import unnamed.UpdateResult;

public class LoginActivity extends Activity implements ItemSelectListener, OnClickListener {

	/**
	 * Static flag, set true when provinces are loaded during onCreate and false in onDestroy.
	 */
	public static boolean active = false;
	
	private final int msgLoginDone=13423;
	private final int msgLoginFail=13424;
	private final int msgNoNetwork=13425;
	private final int msgShowRetry=13426;
	private final int msgShowUpdate=13427;
	
	/**
	 * startIndex comes from the INDEX extra and defaults to 3. selectedIndex holds the popup item
	 * last chosen; -1 means none, so any item then counts as a new choice.
	 */
	private int startIndex=-1,selectedIndex;
	
	private long startTime;
	// 从预装文件中
	private String[] provinces;

	/**
	 * Holds only the names, in the same order as provinces, so a list index from the popup maps
	 * back to the matching entry.
	 */
	private List provinceNames;
	
	private UpdateDialog updateDialog;
	
	private Handler handler;
	
	private EditText workIdEdit,passwordEdit;
	
	private TextView provinceTextView,forgetPwTextView,gobackView;
	
	private Button provinceSelectButton,registerButton,loginButton,workIdSelectButton;
	
	private PopupWindow provincePopup,workIdPopup;
	
	private AlertDialog loadingDialog;;
	
	private UpdateResult updateResult;
	
	private RelativeLayout provinceBackground;
	
	private String selectedProvinceCode,selectedProvinceName;

	private final int msgDismissLoading = 9;
	
	/**
	 * True after the work ID selector was last clicked; onItemSelected ignores choices while it is
	 * true.
	 */
	private Boolean workIdMode = false;
	
	/**
	 * Whether the province selector is enabled; it starts true to match the style bindViews
	 * applies.
	 */
	private boolean provinceMode = true;
	
	private boolean checking;

	/**
	 * Written through setLoginDone and read through isLoginDone.
	 */
	private boolean remembered;
	
	/**
	 * The handler is bound to this activity at construction so background tasks can post results
	 * back through getHandler.
	 */
	public LoginActivity(){
		handler = new LoginHandler2(this);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppContext.setContext(this);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_login);
		
		startIndex = getIntent().getIntExtra("INDEX", 3);
		loadProvinces();
		bindViews();
		initApp();
	}

	/**
	 * Each selector button first closes the other's popup, so no more than one popup shows. The
	 * province button toggles its own popup, while the work ID button only closes popups here.
	 */
	@Override
	public void onClick(View selectedView) {
		if (selectedView == provinceSelectButton) {
			workIdMode = false;
			if (workIdPopup != null && workIdPopup.isShowing()) {
				workIdPopup.dismiss();
			}
			if (provincePopup != null && provincePopup.isShowing()) {
				provincePopup.dismiss();
			} else {
				showProvincePopup();
			}
		} else if (selectedView == workIdSelectButton) {
			workIdMode = true;
			if (provincePopup != null && provincePopup.isShowing()) {
				provincePopup.dismiss();
			}
			if (workIdPopup != null && workIdPopup.isShowing()) {
				workIdPopup.dismiss();
			}
		} else if (selectedView == loginButton) {
			attemptLogin();
		} else if (selectedView == registerButton) {
			// Registration is blocked with a maintenance toast while ConfigUtils.isNightTime
			// returns true.
			if (ConfigUtils.isNightTime()) {
				Toast.makeText(this, "服务器正在维护", Toast.LENGTH_SHORT).show();
			} else {
				Intent intent = new Intent(this, RegisterActivity.class);
				startActivity(intent);
			}
		} else if (selectedView == forgetPwTextView) {
			Intent intent = new Intent(this, ForgetPwActivity.class);
			startActivity(intent);
		} else if (selectedView == gobackView) {
			finish();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		active = false;
	}
	

	@Override
	public void onItemSelected(int index) {
		// Example: entry "Name_AB" gives code "AB" and name "Name". The code goes to
		// RunningConfig.setAb, and the name goes to setAddress and the label. Choosing the index
		// already selected does nothing.
		if (!workIdMode && selectedIndex != index) {
			selectedIndex = index;
			String proviceCode = provinces[index].split("_")[1];
			String provinceName = provinces[index].split("_")[0];
			RunningConfig.getInstance().setAb(proviceCode);
			RunningConfig.getInstance().setAddress(provinceName);
			selectedProvinceCode = proviceCode;
			selectedProvinceName = provinceName;
			provinceTextView.setText(provinces[index].substring(0,
					provinces[index].indexOf("_")));
			if (provincePopup != null && provincePopup.isShowing()) {
				provincePopup.dismiss();
			}
		}
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the province popup first, then the work ID popup, and finishes the activity
		// only when neither is showing.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (provincePopup != null && provincePopup.isShowing()) {
				provincePopup.dismiss();
			} else if (workIdPopup != null && workIdPopup.isShowing()) {
				workIdPopup.dismiss();
			} else {
				finish();
			}
		}
		return false;
	}
	
	/**
	 * Also marks the screen active. provinceNames is built from the part before the first
	 * underscore of each entry.
	 */
	private void loadProvinces(){
		active = true;
		provinces = getResources().getStringArray(R.array.login_provinces);
		LoginPrefs pref = new LoginPrefs(this);
		int length = provinces.length;
		provinceNames = new ArrayList();
		for(int i=0; i<length; i++){
			provinceNames.add(provinces[i].split("_")[0]);
		}
	}

	private void selectProvince(String province){
		// Null or empty input is ignored. The first entry that contains the text anywhere wins,
		// and the given text itself is stored as the code. If no entry matches, the current
		// selection stays unchanged.
		if((province != null) && !"".equals(province)){
			int length = provinces.length;
			for(int i=0; i<length; i++){
				String entry = provinces[i];
				if(entry.contains(province)){
					RunningConfig.getInstance().setAb(province);
					RunningConfig.getInstance().setAddress(entry.split("_")[0]);
					selectedProvinceCode = province;
					selectedProvinceName = entry.split("_")[0];
					return;
				}
			}
		}
	}
	
	private void bindViews() {
		provinceTextView = (TextView) findViewById(R.id.login_province_tv);
		provinceSelectButton = (Button) findViewById(R.id.login_province_sel_btn);
		workIdEdit = (EditText) findViewById(R.id.login_wordid_edt);
		workIdSelectButton = (Button) findViewById(R.id.login_wordid_sel_btn);
		passwordEdit = (EditText) findViewById(R.id.login_pw_edt);
		loginButton = (Button) findViewById(R.id.login_confirm_btn);
		registerButton = (Button) findViewById(R.id.register_confirm_btn);
		forgetPwTextView = (TextView) findViewById(R.id.login_forgetpw_tv);
		gobackView = (TextView) findViewById(R.id.goback_tv);
		provinceBackground = (RelativeLayout) findViewById(R.id.login_provice_bg);

		// LoginInputWatcher watches work ID edits; the password field gets the no-space watcher
		// from SystemUtils.
		workIdEdit.addTextChangedListener(new LoginInputWatcher(this));
		SystemUtils.addNoSpaceWatcher(passwordEdit);

		forgetPwTextView.setText(Html.fromHtml("<u>忘记密码？</u>"));

		// Sets the label to the china_default text, which attemptLogin treats as meaning that no
		// province was chosen.
		showEnabledProvinceStyle();

		// The work ID selector starts hidden, though its click listener is still attached below.
		workIdSelectButton.setVisibility(View.GONE);
		provinceSelectButton.setOnClickListener(this);
		workIdSelectButton.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		forgetPwTextView.setOnClickListener(this);
		gobackView.setOnClickListener(this);
	}
	
	private void dismissLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	private void showDisabledProvinceStyle() {
		provinceBackground.setBackgroundResource(R.drawable.res_button_unuse);
		provinceTextView.setText(getResources().getString(R.string.Login_auto_defaulttip));
		provinceSelectButton.setVisibility(View.GONE);
	}

	private void showEnabledProvinceStyle() {
		provinceBackground.setBackgroundResource(R.drawable.bg_edt);
		selectedIndex = -1;
		provinceTextView.setText(getResources().getString(R.string.china_default));
		provinceSelectButton.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The dialog is created once and reused. The layout is inflated again on each show and set
	 * after show(), because an AlertDialog installs its own layout when first shown and would
	 * replace an earlier content view. A null or empty hint leaves the text view as the layout
	 * defines it.
	 */
	private void showLoading(String hint) {
		if (null == loadingDialog) {
			loadingDialog = new AlertDialog.Builder(this).create();
			loadingDialog.setCancelable(false);
		}
		if (null != loadingDialog && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View view = View.inflate(this, R.layout.view_dialog_loading, null);
			if (null != hint && !"".equals(hint)) {
				TextView contentTV = (TextView) view
						.findViewById(R.id.dialog_loading_content_tv);
				contentTV.setText(hint);
				contentTV.setVisibility(View.VISIBLE);
			}
			loadingDialog.getWindow().setContentView(view);
		}
	}

	private void setProvinceMode(boolean isProvince) {
		// Acts only on a change. Enabling clears selectedIndex and restores the default label.
		// Disabling shows the automatic-province tip and hides the selector button.
		if (provinceMode != isProvince) {
			provinceMode = isProvince;
			if (provinceMode) {
				showEnabledProvinceStyle();
			} else {
				showDisabledProvinceStyle();
			}
		}
	}
	
	/**
	 * A new full-screen popup is built on each call. The adapter reports picks back to
	 * onItemSelected because this activity is passed as the ItemSelectListener.
	 */
	private void showProvincePopup(){
		if((provincePopup != null) && provincePopup.isShowing()){
			provincePopup.dismiss();
		}
		View view = View.inflate(this, R.layout.view_popunwindow_pro, null);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// 预装省份信息
		ListView listView = (ListView) view.findViewById(R.id.popupwindow_login_listview);
		listView.setAdapter(new TextListAdapter2(this, provinceNames, this));
		provincePopup = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		provincePopup.getContentView().setOnTouchListener(new PopupDismissTouchListener(this));
		provincePopup.showAtLocation(provinceTextView, Gravity.CENTER, 0, 0);
	}

	/**
	 * Checks run in the order work ID, province, password, and only the first failure is shown as
	 * a toast. On success the loading dialog opens with no hint and login event 3 is reported; the
	 * startup screen reports 1. LoginTask then runs off the UI thread.
	 */
	private void attemptLogin(){
		if (workIdEdit.getText().length() == 0) {
			// 输入工号
			Toast.makeText(this, getResources().getString(R.string.tips_input_workid), Toast.LENGTH_SHORT).show();
		}else if (provinceTextView.getText().equals(getResources().getString(R.string.china_default))) {
			// 选择省份
			Toast.makeText(this,getResources().getString(R.string.tips_choose_provice), Toast.LENGTH_SHORT).show();
		} else if(passwordEdit.getText().length() == 0){
			// 输入密码
			Toast.makeText(this, getResources().getString(R.string.tips_input_pw), Toast.LENGTH_SHORT).show();
		}else{
			showLoading("");
			AnalyticsReporter.getInstance(this).reportLogin(3);
			new Thread(new LoginTask(this)).start();
		}
	}
	
	/**
	 * Runs only when LoadingActivity.appInitialized is false. That flag starts true, and
	 * LoadingActivity.onCreate sets it true again.
	 */
	private void initApp(){
		if (!LoadingActivity.appInitialized) {
			showLoading("正在初始化...");
			ServerTime.getInstance();
			new Thread(new LoginInitTask(this)).start();
		}
	}

	/**
	 * Non-cancelable, so the dialog stays until its single button, handled by
	 * FinishOnClickListener, is pressed.
	 */
	private void showNetworkError(){
	    final Builder dialog = new AlertDialog.Builder(LoginActivity.this);
	    dialog.setMessage("无法连接到网络,请确认网络通畅后重试!")
	    .setCancelable(false)
	    .setPositiveButton("确定", new FinishOnClickListener(this));
	    dialog.create().show();
	}
	
	/**
	 * Several of these static methods are named differently from the fields they use. isLoginDone
	 * and setLoginDone use remembered, getProgressDialog and setProgressDialog use updateDialog,
	 * and getUpdateInfo and setUpdateInfo use updateResult.
	 */
	public static void dismissLoading(LoginActivity caller) {
		caller.dismissLoadingDialog();
	}
	
	public static int getIndex(LoginActivity caller) {
		return caller.startIndex;
	}

	public static EditText getUsernameView(LoginActivity caller){
		return caller.workIdEdit;
	}
	
	public static EditText getPasswordView(LoginActivity caller){
		return caller.passwordEdit;
	}
	
	public static UpdateDialog getProgressDialog(LoginActivity caller){
		return caller.updateDialog;
	}

	public static void setProgressDialog(LoginActivity caller, UpdateDialog updateDialog){
		caller.updateDialog = updateDialog;
	}
	
	public static UpdateResult getUpdateInfo(LoginActivity caller){
		return caller.updateResult;
	}
	
	public static void setUpdateInfo(LoginActivity caller, UpdateResult updateResult){
		caller.updateResult = updateResult;
	}
	
	public static long getStartTime(LoginActivity caller) {
		return caller.startTime;
	}
	
	public static Handler getHandler(LoginActivity caller){
		return caller.handler;
	}
	
	public static boolean isChecking(LoginActivity caller){
		return caller.checking;
	}

	public static boolean isLoginDone(LoginActivity caller){
		return caller.remembered;
	}
	
	public static void setChecking(LoginActivity caller, boolean checking){
		caller.checking = checking;
	}

	public static void showRetryDialog(LoginActivity caller){
		caller.showNetworkError();
	}

	public static String getSelectedProvinceCode(LoginActivity caller){
		return caller.selectedProvinceCode;
	}

	public static String getSelectedProvinceName(LoginActivity caller){
		return caller.selectedProvinceName;
	}

	public static PopupWindow getPopupWindow(LoginActivity caller){
		return caller.provincePopup;
	}

	public static void setLoginDone(LoginActivity caller, boolean remembered){
		caller.remembered = remembered;
	}
	
	/**
	 * Switches the province selector between enabled and disabled through setProvinceMode.
	 */
	public static void setButtonEnabled(LoginActivity caller, boolean mode){
		caller.setProvinceMode(mode);
	}

	/**
	 * This overload takes a province code and calls selectProvince, unlike the overload that
	 * stores an UpdateResult.
	 */
	public static void setUpdateInfo(LoginActivity caller, String province){
		caller.selectProvince(province);
	}
}
