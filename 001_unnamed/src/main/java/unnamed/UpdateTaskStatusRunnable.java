/*
 * Runs after a non-empty pending task list was loaded and maps each task, by its earn-condition
 * code, onto one of six fixed rows in the fragment's list layout. A row with status 0 is enabled
 * and its finish mark hidden; any other status disables it and shows the mark. The score text
 * shows only when the score is positive. Rows 3 and 4 (402001 and 403001) also count as done when
 * their package is already installed, which triggers a submit with count 1. Tasks with other codes
 * are skipped.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

import java.util.Iterator;

class UpdateTaskStatusRunnable implements Runnable {
	final NewTaskLoaderThread owner;

	UpdateTaskStatusRunnable(final NewTaskLoaderThread owner) {
		this.owner = owner;
	}

	public void run() {
		WoNewTaskFragment.dismissLoading(this.owner.fragment);
		// The pending list is taken as non-null and non-empty here, since NewTaskLoaderThread
		// posts this runnable only in that case.
		Iterator<WoprofitTaskItem> iterator = WoNewTaskFragment.getPendingList(
				this.owner.fragment).iterator();

		// The outer loop runs once: the inner loop consumes the iterator, and the return then ends
		// the method.
		while (true) {
			while (iterator.hasNext()) {
				// When two tasks share a code, the later one in the list decides that row's final
				// state, though a submit triggered by an earlier installed-package check still
				// happens.
				WoprofitTaskItem task = iterator.next();
				View finishFlag;
				TextView codeTip;
				// Code 401001 maps to row 1 with views woprofitnewlistfinish_iv1 and
				// woprofitnewlistcode_tv1. Later branches follow the same pattern: 406001 to row
				// 2, 402001 to row 3, 403001 to row 4, 404001 to row 5 and 405001 to row 6.
				if (task.getEarnconditions() == 401001) {
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv1);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv1);
					// Status 0 leaves the row tappable with the finish mark hidden, while any
					// other status, for example 1, disables the row and shows the mark.
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout1(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
					} else {
						WoNewTaskFragment.getNewListLayout1(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					// A zero or negative score makes the score text invisible rather than gone, so
					// the row keeps its layout space.
					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				} else if (task.getEarnconditions() == 406001) {
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv2);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv2);
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout2(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
					} else {
						WoNewTaskFragment.getNewListLayout2(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				} else if (task.getEarnconditions() == 402001) {
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv3);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv3);
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout3(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
						// For a row 3 task with status 0, a non-empty package name that is already
						// installed overrides the status: the row is shown as finished and the
						// task is submitted with count 1 at once.
						if (task.getPackageName() != null
								&& !"".equals(task.getPackageName())
								&& SystemUtils.isPackageInstalled(
										WoNewTaskFragment
												.getContext(owner.fragment),
										task.getPackageName())) {
							WoNewTaskFragment.getNewListLayout3(owner.fragment)
									.setEnabled(false);
							finishFlag.setVisibility(View.VISIBLE);
							// The earn-condition code, 402001 here, is passed as the task id; it
							// is the code LoadAppListThread builds for type 1.
							WoNewTaskFragment.submitTask(owner.fragment,
									Integer.valueOf(task.getEarnconditions()).intValue(), 1);
						}
					} else {
						WoNewTaskFragment.getNewListLayout3(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				} else if (task.getEarnconditions() == 403001) {
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv4);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv4);
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout4(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
						// Row 4 applies the same installed-package check as row 3 and submits
						// 403001, the code LoadAppListThread builds for types other than 1.
						if (task.getPackageName() != null
								&& !"".equals(task.getPackageName())
								&& SystemUtils.isPackageInstalled(
										WoNewTaskFragment
												.getContext(owner.fragment),
										task.getPackageName())) {
							WoNewTaskFragment.getNewListLayout4(owner.fragment)
									.setEnabled(false);
							finishFlag.setVisibility(View.VISIBLE);
							WoNewTaskFragment.submitTask(owner.fragment,
									Integer.valueOf(task.getEarnconditions()).intValue(), 1);
						}
					} else {
						WoNewTaskFragment.getNewListLayout4(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				} else if (task.getEarnconditions() == 404001) {
					// Rows 5 and 6 have no package check, so only the status from the list decides
					// their state.
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv5);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv5);
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout5(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
					} else {
						WoNewTaskFragment.getNewListLayout5(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				} else if (task.getEarnconditions() == 405001) {
					// 405001 is the last handled code, and a task with any other code changes no
					// row.
					finishFlag = WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistfinish_iv6);
					codeTip = (TextView) WoNewTaskFragment.getListLayout(
							this.owner.fragment).findViewById(
							R.id.woprofitnewlistcode_tv6);
					if (task.getStatus() == 0) {
						WoNewTaskFragment.getNewListLayout6(owner.fragment)
								.setEnabled(true);
						finishFlag.setVisibility(View.GONE);
					} else {
						WoNewTaskFragment.getNewListLayout6(owner.fragment)
								.setEnabled(false);
						finishFlag.setVisibility(View.VISIBLE);
					}

					if (task.getScore() > 0) {
						codeTip.setVisibility(View.VISIBLE);
						codeTip.setText((new StringBuilder(
								String.valueOf(task.getScore()))).toString());
					} else {
						codeTip.setVisibility(View.INVISIBLE);
					}
				}
			}

			// Reached once every pending task has been applied.
			return;
		}
	}
}
