/*
 * Tells the sending host that this device is leaving, then turns Wi-Fi off, all on a background
 * thread. It builds a Userinfo from the same device details used when joining and posts it as an
 * offline notice. After a one-second wait it closes Wi-Fi. If the fragment says Wi-Fi must be
 * restored, it waits another second and broadcasts a change_wifi_state request to the home page.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.uniread.ndk.DataSecurity;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;

public class OfflineCleanupThread extends Thread {

    final ReceiveAppFragment fragment;

    public OfflineCleanupThread(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    //通知主机本机已离线，然后关闭wifi
    public void run(){

        String devName = AppUtils.getDeviceName();

        DataSecurity dataSecurity = new DataSecurity();
        String deviceFingerPrint = dataSecurity
                .getDeviceFingerprint(fragment.getHostContext());
        String ip = TransferUtil.getLocalIp();
        int picid = TransferUtil.getUserPicId(fragment.getHostContext());
        String mac = TransferUtil.getUserMac(fragment.getHostContext());
        String imsi = TransferUtil.getUserImsi(fragment.getHostContext());
        String ua = TransferUtil.getDeviceUAInfo();

        Userinfo employeeInfo = new Userinfo(devName,
                deviceFingerPrint, ip, ua, picid, imsi,
                mac);
        employeeInfo.setPhoneNum(PhoneNumberProvider.getInstance(fragment.getHostContext()).getPhoneNumber());

        // A fixed default host address is used unless the fragment has at least one app task; in
        // that case the first task's sender IP is the target.
        String targetIp = "192.168.43.1";

        if (fragment.getAppTasks() != null && fragment.getAppTasks().size() > 0) {
            targetIp = fragment.getAppTasks().get(0).getSenderIp();
        }

        HttpClient httpClient = new HttpClient(targetIp);
        httpClient.postUserinfoOffline(employeeInfo);

        try {
            Thread.sleep(1000);
            WifiAdmin.getInstance(fragment.getHostContext()).closeWifi();

            if(fragment.isWifiNeedToReopen()){
                Thread.sleep(1000);

                Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
                intent.putExtra("action_type", "change_wifi_state");
                intent.putExtra("action_value", true);

                // The host context may already be cleared when this runs, so the fragment falls
                // back to AppContext.getContext() before sending. If that is also null, the
                // broadcast is skipped.
                if(fragment.getHostContext()==null) fragment.setHostContext(AppContext.getContext());
                if(fragment.getHostContext()!=null) fragment.getHostContext().sendBroadcast(intent);
            }

        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
