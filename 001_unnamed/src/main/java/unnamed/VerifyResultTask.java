/*
 * Background job that checks an entered code with the server and reports the outcome to analytics
 * along with the stored phone number. It saves a pass or fail flag under the view's device key and
 * notifies the view's handler with one of three message codes.
 */
package unnamed;

class VerifyResultTask implements Runnable {

	final OtgInstallView installView;  
	private final String code;
	VerifyResultTask(OtgInstallView view, String code) {
          installView = view;
          this.code = code;
	}
	public void run() {
        VerifyCodeApi verifyApi = new VerifyCodeApi();
        // A null reply skips both the analytics report and the saved flag, and sends only the
        // no-reply code.
        DownloadEntry verifyResult = verifyApi.verifyCode(code, "5");
        if (verifyResult != null) {
        	ResultCode resultCode = AppXmlParser.parseResultCode(verifyResult.getMd5());
        	if (resultCode == ResultCode.SUCCESS) {
        		AnalyticsReporter.getInstance(AppContext.getContext()).reportSmsVerify(
        				"verifyresult", "0", RunningConfig.getInstance().getImob(), code);
        		installView.loginPrefs.saveCheckSuccess(installView.deviceKey, true);
        		installView.handler.sendEmptyMessage(196624);
        	} else {
        		AnalyticsReporter.getInstance(AppContext.getContext()).reportSmsVerify(
        				"verifyresult", "1", RunningConfig.getInstance().getImob(), code);
        		installView.loginPrefs.saveCheckSuccess(installView.deviceKey, false);
        		installView.handler.sendEmptyMessage(196625);
        	}
        } else {
        	installView.handler.sendEmptyMessage(196614);
        }
    }
}
