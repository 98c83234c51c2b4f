/*
 * Click listener that closes the ServiceActivity it was built with, returning no result code.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.ServiceActivity;

public class CloseClickListener implements View.OnClickListener {

	final ServiceActivity activity;
	
	public CloseClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
