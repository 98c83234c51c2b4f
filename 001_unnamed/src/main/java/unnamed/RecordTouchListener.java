/*
 * Drives press-to-record on the record button. Press down may start a new recording. Dragging more
 * than 40 dp up or down flags cancellation, and release hands off to the activity's handler. All
 * state is kept on the activity (press time, start Y, flags, voice id) and read by the handler
 * messages sent here.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class RecordTouchListener implements View.OnTouchListener {

	public RecordTouchListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger3.debug("ConversationActivity",
					"onTouch record press down");
			ConversationActivity.getRecordButton(activity).setAlpha(0.8F);
			ConversationActivity.setRecordTimedOut(activity, false);
			ConversationActivity.setRecordCancelled(activity, false);
			ConversationActivity.setPressReleased(activity, false);
			ConversationActivity.setDownY(activity, event.getRawY());
			// presses within one second of the previous one do not start a new recording
			if (!(ConversationActivity.getLastPressTime(activity) != -1L
					&& System.currentTimeMillis() - ConversationActivity.getLastPressTime(activity) <= 1000L)) {
				// Reached when there was no earlier press (-1) or it was more than 1000 ms ago;
				// with a previous press at 5000, a press at 5800 skips this block, while one at
				// 6200 runs it.
				ConversationActivity.setLastPressTime(activity, System.currentTimeMillis());
				// Any recording under the old voice id is stopped before the id is replaced by the
				// current millisecond time.
				ConversationActivity.getRecorder(activity).stop(ConversationActivity.getVoiceId(activity));
				ConversationActivity.setVoiceId(activity, System.currentTimeMillis()
						+ "");
				ConversationActivity.getRecorder(activity).start(ConversationActivity.getVoiceId(activity));
			}
			break;
		case MotionEvent.ACTION_UP:
			Logger3.debug("ConversationActivity",
					"onTouch record press up");
			ConversationActivity.setPressReleased(activity, true);
			ConversationActivity.getRecordButton(activity).setAlpha(1.0F);
			// Drops any queued what-14 message on that handler before sending what 10.
			ConversationActivity.getHandler(activity).removeMessages(14);
			ConversationActivity.getHandler(activity).sendEmptyMessage(10);
			ConversationActivity.setPressUpTime(activity, System.currentTimeMillis());
			break;
		case MotionEvent.ACTION_MOVE:
			float dragDistance = ConversationActivity.getDownY(activity)
					- event.getRawY();
			// Compares the absolute vertical drift from the down point with 40 dp in pixels; each
			// MOVE decides again, so sliding back within range clears the cancel flag.
			if (Math.abs(dragDistance) > DensityUtil.dipToPx(activity, 40.0F)) {
				ConversationActivity.setRecordCancelled(activity, true);
				ConversationActivity.getHandler(activity).sendEmptyMessage(6);
			} else {
				ConversationActivity.setRecordCancelled(activity, false);
				ConversationActivity.getHandler(activity).sendEmptyMessage(8);
			}
			break;
		}
		// Consuming the whole gesture keeps MOVE and UP events arriving here.
		return true;
	}

}
