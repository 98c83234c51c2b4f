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
        VerifyResult verifyResult = verifyApi.verifyCode(code, "5");
        if (verifyResult != null) {
        	ResultCode resultCode = AppXmlParser.parseResultCode(verifyResult.getResult());
        	if (resultCode == ResultCode.SUCCESS) {
        		AnalyticsReporter.getInstance(AppContext.getContext()).reportSmsVerify(
        				"verifyresult", "0", RunningConfig.getInstance().getImob(), code);
        		installView.verifyCounter.setFailed(installView.deviceKey, false);
        		installView.handler.sendEmptyMessage(196624);
        	} else {
        		AnalyticsReporter.getInstance(AppContext.getContext()).reportSmsVerify(
        				"verifyresult", "1", RunningConfig.getInstance().getImob(), code);
        		installView.verifyCounter.setFailed(installView.deviceKey, true);
        		installView.handler.sendEmptyMessage(196625);
        	}
        } else {
        	installView.handler.sendEmptyMessage(196614);
        }
    }
}
