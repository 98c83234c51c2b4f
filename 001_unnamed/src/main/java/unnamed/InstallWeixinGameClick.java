/*
 * Click listener that sends the title text to the fragment and then opens its detail view with
 * argument 2. The store click passes 1 instead.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class InstallWeixinGameClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public InstallWeixinGameClick(WoNewTaskFragment woNewTaskFragment) {
        this.fragment = woNewTaskFragment;
    }

    @Override
    public void onClick(View v) {
        WoNewTaskFragment.changeTitle(this.fragment, "安装沃游戏");
        WoNewTaskFragment.showDetail(this.fragment, 2);
    }
}
