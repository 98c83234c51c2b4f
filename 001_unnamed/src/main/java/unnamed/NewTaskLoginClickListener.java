/*
 * Click handler for the first-login task: finds that task's reward among the fragment's pending
 * tasks, switches the flipper to its second child, and fills the task detail view for task code
 * 401001.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

/**
 * 首次登录点击事件监听器
 * 
 * 
 */
public class NewTaskLoginClickListener implements View.OnClickListener {

	final WoNewTaskFragment fragment;

	public NewTaskLoginClickListener(WoNewTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		WoNewTaskFragment.changeTitle(fragment, "首次登录");
		int diamondsValue = 0;
		// The last pending item with earn condition 401001 wins; if none matches, the reward shows
		// as 0.
		for (WoprofitTaskItem item : WoNewTaskFragment.getPendingList(fragment)) {
			if (item.getEarnconditions() == 401001) {
				diamondsValue = item.getScore();
			}
		}
		WoNewTaskFragment.getFlipper(fragment).setDisplayedChild(1);
		WoNewTaskFragment.showTaskInfo(
				fragment,
				R.drawable.icon_newtask_login,
				R.string.newtask_title_login,
				"奖励钻石:" + diamondsValue,
				"新用户在手机客户端首次登陆成功。",
				"点击“领取钻石”，就可以获得沃赚账号注册的奖励。",
				"领取钻石",
				401001);
	}

}
