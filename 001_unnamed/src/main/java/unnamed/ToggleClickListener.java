/*
 * Click handler with two fixed modes. Without cancel, it re-runs the SMS check for the current
 * phone text. With cancel, it posts 131088 carrying flag; the handler then closes a showing verify
 * dialog and navigates to transfer-done when flag is true, or to the send state otherwise.
 */
package unnamed;

import android.os.Message;
import android.view.View;

import com.telnolia.and.quametor.page.WifiServiceView;

public class ToggleClickListener implements View.OnClickListener {
    private final boolean cancel;
    private final boolean flag;
    final WifiServiceView view;

    public ToggleClickListener(WifiServiceView view, boolean cancel, boolean flag) {
        this.view = view;
        this.cancel = cancel;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        if (!cancel) {
            WifiServiceView.checkAndRequestSms(view, WifiServiceView.getPhoneEdit(view).getText()
                    .toString(), flag);
        } else {
            Message msg = new Message();
            msg.what = 131088;
            msg.obj = flag;
            WifiServiceView.getUiHandler(view).sendMessage(msg);
        }
    }
}
