/*
 * On any touch of the watched view, closes the extra input panel and clears the input field's hint
 * when the field is empty; the touch is never consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class ConversationTouchListener implements View.OnTouchListener {

	final ConversationActivity activity;

	public ConversationTouchListener(ConversationActivity a) {
		activity = a;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ConversationActivity.getExtraPanel(activity).setVisibility(View.GONE);
		// getText may return null, so it is checked before toString is called.
		if (!(ConversationActivity.getInputEdit(activity).getText() == null)) {

			if (ConversationActivity.getInputEdit(activity).getText().toString().equals("")) {
				ConversationActivity.getInputEdit(activity).setHint("");
			}

		}
		return false;
	}

}
