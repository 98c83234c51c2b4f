/*
 * Loads the channel list for the password-reset screen on a worker thread and fills
 * ForgetPwActivity's id and name lists with it. It then posts ForgetPwSelectTask to the activity's
 * handler so the first entry is shown. Handler message 16 reports a missing response or status,
 * and 21 reports a non-success status or an empty list.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ForgetPwActivity;

public class ForgetPwLoadTask implements Runnable {

	final ForgetPwActivity activity;
	private final String accountName, verifyCode;

	public ForgetPwLoadTask(ForgetPwActivity activity, String accountName,
			String verifyCode) {
		super();
		this.activity = activity;
		this.accountName = accountName;
		this.verifyCode = verifyCode;
	}

	@Override
	public void run() {
		ListResponse response = new ChannelRequest().loadChannels(accountName,
				verifyCode, true);
		if (response == null || response.getStatus() == null) {
			ForgetPwActivity.getHandler(activity).sendEmptyMessage(16);
			return;
		}
		// Success needs status "000000" and at least one item; this guarantees
		// ForgetPwSelectTask's index 0 exists.
		if ("000000".equals(response.getStatus())
				&& response.getItems().size() > 0) {
			ForgetPwActivity.getProIds(activity).clear();
			ForgetPwActivity.getProIds(activity).addAll(response.getItems());
			// Names are rebuilt from the ids in the same order, so a position in proNames lines up
			// with the same position in proIds.
			ForgetPwActivity.getProNames(activity).clear();

			for (Banner channel : ForgetPwActivity.getProIds(activity)) {
				ForgetPwActivity.getProNames(activity).add(channel.text);
			}
			ForgetPwActivity.setSelectedPro(activity, 0);
			// Posting to the handler moves the view update off this worker thread.
			ForgetPwActivity.getHandler(activity).post(new ForgetPwSelectTask(this));

		} else {
			ForgetPwActivity.getHandler(activity).sendEmptyMessage(21);
		}
	}
}
