/*
 * Starts the hotspot flow: it stores the phone in RunningConfig and asks for a mobile check code.
 * On a SUCCESS result it saves the returned assid and posts 131089, which makes WifiServiceHandler
 * swap in the connect view and start the access point.
 */
package unnamed;

import android.util.Log;

import com.telnolia.and.quametor.page.WifiServiceView;

public class WifiRequestTask implements Runnable {
    private final String phone;
    final WifiServiceView view;

    public WifiRequestTask(WifiServiceView view, String phone) {
        this.view = view;
        this.phone = phone;
    }

    /**
     * A null result posts the same failure message as an unsuccessful result.
     */
    public void run() {
        RunningConfig.getInstance().setImob(phone);
        SendMobileCodeRequest api = new SendMobileCodeRequest();
        SendCheckCodeResult sendCheckCodeResult = api.sendMobileCheckCode("0", "");
        // The result is written both to the Android log and to standard output, so a null result
        // appears as "null" in both.
        Log.e("ee", " " + sendCheckCodeResult);
        System.out.println(String.valueOf(sendCheckCodeResult));
        if (sendCheckCodeResult != null) {
            if (AppXmlParser.parseResultCode(sendCheckCodeResult.getResult()) == ResultCode.SUCCESS) {
                RunningConfig.getInstance().setAssid(sendCheckCodeResult.getAssid());
                WifiServiceView.getUiHandler(view).sendEmptyMessage(131089);
            } else {
                WifiServiceView.getUiHandler(view).sendEmptyMessage(131081);
            }
        } else {
            WifiServiceView.getUiHandler(view).sendEmptyMessage(131081);
        }
    }
}
