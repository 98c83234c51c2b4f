/*
 * Background countdown used by VerifyCountdown. It picks one of four static counters by the
 * owner's mode and posts the remaining seconds to the owner's uiHandler once a second. Each value
 * is written back to the static field, so a later start resumes from where the previous run
 * stopped.
 */
package unnamed;

import android.os.Message;

class CountdownTask implements Runnable {

	final VerifyCountdown owner;

	CountdownTask(VerifyCountdown owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// All four branches run the same loop and differ only in the counter and its reset value:
		// 30 for modes 1 and 2, 60 for modes 3 and 4. Any other mode posts nothing, and the button
		// stays disabled.
		if (owner.mode == 1) {
			for (int i = VerifyCountdown.firstCountdown; i >= 0; i--) {
				Message msg = new Message();
				// Cancellation is checked before each tick, so after cancel() the button is reset
				// within about a second and the counter keeps its last stored value.
				if (owner.cancelled) {
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				VerifyCountdown.firstCountdown = i;
				if (i == 0) {
					// Reaching zero restores the mode's full duration, so the next run starts from
					// 30 again rather than from 0.
					VerifyCountdown.firstCountdown = 30;
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				msg.arg1 = i;
				owner.uiHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else if (owner.mode == 2) {
			for (int i = VerifyCountdown.secondCountdown; i >= 0; i--) {
				Message msg = new Message();
				if (owner.cancelled) {
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				VerifyCountdown.secondCountdown = i;
				if (i == 0) {
					VerifyCountdown.secondCountdown = 30;
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				msg.arg1 = i;
				owner.uiHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else if (owner.mode == 3) {
			for (int i = VerifyCountdown.thirdCountdown; i >= 0; i--) {
				Message msg = new Message();
				if (owner.cancelled) {
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				VerifyCountdown.thirdCountdown = i;
				if (i == 0) {
					VerifyCountdown.thirdCountdown = 60;
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				msg.arg1 = i;
				owner.uiHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		} else if (owner.mode == 4) {
			for (int i = VerifyCountdown.fourthCountdown; i >= 0; i--) {
				Message msg = new Message();
				if (owner.cancelled) {
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				VerifyCountdown.fourthCountdown = i;
				if (i == 0) {
					VerifyCountdown.fourthCountdown = 60;
					msg.arg1 = 0;
					owner.uiHandler.sendMessage(msg);
					return;
				}
				msg.arg1 = i;
				owner.uiHandler.sendMessage(msg);
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}

	}

}
