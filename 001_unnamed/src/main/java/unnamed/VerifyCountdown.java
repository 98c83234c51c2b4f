/*
 * Countdown on a button. start() disables the button and runs CountdownTask on a new thread, which
 * posts ticks to uiHandler. The remaining seconds per mode are static, so all instances share
 * them.
 */
package unnamed;

import android.os.Handler;
import android.widget.Button;

public class VerifyCountdown {

	public static int firstCountdown = 30;
	public static int secondCountdown = 30;
	public static int thirdCountdown = 60;
	public static int fourthCountdown = 60;

	int mode = 0;
	Button button;
	boolean cancelled = false;

	public void cancel() {
		cancelled = true;
	}

	public void start(Button button, int mode) {
		this.mode = mode;
		this.button = button;
		button.setEnabled(false);
		new Thread(task).start();
	}

	/**
	 * Created with the instance and bound to the constructing thread's looper, so the instance
	 * must be built on the UI thread.
	 */
	Handler uiHandler = new CountdownHandler(this);

	private Runnable task = new CountdownTask(this);

}
