/*
 * Sends the given code through SmsSendApi as its decimal string and reports success, a failed
 * result code or no reply as three different UI message codes. On success, the third value of the
 * reply is stored as the assid in RunningConfig.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;

public class SendCodeTask2 implements Runnable{
	final WifiServiceView view;
	private final int code;
	
	public SendCodeTask2(WifiServiceView view, int code) {
		this.view = view;
		this.code = code;
	}
	
	@Override
	public void run() {
		SmsSendApi api = new SmsSendApi();
		TripleInfo result = api.sendSms(new StringBuilder(String.valueOf(this.code)).toString());
		if (result != null) {
			if (AppXmlParser.parseResultCode(result.getFirst()) == ResultCode.SUCCESS) {
				RunningConfig.getInstance().setAssid(result.getThird());
				WifiServiceView.getUiHandler(view).sendEmptyMessage(131076);
			} else {
				WifiServiceView.getUiHandler(view).sendEmptyMessage(131077);
			}
		} else {
			WifiServiceView.getUiHandler(view).sendEmptyMessage(131080);
		}
	}
}
