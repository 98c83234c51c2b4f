/*
 * Click listener that sends the title text to the fragment and then opens its detail view with
 * argument 1. The game click passes 2 instead.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

public class InstallWeixinStoreClick implements View.OnClickListener {
    final WoNewTaskFragment fragment;

    public InstallWeixinStoreClick(WoNewTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WoNewTaskFragment.changeTitle(this.fragment, "安装沃商店");
        WoNewTaskFragment.showDetail(this.fragment, 1);
    }
}
