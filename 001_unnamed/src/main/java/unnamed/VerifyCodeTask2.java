/*
 * Reads the phone number from the view's edit field and requests a check code. On success it
 * stores the assid in RunningConfig and the returned code in the view as the expected SMS code,
 * then signals the UI handler.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;

public class VerifyCodeTask2 implements Runnable{
	final WifiServiceView view;
	
	public VerifyCodeTask2(WifiServiceView view) {
		this.view = view;
	}
	
	@Override
	public void run() {
		RunningConfig.getInstance().setImob(WifiServiceView.getFireIdEdit(view).getText().toString());
		SendMobileCodeRequest request1 = new SendMobileCodeRequest();
		SendCheckCodeResult mobileCheckResult = request1.sendMobileCheckCode("1", "");
		// A null reply or a null result string counts as no reply and gets its own message,
		// separate from a failed result code.
		if (mobileCheckResult != null && mobileCheckResult.getResult() != null) {
			if (AppXmlParser.parseResultCode(mobileCheckResult.getResult()) == ResultCode.SUCCESS) {
				RunningConfig.getInstance().setAssid(mobileCheckResult.getAssid());
				WifiServiceView.setExpectedSmsCode(view, mobileCheckResult.getCode());
				WifiServiceView.getUiHandler(view).sendEmptyMessage(131082);
			} else {
				WifiServiceView.getUiHandler(view).sendEmptyMessage(131083);
			}
		} else {
			WifiServiceView.getUiHandler(view).sendEmptyMessage(131084);
		}
	}
}
