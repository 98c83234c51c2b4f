/*
 * Opens the category list for a tapped classic item. The item's type becomes the category id
 * argument of a new AppListFragment that replaces the current one. A broadcast then asks the home
 * page to switch its back button state to 513.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.fragment.AppListFragment;
import com.telnolia.and.quametor.fragment.ClassicAppFragment;

/**
 * 经典 游戏列表 单个 条目 点击 监听器
 */
class ClassicItemClickListener implements android.view.View.OnClickListener{

    final AppAdapter adapter;
    /**
     * The position is fixed at construction, so getView creates a fresh listener each time it
     * binds a row, including a recycled one.
     */
    private final int position;
    ClassicItemClickListener(AppAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt(AppListFragment.categoryIdArgKey,ClassicAppFragment.getAppList(adapter.fragment).get(position).getType());
        adapter.fragment.replaceFragment(AppListFragment.newInstance(bundle,3), "classify_"+ClassicAppFragment.getAppList(adapter.fragment).get(position), "2", true);
        // 通知主页修改返回键类型
        Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 513);
        adapter.fragment.getActivity().sendBroadcast(intent);
    }
}
