/*
 * Writes a single status log entry marking an OTG SMS verification step, with no other fields,
 * through the owner's context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class SmsVerifyLogRunnable implements Runnable
{
    SmsVerifyLogRunnable(OtgInstallView view)
    {
    	super();
        owner = view;
    }

    @Override
	public void run()
    {
        List list = new ArrayList();
        list.add(new LogField("opstatus", "OTG短信验证"));
        OpStatusLog.writeOpStatus(list, owner.getContext());
    }

    final OtgInstallView owner;
}
