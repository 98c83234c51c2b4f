/*
 * Tracks connectivity for MechatService: on each connectivity-change broadcast it asks
 * ConnectivityManager for the active network and records whether one is available. When the
 * network returns after being lost, it calls MechatService.poll.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.belralio.mechatlibrary.MechatService;

public class NetworkReceiver extends BroadcastReceiver {
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    final MechatService service;
    /**
     * Starts true, so a first broadcast that finds a network triggers no extra poll.
     */
    private boolean connected = true;

    private NetworkReceiver(MechatService service) {
        super();
        this.service = service;
    }

    /**
     * The second argument is not used; this only delegates to the private constructor.
     */
    public NetworkReceiver(MechatService service, NetworkReceiver receiver) {
        this(service);
    }

    public boolean isConnected() {
        return connected;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other actions are ignored, so connected changes only on this one.
        if (intent.getAction().equals("android.net.conn.CONNECTIVITY_CHANGE")) {
            connectivityManager = (ConnectivityManager) service.getSystemService(Context.CONNECTIVITY_SERVICE);
            networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isAvailable()) {
                // restart polling once the connection comes back
                if (!connected)
                    MechatService.poll(service);
                connected = true;
            } else {
                connected = false;
            }
        }
    }
}
