/*
 * Background job that stores the phone number entered in an OtgInstallView and asks the server to
 * send a code. It reports success, a non-success result or no reply to the view's handler.
 */
package unnamed;

class CodeSubmitTask implements Runnable {

	final OtgInstallView installView;  
	
	CodeSubmitTask(OtgInstallView view) {
         installView = view;
	}
    
	public void run() {
    	// When the phone field is absent, nothing is sent and no message reaches the handler.
    	if (installView.preparePhoneEdit != null) {
    		RunningConfig.getInstance().setImob(
    				installView.preparePhoneEdit.getText().toString());
    		DownloadEntry verifyResult = new SendCodeRequest().sendCode("5");
    		if (verifyResult != null) {
    			ResultCode resultCode = AppXmlParser.parseResultCode(verifyResult.getMd5());
    			if (resultCode == ResultCode.SUCCESS) {
    				installView.handler.sendEmptyMessage(196626);
    			} else {
    				installView.handler.sendEmptyMessage(196622);
    			}
    		} else {
    			installView.handler.sendEmptyMessage(196614);
    		}
    	}
    }
}
