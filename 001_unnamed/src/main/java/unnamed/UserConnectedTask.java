/*
 * Writes one op-status log for a user joining the hotspot. The log has a fixed status label plus
 * the user's IMEI, IMSI, IP and MAC address, read from the given Userinfo at run time.
 */
package unnamed;

import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.model.Userinfo;

import java.util.ArrayList;
import java.util.List;

public class UserConnectedTask implements Runnable {
    private final Userinfo user;
    final WifiServiceView view;

    public UserConnectedTask(WifiServiceView view, Userinfo user) {
        this.view = view;
        this.user = user;
    }

    public void run() {
        List<LogField> params = new ArrayList<LogField>();
        params.add(new LogField("opstatus", "热点-用户接入"));
        params.add(new LogField("imei", user.getImei()));
        params.add(new LogField("imsi", user.getImsi()));
        params.add(new LogField("ip", user.getIp()));
        params.add(new LogField("mac", user.getMacAdress()));
        OpStatusLog.writeOpStatus(params, view.getContext());
    }

}
