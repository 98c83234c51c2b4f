/*
 * Reports the SMS-send click with its fireId, stores the phone field text in RunningConfig,
 * requests a code, and posts one of three messages to WifiServiceHandler according to the outcome.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.page.WifiServiceView;

import java.util.HashMap;
import java.util.Map;

public class SmsSendTask implements Runnable {
    private final String fireId;
    private final boolean flag;
    final WifiServiceView view;

    public SmsSendTask(WifiServiceView view, String fireId, boolean flag) {
        this.view = view;
        this.fireId = fireId;
        this.flag = flag;
    }

    public void run() {
        Map args = new HashMap();
        args.put("fireId", fireId);
        AnalyticsReporter.getInstance(view.getContext())
        .reportClick("10", "0012", args);
        RunningConfig.getInstance().setImob(WifiServiceView.getPhoneEdit(view).getText().toString());
        SendCodeRequest api = new SendCodeRequest();
        DownloadEntry result = api.sendCode("5");
        // A null reply posts 131080, the network toast. A SUCCESS code parsed from getMd5 posts
        // 131085 with flag, which the handler unboxes; when flag is false, the handler enables
        // submit and verifies the phone. Any other code posts 131083, the send-failure toast.
        if (result != null) {
            if (AppXmlParser.parseResultCode(result.getMd5()) == ResultCode.SUCCESS) {
                Message msg = new Message();
                msg.what = 131085;
                msg.obj = flag;
                WifiServiceView.getUiHandler(view).sendMessage(msg);
            } else {
                WifiServiceView.getUiHandler(view).sendEmptyMessage(131083);
            }
        } else {
            WifiServiceView.getUiHandler(view).sendEmptyMessage(131080);
        }
    }
}
