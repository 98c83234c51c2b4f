/*
 * Handles a tap on a found device: it reports the click, stops the search, joins that device's
 * access point and moves to ReceiveAppFragment. The device's Userinfo name is used as the SSID to
 * connect to.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SearchWifiAdminFragment;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;

import java.util.HashMap;
import java.util.Map;

public class WifiDeviceClickListener implements AdapterView.OnItemClickListener{

    final SearchWifiAdminFragment mSearchWifiAdminFragment;

    /** Constructor */
    public WifiDeviceClickListener(SearchWifiAdminFragment p_SearchWifiAdminFragment) {

        mSearchWifiAdminFragment = p_SearchWifiAdminFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long id) {
        // The map records the tapped device's name and how many devices were listed.
        Map<String,String> fireMap = new HashMap<String,String>();
        fireMap.put("fireId", ((Userinfo) SearchWifiAdminFragment.getDevices(mSearchWifiAdminFragment).get(position)).getName());
        fireMap.put("FireNum", SearchWifiAdminFragment.getDevices(mSearchWifiAdminFragment).size()+"");
        AnalyticsReporter.getInstance(mSearchWifiAdminFragment.getActivity()).reportClick("10", "0030", null);
        // Setting the cancel flag makes SearchWifiThread's scan loop exit on its next check.
        SearchWifiAdminFragment.setSearchCancelled(mSearchWifiAdminFragment, true);
        String ssid = ((Userinfo) SearchWifiAdminFragment.getDevices(mSearchWifiAdminFragment).get(position)).getName();

        WifiAdmin.getInstance(SearchWifiAdminFragment.getAppContext(mSearchWifiAdminFragment)).connectWifiAP(ssid);

        ReceiveAppFragment receiveAppFragment = new ReceiveAppFragment();
        Bundle bundle = new Bundle();
        // The new fragment is told whether Wi-Fi was enabled, under the key isWifiNeedToReopen.
        bundle.putBoolean("isWifiNeedToReopen", SearchWifiAdminFragment.isWifiEnabled(mSearchWifiAdminFragment));
        receiveAppFragment.setArguments(bundle);

        // The receive screen replaces the share layer and goes on the back stack, so Back returns
        // here.
        mSearchWifiAdminFragment.getFragmentManager().beginTransaction().replace(R.id.share_fragment_layer, receiveAppFragment, "ReceiveAppFragment").addToBackStack("ReceiveAppFragment").commit();
        // lastSearchTime is a static field, so the time of this connect outlives this fragment
        // instance.
        SearchWifiAdminFragment.lastSearchTime = System.currentTimeMillis();
    }

}
