/*
 * Broadcast receiver tied to one GuardService. On the Wifi-disconnected action, it calls
 * onWifiDisconnected on that service's monitor; all other actions are ignored.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.quametor.daemon.service.GuardService;

public class WifiDisconnectReceiver extends BroadcastReceiver{
	final GuardService service;
	public WifiDisconnectReceiver(GuardService s){
		service = s;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if(action.equals("com.quametor.daemon.wifidisconnected")){
			GuardService.getMonitor(service).onWifiDisconnected();
		}
	}
	
}
