/*
 * Applies home-page broadcasts to the HomePageActivity it was built with, writing straight into
 * that activity's package-visible fields and views. Extras are checked in a fixed order. "finish"
 * closes the activity and stops there. "restart" relaunches the page and stops there. Otherwise
 * "change_back_state" may toggle the back button, and then "action_type" picks at most one UI
 * change. HomePageActivity.registerHomeReceiver creates and registers it, and onDestroy
 * unregisters it.
 */
package com.telnolia.and.quametor.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.Window;

import com.telnolia.and.quametor.R;

import unnamed.ProcessRestarter;

public class HomePageActivity$HomepageReceiver extends BroadcastReceiver
{

    /**
     * Target of every branch in onReceive; set once in the constructor.
     */
    final HomePageActivity activity;

    public HomePageActivity$HomepageReceiver(HomePageActivity act)
    {
        super();
        activity = act;
    }

    /**
     * Static accessor that lets code holding only the receiver reach its activity.
     */
    public static HomePageActivity getActivity(HomePageActivity$HomepageReceiver receiver)
    {
        return receiver.activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Repeats the action used in the registration filter, so an intent with any other action
        // does nothing.
        if ("com.telnolia.and.quametor.homepagerecivier".equals(intent.getAction()))
        {
            boolean finish = intent.getBooleanExtra("finish", false);
            if (finish)
            {
                activity.finish();
                return;
            }
            boolean restart = intent.getBooleanExtra("restart", false);
            if (restart)
            {
                // Set before relaunching so the old instance's onDestroy neither stops the
                // AppLoader service nor clears activityAlive.
                activity.restarting = true;
                context.startActivity(new Intent(activity, HomePageActivity.class));
                (new ProcessRestarter(this)).start();
                return;
            }
            // Only 513 (show) and 514 (hide) change visibility; the default 0 and any other value
            // leave it alone. This runs even when action_type is also set, so one intent can do
            // both.
            int changeBackState = intent.getIntExtra("change_back_state", 0);
            if (changeBackState == 513)
            {
                activity.backButton.setVisibility(View.VISIBLE);
            } else
            if (changeBackState == 514)
            {
                activity.backButton.setVisibility(View.GONE);
            }
            String type = intent.getStringExtra("action_type");
            if ("change_activity".equals(type))
            {
                // Does the same as a share-tab click, except that "recflag" is not passed on. A
                // true "otgend" clears otgMode first, so the plain share page is loaded instead of
                // the OTG page.
                activity.contentLayout.removeAllViews();
                if (intent.getBooleanExtra("otgend", false))
                {
                    activity.otgMode = false;
                }
                Window window;
                if (activity.otgMode)
                {
                    Intent otgintent = new Intent(activity, OtgReceiveActivity.class);
                    window = activity.getLocalActivityManager().startActivity("ACTIVITY_INDEX6", otgintent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                } else
                {
                    window = activity.getLocalActivityManager().startActivity("ACTIVITY_INDEX3", (new Intent(activity, ShareActivity.class)).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
                }
                activity.contentLayout.addView(window.getDecorView(), activity.contentParams);
                activity.tabIndex = 3;
                // Checking the share button also runs the activity's onCheckedChanged, which turns
                // its text red.
                activity.shareButton.setChecked(true);
            } else
            if ("change_title_tv".equals(type))
            {
                if (activity.titleView != null)
                {
                    activity.titleView.setText(intent.getStringExtra("action_value"));
                }
            } else
            if ("change_login_state".equals(type))
            {
                String state = intent.getStringExtra("action_value");
                // Any other value, including a missing one, finishes the activity instead of
                // resetting the header.
                if ("logoff".equals(state))
                {
                    activity.workIdView.setText(activity.getResources().getString(R.string.visitor));
                    activity.loginButtonView.setText(activity.getResources().getString(R.string.login));
                } else
                {
                    activity.finish();
                }
            } else
            if ("change_wifi_state".equals(type))
            {
                boolean onOrOff = intent.getBooleanExtra("action_value", true);
                HomePageActivity.changeWifiState(activity, onOrOff);
            } else
            if ("change_notice_view".equals(type))
            {
                // Codes not listed are ignored; 4100 and 4097 reach methods whose bodies are
                // empty.
                switch (intent.getIntExtra("action_value", 0))
                {
                default:
                    break;

                case 4101:
                    activity.updateMoreNotice();
                    break;

                case 4100:
                    activity.showClassicNotice();
                    break;

                case 4097:
                    activity.showTrafficNotice();
                    break;

                case 4099:
                    activity.updateShareNotice();
                    break;
                }
            }
        }
    }
}
