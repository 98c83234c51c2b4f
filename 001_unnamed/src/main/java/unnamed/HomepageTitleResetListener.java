/*
 * On a dialog click, cancels the dialog and starts an ApkCleanupThread. It then broadcasts a
 * change_title_tv action that sets the home page title to the new-task label, and returns the
 * fragment's flipper to page 0 with state 0.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class HomepageTitleResetListener implements DialogInterface.OnClickListener {
	final WoNewTaskFragment fragment;

	public HomepageTitleResetListener(final WoNewTaskFragment fragment) {
		this.fragment = fragment;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
		(new ApkCleanupThread(this)).start();
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
		intent.putExtra("action_type", "change_title_tv");
		intent.putExtra("action_value", "新手任务");
		intent.putExtra("change_back_state", 513);
		// The new-task list is reloaded only when the flipper shows page 3, and this check must
		// come before the switch back to page 0.
		if (WoNewTaskFragment.getFlipper(this.fragment).getDisplayedChild() == 3) {
			WoNewTaskFragment.loadNewTasks(this.fragment);
		}

		WoNewTaskFragment.getContext(this.fragment).sendBroadcast(intent);
		WoNewTaskFragment.getFlipper(this.fragment).setDisplayedChild(0);
		WoNewTaskFragment.setState(this.fragment, 0);
	}
}
