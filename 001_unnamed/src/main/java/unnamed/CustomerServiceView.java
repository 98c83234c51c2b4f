/*
 * Support page with two options: an online chat button and a phone button. The constructor
 * inflates the layout, makes this view the click listener of both buttons and creates the
 * LoginPrefs session. It then broadcasts a title change to the home page receiver, and resetTitle
 * sends that same broadcast again later. onClick depends on initView having run, because it reads
 * session and compares the clicked view against the two stored buttons.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.LoginActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 客服页
 */
public class CustomerServiceView extends LinearLayout implements View.OnClickListener {
    /** 内容视图 */
    private View contentView;

    /** 美洽客服按钮 */
    private Button meiqiaButton = null;

    /** 电话客服按钮 */
    private Button callButton = null;

    private LoginPrefs session = null;


    /**
     * 构造客服页
     */
    public CustomerServiceView (Context context) {
        super(context);

        this.initView();

        // The extras carry the action type, a fixed back-state code and the localized page title,
        // so the home page can update its header.
        this.getContext().sendBroadcast(new Intent("com.telnolia.and.quametor.homepagerecivier")
                .putExtra("action_type", "change_title_tv")
                .putExtra("change_back_state", 513)
                .putExtra("action_value", this.getResources().getString(R.string.setting_customer_service)));
    }

    /**
     * 设置视图
     */
    private void initView () {
        this.contentView = View.inflate(this.getContext(), R.layout.pageview_setting_customer_service, null);

        // 美洽客服按钮
        this.meiqiaButton = (Button) this.contentView.findViewById(R.id.customer_service_meiqia);
        this.meiqiaButton.setOnClickListener(this);

        //电话客服按钮
        this.callButton = (Button) this.contentView.findViewById(R.id.customer_service_call);
        this.callButton.setOnClickListener(this);

        // These replace the root params dropped by inflating with a null parent.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;

        // contentView becomes the only child and fills this layout.
        this.addView(this.contentView, params);

        this.session = new LoginPrefs(this.getContext());
    }

    public void resetTitle () {
        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 513);
        intent.putExtra("action_type", "change_title_tv");
        intent.putExtra("action_value", this.getResources().getString(R.string.setting_customer_service));

        this.getContext().sendBroadcast(intent);
    }

    @Override
    public void onClick (View view) {
        if (view == this.meiqiaButton) {
            // 如果未登录, 则先登录
            if (!this.session.isLoggedIn()) {
                Intent intent = new Intent(this.getContext(), LoginActivity.class);
                this.getContext().startActivity(intent);

                // 如果已登录, 则进入客服页面
            } else {
                // Reports an analytics event with code 2 before the chat is configured and opened.
                AnalyticsReporter.getInstance(this.getContext()).reportLogin(2);

                //通过接口设置自己的配置
                SettingsWrapper settingsWrapper = new SettingsWrapper(getContext());
                settingsWrapper.setSoundEnabled(true);
                settingsWrapper.setVibrationEnabled(false);//表示不需要振动

                // This name is passed as the realName entry of the extra user info, which is sent
                // before the chat starts.
                final String realName = RunningConfig.getInstance().getAunm();

                UserConfigUpdater userConfigUpdater = new UserConfigUpdater();
                Map userAdditionalMessage = new HashMap<>();
                userAdditionalMessage.put("realName", realName);
                userConfigUpdater.update(getContext(), userAdditionalMessage, null, null);

                ParamsHolder paramsHolder = new ParamsHolder();

                ChatClient.getInstance().startChat(paramsHolder);
            }

        } else if (view == this.callButton) {
            // ACTION_DIAL only fills in the dialer and does not place the call.
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-activity context.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.getContext().startActivity(intent);

        }
    }
}
