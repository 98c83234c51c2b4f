/*
 * Shows monthly flow figures in MB: used, remaining, the month total, a daily allowance for the
 * days left, and a pointer rotated in proportion to usage. On resume it broadcasts a title change
 * and checks login state. When logged in with a stored phone number, it runs TrafficLoadRunnable
 * on a new thread; other classes store the result with setFlowInfo and draw it with refreshFlow.
 * When logged out, every figure is reset to zero and a login button is shown. Two images open web
 * pages built from the subscriber id, stored auid or RunningConfig values.
 */
package com.telnolia.and.quametor.fragment;

import android.content.Context;
import unnamed.HostSetting;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.LoginActivity;
import com.telnolia.and.quametor.activity.TrafficActivity;

import java.text.DecimalFormat;
import java.util.Calendar;

import unnamed.FlowResult;
import unnamed.LoginPrefs;
import unnamed.RunningConfig;
import unnamed.ServerTime;
import unnamed.TrafficHandler;
import unnamed.TrafficLoadRunnable;

public class TrafficFragmeng extends Fragment
  implements View.OnClickListener
{
  private String uvaUrl = HostSetting.url("http://valronor.cn/UvaUri?cpid=YOUR_CP_ID&appid=YOUR_APP_ID");
  private String salesUrl = HostSetting.url("http://sales.valronor.cn:8083/llb/llb.action");
  private String imsi;
  private String auid;
  private SharedPreferences loginPrefs;
  private final int maxFlow = 100000;

  private final String defaultCode = "000000";
  private final String unitMb = " MB";
  private final String defaultFlow = "0.00";
  private View rootView;
  private Button loginButton;
  private TextView monthUsedText;
  private TextView dayUsableText;
  private TextView dayUsedText;
  private TextView monthText;
  private TextView monthRemainText;
  private TextView toLastDateText;
  private TextView loginedText;
  private ImageView flowImage;
  private ImageView sxFlowImage;
  private ImageView pointerImage;
  private FlowResult flowInfo;
  private Handler handler = new TrafficHandler(this);

  private String formatFlow(double flow)
  {
    // Zero is special-cased because the "#.00" pattern drops a leading zero: 0.5 formats as ".50"
    // while 12.5 gives "12.50". Any exception leaves "0.00".
    String result = "0.00";
    try {
      if (flow == 0.0D) {
        result = "0.00";
      } else {
        DecimalFormat df = new DecimalFormat("#.00");
        result = df.format(flow);
      }
    } catch (Exception e) {
    }
    return result;
  }

  public static FlowResult getFlowInfo(TrafficFragmeng instance) {
    return instance.flowInfo;
  }

  private void loadLoginInfo() {
    TelephonyManager manager = (TelephonyManager)getActivity().getSystemService(Context.TELEPHONY_SERVICE);
    // getSubscriberId requires the phone-state permission and can return null.
    this.imsi = manager.getSubscriberId();
    this.loginPrefs = getActivity().getSharedPreferences("loginmsg", Context.MODE_PRIVATE);
    // Falls back to an empty string when no auid is stored in the "loginmsg" preferences.
    this.auid = this.loginPrefs.getString("auid", "");
  }

  private void bindViews(View root) {
    this.loginButton = ((Button)root.findViewById(R.id.login_confirm_btn));
    this.monthUsedText = ((TextView)root.findViewById(R.id.flow_monthused_tv));
    this.dayUsableText = ((TextView)root.findViewById(R.id.flow_dayusable_tv));
    this.dayUsedText = ((TextView)root.findViewById(R.id.flow_dayused_tv));
    this.monthRemainText = ((TextView)root.findViewById(R.id.flow_monthremain_tv));
    this.flowImage = ((ImageView)root.findViewById(R.id.flow_iv));
    this.sxFlowImage = ((ImageView)root.findViewById(R.id.sx_flow_iv));
    this.monthText = ((TextView)root.findViewById(R.id.flow_month_tv));
    this.toLastDateText = ((TextView)root.findViewById(R.id.flow_tolastdate_tv));

    this.pointerImage = ((ImageView)root.findViewById(R.id.flow_Pointer));
    this.loginedText = ((TextView)root.findViewById(R.id.show_logined_tv));
    this.loginButton.setOnClickListener(this);
    // The extra image shows only when the running config's ab value is "1039"; its click listener
    // is set either way, but a hidden view receives no clicks.
    if ("1039".equals(RunningConfig.getInstance().getAb())) {
      this.sxFlowImage.setVisibility(View.VISIBLE);
    }
    this.flowImage.setOnClickListener(this);
    this.sxFlowImage.setOnClickListener(this);
  }

  public static void setFlowInfo(TrafficFragmeng instance, FlowResult flowInfo) {
    instance.flowInfo = flowInfo;
  }

  public static Boolean refreshFlow(TrafficFragmeng instance) {
    return instance.showFlowData();
  }

  private void refreshLoginState()
  {
    if (getActivity() == null) {
      return;
    }
    boolean isLogin = new LoginPrefs(getActivity()).isLoggedIn();
    if (isLogin) {
      this.loginedText.setVisibility(View.VISIBLE);
      this.loginButton.setVisibility(View.GONE);

      // With no stored phone number, the account name is shown instead and no flow data is
      // fetched, so the figures keep whatever they showed before.
      if ((RunningConfig.getInstance().getLoginUserImob() == null) || (RunningConfig.getInstance().getLoginUserImob().equals("")))
      {
        this.loginedText.setText(RunningConfig.getInstance().getAunm() + "的流量");
      }
      else {
        this.loginedText.setText(RunningConfig.getInstance().getLoginUserImob() + "的流量");

        loadFlowData();
      }
    } else {
      this.loginButton.setVisibility(View.VISIBLE);
      this.loginedText.setVisibility(View.GONE);
      // When logged out, every figure returns to its zero text and the pointer's held rotation is
      // cleared.
      this.dayUsableText.setText("0.00");
      this.dayUsedText.setText("0.00 MB");
      this.monthText.setText("0.00");
      this.monthRemainText.setText("0.00");
      this.monthUsedText.setText("0.00 MB");
      this.toLastDateText.setText("0");
      this.pointerImage.clearAnimation();
    }
  }

  public static Handler getHandler(TrafficFragmeng instance) {
    return instance.handler;
  }

  private Boolean showFlowData()
  {
    Boolean result = Boolean.valueOf(false);
    // Only a result whose code is exactly "000000" is drawn; anything else returns false and
    // leaves the views unchanged.
    if ((this.flowInfo == null) || (this.flowInfo.getResultCode() == null) || (!"000000".equals(this.flowInfo.getResultCode())))
    {
      return result;
    }

    // Days left after today. A 30-day month on day 12 gives 18; on the last day of the month this
    // is 0, and the day's allowance is then all that is left.
    int days = getDaysInMonth() - getCurrentDay();
    result = Boolean.valueOf(true);
    this.monthUsedText.setText(this.flowInfo.getUsedFlow() + " MB");
    // Divides what is left by the days left, with 1 as the smallest divisor: 180 left with 18 days
    // to go shows "10.00".
    this.dayUsableText.setText(formatFlow(this.flowInfo.getLeftFlow() / Math.max(days, 1)));
    this.dayUsedText.setText("0.00 MB");
    this.monthRemainText.setText(this.flowInfo.getLeftFlow() + "");
    // The two numeric values are added before the empty string turns the sum into text, so 30 used
    // and 70 left give "100".
    String totalString = this.flowInfo.getUsedFlow() + this.flowInfo.getLeftFlow() + "";
    this.monthText.setText(totalString);
    this.toLastDateText.setText(days + "");

    // The dial spans 240 degrees, so 30 used of a 100 total turns the pointer 72 degrees.
    float targetDegree = (float)(240.0D * this.flowInfo.getUsedFlow() / (this.flowInfo.getUsedFlow() + this.flowInfo.getLeftFlow()));
    // Rotates about the image's own centre (type 1 is RELATIVE_TO_SELF, at 0.5 and 0.5), and
    // fill-after holds the end angle once the four-second animation finishes.
    RotateAnimation ra = new RotateAnimation(0.0F, targetDegree, 1, 0.5F, 1, 0.5F);
    ra.setFillEnabled(true);
    ra.setFillAfter(true);
    ra.setDuration(4000L);
    this.pointerImage.startAnimation(ra);
    return result;
  }

  private int getDaysInMonth() {
    int result = 31;
    try {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(ServerTime.getInstance().getDate());
      // Field 5 is the day of month. Setting it to 1 and rolling back one day wraps within the
      // same month to its last day, since roll leaves the month unchanged; a 30-day month yields
      // 30.
      calendar.set(5, 1);
      calendar.roll(5, -1);
      result = calendar.get(5); 
    }catch (Exception e) { 

      // If the server time cannot be read, the same calculation runs on the device clock.
      Calendar calendar = Calendar.getInstance();
      calendar.set(5, 1);
      calendar.roll(5, -1);
      result = calendar.get(5);
    }
    return result;
  }

  private int getCurrentDay() {
    // Falls back to the device's day when server time throws, so 1 is only the initial value.
    int result = 1;
    try {
      Calendar calendar = Calendar.getInstance();
      calendar.setTime(ServerTime.getInstance().getDate());
      result = calendar.get(5);
    } catch (Exception e) {
      result = Calendar.getInstance().get(5);
    }
    return result;
  }

  private void loadFlowData() {
    new Thread(new TrafficLoadRunnable(this)).start();
  }

  public void onClick(View v) {
    Intent intent;
    if (v == this.loginButton) {
      LoginPrefs prefs = new LoginPrefs(getActivity());
      if (!prefs.isLoggedIn()) {
        intent = new Intent(getActivity(), LoginActivity.class);
        intent.putExtra("INDEX", 1);
        startActivity(intent);
      }
    } else if (v == this.flowImage) {
      // usercode is always sent empty, and the auid read from preferences goes into salesnumber.
      String url = this.uvaUrl + "&imsi=" + this.imsi + "&usercode=" + "&salesnumber=" + this.auid;

      // Casts the host to TrafficActivity; the page is skipped when the fragment has no activity.
      if (getActivity() != null) {
        ((TrafficActivity)getActivity()).openWebPage(url);
      }
    }

    else if (v == this.sxFlowImage) {
      // The name, channel category and id all come from RunningConfig at click time.
      String url = this.salesUrl + "?userName=" + RunningConfig.getInstance().getAunm() + "&userType=" + RunningConfig.getInstance().getChannelCategory() + "&userId=" + RunningConfig.getInstance().getAuid();

      if (getActivity() != null) {
        ((TrafficActivity)getActivity()).openWebPage(url);
      }
    }
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Views are inflated and bound once and kept across onCreateView calls, and login info is read
    // only at that point.
    if (this.rootView == null) {
      this.rootView = inflater.inflate(R.layout.activity_flow, container, false);
      bindViews(this.rootView);
      loadLoginInfo();
    }

    // Detaching the view from its previous container lets the same view be returned again.
    if (this.rootView.getParent() != null) {
      ((ViewGroup)this.rootView.getParent()).removeAllViews();
    }
    return this.rootView;
  }

  public void onDestroyView()
  {
    super.onDestroyView();
  }

  public void onResume()
  {
    super.onResume();

    // Each resume sends a broadcast that sets the host title to the traffic string, with the extra
    // values passed as they stand.
    Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
    intent.putExtra("action_type", "change_title_tv");
    intent.putExtra("change_back_state", 514);
    intent.putExtra("action_value", getResources().getString(R.string.main_liuliang));
    getActivity().sendBroadcast(intent);
    // Runs after the broadcast, so login state, and with it a fresh fetch, is checked on every
    // return to this page.
    refreshLoginState();
  }
}
