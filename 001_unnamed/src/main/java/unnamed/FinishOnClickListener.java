/*
 * Dialog button listener that closes the login activity, whichever button was pressed, since the
 * which argument is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.LoginActivity;

public class FinishOnClickListener implements DialogInterface.OnClickListener {
	final LoginActivity activity;

	public FinishOnClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
