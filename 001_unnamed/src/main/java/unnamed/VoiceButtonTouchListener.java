/*
 * Lightens the voice button's text to a pale gray while it is pressed and returns it to a darker
 * gray on release.
 */
package unnamed;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class VoiceButtonTouchListener implements View.OnTouchListener {

	public VoiceButtonTouchListener(ConversationActivity activity) {
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			ConversationActivity.getVoiceButton(activity).setTextColor(Color.rgb(178, 178, 178));
			break;
		case MotionEvent.ACTION_UP:
			ConversationActivity.getVoiceButton(activity).setTextColor(Color.rgb(89, 89, 89));
			break;
		}
		// Returning false lets the button's own click handling still run.
		return false;
	}

}
