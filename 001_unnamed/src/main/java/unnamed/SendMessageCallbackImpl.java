/*
 * Refreshes the chat list after a send succeeds or fails. When the failure reason is "no service
 * online", it also puts the input area back into text mode, hides the record button and panel and
 * re-enables input.
 */
package unnamed;

import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class SendMessageCallbackImpl implements MessageListener {

	public SendMessageCallbackImpl(ConversationActivity a) {
		activity = a;
	}

	final ConversationActivity activity;

	@Override
	public void onMessage(Message2 message) {
		ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		Logger3.warn("ConversationActivity", "send msg suc");
	}

	@Override
	public void onMessageWithId(Message2 msg, String reason) {
		// Every failure reason ends in a refresh: "timed out" and "unknow" refresh here, and the
		// else below refreshes again for any reason except "no service online".
		if (reason.equals("timed out")) {
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		}

		if (reason.equals("unknow")) {
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		}
		if ("no service online".equals(reason)){
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
			ConversationActivity.changeInputState(activity, 0, true);
			Logger3.debug("ConversationActivity", "kkkkkkkkkkkkkk 清除语音状态");
			// The input field and text layout are shown and then focused, so typing can resume
			// after voice mode.
			ConversationActivity.getInputEdit(activity).setVisibility(View.VISIBLE);
			ConversationActivity.getTextInputLayout(activity).setVisibility(View.VISIBLE);
			ConversationActivity.getVoiceButton(activity).setBackgroundResource(ResourceUtil.getIdentifier(activity,
							"drawable", "mc_voice_background"));
			ConversationActivity.getVoiceButton(activity).setText("");
			ConversationActivity.getRecordButton(activity).setVisibility(View.GONE);
			ConversationActivity.getRecordPanel(activity).setVisibility(View.GONE);
			ConversationActivity.setPressedState(activity, 3);
			ConversationActivity.getInputEdit(activity)
					.requestFocus();
			ConversationActivity.setInputAvailable(activity, true);
		} else {
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		}
	}
	
}
