/*
 * Background job that stores the phone number from an OtgInstallView and asks the server to send a
 * check code. On success it saves the returned session id and keeps the code on the view for later
 * comparison, then notifies the view's handler.
 */
package unnamed;

class LoadUserInfoTask implements Runnable {

	final OtgInstallView installView;
	LoadUserInfoTask(OtgInstallView view) {
       installView = view;
	}

	@Override
	public void run() {
		RunningConfig.getInstance().setImob(
				installView.validatePhoneEdit.getText().toString());
		SendCheckCodeResult codeResult = new SendMobileCodeRequest()
				.sendMobileCheckCode("1","");
		// A null result object or a null result text both count as no reply.
		if (codeResult != null && codeResult.getResult() != null) {
			ResultCode result = AppXmlParser.parseResultCode(codeResult.getResult());
			if (result == ResultCode.SUCCESS) {
				RunningConfig.getInstance().setAssid(codeResult.getAssid());
				// 接收服务端下发的验证码
				installView.expectedSmsCode = codeResult.getCode();
				installView.handler.sendEmptyMessage(196621);
			} else {
				// 获取验证码失败
				installView.handler.sendEmptyMessage(196622);
			}
		} else {
			installView.handler.sendEmptyMessage(196614);
		}
	}
}
