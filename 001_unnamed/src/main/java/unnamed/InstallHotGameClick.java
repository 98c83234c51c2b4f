package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class InstallHotGameClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public InstallHotGameClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    /**
     * Sends the title broadcast, then lists 5 hot games of ad type 1. The hot-app click passes 2.
     */
    @Override
    public void onClick(View v) {
        WoNewTaskFragment.changeTitle(this.fragment, "安装一个热门游戏");
        WoNewTaskFragment.startTaskLoad(this.fragment, 5, 1);
    }
}
