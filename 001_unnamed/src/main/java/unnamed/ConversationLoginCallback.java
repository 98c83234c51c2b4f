package unnamed;

import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

/**
 * 用户登录会话回调
 */
public class ConversationLoginCallback implements LoginCallback {

    final ConversationActivity activity;

    public ConversationLoginCallback(ConversationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(final String reason) {

        // Failure sets e to false and c to true, while success sets both to true.
        ConversationActivity.e(activity, false);
        ConversationActivity.c(activity, true);

        Logger.debug("ConversationActivity", "letUserOnline failed " + reason);
        // Only "unknow" and "timed out" trigger the three calls below; other reasons get just the
        // two above. A null reason throws NullPointerException here.
        if (reason.equals("unknow") || reason.equals("timed out")) {
            ConversationActivity.d(activity, false);
            ConversationActivity.a(activity, 3, true);
            ConversationActivity.H(activity);
        }
    }

    @Override
    public void onSuccess(boolean isDialogued, UserInfo user) {

        Logger.debug("ConversationActivity", "letUserOnline ok");

        // Success sets e, d and c to true before either branch runs.
        ConversationActivity.e(activity, true);
        ConversationActivity.d(activity, true);
        ConversationActivity.c(activity, true);


        // 该用户是新的会话
        if (!isDialogued) {
            ConversationActivity.a(activity, 0, true);
            ConversationActivity.H(activity);
            // 该用户是延续之前的会话
        } else {
            // isDialogued is always true in this branch, so only the c(activity).i() check decides
            // the result.
            if (isDialogued && ConversationActivity.c(activity).i()) {
                ConversationActivity.a(activity, false);
            } else {
                ConversationActivity.a(activity, true);
            }
            ConversationActivity.f(activity, true);
            ConversationActivity.z(activity).setVisibility(View.VISIBLE);
            ConversationActivity.A(activity).setVisibility(View.GONE);
            ConversationActivity.I(activity);
            ConversationActivity.J(activity);
        }
    }
}
