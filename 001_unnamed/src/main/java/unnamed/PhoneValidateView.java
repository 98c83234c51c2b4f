/*
 * Builds the SMS service page: a phone and code form that a success panel later replaces. The
 * get-code button checks the number and its carrier prefix, then runs SendCodeTask on a new
 * thread. The next button compares the typed code with smsCode, which that task fills, and then
 * runs SendAppsTask. Both tasks report back only through handler, a ValidateHandler. The handler
 * closes the shared loading dialog and, after a successful batch send, swaps the form for
 * successView. The stop button hands control back through the ActionListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ServiceActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 短信服务主界面。包括短信服务的上半部分(输入手机号码和验证码)，和服务成功后的下半部分
 */
public class PhoneValidateView extends LinearLayout implements View.OnClickListener {

    /**
     * Message codes that the worker tasks post to handler and that ValidateHandler switches on.
     */
    static final int MSG_NETWORK_NULL = 0x10002; // 网络异常
    static final int MSG_SMS_SENT = 0x10003; // 短信发送成功
    static final int MSG_SMS_FAILED = 0x10004; // 短信发送失败
    static final int MSG_SHOW_SUCCESS_VIEW = 0x10005; // 加载验证成功的页面
    static final int MSG_SMS_FAILED_RESULT = 0x10006; // 服务器返回发送短信失败
    /**
     * Has the same value as MSG_NETWORK_NULL, so a handler that receives it takes the
     * network-error branch.
     */
    static final int MSG_NETWORK_NULL_ALT = 0x10002; // 网络异常

    EditText phoneEdit;
    private EditText codeEdit;
    Button getCodeButton;
    private Button nextButton;
    private View smsView;

    private Button resendButton;
    private Button stopServiceButton;
    View successView;

    private AlertDialog loadingDialog;

    /**
     * Expected verification code. It stays empty until SendCodeTask stores the server's code, and
     * that task writes it from its worker thread.
     */
    String smsCode;
    Handler handler;
    private ActionListener callback;

    /**
     * 服务成功后的下半部分是否展示 true:展示 false:不展示
     */
    private boolean successShown;

    /**
     * Full-size params shared by the form and, in ValidateHandler, by the success panel that
     * replaces it.
     */
    LayoutParams layoutParams;

    public PhoneValidateView(Context context, ActionListener listener) {
        super(context);

        // Set true here but cleared at the end of initPhoneView, so a new view reports false until
        // showSuccessView runs.
        successShown = true;
        // The handler is created on the constructing thread, so messages posted by the worker
        // tasks are handled on that thread's looper.
        handler = new ValidateHandler(this);

        callback = listener;
        smsCode = "";

        initPhoneView();
    }

