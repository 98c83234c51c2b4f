/*
 * Saves the entered name through CustomPkgStore on a worker thread and posts the result to the UI
 * thread as SaveNameResultRunnable.
 */
package unnamed;

import android.widget.EditText;

class SaveNameWorker implements Runnable {

	final SaveNameClickListener listener;
	
	SaveNameWorker(SaveNameClickListener listener, EditText nameInput) {
		this.listener = listener;
		this.nameInput = nameInput;
	}

	private final EditText nameInput;
	
	@Override
	public void run() {
		CustomPkgStore store = new CustomPkgStore();
		// The text is read when the worker runs, not when the button was pressed.
		boolean success = store.addPackage(nameInput.getText().toString());
		listener.activity.runOnUiThread(new SaveNameResultRunnable(this, success, nameInput));
	}

}
