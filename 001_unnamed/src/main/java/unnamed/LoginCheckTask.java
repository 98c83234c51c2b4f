package unnamed;

import com.telnolia.and.quametor.activity.LoginActivity;

class LoginCheckTask implements Runnable {
	final LoginInputWatcher watcher;

	LoginCheckTask(LoginInputWatcher watcher) {
		this.watcher = watcher;
	}
	
	@Override
	public void run() {
		// Runs on its own thread. The update info is stored only when a result came back and the
		// checking flag is still set.
		LoginActivity.setChecking(watcher.activity, true);
		
		KeyValueItem item = (new RegisterRequest()).checkUsername(
			LoginActivity.getUsernameView(watcher.activity).getText().toString()
		);
		
		if (item != null && LoginActivity.isChecking(watcher.activity)) {
			LoginActivity.setUpdateInfo(watcher.activity, item.getExtra());
		}
	}
}
