/*
 * Listens for user-info broadcasts and feeds them into the owning share fragment's connection
 * counter and phone-count label. A status of "offline" lowers the fragment's connectedCount and
 * either hides the label when the count reaches zero or shows the new count. Any other status,
 * including null, is passed with its message to the fragment's onUserInfo, which parses it and
 * raises the count.
 */
package com.telnolia.and.quametor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import android.view.View;
import unnamed.TransLog;

public class ShareFilesFragment$UserInfoReceiver extends BroadcastReceiver {
    /**
     * The fragment whose package-private connectedCount and phoneCountView this receiver reads and
     * writes directly.
     */
    final ShareFilesFragment outerFragment;

    public ShareFilesFragment$UserInfoReceiver(final ShareFilesFragment fragment) {
        super();
        this.outerFragment = fragment;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("com.talletia.modp.flashtransfer.receiver.action.USER_INFO")) {
            final String stringExtra = intent.getStringExtra("message");
            final String stringExtra2 = intent.getStringExtra("status");
            if ("offline".equals(stringExtra2)) {
                --this.outerFragment.connectedCount;
                TransLog.log("\u4ece\u673a\u5df2\u65ad\u5f00\u8fde\u63a5...");
                // Testing for at most zero rather than exactly zero means that extra offline
                // messages, which push the count below zero, still hide the label.
                if (this.outerFragment.connectedCount <= 0) {
                    this.outerFragment.phoneCountView.setText("");
                    this.outerFragment.phoneCountView.setVisibility(View.GONE);
                } else {
                    this.outerFragment.phoneCountView.setVisibility(View.VISIBLE);
                    this.outerFragment.phoneCountView.setText(new StringBuilder(String.valueOf(this.outerFragment.connectedCount)).append("\u53f0\u624b\u673a\u5df2\u63a5\u5165").toString());
                    ShareFilesFragment.getWifiStateView(this.outerFragment).setText("\u4ece\u673a\u5df2\u65ad\u5f00\u8fde\u63a5...");
                }
            } else {
                this.outerFragment.onUserInfo(stringExtra, stringExtra2);
            }
        }
    }
}
