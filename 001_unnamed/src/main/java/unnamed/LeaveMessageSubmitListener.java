package unnamed;

import android.view.View;
import android.widget.Toast;

import com.belralio.mechatlibrary.ui.LeaveMessageActivity;

/**
 * Sends the message left for customer service once its content and contact pass the screen's
 * checks; the screen closes when the server has it.
 */
public class LeaveMessageSubmitListener implements View.OnClickListener {

	final LeaveMessageActivity activity;

	public LeaveMessageSubmitListener(LeaveMessageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!LeaveMessageActivity.isContentValid(activity) || !LeaveMessageActivity.checkContactInput(activity))
			return;
		MeChatClient.getInstance().leaveMessage(LeaveMessageActivity.getMechatCookie(activity),
				LeaveMessageActivity.getInputContentEdit(activity).getText().toString(),
				LeaveMessageActivity.getInputContactEdit(activity).getText().toString(),
				LeaveMessageActivity.getContactType(activity), new MessageCallback() {
					@Override
					public void onMessage(Message2 message) {
						Toast.makeText(activity, ResourceUtil.getResId(activity, "string", "mc_leave_message_sent"),
								Toast.LENGTH_SHORT).show();
						activity.finish();
					}

					@Override
					public void onMessageWithId(Message2 message, String reason) {
						Toast.makeText(activity, ResourceUtil.getResId(activity, "string", "mc_leave_message_failed"),
								Toast.LENGTH_SHORT).show();
					}
				});
	}
}
