/*
 * Runs the voice-recording popup and bookkeeping on the looper of the thread that created it,
 * driven by message codes; several cases post further codes. The popup is created lazily and shown
 * on code 5, its hint is switched by codes 6 and 8, and it is hidden on code 10 (release) or code
 * 14 (time over). Code 14 posts code 11 to this handler. Code 10 posts 11 to the activity's
 * handler when the recording is long enough and neither cancelled nor timed out. Code 11 stops the
 * recorder, fills in the voice message's file and duration, saves it and adds it to the list.
 */
package unnamed;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class VoiceRecordHandler extends Handler {

	public VoiceRecordHandler(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	public void handleMessage(android.os.Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 5: // show the recording popup
			// The popup and its image and text views are built once and cached on the activity;
			// later code-5 messages reuse them.
			if (ConversationActivity.getVoicePop(activity) == null) {
				View v = LayoutInflater.from(activity).inflate(
						ResourceUtil.getIdentifier(activity, "layout", "mc_voice_pop"), null);
				ConversationActivity.setPopImage(activity, (ImageView) v.findViewById(ResourceUtil.getIdentifier(activity,
						"id", "mc_voice_pop_iv")));
				ConversationActivity.setPopText(activity, (TextView) v.findViewById(ResourceUtil.getIdentifier(activity,
						"id", "mc_voice_pop_tv")));
				ConversationActivity.setVoicePop(activity, new PopupWindow(v,
						DensityUtil.dipToPx(activity, 180.0F), DensityUtil.dipToPx(activity,
								190.0F)));
				ConversationActivity.getVoicePop(activity).setAnimationStyle(android.R.style.Animation_Dialog);
			}
			// A popup already on screen or a stopped recording turns the message into a no-op, so
			// repeated code 5 messages do not restart the timing.
			if (ConversationActivity.getVoicePop(activity).isShowing() || ConversationActivity.isRecordStopped(activity)) {
				return;
			} else {
				ConversationActivity.getPopImage(activity).setBackgroundResource(ResourceUtil.getIdentifier(activity,
						"drawable", "mc_voice_pop_mic_0"));
				ConversationActivity.getPopText(activity).setText(ResourceUtil.getIdentifier(activity, "string",
						"mc_record_up_and_cancel"));
				ConversationActivity.getPopImage(activity).setBackgroundResource(ResourceUtil.getIdentifier(activity,
						"drawable", "mc_voice_pop_mic_0"));
				ConversationActivity.getVoicePop(activity).showAtLocation(ConversationActivity.getListView(activity), Gravity.CENTER,
						0, 0);
				ConversationActivity.updateVoicePop(activity);
				String voiceId = (String) msg.obj;
				ConversationActivity.onRecordStart(activity, voiceId);
				// stop the recording automatically after about a minute
				Message m = ConversationActivity.getHandler(activity).obtainMessage();
				m.what = 14;
				// The delayed message carries the activity's current voice id, not this message's
				// obj.
				m.obj = ConversationActivity.getVoiceId(activity);
				ConversationActivity.getHandler(activity).sendMessageDelayed(m, 60200);
				// The start time is taken after the popup is shown, and code 10 measures the
				// recording length from it.
				ConversationActivity.setRecordStartTime(activity, System.currentTimeMillis());
			}
			break;
		case 6: // finger moved away: show cancel hint
			if (ConversationActivity.getPopImage(activity) != null
					&& ConversationActivity.getPopText(activity) != null) {
				ConversationActivity.getPopImage(activity).setBackgroundResource(ResourceUtil.getIdentifier(activity,
						"drawable", "mc_voice_pop_cancel"));
				ConversationActivity.getPopText(activity).setText(activity.getString(ResourceUtil.getIdentifier(activity, "string", "mc_record_cancel")));
			}
			break;
		case 8: // finger back on the button
			if (ConversationActivity.getPopText(activity) != null) {
				ConversationActivity.getPopText(activity).setText(activity.getString(ResourceUtil.getIdentifier(activity, "string",
						"mc_record_up_and_cancel")));
			}
			break;
		// Code 4 only refreshes the popup through updateVoicePop, and only once its views exist.
		case 4:
			if (ConversationActivity.getPopImage(activity) != null && ConversationActivity.getPopText(activity) != null) {
				ConversationActivity.updateVoicePop(activity);
			}
			break;
		case 10: // record button released: hide the popup

			// Recordings of 1000 ms or less count as too short: started at 20000 and released at
			// 20900 gives 900, so the recording is discarded with a toast, while 1500 is long
			// enough.
			boolean isRecordTooShort = System.currentTimeMillis()
					- ConversationActivity.getRecordStartTime(activity) <= 1000;
			Logger3.debug("ConversationActivity",
					"POP_HIND_CONTENT isRecordTooShort =  "
							+ isRecordTooShort
							+ "            time = "
							+ (System.currentTimeMillis() - ConversationActivity.getRecordStartTime(activity)));
			// A cancelled recording is stopped and its message removed; if it was also too short,
			// the next block stops and removes it again.
			if (ConversationActivity.isRecordCancelled(activity)) {
				ConversationActivity.getRecorder(activity).stop(
						ConversationActivity.getVoiceId(activity));
				ConversationActivity.removeVoiceMessage(activity, ConversationActivity.getVoiceId(activity));
			}
			if (isRecordTooShort) {
				ConversationActivity.getRecorder(activity).stop(
						ConversationActivity.getVoiceId(activity));
				ConversationActivity.removeVoiceMessage(activity,
						ConversationActivity.getVoiceId(activity));
				Toast.makeText(
						activity,
						ResourceUtil.getIdentifier(activity, "string",
								"mc_record_record_time_is_short"),
						Toast.LENGTH_SHORT).show();
			} else if (!ConversationActivity.isRecordTimedOut(activity) && !ConversationActivity.isRecordCancelled(activity)) {
				// Only a recording that is long enough, not cancelled and not timed out is
				// finished here, by posting code 11.
				Message msg2 = ConversationActivity.getHandler(activity).obtainMessage();
				msg2.what = 11;
				msg2.obj = ConversationActivity.getVoiceId(activity);
				ConversationActivity.getHandler(activity).sendMessage(msg2);
			}
			// An IllegalArgumentException from dismiss is caught and logged instead of escaping
			// the handler.
			try {
				ConversationActivity.getVoicePop(activity).dismiss();
			} catch (IllegalArgumentException e1) {
				Logger3.warn("ConversationActivity",
						"POP_HIND_CONTENT = " + e1.toString());
			}
			break;
		case 9: {
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
			String sendVoiceId = (String) msg.obj;
			VoiceMessage voiceMessage = ConversationActivity.findVoiceMessage(activity, sendVoiceId);
			ConversationActivity.sendVoice(activity, voiceMessage);
			break;
		}
		case 11: // stop recording and add the voice message
			String myVoiceId = (String) msg.obj;
			
			Logger3.debug(
					"ConversationActivity",
					"handler STOP_RECORD voiceId = "
							+ myVoiceId);
			VoiceMessage voiceMessage = null;
			// Stops the recorder for this id before the voice message is looked up and its file
			// measured.
			ConversationActivity.getRecorder(activity).stop(myVoiceId);
			
			voiceMessage = ConversationActivity.findVoiceMessage(activity, myVoiceId);
			if (voiceMessage != null) {
				try {
					String file = FileUtil2
							.getVoiceFilePath(activity,myVoiceId);
					voiceMessage.setLocalUrl(file);
					Logger3
							.debug("ConversationActivity",
									"handler STOP_RECORD localPath = "
											+ file);
					// MediaPlayer.create returns null when the file cannot be opened, and the
					// resulting exception goes to the catch below. The duration is in whole
					// seconds, rounded down: 2600 ms gives 2, and anything under 1000 ms gives 0,
					// which is stored as 1.
					MediaPlayer mp = MediaPlayer.create(
							activity,
							Uri.parse(file));
					int duration = mp.getDuration() / 1000;
					mp.release();
					voiceMessage
							.setDuration(duration == 0 ? 1
									: duration);
					Logger3.debug("ConversationActivity",
							"first save id = " + voiceMessage.getId());
					
					ConversationActivity.getVoiceStore(activity).save(voiceMessage);
					ConversationActivity.getMessageList(activity).add(voiceMessage);
					ConversationActivity.getAdapter(activity).notifyDataSetChanged();
				} catch (Exception e) {
					// If any step above throws, the local url is cleared, and later steps such as
					// saving or adding to the list do not run.
					voiceMessage.setLocalUrl((String) null);
					Logger3.warn("ConversationActivity",
							"handler STOP_RECORD " + e.toString());
				}
			}
			break;
		case 12:
			Logger3.debug("ConversationActivity",
					"handler UPATE_CHAT_LIST");
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
			break;
		case 14: // recording time is over
			// The timed-out flag is set first, so a later release handled by code 10 does not post
			// code 11 a second time.
			ConversationActivity.setRecordTimedOut(activity, true);
			// Code 11 goes to this handler itself, carrying the voice id from the code 14 message.
			Message msg2 = obtainMessage();
			msg2.what = 11;
			msg2.obj = msg.obj;
			sendMessage(msg2);
			try {
				ConversationActivity.getVoicePop(activity).dismiss();
			} catch (IllegalArgumentException e1) {
				Logger3.warn("ConversationActivity",
						"POP_HIND_CONTENT = " + e1.toString());
			}
			break;
		case 13: // no permission to record
			Toast.makeText(activity, ResourceUtil.getIdentifier(activity, "string", "mc_record_no_permission"),
					Toast.LENGTH_SHORT).show();
			ConversationActivity.removeVoiceMessage(activity, ConversationActivity.getVoiceId(activity));
			ConversationActivity.getAdapter(activity).notifyDataSetChanged();
			break;
		case 2: // inputting hint expired
			ConversationActivity.getStatusView(activity).setText(UserInfo.getInstance().getAvatarUrl());
			break;
		}
	}
}
