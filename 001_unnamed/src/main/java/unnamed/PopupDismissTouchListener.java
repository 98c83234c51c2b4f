/*
 * Touch listener that removes focus from the login popup window and dismisses it on any touch. It
 * returns true, so the event is consumed here.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.telnolia.and.quametor.activity.LoginActivity;

public class PopupDismissTouchListener implements View.OnTouchListener {
	final LoginActivity activity;

	public PopupDismissTouchListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		LoginActivity.getPopupWindow(activity).setFocusable(false);
		LoginActivity.getPopupWindow(activity).dismiss();
		return true;
	}
}
