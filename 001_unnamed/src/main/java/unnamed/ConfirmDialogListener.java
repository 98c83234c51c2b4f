package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final WoNewTaskFragment fragment;
	private final int taskId;
	private final int count;

	public ConfirmDialogListener(final WoNewTaskFragment fragment, final int taskId,
			final int count) {
		this.fragment = fragment;
		this.taskId = taskId;
		this.count = count;
	}

	/**
	 * Submits the task again with the id and count fixed when the dialog was built, then closes the
	 * dialog.
	 */
	public void onClick(DialogInterface dialog, int witch) {
		WoNewTaskFragment.submitTask(this.fragment, this.taskId, this.count);
		dialog.cancel();
	}
}
