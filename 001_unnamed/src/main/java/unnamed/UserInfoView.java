/*
 * Builds the account-info page from the signed-in user's data in RunningConfig and adds it to
 * itself at full size. Its log-off button opens the log-off activity through LogoffClickListener.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.LogoffActivity;

/**
 * 用户信息界面
 */
public class UserInfoView extends LinearLayout {

    private final int ITEM_INFO = 0x10001;
    private final int ITEM_ACTION = 0x10002;

    private View infoLayout;
    private TextView workIdText;
    private TextView provinceText;
    private TextView cityText;
    private TextView districtText;
    private TextView workAddressText;
    private Button logoffButton;

    @SuppressWarnings("unused")
    private ActionListener callback;

    public UserInfoView(Context context, ActionListener listener) {
        super(context);
        callback = listener;
        initViews();
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        // Inflated without a parent and attached at the end of this method with its own params.
        infoLayout = View.inflate(getContext(), R.layout.pageview_usercenter_userinfo, null);

        workIdText = (TextView) infoLayout.findViewById(R.id.userinfo_workid_tv);
        provinceText = (TextView) infoLayout.findViewById(R.id.userinfo_province_tv);
        cityText = (TextView) infoLayout.findViewById(R.id.userinfo_city_tv);
        districtText = (TextView) infoLayout.findViewById(R.id.userinfo_qu_tv);
        workAddressText = (TextView) infoLayout.findViewById(R.id.userinfo_workad_tv);
        logoffButton = (Button) infoLayout.findViewById(R.id.userinfo_exit_btn);

        // The work id field shows the login name, and the province field shows the address.
        workIdText.setText(RunningConfig.getInstance().getLoginName());
        provinceText.setText(RunningConfig.getInstance().getAddress());
        LinearLayout ll = (LinearLayout) infoLayout.findViewById(R.id.userinfo_yyt_layout);
        // The extra layout is shown for every channel category except "A50"; getChannelCategory
        // must not return null here, since equals is called on its result.
        if (!RunningConfig.getInstance().getChannelCategory().equals("A50")) {
            ll.setVisibility(View.VISIBLE);
        } else {
            ll.setVisibility(View.GONE);
        }
        logoffButton.setOnClickListener(new LogoffClickListener(this));

        // The content fills the view and is centred horizontally.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        addView(infoLayout, params);
    }

    /**
     * 启动注销界面
     */
    final void startLogoffActivity() {
        // Opens LogoffActivity with an explicit intent and no extras.
        getContext().startActivity(new Intent(getContext(), LogoffActivity.class));
    }
}
