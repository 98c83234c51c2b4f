/*
 * Runs on ForgetPwActivity's handler after ForgetPwLoadTask has filled the lists: it shows the
 * name at the selected index (set to 0 by that task) and dismisses the loading indicator.
 */
package unnamed;

import com.telnolia.and.quametor.activity.ForgetPwActivity;

class ForgetPwSelectTask implements Runnable {

	final ForgetPwLoadTask task;

	ForgetPwSelectTask(ForgetPwLoadTask task) {
		super();
		this.task = task;
	}

        @Override
        public void run() {
            ForgetPwActivity.getProText(task.activity).setText(ForgetPwActivity.getProNames(task.activity).get(ForgetPwActivity.getSelectedPro(task.activity)));

            ForgetPwActivity.dismissLoadingFor(task.activity);
        }
}
