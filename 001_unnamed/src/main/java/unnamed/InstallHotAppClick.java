package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class InstallHotAppClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public InstallHotAppClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    /**
     * Sends the title broadcast, then lists 5 hot apps of ad type 2. The hot-game click passes 1.
     */
    @Override
    public void onClick(View v) {
        WoNewTaskFragment.changeTitle(this.fragment, "安装一个热门应用");
        WoNewTaskFragment.startTaskLoad(this.fragment, 5, 2);
    }
}
