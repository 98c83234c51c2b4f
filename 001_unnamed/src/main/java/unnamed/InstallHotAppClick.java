package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class InstallHotAppClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public InstallHotAppClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    /**
     * Sends the title broadcast, then submits task 5 with 2. The hot-game click passes 1.
     */
    @Override
    public void onClick(View v) {
        WoNewTaskFragment.changeTitle(this.fragment, "安装一个热门应用");
        WoNewTaskFragment.submitTask(this.fragment, 5, 2);
    }
}
