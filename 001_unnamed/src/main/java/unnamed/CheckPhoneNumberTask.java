/*
 * Requests a check code for the given phone number off the UI thread and reports the outcome to
 * the service view's UI handler as a message code. The number, and the assid from a successful
 * reply, are stored in the shared RunningConfig singleton.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;

public class CheckPhoneNumberTask implements Runnable{
	final WifiServiceView view;
	
	private final String phoneNumber;
	/**
	 * 为 true 时验证成功后不发送界面消息
	 */
	private final boolean showResult;
	
	public CheckPhoneNumberTask(WifiServiceView view, String phoneNumber, boolean showResult) {
		this.view = view;
		this.phoneNumber = phoneNumber;
		this.showResult = showResult;
	}
	
	@Override
	public void run() {
		RunningConfig.getInstance().setImob(phoneNumber);
		SendMobileCodeRequest mobileCodeRequest = new SendMobileCodeRequest();
		SendCheckCodeResult mobileCodeResult = mobileCodeRequest.sendMobileCheckCode("0", "");
		System.out.println("---------------" + mobileCodeResult);
		// A null reply and a reply whose result code is not SUCCESS both end in the same failure
		// message.
		if (mobileCodeResult != null) {
			if (AppXmlParser.parseResultCode(mobileCodeResult.getResult()) == ResultCode.SUCCESS) {
				RunningConfig.getInstance().setAssid(mobileCodeResult.getAssid());
				// With showResult true, a successful check sends no UI message at all.
				if(false == showResult){
					WifiServiceView.getUiHandler(view).sendEmptyMessage(131078);
				}
			} else {
				WifiServiceView.getUiHandler(view).sendEmptyMessage(131081);
			}
		} else {
			WifiServiceView.getUiHandler(view).sendEmptyMessage(131081);
		}
	}
}
