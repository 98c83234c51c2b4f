/*
 * Handles a transfer-result JSON. It posts success or failure to the UI handler with the parsed
 * app info, and on success sends a guard record to every connected user. It then sets the result
 * code on each matching installed app and writes an op-status log for it. A JSONException at any
 * step is printed and ends the task, so every later step is skipped.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.page.WifiServiceView;
import com.talletia.modp.flashtransfer.http.HttpClient;
import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TransferResultTask implements Runnable {
    private final String json;
    final WifiServiceView view;

    public TransferResultTask(WifiServiceView view, String json) {
        this.view = view;
        this.json = json;
    }

    public void run() {
        try {
            JSONObject jsonObject = new JSONObject(json);
            Applicationinfo appInfo = TransferUtil.parseAppInfo(json);
            // A missing transfertime or successed key throws here, before any message is posted.
            float transferTime = jsonObject.getLong("transfertime");
            boolean isSuccess = jsonObject.getBoolean("successed");
            if (isSuccess) {
                Message msg = WifiServiceView.getUiHandler(view).obtainMessage(
                        196612, appInfo);
                msg.sendToTarget();
            } else {
                Message msg = WifiServiceView.getUiHandler(view).obtainMessage(
                        196613, appInfo);
                msg.sendToTarget();
            }

            // sendtime is read after the UI message, so a missing sendtime leaves the message sent
            // but skips the guard posts and the logs.
            String sendtime = jsonObject.getString("sendtime");
            if (isSuccess) {
                for (final Userinfo userinfo : (ArrayList<Userinfo>) HomePageActivity.downloadList) {
                    HttpClient httpClient = new HttpClient(userinfo.getIp());
                    String appJson = WifiServiceView.getGuardAppRecJson(view, appInfo.getPackagename(), sendtime, userinfo);
                    // replaceAll treats its first argument as a regex and renames every
                    // occurrence, in keys and values alike.
                    appJson = appJson.replaceAll("pkgName", "package");
                    httpClient.postCustomInformation(appJson);
                }
            }
            // There is no break, so every entry whose package matches is updated and logged.
            for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
                if (appInfo.getPackagename()
                        .equals(
                                HomePageActivity.installedApps.get(i).mWifiAppInfo
                                        .getPackagename())) {
                    // The code is 000041 on success and 000040 on failure; a spread value of 1
                    // overrides both with 000042.
                    HomePageActivity.installedApps.get(i).iCode = (isSuccess ? "000041" : "000040");
                    if (appInfo.getSpread() == 1) {
                        HomePageActivity.installedApps.get(i).iCode = "000042";
                    }
                    List<LogField> params = new ArrayList<LogField>();
                    params.add(new LogField("opstatus", isSuccess ? "秒传应用传输成功" : "秒传应用传输失败"));
                    params.add(new LogField("appid",
                            HomePageActivity.installedApps.get(i).appId));
                    params.add(new LogField("appid",
                            HomePageActivity.installedApps.get(i).appId));
                    params.add(new LogField("appversionid",
                            HomePageActivity.installedApps.get(i).appVersion));
                    // time is the sender's sendtime string, not local time.
                    params.add(new LogField("time", sendtime));
                    OpStatusLog.writeOpStatus(params, view.getContext());
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
