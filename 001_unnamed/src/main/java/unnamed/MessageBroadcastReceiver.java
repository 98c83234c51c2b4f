/*
 * Reacts to chat broadcasts whose action strings come from ChatStateManager. Each intent carries
 * only an id; the receiver takes the stored message or event out of ChatStateManager, adds it to
 * the activity's message list, re-sorts the list and refreshes the adapter. Typing broadcasts only
 * change the status line and post a delayed handler message. Redirect and reallocation broadcasts
 * also update the service name view.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class MessageBroadcastReceiver extends BroadcastReceiver {

	public MessageBroadcastReceiver(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (ChatStateManager.getInstance().getNewMessageAction()
				.equals(action)) {
			Logger3.debug("ConversationActivity",
					"receive msg from broadcast");
			String msgId = intent.getStringExtra("msgId");
			Message2 message = ChatStateManager.getInstance()
					.removeMessage(msgId);
			// Without an adapter or a stored message nothing is shown, and a message already
			// removed from the store is dropped.
			if (ConversationActivity.getAdapter(activity) == null || message == null) {
				return;
			}
			
			ConversationActivity.getMessageList(activity).add(message);

			MessageListUtil.sortMessages(ConversationActivity.getMessageList(activity));
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
			// Auto-scrolls only if the last visible row was the final row before this insert,
			// meaning the user was at the bottom: with 10 rows after the insert, last visible 8
			// jumps to 9.
			if (ConversationActivity.getListView(activity).getLastVisiblePosition() == ConversationActivity.getAdapter(activity)
					.getCount() - 2) {
				ConversationActivity.getListView(activity).setSelection(ConversationActivity.getAdapter(activity).getCount() - 1);
			}
			if (! ConversationActivity.isMuted(activity)) {
				AudioManager mAudioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
				// The sound plays only when the activity is not muted and the ringer is not
				// silent; vibrate mode still plays it.
				if (mAudioManager.getRingerMode() != AudioManager.RINGER_MODE_SILENT){
					ConversationActivity.getSoundPool(activity).play(1, 1, 1, 0,
							0, 1);
				}
			}
		} else if (ChatStateManager.getInstance().getInputtingAction()
				.equals(action)) {

			ConversationActivity.getStatusView(activity)
					.setText(
							activity.getResources().getString(
									ResourceUtil.getInputtingTextId(activity)));
			// Posts what 2 to the activity's handler after 2000 ms, so the typing text shows for
			// about two seconds.
			ConversationActivity.getHandler(activity).sendEmptyMessageDelayed(
					2, 2000);
		} else if (ChatStateManager.getInstance().getRedirectedAction()
				.equals(action)) {
			String eventId = intent.getStringExtra("eventId");
			BaseMessage baseMsg = ChatStateManager.getInstance()
					.removeEvent(eventId);
			if (baseMsg != null) {
				ConversationActivity.getServiceNameView(activity).setText(UserInfo.getInstance().getUserId());
				// A redirect event becomes a visible list message only when the chat config shows
				// events.
				if (ConversationActivity.getChatConfig(activity).isShowEvents()) {
					Logger3.info("ConversationActivity",
							"onUserIsRedirected set usName");
					Message2 mm = ConversationActivity.eventToMessage(activity, baseMsg);
					ConversationActivity.getMessageList(activity).add(mm);
					MessageListUtil.sortMessages(ConversationActivity.getMessageList(activity));
					ConversationActivity.getAdapter(activity).notifyDataSetChanged();
				}
			}

		} else if (ChatStateManager.getInstance().getReallocationAction()
				.equals(action)) {
			String eventId = intent.getStringExtra("eventId");
			BaseMessage baseMsg = ChatStateManager.getInstance()
					.removeEvent(eventId);
			if (baseMsg != null) {
				ConversationActivity.getServiceNameView(activity).setText(UserInfo.getInstance().getUserId());
				if (ConversationActivity.getChatConfig(activity).isShowEvents()) {
					Message2 mm = ConversationActivity.eventToMessage(activity, baseMsg);
					ConversationActivity.getMessageList(activity).add(mm);
					MessageListUtil.sortMessages(ConversationActivity.getMessageList(activity));
					ConversationActivity.getAdapter(activity).notifyDataSetChanged();
					// Unlike the redirect branch, reallocation also calls changeInputState, and
					// only when events are shown.
					ConversationActivity.changeInputState(activity,
							0, true);
				}

			}
		}
	}

}
