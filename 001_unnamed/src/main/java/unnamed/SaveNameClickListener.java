/*
 * Validates the package name entered for a ServiceActivity and starts the save. An empty name only
 * shows a toast; otherwise the loading view is shown and SaveNameWorker saves the name on a new
 * thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class SaveNameClickListener implements View.OnClickListener {

	final ServiceActivity activity;
	
	public SaveNameClickListener(ServiceActivity activity, EditText nameInput) {
		this.activity = activity;
		this.nameInput = nameInput;
	}

	private final EditText nameInput;

	@Override
	public void onClick(View v) {
		// Only an empty string is refused; a name of spaces passes.
		if (nameInput.getText().toString().length() == 0) {
			Toast.makeText(activity.getApplicationContext(), "请输入定制包名字",
					Toast.LENGTH_SHORT).show();
		}
		else {
			// Loading stays up until SaveNameResultRunnable dismisses it.
			ServiceActivity.showLoading(activity, "正在保存...");
			new Thread(new SaveNameWorker(this, nameInput)).start();
		}
	}

}
