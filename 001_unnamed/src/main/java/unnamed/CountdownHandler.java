/*
 * Shows the countdown on the owner's button: a nonzero arg1 becomes the label, and zero re-enables
 * the button with its idle text.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {

	final VerifyCountdown owner;

	CountdownHandler(VerifyCountdown owner) {
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.arg1 == 0) {
			owner.button.setEnabled(true);
			owner.button.setText("获取");
		} else {
			owner.button.setText(msg.arg1 + "");
		}
	}

}
