/*
 * Shows the user center: two tab buttons, a sliding marker image under them, and a content area
 * with either the account-info page or the reset-password page. A click sets state and starts a
 * thread that posts message 1, and UserCenterHandler then animates the marker. When the animation
 * ends, its listener posts state itself as the next message, which swaps the page. The view only
 * ever sets state to STATE_SLIDE_INFO or STATE_SLIDE_RESET.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telnolia.and.quametor.R;

/**
 * 用户中心页面
 */
public class UserCenterView extends LinearLayout implements View.OnClickListener {

    /**
     * Only the two slide states are assigned to state; their values 3 and 4 double as the
     * handler's page-switch message codes.
     */
    private final int STATE_USER_INFO = 1;
    private final int STATE_RESET_PW = 2;
    private final int STATE_SLIDE_INFO = 3;
    private final int STATE_SLIDE_RESET = 4;

    int state;
    /**
     * Left edge of the marker's last target and the start of the next slide; it starts at 0.
     * Example: marker on the info tab at 0 and reset tab at left 240, so a tap on reset animates 0
     * to 240 and stores 240.
     */
    private float slideX;
    LinearLayout contentLayout;
    UserInfoView userInfoView;

    private Button userInfoButton;
    private Button resetPwButton;
    private ImageView slideImage;

    ResetPasswordView resetPwView;

    Handler handler;
    LinearLayout.LayoutParams layoutParams;

    ActionListener callback;

    public UserCenterView(Context context, ActionListener callback) {
        super(context);
        userInfoView = null;
        resetPwView = null;
        handler = new UserCenterHandler(this);
        this.callback = callback;
        // Sets the home page title to the account-info title when the view is created.
        getContext().sendBroadcast(
            new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
                .putExtra("action_type", "change_title_tv")
                .putExtra("action_value", getResources().getString(R.string.title_userinfo)));
        initViews();
    }

    /**
     * STATE_SLIDE_INFO moves the marker to the info button, and any other value moves it to the
     * reset button. With notifyEnd, the matching end listener posts state when the slide finishes,
     * which shows the page.
     */
    final void slideTo(int targetState, boolean notifyEnd) {
        TranslateAnimation translateanimation;
        ViewGroup.LayoutParams layoutparams;
        if (targetState == STATE_SLIDE_INFO) {
            int targetX = userInfoButton.getLeft();
            translateanimation = new TranslateAnimation(slideX, targetX, 0.0F, 0.0F);
            translateanimation.setInterpolator(new AccelerateInterpolator());
            translateanimation.setDuration(200L);
            translateanimation.setFillEnabled(true);
            // Fill-after keeps the marker at its end offset instead of snapping back.
            translateanimation.setFillAfter(true);
            if (notifyEnd) {
                translateanimation.setAnimationListener(new SlideEndListener(this));
            }
            layoutparams = slideImage.getLayoutParams();
            // The marker is resized to the target button, so tabs of different widths are each
            // covered.
            layoutparams.width = userInfoButton.getWidth();
            layoutparams.height = userInfoButton.getHeight();
            slideImage.setLayoutParams(layoutparams);
            slideX = userInfoButton.getLeft();
            // Clearing first stops any running slide before the new one starts.
            slideImage.clearAnimation();
            slideImage.startAnimation(translateanimation);
        } else {
            int targetX = resetPwButton.getLeft();
            translateanimation = new TranslateAnimation(slideX, targetX, 0.0F, 0.0F);
            if (notifyEnd) {
                translateanimation.setAnimationListener(new ResetSlideEndListener(this));
            }
            translateanimation.setInterpolator(new AccelerateInterpolator());
            translateanimation.setDuration(200L);
            translateanimation.setFillEnabled(true);
            translateanimation.setFillAfter(true);
            layoutparams = slideImage.getLayoutParams();
            layoutparams.width = resetPwButton.getWidth();
            layoutparams.height = resetPwButton.getHeight();
            slideImage.setLayoutParams(layoutparams);
            slideX = resetPwButton.getLeft();
            slideImage.clearAnimation();
            slideImage.startAnimation(translateanimation);
        }
    }

    // 发消息出来更新UI，滑动滑块
    private Runnable slideRunnable = new ShowSlideRunnable(this);

    /**
     * 初始化页面，默认显示用户信息
     */
    private void initViews() {
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        View view = View.inflate(getContext(), R.layout.pageview_usercenter, null);
        addView(view, layoutParams);

        contentLayout = (LinearLayout) view.findViewById(R.id.usercenter_main_layout);
        slideImage = (ImageView) view.findViewById(R.id.usercenter_slide_iv);
        userInfoButton = (Button) view.findViewById(R.id.usercenter_userinfo_btn);
        resetPwButton = (Button) view.findViewById(R.id.usercenter_resetpw_btn);

        slideImage.setBackgroundResource(R.drawable.res_btn_topcontrol_nor);
        userInfoButton.setOnClickListener(this);
        resetPwButton.setOnClickListener(this);

        // Starts on the info tab. The info page is added directly, then the delayed task slides
        // the marker, and its end listener posts 3, which re-adds the same page.
        state = STATE_SLIDE_INFO;

        userInfoView = new UserInfoView(getContext(), callback);
        contentLayout.addView(userInfoView, layoutParams);

        // slideTo reads button positions and sizes; here it is posted from another thread after
        // 100 ms instead of being run directly.
        new Thread(new DelayedSlideTask(this)).start();
    }

    /**
     * 显示当前页面
     */
    public void showCurrentPage() {
        // Only STATE_SLIDE_INFO picks the info title; any other state gets the reset title.
        if (state == STATE_SLIDE_INFO) {
            getContext().sendBroadcast(
                new Intent("com.telnolia.and.quametor.homepagerecivier").putExtra("change_back_state", 513)
                    .putExtra("action_type", "change_title_tv")
                    .putExtra("action_value", getResources().getString(R.string.title_userinfo)));
        } else {
            getContext()
                .sendBroadcast(
                    new Intent("com.telnolia.and.quametor.homepagerecivier")
                        .putExtra("change_back_state", 513)
                        .putExtra("action_type", "change_title_tv")
                        .putExtra("action_value", getResources().getString(R.string.title_resetpw)));
        }
        // No end listener here, since the handler calls this while already handling the end of a
        // slide.
        slideTo(state, false);
    }

    @Override
    public void onClick(View view) {
        if (view == userInfoButton) {
            // A tap on the tab already selected does nothing, so neither the slide nor the log
            // entry is repeated.
            if (state != STATE_SLIDE_INFO) {
                state = STATE_SLIDE_INFO;
                new Thread(slideRunnable).start();
                new Thread(new ReportUserInfoTask(this)).start();
            }
        } else if (view == resetPwButton) {
            if (state != STATE_SLIDE_RESET) {
                state = STATE_SLIDE_RESET;
                new Thread(slideRunnable).start();
                new Thread(new ReportResetPwTask(this)).start();
            }
        }
    }
}
