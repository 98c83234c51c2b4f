/*
 * Worker task behind the batch send. It turns the shared installedApps list into one request item
 * per app and records one share event per app. It then sends the request and, on success, stamps
 * each app entry with user and session fields and logs its transfer. The outcome returns to
 * PhoneValidateView only as one of three handler messages.
 */
package unnamed;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;

import java.util.ArrayList;
import java.util.List;

//短信（批量）发送
class SendAppsTask implements Runnable {

    final PhoneValidateView owner;

    SendAppsTask(PhoneValidateView phonevalidateview) {

        owner = phonevalidateview;

    }

    @Override
    public void run() {
        List<CountedItem> apps = new ArrayList<CountedItem>();
        // 循环，添加应用
        for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
            CountedItem app = new CountedItem();
            AppListItem item = new AppListItem();
            // appId and appVersion are parsed with Integer.valueOf, so each must be a decimal
            // integer string, or the task throws before any request is sent.
            item.setAppId(Integer.valueOf(HomePageActivity.installedApps.get(i).appId));
            item.setAppName(HomePageActivity.installedApps.get(i).appName);
            item.setAppVersionId(
                Integer.valueOf(HomePageActivity.installedApps.get(i).appVersion));
            item.setRsrc(HomePageActivity.installedApps.get(i).appRsrc);
            app.setItem(item);
            // Each app is requested exactly once.
            app.setCount(1);
            apps.add(app);
        }

        int length = apps.size();
        for (int i = 0; i < length; i++) {
            String appId = String.valueOf(apps.get(i).getItem().getAppId());
            String spread = String.valueOf(HomePageActivity.getSpreadInt(appId, apps.get(i).getItem().getAppName()));
            // A spread of 0 from getSpreadInt is reported as 3; any other value passes through, so
            // 2 stays "2".
            if ("0".equals(spread)) {
                spread = "3";
            }
            // length is the total app count, so with three apps each of the three reports carries
            // 3.
            AnalyticsReporter.getInstance(owner.getContext()).reportShare("3", length, "", "", appId, spread);
        }

        // A null reply is treated as a network failure, and a reply whose parsed code is not
        // SUCCESS as a server-side failure.
        TextHolder2 reply = new SendSoftRequest().sendSoft(apps);
        if (reply != null) {
            if (AppXmlParser.parseResultCode(reply.getText()) == ResultCode.SUCCESS) {
                // 在日志中记录开始传输
                for (int j = 0; j < HomePageActivity.installedApps.size(); j++) {
                    // Walks installedApps again and writes into those shared entries in place,
                    // from this worker thread.
                    AppSendInfoEntity appSendInfoEntity = HomePageActivity.installedApps.get(j);
                    // Install time is stored in whole seconds; for example, 12,345,678 ms gives
                    // "12345".
                    appSendInfoEntity.instime = String.valueOf(ServerTime.getInstance().getCurrentTimeMillis() / 1000);
                    appSendInfoEntity.instype = "10";
                    appSendInfoEntity.phone = RunningConfig.getInstance().getLoginUserImob();
                    appSendInfoEntity.asid = RunningConfig.getInstance().getAsid();

                    appSendInfoEntity.auid = RunningConfig.getInstance().getAuid();
                    appSendInfoEntity.aunm = RunningConfig.getInstance().getAunm();
                    appSendInfoEntity.caid = RunningConfig.getInstance().getCaid();
                    appSendInfoEntity.canm = RunningConfig.getInstance().getCanm();
                    appSendInfoEntity.coid = RunningConfig.getInstance().getCoid();
                    appSendInfoEntity.conm = RunningConfig.getInstance().getConm();

                    appSendInfoEntity.imob = RunningConfig.getInstance().getLoginUserImob();
                    // assid was stored in RunningConfig by SendCodeTask when the code was sent, so
                    // this batch carries that session id.
                    appSendInfoEntity.assid = RunningConfig.getInstance().getAssid();
                    appSendInfoEntity.ab = RunningConfig.getInstance().getAb();
                    appSendInfoEntity.result = "0";

                    List<LogField> fields = new ArrayList<LogField>();
                    fields.add(new LogField("opstatus", "开始传输app"));
                    fields.add(new LogField("appid", appSendInfoEntity.appId));
                    fields.add(new LogField("appversionid", appSendInfoEntity.appVersion));
                    OpStatusLog.report(fields, owner.getContext());

                }
                // Posted only after every entry has been stamped and logged.
                owner.handler.sendEmptyMessage(PhoneValidateView.MSG_SHOW_SUCCESS_VIEW);
            } else {
                owner.handler.sendEmptyMessage(PhoneValidateView.MSG_SMS_FAILED_RESULT);
            }
        } else {
            owner.handler.sendEmptyMessage(PhoneValidateView.MSG_NETWORK_NULL);
        }
    }
}
