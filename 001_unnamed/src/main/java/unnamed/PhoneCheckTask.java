/*
 * Checks on a worker thread whether the typed phone number is already registered and records the
 * answer in RegisterActivity.
 */
package unnamed;

import android.os.Message;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.RegisterActivity;

class PhoneCheckTask implements Runnable {

	final PhoneWatcher task;

	PhoneCheckTask(PhoneWatcher task) {
		this.task = task;
	}

	public void run() {
		RegisterRequest request = new RegisterRequest();
		KeyValueItem item = request.checkUsername(RegisterActivity.getPhoneInput(task.activity).getText().toString());
		// A null result counts as not registered; any key other than "000000" means registered.
		if (item != null && !"000000".equals(item.getKey())) {
			RegisterActivity.setPhoneRegistered(task.activity, true);
			Message msg = new Message();
			// Code 20 toasts msg.obj, so a blank server text is replaced with the resource
			// message.
			msg.what = 20;
			if (item.getValue() == null || "".equals(item.getValue().trim())) {
				msg.obj = task.activity.getResources().getString(
						R.string.tips_phonenum_isregistered);
			}
			else {
				msg.obj = item.getValue();
			}
			RegisterActivity.getHandler(task.activity).sendMessage(msg);
		}
		else {
			RegisterActivity.setPhoneRegistered(task.activity, false);
		}
	}

}
