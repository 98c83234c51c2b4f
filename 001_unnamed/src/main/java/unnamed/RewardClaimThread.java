package unnamed;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

/**
 * Submits a task completion with optype 4 off the UI thread. It then re-reads the diamond total so
 * the reward can be computed as a difference.
 */
public class RewardClaimThread extends Thread {
	final WoNewTaskFragment fragment;
	private final int taskId;
	private final int count;

	public RewardClaimThread(final WoNewTaskFragment fragment, final int taskId,
			final int count) {
		this.fragment = fragment;
		this.taskId = taskId;
		this.count = count;
	}

	public void run() {
		WoprofitItem advItem = new WoprofitItem();
		advItem.setOptype(4);
		advItem.setInstallflag(this.taskId);
		advItem.setEarnconditions(this.count);
		BaseResult result = (new AddTaskWorkApi()).addTaskWork(advItem);
		int diamonds = (new RestDiamondsApi().queryRestDiamonds())[0];
		if (this.taskId == 0 && this.fragment.getActivity() != null) {
			this.fragment.getActivity().runOnUiThread(
					new RewardClaimResultRunnable(this, result, diamonds, this.count,
							this.taskId));
		}

	}
}