    /**
     * Reuses one dialog and shows it only when it is not already visible, so repeated calls while
     * a request runs do not stack dialogs.
     */
    private void showLoading(String msg) {
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getContext()).create();
            loadingDialog.setCancelable(true);
        }

        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();

            View view = View.inflate(getContext(), R.layout.view_dialog_loading, null);
            if (msg != null && !"".equals(msg)) {
                TextView contentTextView = (TextView) view.findViewById(R.id.dialog_loading_content_tv);
                contentTextView.setText(msg);
                contentTextView.setVisibility(View.VISIBLE);
            }

            // The layout is set after show() because AlertDialog installs its own content when
            // first shown, and that would replace a view set earlier. A null or empty msg leaves
            // the text view as the layout defines it.
            loadingDialog.getWindow().setContentView(view);
        }
    }

    /**
     * 初始化短信上半部分界面
     */
    private void initPhoneView() {
        loadingDialog = new AlertDialog.Builder(getContext()).create();
        loadingDialog.setCancelable(true);

        // Broadcasts the page title so a receiver elsewhere can update its title bar.
        Intent i = new Intent("com.telnolia.and.quametor.action.changetitle");
        i.putExtra("KEYTITLENAME", getContext().getResources().getString(R.string.title_validate_phone));
        getContext().sendBroadcast(i);

        smsView = View.inflate(getContext(), R.layout.pageview_sms_validate, null);

        // -- 定义控件
        getCodeButton = (Button) smsView.findViewById(R.id.validate_getphonecode_btn);
        phoneEdit = (EditText) smsView.findViewById(R.id.validate_phone_edt);
        nextButton = (Button) smsView.findViewById(R.id.validatesms_next_btn);
        codeEdit = (EditText) smsView.findViewById(R.id.validate_code_edt);

        // Prefills the number of the logged-in user from RunningConfig.
        phoneEdit.setText(RunningConfig.getInstance().getLoginUserImob());
        // 初始化焦点
        phoneEdit.requestFocus();
        // 将下光标移动到最后
        phoneEdit.setSelection(phoneEdit.getText().length());

        // Tapping the field clears it, so the prefilled number is replaced rather than edited.
        phoneEdit.setOnClickListener(new ClearPhoneClickListener(this));

        getCodeButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(smsView, layoutParams);

        successShown = false;
    }

    /**
     * 短信成功后的下半部分界面
     */
    final void showSuccessView() {
        // Inflates a new panel and rebinds its buttons on every call, so each resend gets a fresh
        // panel. The caller must still remove the form and add successView.
        successView = View.inflate(getContext(), R.layout.pageview_sms_success, null);
        resendButton = (Button) successView.findViewById(R.id.validatesms_resendsms_btn);
        stopServiceButton = (Button) successView.findViewById(R.id.validatesms_stopservice_btn);

        resendButton.setOnClickListener(this);
        stopServiceButton.setOnClickListener(this);

        successShown = true;
    }

    /**
     * Does nothing if the dialog is absent or already hidden, so every handler branch can call it
     * without checking.
     */
    final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 验证手机号并发送验证码
     */
    private void checkPhoneAndSend() {
        // 验证手机号
        if (!PhoneValidator.isPhoneNumber(phoneEdit.getText().toString())) {
            // 手机格式错误
            Toast.makeText(getContext(), getContext().getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT).show();
        } else {
            // 获取到移动的（或所有的）运营商前缀
            String prefixes = ConfigPrefs.getInstance(getContext()).getPrefix();
            // 手机号前缀
            String prefix = phoneEdit.getText().toString().substring(0, 3);
            // binarySearch needs the underscore-separated prefix list in ascending order. Example:
            // with prefixes "134_135_139" and the number 13912345678, the prefix "139" is found at
            // index 2, so the code is sent.
            if (Arrays.binarySearch(prefixes.split("_"), prefix) < 0) {
                // 手机前缀和移动运营商前缀不匹配
                Toast.makeText(getContext(), getContext().getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT)
                        .show();
            } else {
                // 验证通过发送短信
                showLoading("");
                // The request runs off the UI thread, and its outcome comes back only as a message
                // to handler.
                new Thread(new SendCodeTask(this)).start();
            }
        }
    }

    /**
     * 给配置的应用发送短信
     */
    private void sendCodeForApps() {
        showLoading("");
        // The batch send runs on a worker thread, and the loading dialog stays open until
        // ValidateHandler gets the result.
        new Thread(new SendAppsTask(this)).start();
    }

    public boolean isSuccessShown() {
        return successShown;
    }

    @Override
    public void onClick(View view) {
        // Every tap on next is logged first, even when validation then fails. The checks run in
        // order: empty number, bad number, empty code, code mismatch. smsCode starts empty and an
        // empty code is rejected earlier, so any code typed before one has arrived fails the
        // mismatch check.
        if (view == nextButton) {
            List<LogField> confirmFields = new ArrayList<LogField>();
            confirmFields.add(new LogField("opstatus", "短信服务-验证手机确定"));
            OpStatusLog.report(confirmFields, getContext());
            if (phoneEdit.getText().toString().length() == 0) {
                // 手机号不能为空
                Toast.makeText(getContext(), getContext().getString(R.string.tips_input_phone), Toast.LENGTH_SHORT)
                        .show();
            } else if (!PhoneValidator.isPhoneNumber(phoneEdit.getText().toString())) {
                // 手机号错误
                Toast.makeText(getContext(), getContext().getString(R.string.tips_phone_erro), Toast.LENGTH_SHORT)
                        .show();
            } else if (codeEdit.getText().toString().length() == 0) {
                // 验证码不能为空
                Toast.makeText(getContext(), getContext().getString(R.string.tips_input_sms), Toast.LENGTH_SHORT)
                        .show();
            } else if (!codeEdit.getText().toString().equals(smsCode)) {
                // 验证码错误
                Toast.makeText(getContext(), getContext().getString(R.string.tips_sms_erro), Toast.LENGTH_SHORT).show();
            } else {
                // Only a matching code reaches the batch send, which is logged under the same
                // status as a resend.
                List<LogField> fields = new ArrayList<LogField>();
                fields.add(new LogField("opstatus", "一键批量发送短信"));
                OpStatusLog.report(fields, getContext());
                sendCodeForApps();
            }
        } else if (view == getCodeButton) {
            // 点击获取手机验证码后，验证码正在发送中会进行页面阻塞
            checkPhoneAndSend();
        } else if (view == resendButton) {
            // 短信记录统计
            List<LogField> fields = new ArrayList<LogField>();
            fields.add(new LogField("opstatus", "一键批量发送短信"));
            OpStatusLog.report(fields, getContext());
            // 再次发送所有应用
            sendCodeForApps();
        } else if (view == stopServiceButton) {
            // Hands control back to the owner through the listener, with the loading state.
            callback.onAction(true, ServiceActivity.STATE_LOADING);
        }
    }
}
