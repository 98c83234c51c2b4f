/*
 * Handler that turns numeric message codes from the OTG runnables into UI changes on the owning
 * OtgInstallView: toasts, appended install lines, view switches and verification state. The
 * no-argument Handler constructor binds it to the looper of the thread that creates it, so it must
 * be built on the UI thread for these view calls. Codes without a case are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;

import java.util.ArrayList;
import java.util.List;

class OtgHandler extends Handler
{

    OtgHandler(OtgInstallView otg)
    {
    	super();
        owner = otg;
    }

    @Override
	public void handleMessage(Message msg)
    {
        switch(msg.what){
        case 196610:
            Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.tips_send_sms_success), Toast.LENGTH_SHORT).show();
            break;
        case 196611:
            Toast.makeText(owner.getContext(), owner.getContext().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT).show();
            break;
        // Session started: logs the entered phone number, swaps in the stop view and begins status
        // polling; currentState takes 196622, a number that is also a message code below.
        case 196612:
            owner.dismissLoading();
            List list = new ArrayList();
            list.add(new LogField("opstatus", "开始OTG传输"));
            list.add(new LogField("phone", owner.preparePhoneEdit.getText().toString()));
            OpStatusLog.writeOpStatus(list, owner.getContext());
            owner.currentState = 196622;
            owner.showStopView();
            owner.removeAllViews();
            owner.addView(owner.stopView, owner.layoutParams);
            owner.startStatusPolling();
            break;
        case 196613:
            owner.dismissLoading();
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT).show();
            break;
        case 196614:
            owner.dismissLoading();
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_network_null), Toast.LENGTH_LONG).show();
            break;
        case 196615:
            owner.dismissLoading();
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_wifi_vaconnect), Toast.LENGTH_SHORT).show();
            break;
        case 196617:
        	// Success and failure lines are both appended on new lines, in the order the messages
        	// arrive.
        	owner.stopAppInfoText.append("\n"+(String)msg.obj);
            break;
        case 196618:
        	owner.stopAppInfoText.append("\n"+(String)msg.obj);
            break;
        case 196619:
            owner.dismissLoading();
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_OTG_NODEVICES), Toast.LENGTH_SHORT).show();
            break;
        // Posted once after a batch finishes; closes the loading indicator and marks the transfer
        // as complete.
        case 196620:
            owner.dismissLoading();
            owner.stopAppInfoText.append("\n安装完成");
            owner.stopTopTipsText.setText("传输完成，可以结束服务");
            break;
        case 196621:
			owner.dismissLoading();
			// Starts VerifyCountdown on the validation button with argument 1, while 196626 uses
			// argument 4 on the prepare button.
			new VerifyCountdown().start(owner.validateGetCodeButton, 1);
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_send_sms_success), Toast.LENGTH_SHORT).show();
            break;
        case 196622:
            owner.dismissLoading();
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_send_sms_fail), Toast.LENGTH_SHORT).show();
            break;
        case 196623:
        	  // A null or empty model text leaves the label unchanged.
        	  String showtext = (String)msg.obj;
              if(showtext != null && !"".equals(showtext))
              owner.stopMobileTypeText.setText("从机型号:"+showtext);
            break;
        case 196624:
        	// Verification passed: success is stored for the current auid in loginPrefs, the next
        	// button is enabled and the check controls are hidden.
        	owner.needVerify = false;
        	owner.prepareNextButton.setEnabled(true);
            owner.loginPrefs.saveCheckSuccess(RunningConfig.getInstance().getAuid(), true);
            owner.checkProLayout.setVisibility(View.GONE);
            owner.prepareGetPhoneCodeButton.setVisibility(View.GONE);
            break;
        case 196625:
            // Each failed check increments sendCount; the callback with action 4097 fires only
            // when the count equals exactly 10, so later failures do not fire it again.
            owner.sendCount = owner.sendCount + 1;
            owner.needVerify = true;
            owner.loginPrefs.saveCheckSuccess(RunningConfig.getInstance().getAuid(), false);
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_sms_erro), Toast.LENGTH_SHORT).show();
            if (owner.sendCount == 10) {
            	owner.callback.onAction("", 4097);
            }
            break;
        case 196626:
            owner.dismissLoading();
            new VerifyCountdown().start(owner.prepareGetPhoneCodeButton, 4);
            Toast.makeText(owner.getContext(), owner.getContext().getResources().getString(R.string.tips_send_sms_success), Toast.LENGTH_SHORT).show();
            break;
        default:
            break;
        } 
    }

    final OtgInstallView owner;
}
