/*
 * Click listener that opens the new-user gift task. It sets the title and takes the score of the
 * pending task with earn condition 406001. It then switches the flipper to child 1 and fills the
 * info panel with that score and condition.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class NewTaskGiftClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public NewTaskGiftClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void onClick(View v) {
        WoNewTaskFragment.changeTitle(this.fragment, "新手任务红包");
        int score = 0;
        for (WoprofitTaskItem model : WoNewTaskFragment.getPendingList(this.fragment)) {
            // If several pending tasks have condition 406001, the last one wins. If none do, the
            // shown score stays 0.
            if (model.getEarnconditions() == 406001) {
                score = model.getScore();
            }
        }
        WoNewTaskFragment.getFlipper(this.fragment).setDisplayedChild(1);
        WoNewTaskFragment.showTaskInfo(this.fragment, R.drawable.icon_newtask_gift, R.string.newtask_title_gift, "奖励钻石:" + score, "新手领取一个红包奖励。", "点击\u201c领取红包\u201d，就可以获得新手任务红包奖励。", "领取红包", 406001);
    }
}
