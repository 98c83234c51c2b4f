/*
 * Worker task that asks the server for an SMS verification code for the typed number. On success
 * it saves the session id and the code so PhoneValidateView can check the user's input, then posts
 * one result message.
 */
package unnamed;

// 短信发送Runnable
class SendCodeTask implements Runnable {

    final PhoneValidateView owner;

    SendCodeTask(PhoneValidateView phonevalidateview) {

        owner = phonevalidateview;

    }

    @Override
    public void run() {
        // The number reaches the request through RunningConfig; the request call itself is given
        // no number.
        RunningConfig.getInstance().setImob(owner.phoneEdit.getText().toString());
        SendCheckCodeResult result = (new SendMobileCodeRequest()).sendMobileCheckCode("1", "");
        if (result != null) {
            if (AppXmlParser.parseResultCode(result.getResult()) == ResultCode.SUCCESS) {
                RunningConfig.getInstance().setAssid(result.getAssid());
                owner.smsCode = result.getCode();
                owner.handler.sendEmptyMessage(PhoneValidateView.MSG_SMS_SENT);

            } else {
                owner.handler.sendEmptyMessage(PhoneValidateView.MSG_SMS_FAILED);
            }
        } else {
            owner.handler.sendEmptyMessage(PhoneValidateView.MSG_NETWORK_NULL);
        }

    }
}
