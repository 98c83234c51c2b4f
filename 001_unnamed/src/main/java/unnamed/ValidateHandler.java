/*
 * Handles the result messages of the SMS tasks on the handler's thread. Each of the five known
 * codes first closes the loading dialog and shows a toast, and two of them also update the UI
 * further.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

class ValidateHandler extends Handler {

    final PhoneValidateView owner;

    ValidateHandler(PhoneValidateView owner) {

        this.owner = owner;

    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case PhoneValidateView.MSG_NETWORK_NULL: // 网络异常
                owner.dismissLoading();
                Toast.makeText(
                    owner.getContext(),
                    owner.getContext().getResources().getString(R.string.tips_network_null), Toast.LENGTH_SHORT).show();
                break;
            case PhoneValidateView.MSG_SMS_SENT: // 短信发送成功
                owner.dismissLoading();
                (new VerifyCountdown()).start(owner.getCodeButton, 1);
                Toast
                    .makeText(
                        owner.getContext(),
                        owner.getContext().getResources().getString(R.string.tips_send_sms_success),
                        Toast.LENGTH_SHORT).show();
                break;
            case PhoneValidateView.MSG_SMS_FAILED: // 短信发送失败
                owner.dismissLoading();
                Toast
                    .makeText(owner.getContext(),
                        owner.getContext().getResources().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT)
                    .show();
                break;
            case PhoneValidateView.MSG_SHOW_SUCCESS_VIEW: // 加载验证成功的页面
                owner.dismissLoading();
                Toast
                    .makeText(
                        owner.getContext(),
                        owner.getContext().getResources().getString(R.string.tips_send_sms_success),
                        Toast.LENGTH_SHORT).show();
                // showSuccessView only builds the panel. The form is removed and successView added
                // here, in that order, so the page ends with the success panel as its only child.
                owner.showSuccessView();
                owner.removeAllViews();
                owner.addView(owner.successView, owner.layoutParams);
                break;
            // A server-side failure shows the same toast as MSG_SMS_FAILED; only the network case
            // has its own text.
            case PhoneValidateView.MSG_SMS_FAILED_RESULT: // 服务器返回发送短信失败
                owner.dismissLoading();
                Toast
                    .makeText(owner.getContext(),
                        owner.getContext().getResources().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT)
                    .show();
                break;
            // Other codes are ignored and leave the loading dialog open.
            default:
                break;
        }
    }

}
