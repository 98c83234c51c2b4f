/*
 * Turns an app-list broadcast from a sending device into transfer records, shows them in the
 * owning fragment's list and starts downloading them. The receiver keeps a reference to the
 * fragment and writes straight into its package-visible fields (receivingAppList, loggedIn,
 * hostName, adapter, appListView, listReceiveTime). A broadcast is dropped while another is being
 * parsed or once the fragment already holds tasks, so the list is built once per session. Records
 * are deduplicated by app path, checked against installed packages and summed against free
 * storage. They are then put at the front of the fragment's task list and handed to a
 * DownloadThread.
 */
package com.telnolia.and.quametor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talletia.modp.flashtransfer.model.Applicationinfo;
import com.talletia.modp.flashtransfer.model.Userinfo;
import com.talletia.modp.flashtransfer.util.TransferUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.DownloadThread;
import unnamed.DownloadListAdapter;
import unnamed.AppTransferRecord;
import unnamed.AppUtils;
import unnamed.TimeLog;
import unnamed.TransLog2;

public class ReceiveAppFragment$AppinfoReceiver extends BroadcastReceiver {

    /**
     * Owning fragment whose state this receiver reads and changes; set once in the constructor.
     */
    final ReceiveAppFragment fragment;

    public ReceiveAppFragment$AppinfoReceiver(ReceiveAppFragment receiveAppFragment) {
        fragment = receiveAppFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        TransLog2.log("收到应用列表,开始解析...");
        // Drops a second broadcast while one is still parsing, or once tasks exist, so the list is
        // neither rebuilt nor doubled.
        if (fragment.receivingAppList
                || fragment.getAppTasks().size() > 0)
            return;

        // Raised before parsing and lowered again when user info can't be parsed and at the end of
        // the normal path.
        fragment.receivingAppList = true;

        Bundle bundle = intent.getExtras();
        String msg = bundle.getString("message");
        // User info and the app list are both parsed from the same "message" extra, so one string
        // carries the sender and its apps.
        Userinfo userInfo = TransferUtil.parseUserinfo(msg);
        if (userInfo == null) {
            fragment.receivingAppList = false;
            return;
        }
        // A client type of "loged", in any letter case, marks the sender as logged in and shows
        // the install layer; any other value hides it.
        if ("loged".equalsIgnoreCase(userInfo.getClientType())) {
            fragment.loggedIn = true;
            fragment.getInstallLayer().setVisibility(View.VISIBLE);
        } else {
            fragment.loggedIn = false;
            fragment.getInstallLayer().setVisibility(View.GONE);
        }
        // Image ids outside 0..2 are forced to 2, so -1 or 5 both become 2 before records copy the
        // id.
        if (userInfo.getImageid() < 0 || userInfo.getImageid() > 2) {
            userInfo.setImageid(2);
        }
        List<Applicationinfo> appinfos = TransferUtil.parseAppinfos(msg);
        if (userInfo != null && appinfos != null) {

            TransLog2.log("解析主机信息:" + userInfo.getName());
            TransLog2.log("解析应用信息条目:" + appinfos.size());

            fragment.hostName = userInfo.getName();

            ArrayList<AppTransferRecord> records = new ArrayList<AppTransferRecord>();
            TransLog2.log("创建应用传送列表。。。");
            // Dedup by app path against records already built in this pass: the first entry with a
            // path wins, and a later entry with the same path is logged and skipped.
            for (int i = 0; i < appinfos.size(); i++) { //app集合
                boolean find = false;
                AppTransferRecord record;
                for (AppTransferRecord appTransferRecord : records) {
                    record = appTransferRecord;
                    if (appinfos.get(i).getApppath().equals(record.getAppPath())) {
                        find = true;
                        break;
                    }
                }
                if (find) {
                    TransLog2.log("应用:" + appinfos.get(i).getAppname()
                            + "已存在...");
                    continue;
                }
                int fileType = appinfos.get(i).getFileType();
                int spread_tag = appinfos.get(i).getSpread();
                String spreadUrl = appinfos.get(i).getSpreadUrl();
                String spreadUrlR = appinfos.get(i).getSpreadUrlR();
                String appName = appinfos.get(i).getAppname();
                // Each record takes the sender's name, image id and IP, this device's name, the
                // current time and a fresh id from AppUtils.nextSequenceId.
                records.add(new AppTransferRecord(
                        userInfo.getName(), AppUtils.getDeviceName(),
                        userInfo.getImageid(),
                        appName,
                        appinfos.get(i).getSize(),
                        appinfos.get(i).getApppath(),
                        appinfos.get(i).getPackagename(),
                        null, AppUtils.nextSequenceId(context),
                        userInfo.getIp(), false, false, AppUtils
                        .getCurrentTime()
                ));
                // The record just added is read back to set the fields the constructor does not
                // take.
                AppTransferRecord appTransferRecord = records.get(records.size() - 1); //取出最后一个
                appTransferRecord.setVersionName(appinfos.get(i).getVersionName());
                appTransferRecord.setSenderUserinfo(userInfo);
                boolean installed = AppUtils
                        .isPackageInstalled(
                                fragment.getHostContext(), appTransferRecord.getPackageName());
                appTransferRecord.setAppInstalled(installed);
                // A package already on this device starts with installSuccess false, and a missing
                // one starts with it true, the inverse of the installed flag.
                appTransferRecord.setInstallSuccess(!installed);
                appTransferRecord.setSpread(spread_tag);
                appTransferRecord.setSpreadUrl(spreadUrl);
                appTransferRecord.setSourcePath(spreadUrlR);
                appTransferRecord.setFileType(fileType);

                TransLog2.log("应用:" + appTransferRecord.getAppName()
                        + "添加成功...");
            }


            TransLog2.log("应用传送列表(" + records.size() + "个应用)创建成功...");

            // Total bytes of every new record, e.g. apps of 10, 20 and 30 MB need 60 MB, compared
            // below with free external storage.
            long total = 0;

            for (AppTransferRecord appTransferRecord : records) {
                total += appTransferRecord.getAppSize();
            }

            // When free space is below the total, the fragment's no-storage message (msgNoStorage)
            // is posted and nothing is added or downloaded.
            if (fragment.getAvailableStorage() < total) {
                TransLog2.log("手机存储空间不足...");
                // 存储空间不足的消息
                fragment.getHandler().sendEmptyMessage(24581);
                return;
            }
            if (fragment.getAppTasks() != null) {
                // New records go in front of any existing entries in the shared task list.
                fragment.getAppTasks().addAll(0, records);
            }

            fragment.appListReceived = true;
            // The adapter is created only if the fragment has none yet; otherwise the shared list
            // was changed in place, so a notify is enough.
            if (fragment.getAdapter() == null) {
                fragment.adapter = new DownloadListAdapter(fragment, fragment.getAppTasks());
                fragment.appListView.setAdapter(fragment.getAdapter());
            } else {
                fragment.getAdapter().notifyDataSetChanged();
            }
            fragment.listReceiveTime = System.currentTimeMillis();
            // Logs the time from the fragment's start time to receipt of the list.
            TimeLog.log("接收应用列表用时:" + (fragment.getListReceiveTime() - fragment.getStartTime()));
            // The download thread gets only this batch of records, not the whole task list.
            DownloadThread thread = new DownloadThread(fragment, records);
            thread.start();
        }
        fragment.receivingAppList = false;
    }

}
