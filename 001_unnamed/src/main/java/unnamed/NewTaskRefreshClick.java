/*
 * Click listener that passes the fragment's control button, its progress bar and its current task
 * to updateDownloadButton. A row button click makes the same call.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class NewTaskRefreshClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public NewTaskRefreshClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void onClick(View v) {
        WoNewTaskFragment.updateDownloadButton(this.fragment, WoNewTaskFragment.getWoControlButton(this.fragment), WoNewTaskFragment.getWoControlProgress(this.fragment), WoNewTaskFragment.getCurrentTask(this.fragment));
    }
}
