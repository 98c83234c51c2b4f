/*
 * Handles the result of bringing the user online. On success it first copies the need-online and
 * has-service flags from an optional Bundle. It then either reports online as unavailable, or
 * switches the screen to the online layout and loads chat history, or tells the activity that
 * going online was skipped. On failure it clears the success flag, and for two known reasons it
 * also marks the user offline.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class LetUserOnlineHandler implements ResultListener {
	
	
	public LetUserOnlineHandler(ConversationActivity activity, Bundle b) {
		this.bundle = b;
		this.activity = activity;
	}
	
	private final Bundle bundle;
	final ConversationActivity activity;

	@Override
	public void onSuccess(String result) {
		// A null bundle keeps the activity's current flags; missing keys default to true for
		// isNeedOnline and false for isHasService.
		if (bundle != null) {
			ConversationActivity.setNeedOnline(activity, bundle.getBoolean("isNeedOnline", true));
			ConversationActivity.setHasService(activity, bundle.getBoolean("isHasService", false));
		}
		if ((!ConversationActivity.isOnlineBlocked(activity)
				&& UserInfo.getInstance().getUserId() != null)) {
			if (!ConversationActivity.isOnline(activity)) {
				ConversationActivity.changeInputState(activity, 0, true);
				ConversationActivity.onOnlineUnavailable(activity);
			} else {
				ConversationActivity.setOnlineSucceeded(activity, true);
				ConversationActivity.setOnline(activity, true);
				ConversationActivity.getOnlineLayout(activity).setVisibility(
						View.VISIBLE);
				ConversationActivity.getOfflineLayout(activity).setVisibility(
						View.GONE);
				ConversationActivity.prepareChat(activity);
				ConversationActivity.requestHistory(activity);
				if (ConversationActivity.isOnline(activity)
						&& ConversationActivity.getChatConfig(activity).isOnlineOnly()) {
					ConversationActivity.setInputAvailable(activity, false);
				} else {
					ConversationActivity.setInputAvailable(activity, true);
				}
			}
		} else {
			ConversationActivity.onOnlineSkipped(activity);
		}
	}

	@Override
	public void onFailure(String result) {
		ConversationActivity.setOnlineSucceeded(activity, false);
		Logger3.info("ConversationActivity",
				"letUserOnline failed " + result);
		// Any other failure reason leaves the online flag and the input state as they were.
		if (result.equals("unknow") || result.equals("timed out")) {
			ConversationActivity.setOnline(activity, false);
			ConversationActivity.changeInputState(activity, 3, true);
			ConversationActivity.onOnlineUnavailable(activity);
		}
	}

}
