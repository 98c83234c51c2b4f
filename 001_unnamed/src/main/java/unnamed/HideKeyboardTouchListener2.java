/*
 * Touching the watched view hides the soft keyboard and the extra panel, then returns false so the
 * view still handles the touch itself.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class HideKeyboardTouchListener2 implements View.OnTouchListener {

	public HideKeyboardTouchListener2(ConversationActivity activity){
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ConversationActivity.hideKeyboard(activity, v);
		ConversationActivity.getExtraPanel(activity).setVisibility(View.GONE);
		return false;
	}


}
