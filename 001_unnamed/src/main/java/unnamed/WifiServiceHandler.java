/*
 * Applies results posted by the worker tasks and click handlers to WifiServiceView; each message
 * code maps to a fixed set of toasts, view state changes, dialog dismissals and navigator actions.
 * The handler uses the no-argument Handler constructor, so it runs on the Looper of the thread
 * that creates it, and all view changes happen there. Codes without a case are ignored. Several
 * cases read msg.obj with a cast, so each sender must attach the matching type.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.ServiceActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

public class WifiServiceHandler extends Handler {
    final WifiServiceView view;

    public WifiServiceHandler(WifiServiceView view) {
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Posted by ApStatusPollTask once the access point is up.
            case 131075:
                view.toggleUserInfoReceiver(true);
                WifiServiceView.getConnectTipsView(view).setText(view.getContext().getString(R.string.creat_wifi_success));
                break;
            case 131076:
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.tips_send_sms_success),
                        Toast.LENGTH_SHORT).show();
                // The dialog is dismissed only while showing, so a repeated message does nothing
                // further.
                if (WifiServiceView.getSmsDialog(view).isShowing()) {
                    WifiServiceView.getSmsDialog(view).dismiss();
                }
                break;
            case 131077:
                Toast.makeText(view.getContext(), view.getContext().getString(R.string.tips_send_sms_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131078:
                // Most cases here close the loading indicator and then show a toast; this case
                // instead moves the navigator to transfer-done.
                WifiServiceView.dismissLoading(view);
                WifiServiceView.getNavigator(view).onAction("", ServiceActivity.MSG_TRANSFER_DONE);
                break;
            case 131079:
                WifiServiceView.dismissLoading(view);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_send_sms_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            // Posted by SmsSendTask and VerifyCodeTask when the request returns null.
            case 131080:
                WifiServiceView.dismissLoading(view);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_network_null),
                        Toast.LENGTH_SHORT).show();
                break;
            // Posted by WifiRequestTask on a null or unsuccessful result.
            case 131081:
                WifiServiceView.dismissLoading(view);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_wifi_vaconnect),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131082:
                WifiServiceView.dismissLoading(view);
                // Starts a fresh VerifyCountdown on the guard button with argument 1, whereas
                // 131085 uses the phone-code button with 3.
                new VerifyCountdown().start(WifiServiceView.getGuardButton(view), 1);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_send_sms_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131083:
                WifiServiceView.dismissLoading(view);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_send_sms_fail),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131084:
                WifiServiceView.dismissLoading(view);
                Toast.makeText(view.getContext(), "无网络连接，请连接你的3G网络", Toast.LENGTH_SHORT).show();
                break;
            case 131085:
                // obj must be a non-null Boolean, because unboxing null throws; every sender of
                // 131085 therefore has to attach flag.
                final boolean flag = (Boolean)msg.obj;
                new VerifyCountdown().start(WifiServiceView.getPhoneCodeButton(view), 3);
                // When flag is false, the submit button is re-enabled and verifyPhone runs with
                // the current phone text.
                if (!flag) {
                    WifiServiceView.getSubmitButton(view).setEnabled(true);
                    WifiServiceView.verifyPhone(view, WifiServiceView.getPhoneEdit(view).getText().toString(), true, true);
                }
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_send_sms_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131086:
                // Sent by VerifyCodeTask on success. It clears the verify-shown flag, unlocks the
                // form, hides the code layout and stores the phone text as imob again.
                WifiServiceView.setVerifyShown(view, false);
                WifiServiceView.getSubmitButton(view).setEnabled(true);
                WifiServiceView.getGuardLayout(view).setEnabled(true);
                WifiServiceView.getPrepareNextLayout(view).setEnabled(true);
                WifiServiceView.getCheckCodeLayout(view).setVisibility(View.GONE);

                RunningConfig.getInstance().setImob(WifiServiceView.getPhoneEdit(view).getText().toString());
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_code_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case 131087:
                WifiServiceView.getGuardLayout(view).setEnabled(false);
                WifiServiceView.getPrepareNextLayout(view).setEnabled(false);
                // Each failed verification adds one to the page index. When the index reaches
                // exactly 10, the navigator also gets action 4097: for example, 9 becomes 10 and
                // navigates.
                WifiServiceView.setPageIndex(view, WifiServiceView.getPageIndex(view) + 1);
                WifiServiceView.setVerifyShown(view, true);
                // Saves the check flag under RunningConfig's auid, whereas VerifyCodeTask saved it
                // under the view's user id.
                WifiServiceView.getProStore(view).saveCheckSuccess(RunningConfig.getInstance().getAuid(), true);
                Toast.makeText(view.getContext(), view.getContext().getResources().getString(R.string.tips_sms_erro),
                        Toast.LENGTH_SHORT).show();
                if (WifiServiceView.getPageIndex(view) == 10) {
                    WifiServiceView.getNavigator(view).onAction("", 4097);
                }
                break;
            case 131088:
                // Both the dismissal and the navigation happen only if the dialog exists and is
                // showing; otherwise the message, including its obj, is ignored.
                if (WifiServiceView.getProVerifyDialog(view) != null && WifiServiceView.getProVerifyDialog(view).isShowing()) {
                    WifiServiceView.getProVerifyDialog(view).dismiss();
                    boolean isok = (Boolean)msg.obj;
                    if (isok) {
                        WifiServiceView.getNavigator(view).onAction("", ServiceActivity.MSG_TRANSFER_DONE);
                    } else {
                        WifiServiceView.getNavigator(view).onAction("", ServiceActivity.STATE_SEND);
                    }
                }
                break;
            case 131089:
                // Posted by WifiRequestTask on success. It switches the view state, replaces every
                // child with the connect view and then starts the access point.
                WifiServiceView.setViewState(view, 196609);
                WifiServiceView.showConnectView(view);
                view.removeAllViews();
                view.addView(WifiServiceView.getConnectView(view), WifiServiceView.getLayoutParams(view));
                WifiServiceView.startWifiAp(view);
                break;
            case 131090:
                Toast.makeText(view.getContext(), "验证失败",
                        Toast.LENGTH_SHORT).show();
                break;
            case 196612:
                Applicationinfo infoentity = (Applicationinfo)msg.obj;
                String pkg = infoentity.getPackagename();
                // Sets isTransOk on every entry whose package equals the one in the posted
                // Applicationinfo; a null obj would throw at getPackagename.
                for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
                    if (HomePageActivity.installedApps.get(i).mWifiAppInfo.getPackagename()
                            .equals(pkg)) {
                        HomePageActivity.installedApps.get(i).isTransOk = true;
                    }
                }
                break;
            case 196614:
                // msg.obj is the app name or key from AppInstallFinishTask, and each message
                // appends one line.
                WifiServiceView.getAppInfoView(view).append("[" + msg.obj.toString() + "] 安装成功\n");
                break;
            case 196615:
                WifiServiceView.dismissLoading(view);
                // obj must be a String, and an empty one skips verification. A null obj is not
                // equal to "", so it goes to verifyPhone.
                final String guard = (String)msg.obj;
                if (!"".equals(guard)) {
                    WifiServiceView.verifyPhone(view, guard, true, false);
                } else {
                    WifiServiceView.getNavigator(view).onAction("", ServiceActivity.MSG_TRANSFER_DONE);
                }
                break;
        }
    }
}
