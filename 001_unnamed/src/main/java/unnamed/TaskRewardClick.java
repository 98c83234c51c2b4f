package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class TaskRewardClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;
    private final int taskId;

    public TaskRewardClick(WoNewTaskFragment woNewTaskFragment, int taskId) {
        this.fragment = woNewTaskFragment;
        this.taskId = taskId;
    }

    @Override
    public void onClick(View v) {
        // Any id other than 401001 claims 406001, so a new id falls into the 406001 branch. The
        // second argument is always 0.
        if (this.taskId == 401001) {
            WoNewTaskFragment.submitTask(this.fragment, 401001, 0);
        } else {
            WoNewTaskFragment.submitTask(this.fragment, 406001, 0);
        }
    }
}
