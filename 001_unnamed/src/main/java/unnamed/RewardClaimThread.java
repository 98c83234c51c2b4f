/*
 * Sends a work item with op type 4, the count as install flag and the task id as earn condition,
 * then re-queries the diamond total. The outcome is posted to the UI thread only when count is 0,
 * so a count of 1 submits without any UI update.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class RewardClaimThread extends Thread {
	final WoNewTaskFragment fragment;
	private final int taskId;
	private final int count;

	public RewardClaimThread(final WoNewTaskFragment fragment, final int count,
			final int taskId) {
		this.fragment = fragment;
		this.taskId = taskId;
		this.count = count;
	}

	public void run() {
		WoprofitItem advItem = new WoprofitItem();
		advItem.setOptype(4);
		advItem.setInstallflag(this.count);
		advItem.setEarnconditions(this.taskId);
		BaseResult result = (new AddTaskWorkApi()).addTaskWork(advItem);
		int diamonds = (new RestDiamondsApi().queryRestDiamonds())[0];
		if (this.count == 0 && this.fragment.getActivity() != null) {
			// The task id fills the result runnable's type slot and the count fills its code slot,
			// and both are passed back to the failure dialog.
			this.fragment.getActivity().runOnUiThread(
					new RewardClaimResultRunnable(this, result, diamonds, this.taskId,
							this.count));
		}

	}
}
