/*
 * Lists traffic packages from one of two fixed sets, chosen by the "isLocal" intent extra: six
 * local packages or three of the other kind. Each package is encoded as one string of drawable id,
 * name string id, size and description id, joined with "&"; FlowPackageAdapter and the other
 * helpers read them through the static getters. A phone-number dialog is built once, reset each
 * time it is shown, and switched to its result section by renderValidateResult. openOrderUrl opens
 * an order page in a VIEW intent after substituting the package size into the chosen URL.
 */
package com.telnolia.and.quametor.activity;

import unnamed.HostSetting;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloseDialogClickListener;
import unnamed.DismissDialogClickListener3;
import unnamed.FlowPackageAdapter;
import unnamed.FlowPackagesHandler;
import unnamed.PhoneRechargeClickListener;

public class FlowPackagesListActivity extends Activity implements View.OnClickListener {
	/**
	 * Both order URLs pass through HostSetting.url. Each contains PHONE_PLACEHOLDER in its name
	 * parameter, which openOrderUrl later replaces.
	 */
	private final String LOCAL_ORDER_URL = HostSetting.url("http://www.order.example/navsh/ConfirmOrderbakk.aspx?name=3gbd000000&chanel=valronor&hiddle=true");
	private final String XIAN_ORDER_URL = HostSetting.url("http://www.order.example/navsh/ConfirmOrderbakk.aspx?name=xs000000&chanel=valronor&hiddle=true");
	private final String PHONE_PLACEHOLDER = "000000";

	private TextView goBackView,titleView;
	private ListView packagesList;
	private FlowPackageAdapter packagesAdapter;
	/**
	 * Raw list of Strings, each of the form "drawable&name&size&desc" with the ids written as
	 * decimal ints.
	 */
	private List packages;
	private ImageView backIcon;

	// Dialog
	private Dialog validateDialog;

	/**
	 * Set from outside through setPurchaseMode; it picks the dialog button label, "发送" when true
	 * and "订购" when false.
	 */
	private boolean isPurchaseMode;
	private boolean isLocal;
	private String selectedPackage;

	/**
	 * Used by join and exposed through getSeparator, so readers split the entries with the same
	 * delimiter.
	 */
	private String separator = "&";

	private void initPackages() {
		// Defaults to true when the extra is absent, so the local set is shown by default.
		isLocal = getIntent().getBooleanExtra("isLocal", true);
		packages = new ArrayList();
		if (isLocal) {
			// For example, join("&", {icon, name, 5, desc}) yields "icon&name&5&desc"; the size is
			// stored as a plain number next to the resource ids.
			packages.add(join(separator, new int[] { R.drawable.local_5, R.string.flow_p_5bendi, 5,
					R.string.flow_p_5bendi_desc }));
			packages.add(join(separator, new int[] { R.drawable.local_10, R.string.flow_p_10bendi, 10,
					R.string.flow_p_10bendi_desc }));
			packages.add(join(separator, new int[] { R.drawable.local_20, R.string.flow_p_20bendi, 20,
					R.string.flow_p_20bendi_desc }));
			packages.add(join(separator, new int[] { R.drawable.local_30, R.string.flow_p_30bendi, 30,
					R.string.flow_p_30bendi_desc }));
			packages.add(join(separator, new int[] { R.drawable.local_50, R.string.flow_p_50bendi, 50,
					R.string.flow_p_50bendi_desc }));
			packages.add(join(separator, new int[] { R.drawable.local_100, R.string.flow_p_100bendi, 100,
					R.string.flow_p_100bendi_desc }));
		} else {
			packages.add(join(separator, new int[] { R.drawable.xian_5, R.string.flow_p_5xian, 5,
					R.string.flow_p_5xian_desc }));
			packages.add(join(separator, new int[] { R.drawable.xian_10, R.string.flow_p_10xian, 10,
					R.string.flow_p_10xian_desc }));
			packages.add(join(separator, new int[] { R.drawable.xian_20, R.string.flow_p_20xian, 20,
					R.string.flow_p_20xian_desc }));
		}
	}

