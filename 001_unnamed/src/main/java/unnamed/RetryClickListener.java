/*
 * Reports a click and advances the view's page status by one. If the status lands exactly on 10,
 * it hands off to the navigator with action 4097; otherwise it re-requests the SMS check for the
 * current phone text.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.page.WifiServiceView;

import java.util.Map;

public class RetryClickListener implements View.OnClickListener {
    private final boolean flag;
    final WifiServiceView view;

    public RetryClickListener(WifiServiceView view, boolean flag) {
        this.view = view;
        this.flag = flag;
    }

    @Override
    public void onClick(View v) {
        AnalyticsReporter.getInstance(view.getContext()).reportClick("10",
                "0031", (Map) null);
        WifiServiceView.setPageStatus(view, WifiServiceView.getPageStatus(view) + 1);
        // This tests equality only: a status of 9 becomes 10 and navigates, but 10 becomes 11 and
        // requests again.
        if (WifiServiceView.getPageStatus(view) == 10) {
            WifiServiceView.getNavigator(view).onAction("",
                    4097);
        } else {
            WifiServiceView.checkAndRequestSms(view, WifiServiceView.getPhoneEdit(view)
                    .getText().toString(), flag);
        }
    }
}
