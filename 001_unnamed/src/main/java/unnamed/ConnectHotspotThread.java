/*
 * Runs the receiver's join sequence on a background thread. It polls Wi-Fi until the host address
 * is known and reachable, restarts the local IJettyService, and registers this device by posting a
 * Userinfo. It then waits for the host to push its app list. Progress is logged through TransLog2,
 * and outcomes reach the fragment as handler messages: 24578 on connect or registration failure,
 * 24579 on registration success, and 24585 when no list arrives. Each wait loop also stops once
 * the fragment reports it is destroyed, and the reply from the host is stored on the fragment as
 * its user info.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.uniread.ndk.DataSecurity;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.service.IJettyService;
import com.talletia.modp.flashtransfer.util.TransferUtil;
import com.talletia.modp.flashtransfer.wifi.WifiAdmin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

public class ConnectHotspotThread extends Thread {

    final ReceiveAppFragment fragment;

    public ConnectHotspotThread(ReceiveAppFragment receiveAppFragment) {
        this.fragment = receiveAppFragment;
    }

    public void run() {

        TransLog2.log("*");
        TransLog2.log("开始连接热点...");

        // Counts polling rounds, and each 500 ms sleep adds one. Giving up after more than 80
        // rounds bounds the sleeping to roughly 40 seconds, plus any time spent in reachability
        // checks.
        int countNum = 0;
        WifiAdmin wifiAdmin=WifiAdmin.getInstance(fragment.getHostContext());
        boolean isConnected = false;

        while (isConnected == false && !fragment.isDestroyed()) {
            if(countNum>80){//约40秒后没连接上
                fragment.getHandler().sendEmptyMessage(24578);
                break;
            }
            String serverAddr = wifiAdmin.getServerAddress();

            boolean wifiContected = false;
            boolean isAlive = false;

            // A null or all-zero server address means no host address is available yet, so this
            // round only sleeps, counts and retries.
            if (serverAddr == null || serverAddr.equals("0.0.0.0")) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                countNum++;
                continue;
            }

            // isWifiContected returns an int, and only the value 1 counts as connected.
            int isWifiConnected = wifiAdmin.isWifiContected(fragment.getHostContext());
            if (isWifiConnected == 1)
                wifiContected = true;

            if (wifiContected) {
                try {
                    Thread.sleep(500);
                    countNum++;
                    // Reachability is tried first with a 2-second InetAddress check and, if that
                    // fails, with the WifiAdmin ping; either one succeeding is enough to proceed.
                    isAlive = InetAddress.getByName(wifiAdmin.getServerAddress()).isReachable(2000);
                    if (!isAlive) {
                        isAlive = wifiAdmin.pingHost(wifiAdmin.getServerAddress());
                    }

                    TransLog2.log("ping主机:" + wifiAdmin.getServerAddress() + "..." + (isAlive ? "成功" : "失败"));

                    Map<String, String> event = new HashMap<String, String>();
                    String pingStatus = "0";
                    if (!isAlive) pingStatus = "1";
                    event.put("type", pingStatus);

                    // An analytics click is reported on every reachability attempt, whatever its
                    // result.
                    AnalyticsReporter.getInstance(fragment.getActivity()).reportClick("11","0030",null);
                } catch (UnknownHostException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
            // Both the local and the server address are checked again because either can still be
            // unset or all zeros; in that case the round starts over.
            if (wifiContected && isAlive){
                if (wifiAdmin.getLocalIpAddress() != null) {
                    if (wifiAdmin.getLocalIpAddress().equals("0.0.0.0"))
                        continue;
                } else continue;

                if (wifiAdmin.getServerAddress() != null) {
                    if (wifiAdmin.getServerAddress().equals("0.0.0.0"))
                        continue;
                } else continue;

                TransLog2.log("热点连接成功...");
                // 启动服务并接入请求及对接数据的接收
                try{
                    Intent intent = new Intent(fragment.getHostContext(), IJettyService.class);
                    fragment.getHostContext().stopService(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }


                TransLog2.log("启动服务...");
                Intent intent = new Intent(fragment.getHostContext(), IJettyService.class);
                // If the host context has gone, the outer loop is left without starting the
                // service or registering.
                if(fragment.getHostContext()==null) break;
                fragment.getHostContext().startService(intent);

                // 接入热点...尝试对接
                DataSecurity dataSecurity = new DataSecurity();
                // The fingerprint is computed once and reused for every registration attempt
                // below.
                String deviceFingerPrint = dataSecurity
                        .getDeviceFingerprint(fragment.getHostContext());

                // 最多对接10次，每次失败后等待0.5s
                int tryCount = 0;

                // Makes up to 10 registration attempts with a 500 ms pause after each failure. A
                // non-null reply from postUserinfo, stored on the fragment, marks success and ends
                // the loop.
                while (tryCount < 10){
                    tryCount++;

                    HttpClient httpClient = new HttpClient(
                            wifiAdmin.getServerAddress());

                    Userinfo userinfo = new Userinfo(
                            AppUtils.getDeviceName(),
                            deviceFingerPrint,
                            wifiAdmin.getLocalIpAddress(),
                            TransferUtil.getDeviceUAInfo(),
                            TransferUtil.getUserPicId(fragment.getHostContext()),
                            TransferUtil
                                    .getUserImsi(fragment.getHostContext()),
                            TransferUtil.getUserMac(fragment.getHostContext()));
                    userinfo.setClientType("guard");
                    userinfo.setPhoneNum(PhoneNumberProvider.getInstance(fragment.getHostContext()).getPhoneNumber());

                    // 获取目标设备对象
                    fragment.setUserInfo(httpClient.postUserinfo(userinfo));
                    TransLog2.log("本机信息:" + userinfo.getName() + " / " + userinfo.getIp());

                    if (fragment.getUserInfo() != null) {
                        TransLog2.log("第" + tryCount + "次对接主机... 成功");
                        break;
                    } else {
                        TransLog2.log("第" + tryCount + "次对接主机... 失败");
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }
                // 对接结果跳转
                if (fragment.getUserInfo() != null) {
                    TransLog2.log("主机对接成功,等待主机推送应用列表...");
                    fragment.getHandler().sendEmptyMessage(24579);
                } else {
                    fragment.getHandler().sendEmptyMessage(24578);
                    return;
                }

                // Waits for the fragment's app-list flag in 1-second steps. On the 15th step,
                // after 14 sleeps or about 14 seconds, it sends 24585 and ends the thread.
                int j = 0;
                while(!fragment.isDestroyed()){
                    if (fragment.isAppListReceived() == true) break;
                    j++;
                    try {
                        if(j==15){//约15秒后，仍无收到推送程序列表
                            fragment.getHandler().sendEmptyMessage(24585);
                            return;
                        }
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Ends the outer loop once the list has arrived. The same path is taken if the
                // fragment was destroyed during the wait.
                isConnected = true;
            }
        }

    }
}
