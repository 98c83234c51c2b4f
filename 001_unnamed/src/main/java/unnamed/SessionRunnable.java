/*
 * Stores the entered phone number as RunningConfig imob and requests a mobile check code; a
 * SUCCESS result saves the returned assid and posts 196612, while a null response, null result or
 * any other code posts 196615.
 */
package unnamed;

class SessionRunnable
    implements Runnable
{

    SessionRunnable(OtgInstallView otg)
    {
    	super();
        owner = otg;
    }

    @Override
	public void run()
    {
        RunningConfig.getInstance().setImob(owner.preparePhoneEdit.getText().toString());
        SendCheckCodeResult sendcheckcoderesult = (new SendMobileCodeRequest()).sendMobileCheckCode("0", "");
        if(sendcheckcoderesult != null && sendcheckcoderesult.getResult() != null)
            if(AppXmlParser.parseResultCode(sendcheckcoderesult.getResult()) == ResultCode.SUCCESS){
                RunningConfig.getInstance().setAssid(sendcheckcoderesult.getAssid());
                owner.handler.sendEmptyMessage(196612);
            } else{
                owner.handler.sendEmptyMessage(196615);
            }
        else{
            owner.handler.sendEmptyMessage(196615);
        }
    }

    final OtgInstallView owner;
}
