/*
 * Checks an SMS verification code against the server and reports the outcome. It records the
 * result with the analytics reporter, saves a check flag for the user in the view's store, and
 * posts a message for WifiServiceHandler; a null reply posts only the network message.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;

public class VerifyCodeTask implements Runnable {
    private final String phone;
    final WifiServiceView view;

    public VerifyCodeTask(WifiServiceView view, String phone) {
        this.view = view;
        this.phone = phone;
    }

    public void run() {
        // imob is taken from the phone field at run time, not from the phone argument; the
        // argument is what goes to verifyCode and to analytics.
        RunningConfig.getInstance().setImob(WifiServiceView.getPhoneEdit(view).getText()
                .toString());
        VerifyCodeApi api = new VerifyCodeApi();
        DownloadEntry result = api.verifyCode(phone, "5");
        if (result != null) {
            if (AppXmlParser.parseResultCode(result.getMd5()) == ResultCode.SUCCESS) {
                AnalyticsReporter.getInstance(AppContext.getContext())
                        .reportSmsVerify("verifyresult", "0",
                                RunningConfig.getInstance().getImob(), phone);

                // saveCheckSuccess gets false on success and true on failure. Message 131086
                // unlocks the form, while 131087 locks it and counts a failed attempt.
                WifiServiceView.getProStore(view).saveCheckSuccess(WifiServiceView.getUserId(view), false);
                WifiServiceView.getUiHandler(view).sendEmptyMessage(131086);
            } else {
                AnalyticsReporter.getInstance(AppContext.getContext())
                        .reportSmsVerify("verifyresult", "1",
                                RunningConfig.getInstance().getImob(), phone);

                WifiServiceView.getProStore(view).saveCheckSuccess(WifiServiceView.getUserId(view), true);
                WifiServiceView.getUiHandler(view).sendEmptyMessage(131087);
            }
        } else {
            WifiServiceView.getUiHandler(view).sendEmptyMessage(131080);
        }
    }
}
