/*
 * UI-thread end of a name save: dismisses the loading view, then finishes the activity with
 * RESULT_OK on success, or toasts that the name exists and clears the input.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.ServiceActivity;

class SaveNameResultRunnable implements Runnable {

	final SaveNameWorker task;
	
	SaveNameResultRunnable(SaveNameWorker task, boolean success, EditText nameInput) {
		this.task = task;
		this.success = success;
		this.nameInput = nameInput;
	}

	/**
	 * Result from CustomPkgStore.addPackage, read by run.
	 */
	private final boolean success;
	private final EditText nameInput;
	
	@Override
	public void run() {
		ServiceActivity.dismissLoading(task.listener.activity);
		if (success) {
			task.listener.activity.setResult(Activity.RESULT_OK);
			task.listener.activity.finish();
		}
		else {
			Toast.makeText(task.listener.activity.getApplication(),
					"定制包名字已存在，请重新输入", Toast.LENGTH_SHORT).show();
			// Clears the field so the user can type a new name.
			nameInput.setText("");
		}
	}
	
}
