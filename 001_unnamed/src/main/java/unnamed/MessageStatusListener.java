/*
 * Updates one sent message's status from its delivery callbacks. onMessage marks it arrived and
 * onMessageWithId marks it failed; both refresh the list and move the selection toward the bottom.
 */
package unnamed;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class MessageStatusListener implements MessageCallback {

	public MessageStatusListener(ConversationActivity activity,
			Message2 message) {
		this.activity = activity;
		this.message = message;
	}

	final ConversationActivity activity;
	private final Message2 message;

	@Override
	public void onMessage(Message2 msg) {
		// The callback's msg argument is ignored; the status goes on the message captured at
		// construction.
		message.setStatus("arrived");
		ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		ConversationActivity.getListView(activity)
				.setSelection(
						ConversationActivity.getListView(activity).getBottom());
	}

	@Override
	public void onMessageWithId(Message2 msg, String reason) {
		message.setStatus("failure");
		ConversationActivity.getAdapter(activity).notifyDataSetChanged();
		ConversationActivity.getListView(activity)
				.setSelection(
						ConversationActivity.getListView(activity).getBottom());
	}
}
