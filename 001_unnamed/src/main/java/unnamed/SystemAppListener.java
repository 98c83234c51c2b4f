/*
 * ResultListener tied to a SystemApplication; both callbacks ignore their argument and do nothing.
 */
package unnamed;

import com.telnolia.and.quametor.system.SystemApplication;

public class SystemAppListener implements ResultListener {

	final SystemApplication application;

	public SystemAppListener(SystemApplication application) {
		this.application = application;
	}

	@Override
	public void onSuccess(String result) {
	}

	@Override
	public void onFailure(String error) {

	}

}
