/*
 * Applies a reward claim response on the UI thread. Result code 000000 counts as success: the
 * fresh diamond total replaces the stored index, a toast reports any gain, the flipper is reset or
 * refreshed, and the new-task list reloads. Any other outcome dismisses loading and shows the
 * submit failure dialog, with a duplicate-submission message for 300003 and the server's
 * description otherwise.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class RewardClaimResultRunnable implements Runnable {
	final RewardClaimThread owner;

	private final BaseResult response;

	private final int reward;

	private final int type;

	private final int code;

	RewardClaimResultRunnable(final RewardClaimThread owner,
			final BaseResult response, final int reward, final int type,
			final int code) {
		this.owner = owner;
		this.response = response;
		this.reward = reward;
		this.type = type;
		this.code = code;
	}

	public void run() {
		if (this.response != null && this.response.getResultCode() != null
				&& "000000".equals(this.response.getResultCode())) {
			// The gain is the fresh total minus the stored one. For example, 150 fetched against
			// 120 stored toasts a gain of 30, while 120 against 120 shows no toast and only
			// dismisses loading.
			int gained = this.reward
					- WoNewTaskFragment.getTaskIndex(owner.fragment);
			WoNewTaskFragment.setTaskIndex(owner.fragment, this.reward);
			if (gained > 0) {
				Toast.makeText(WoNewTaskFragment.getContext(owner.fragment),
						("成功获得" + gained + "钻石"), Toast.LENGTH_SHORT).show();
				WoNewTaskFragment.dismissLoading(owner.fragment);
			} else {
				WoNewTaskFragment.dismissLoading(owner.fragment);
			}

			if (WoNewTaskFragment.getFlipper(owner.fragment) != null) {
				// Pages 1 and 2 go back to page 0 with state 0, page 3 is flagged for refresh and
				// refreshed, and any other page is left as it is.
				if (WoNewTaskFragment.getFlipper(owner.fragment)
						.getDisplayedChild() != 1
						&& WoNewTaskFragment.getFlipper(owner.fragment)
								.getDisplayedChild() != 2) {
					if (WoNewTaskFragment.getFlipper(owner.fragment)
							.getDisplayedChild() == 3) {
						WoNewTaskFragment.setNeedsRefresh(owner.fragment, true);
						WoNewTaskFragment.refresh(owner.fragment);
					}
				} else {
					WoNewTaskFragment.setState(owner.fragment, 0);
					WoNewTaskFragment.getFlipper(owner.fragment)
							.setDisplayedChild(0);
				}
			}

			WoNewTaskFragment.loadNewTasks(owner.fragment);
			return;
		}
		{
			WoNewTaskFragment.dismissLoading(owner.fragment);
			if (this.response != null
					&& "300003".equals(this.response.getResultCode())) {
				WoNewTaskFragment.showSubmitFailDialog(owner.fragment,
						this.type, this.code, "请勿重复提交任务");
			} else {
				// An empty message is used when there is no response or no description.
				WoNewTaskFragment
						.showSubmitFailDialog(
								owner.fragment,
								this.type,
								this.code,
								(this.response != null && this.response
										.getResultDesc() != null) ? this.response
										.getResultDesc() : "");
			}

		}
	}
}
