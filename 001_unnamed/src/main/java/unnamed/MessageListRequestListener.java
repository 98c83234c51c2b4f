/*
 * Receives stored chat messages and records the first one's id. Unless the config is online-only,
 * it lets the activity prepare them. It tracks type-2 messages, appends everything to the
 * activity's list and signals that history has loaded; errors are ignored.
 */
package unnamed;

import com.belralio.mechatlibrary.ui.ConversationActivity;

import java.util.List;

public class MessageListRequestListener implements MessagesListener {

	public MessageListRequestListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onError(String error) {

	}

	@Override
	public void onSuccess(List messages) {
		if (messages.size() > 0) {
			ConversationActivity.setFirstMessageId(activity,
					((Message2) messages.get(0)).getId());
			Logger3.debug("ConversationActivity",
					"messageList.size() = " + messages.size());
			Logger3.debug("ConversationActivity",
					"first msg id = " + ConversationActivity.getFirstMessageId(activity));
		}

		// In online-only mode prepareMessages is skipped, but the messages are still added to the
		// list below.
		if (! ConversationActivity.getChatConfig(activity).isOnlineOnly()) {
			ConversationActivity.prepareMessages(activity, messages);
		}

		// messages of type 2 are tracked; those still sending are marked as failed
		for (Message2 msg : (List<Message2>)messages) {
			if (msg.getType() == 2) {
				ConversationActivity.getTrackedMessages(activity).add(msg);
				if (msg.getStatus().equals("sending")) {
					msg.setStatus("failure");
				}
			}
		}
		// The status change above happens before this add, so the list shows sending type-2
		// messages as failure.
		ConversationActivity.getMessageList(activity).addAll(messages);
		ConversationActivity.setMessagesLoaded(activity, true);

		ConversationActivity.onHistoryLoaded(activity);
		Logger3.info("ConversationActivity", "requestMessageData ok");
	}

}
