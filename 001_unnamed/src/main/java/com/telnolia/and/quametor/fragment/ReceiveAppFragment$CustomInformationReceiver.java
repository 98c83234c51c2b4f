/*
 * Handles a custom-information broadcast that carries JSON about one received app: it stores the
 * JSON for that package, updates the saved operator id and reports an access event. Every
 * "packageName" key is renamed to "package" first, and the same text is then both saved through
 * AppDataStore and mapped with Gson to GuardAppRecEntity. Spread and size come from the fragment's
 * task with a matching package name, so this depends on the app list having arrived first; with no
 * match, spread stays 3 and flow 0. Only JSONException is caught.
 */
package com.telnolia.and.quametor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.unicom.android.msg.protocol.UUMsgClient;
import com.telnolia.and.quametor.entity.GuardAppRecEntity;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AnalyticsReporter;
import unnamed.AppDataStore;
import unnamed.LoginPrefs;

public class ReceiveAppFragment$CustomInformationReceiver extends BroadcastReceiver {
    final ReceiveAppFragment fragment;

    public ReceiveAppFragment$CustomInformationReceiver(ReceiveAppFragment receiveAppFragment) {
        fragment = receiveAppFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        String msg = bundle.getString("message");
        // replaceAll takes a regex, but "packageName" has no special characters, so every
        // occurrence is replaced literally, e.g. {"packageName":"a.b"} becomes {"package":"a.b"}.
        String content = msg.replaceAll("packageName", "package");
        try {
            JSONObject json = new JSONObject(content);
            String packageName = json.getString("package");
            // The stored content is what the fragment's uploadFlowInfo reads back by package name
            // to build its flow upload.
            AppDataStore.saveReceivedContent(packageName,
                    content, fragment.getActivity());
            Gson g = new Gson();
            GuardAppRecEntity guardAppRecEntity = g.fromJson(content,
                    GuardAppRecEntity.class);
            // Defaults when no task matches: spread 3 and flow 0; a matching task whose spread is
            // 0 also keeps 3.
            int spread = 3;
            long flow = 0;
            for (int i = 0; i < fragment.getAppTasks().size(); i++) {
                if (fragment.getAppTasks().get(i).getPackageName()
                        .equals(packageName)) {
                    if (fragment.getAppTasks().get(i).getSpread() != 0)
                        spread = fragment.getAppTasks().get(i).getSpread();
                    flow = fragment.getAppTasks().get(i).getAppSize();
                    break;
                }
            }
            // 保存操作员信息
            SharedPreferences sp = fragment.getActivity()
                    .getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
            SharedPreferences.Editor et = sp.edit();
            // The header "auid" is written as "salesid" in the "loginmsg" prefs only when it
            // differs from the stored value; commit runs either way.
            if (!sp.getString("salesid", "").equals(
                    guardAppRecEntity.getHeader().get("auid"))) {
                et.putString(
                        "salesid",
                        guardAppRecEntity.getHeader().get("auid"));

            }
            et.commit();
            LoginPrefs prefs = new LoginPrefs(fragment.getActivity());
            // Rebuilt after the salesid update so the extension info carries the new id.
            UUMsgClient.getInstance().setExtInfo(prefs.buildQueryString());

            // The visitor key is the "imei" and "assid" headers joined; the timings are the
            // fragment's list-receipt time and flow time.
            AnalyticsReporter.getInstance(fragment.getHostContext()).reportAccess(
                    guardAppRecEntity.getHeader().get("imei") + guardAppRecEntity.getHeader().get("assid"),
                    guardAppRecEntity.getValue().get("appid"), spread, fragment.getListReceiveTime(), fragment.getFlowTime(), flow
            );

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
