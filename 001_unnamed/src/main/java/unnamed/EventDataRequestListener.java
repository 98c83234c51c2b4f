/*
 * Receives the result of the event data request. On success it records the first event's id,
 * converts the events to messages, appends them to the activity's list, marks events as loaded and
 * notifies the activity; errors are only logged.
 */
package unnamed;

import com.belralio.mechatlibrary.ui.ConversationActivity;

import java.util.List;

public class EventDataRequestListener implements MessagesCallback {

	public EventDataRequestListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onError(String error) {
		Logger3.info("ConversationActivity",
				"requestEventData failed = " + error);
	}

	@Override
	public void onSuccess(List messages) {

		// An empty result leaves the previously recorded first event id unchanged.
		if (messages.size() > 0) {
			ConversationActivity.setFirstEventId(activity,
					((BaseMessage) messages.get(0)).getMsgId());
		}
		ConversationActivity.getMessageList(activity).addAll(ConversationActivity.eventsToMessages(activity, messages));
		ConversationActivity.setEventsLoaded(activity, true);

		ConversationActivity.onHistoryLoaded(activity);
		Logger3.info("ConversationActivity", "requestEventData ok");
	}

}