	/**
	 * Appends the separator after every element except the last, so a one-element array yields
	 * just that number with no delimiter.
	 */
	private String join(String sep, int[] items) {
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < items.length; i++) {
			if (i == items.length - 1)
				buffer.append(items[i]);
			else
				buffer.append(items[i]).append(sep);
		}
		return new String(buffer);
	}

	private void initViews() {
		goBackView = (TextView) findViewById(R.id.goback_tv);
		backIcon = (ImageView) findViewById(R.id.af_back_icon);
		packagesList = (ListView) findViewById(R.id.flow_packages_list);
		titleView = (TextView) findViewById(R.id.title_tv);
		// Depends on isLocal, so initPackages must run before initViews, as onCreate does.
		if (isLocal)
			titleView.setText(R.string.flow_p_bendiliuliangbao);
		else
			titleView.setText(R.string.flow_p_xianshiliuliangbao);
		packagesAdapter = new FlowPackageAdapter(this);
		packagesList.setAdapter(packagesAdapter);
		goBackView.setOnClickListener(this);
		backIcon.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The window feature is requested before setContentView, as Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_flow_packages_list);
		initPackages();
		initViews();
	}

	@Override
	public void onClick(View v) {
		if (v == goBackView||v==backIcon) {
			finish();
		}
	}

	public static void launchOrder(FlowPackagesListActivity activity, String packageSize) {
		activity.openOrderUrl(packageSize);
	}

	public static void setSelectedPackage(FlowPackagesListActivity activity, String name) {
		activity.selectedPackage = name;
	}

	public static void setPurchaseMode(FlowPackagesListActivity activity, boolean isPurchase) {
		activity.isPurchaseMode = isPurchase;
	}

	private void openOrderUrl(String packageSize) {
		// replace swaps every occurrence of the placeholder; with packageSize "10", a name
		// parameter ending in the placeholder ends in "10" instead.
		Uri uri = Uri.parse(isLocal ? LOCAL_ORDER_URL.replace(PHONE_PLACEHOLDER, packageSize) : XIAN_ORDER_URL
				.replace(PHONE_PLACEHOLDER, packageSize));
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	}

	/**
	 * Created during field initialization with this activity; static getHandler exposes it to
	 * outside code.
	 */
	private Handler handler = new FlowPackagesHandler(this);

	private void showValidateDialog() {
		// The dialog is built only once and made non-cancelable, so only its own buttons close it.
		// Its listeners are bound once, at build time.
		if (validateDialog == null) {
			validateDialog = new Dialog(this, R.style.Theme_Dialog);
			validateDialog.setCancelable(false);
			View contentView = View.inflate(this, R.layout.view_dialog_flowvalidate, null);
			contentView.findViewById(R.id.vdf_cancel_btn).setOnClickListener(new DismissDialogClickListener3(this));
			Button button = (Button) contentView.findViewById(R.id.vdf_send_btn);
			if (isPurchaseMode)
				button.setText("发送");
			else
				button.setText("订购");
			EditText etPhoneNum = (EditText) contentView.findViewById(R.id.vdf_phoneNum_et);
			// The send listener receives the phone EditText and the content view, so it can read
			// the number and switch the dialog's sections itself.
			contentView.findViewById(R.id.vdf_send_btn).setOnClickListener(
					new PhoneRechargeClickListener(this, etPhoneNum,
							contentView));
			validateDialog.setContentView(contentView);
		}
		// Reset only when the dialog is not already showing: the send section is shown, the
		// loading and result sections are hidden, and the phone field is cleared. The button label
		// is set again because isPurchaseMode may have changed since the dialog was built.
		if (!validateDialog.isShowing()) {
			validateDialog.findViewById(R.id.vdf_send_ll).setVisibility(View.VISIBLE);
			validateDialog.findViewById(R.id.vdf_loading_ll).setVisibility(View.GONE);
			validateDialog.findViewById(R.id.vdf_result_ll).setVisibility(View.GONE);
			((EditText) validateDialog.findViewById(R.id.vdf_phoneNum_et)).setText("");
			Button button = (Button) validateDialog.findViewById(R.id.vdf_send_btn);
			if (isPurchaseMode)
				button.setText("发送");
			else
				button.setText("订购");
			validateDialog.show();
		}
	}

	/**
	 * Does nothing if the dialog was never built. true gives the success title and
	 * vdf_result_content; false gives the network-failure text. Either way, the result section
	 * replaces the send and loading sections, and the close listener is bound again on each call.
	 */
	private void renderValidateResult(boolean isRerequest) {
		if (validateDialog != null) {
			TextView tvTitle = (TextView) validateDialog.findViewById(R.id.vdf_resultTitle_tv);
			TextView tvContent = (TextView) validateDialog.findViewById(R.id.vdf_resultContent_tv);
			((Button) validateDialog.findViewById(R.id.vdf_close_btn)).setOnClickListener(new CloseDialogClickListener(
					this));
			if (isRerequest) {
				tvTitle.setText("推荐成功");
				tvContent.setText(getString(R.string.vdf_result_content));
			} else {
				tvTitle.setText("推荐失败");
				tvContent.setText("可能由于网络原因导致推荐失败，请稍候再试");
			}
			validateDialog.findViewById(R.id.vdf_result_ll).setVisibility(View.VISIBLE);
			validateDialog.findViewById(R.id.vdf_send_ll).setVisibility(View.GONE);
			validateDialog.findViewById(R.id.vdf_loading_ll).setVisibility(View.GONE);
		}
	}

	public static List getPackages(FlowPackagesListActivity activity) {
		return activity.packages;
	}

	public static String getSeparator(FlowPackagesListActivity activity) {
		return activity.separator;
	}

	public static Handler getHandler(FlowPackagesListActivity activity) {
		return activity.handler;
	}

	public static void showValidateDialogFor(FlowPackagesListActivity activity) {
		activity.showValidateDialog();
	}

	public static Dialog getValidateDialog(FlowPackagesListActivity activity) {
		return activity.validateDialog;
	}

	public static boolean isPurchaseModeOf(FlowPackagesListActivity activity) {
		return activity.isPurchaseMode;
	}

	public static boolean isLocalOf(FlowPackagesListActivity activity) {
		return activity.isLocal;
	}

	public static String getSelectedPackage(FlowPackagesListActivity activity) {
		return activity.selectedPackage;
	}

	public static void showValidateResult(FlowPackagesListActivity activity, boolean isSucc) {
		activity.renderValidateResult(isSucc);
	}

}
