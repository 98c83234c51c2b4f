/*
 * Click handler that calls triggerSmsCode on the service view with the fixed argument 3.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.page.WifiServiceView;

public class ModeSwitchListener implements View.OnClickListener{
	final WifiServiceView view;

	public ModeSwitchListener(WifiServiceView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		WifiServiceView.triggerSmsCode(view, 3);
	}
}
