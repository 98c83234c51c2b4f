/*
 * Password-change page that inflates a form with three password fields and a confirm button.
 * ConfirmClickListener3 validates the input, then submitNewPassword shows a loading dialog and
 * runs ChangePasswordTask on a new thread. The task reports back through ResetPasswordHandler,
 * which hides the dialog and shows the result. The package-private fields exist so those helper
 * classes can read them.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

public class ResetPasswordView extends LinearLayout {

	/**
	 * Message codes shared by ChangePasswordTask and ResetPasswordHandler; MSG_NETWORK_ERROR has
	 * the same value as MSG_NETWORK_NULL.
	 */
	static final int MSG_NETWORK_NULL = 0x10001;
	static final int MSG_PASSWORD_CHANGED = 0x10002;
	static final int MSG_PASSWORD_FAILED = 0x10003;
	static final int MSG_NETWORK_ERROR = MSG_NETWORK_NULL;

	ActionListener listener;
	private View rootView;
	EditText oldPwEdit, newPwEdit, confirmPwEdit;
	private Button confirmButton;

	/**
	 * The Handler binds to the looper of the thread that constructs the view, so messages sent
	 * from the worker thread are handled there.
	 */
	Handler handler = new ResetPasswordHandler(this);
	private AlertDialog loadingDialog;
	
	public ResetPasswordView(Context context, ActionListener listener) {
		super(context);
		this.listener = listener;
		initViews();
	}

	private void initViews() {
		rootView = View
				.inflate(getContext(), R.layout.pageview_usercenter_resetpw, null);
		oldPwEdit = (EditText) rootView
				.findViewById(R.id.resetpw_oldpw_edt);
		newPwEdit = (EditText) rootView
				.findViewById(R.id.resetpw_newpw_edt);
		confirmPwEdit = (EditText) rootView
				.findViewById(R.id.resetpw_renewpw_edt);
		
		// SystemUtils' watcher is attached only to the new and confirm fields, not to the old
		// password field.
		SystemUtils.addNoSpaceWatcher(newPwEdit);
		SystemUtils.addNoSpaceWatcher(confirmPwEdit);
		
		confirmButton = (Button) rootView.findViewById(R.id.resetpw_comfirm_btn);
		confirmButton.setOnClickListener(new ConfirmClickListener3(this));
		
		LayoutParams params = new LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		addView(rootView, params);
	}

	private void showLoading(String loadingContent) {
		// The dialog is built once and reused, and a call made while it is already showing does
		// nothing.
		if (loadingDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			loadingDialog = builder.create();
			loadingDialog.setCancelable(true);
		}
		if (loadingDialog != null && !loadingDialog.isShowing()) {
			loadingDialog.show();
			View view = View.inflate(getContext(), R.layout.view_dialog_loading,
					null);
			// A null or empty text leaves the content label as the layout defines it.
			if (loadingContent != null && !"".equals(loadingContent)) {
				TextView textview = (TextView) view
						.findViewById(R.id.dialog_loading_content_tv);
				textview.setText(loadingContent);
				textview.setVisibility(View.VISIBLE);
			}
			// The custom content is set after show(), because AlertDialog installs its own content
			// when first shown.
			loadingDialog.getWindow().setContentView(view);
		}
	}

	final void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	final void submitNewPassword() {
		// Passing an empty string means the dialog shows no text label.
		showLoading("");
		new Thread(new ChangePasswordTask(this)).start();
	}
}
