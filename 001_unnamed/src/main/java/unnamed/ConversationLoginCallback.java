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

        // Failure sets online-succeeded to false and login-finished to true, while success sets both to true.
        ConversationActivity.setOnlineSucceeded(activity, false);
        ConversationActivity.setLoginFinished(activity, true);

        Logger.debug("ConversationActivity", "letUserOnline failed " + reason);
        // Only "unknow" and "timed out" trigger the three calls below; other reasons get just the
        // two above. A null reason throws NullPointerException here.
        if (reason.equals("unknow") || reason.equals("timed out")) {
            ConversationActivity.setOnline(activity, false);
            ConversationActivity.changeInputState(activity, 3, true);
            ConversationActivity.onOnlineUnavailable(activity);
        }
    }

    @Override
    public void onSuccess(boolean isDialogued, UserInfo user) {

        Logger.debug("ConversationActivity", "letUserOnline ok");

        // Success sets online-succeeded, online and login-finished to true before either branch runs.
        ConversationActivity.setOnlineSucceeded(activity, true);
        ConversationActivity.setOnline(activity, true);
        ConversationActivity.setLoginFinished(activity, true);


        // 该用户是新的会话
        if (!isDialogued) {
            ConversationActivity.changeInputState(activity, 0, true);
            ConversationActivity.onOnlineUnavailable(activity);
            // 该用户是延续之前的会话
        } else {
            // isDialogued is always true in this branch, so only the online-only check decides
            // the result.
            if (isDialogued && ConversationActivity.getChatConfig(activity).isOnlineOnly()) {
                ConversationActivity.setInputAvailable(activity, false);
            } else {
                ConversationActivity.setInputAvailable(activity, true);
            }
            ConversationActivity.setHasService(activity, true);
            ConversationActivity.getOnlineLayout(activity).setVisibility(View.VISIBLE);
            ConversationActivity.getOfflineLayout(activity).setVisibility(View.GONE);
            ConversationActivity.prepareChat(activity);
            ConversationActivity.requestHistory(activity);
        }
    }
}
