package unnamed;

import android.view.View;

import com.belralio.mechatlibrary.ui.LeaveMessageActivity;

/**
 * Closes the leave-message screen.
 */
public class LeaveMessageCloseListener implements View.OnClickListener {

	final LeaveMessageActivity activity;

	public LeaveMessageCloseListener(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
