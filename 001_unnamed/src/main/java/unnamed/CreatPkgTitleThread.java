/*
 * Runs on its own thread to ask the hosting activity, by broadcast, to show the custom package
 * title and set back button state 513. It does this only while the fragment's child back stack is
 * empty. The activity is checked before the title string is read, since the fragment may already
 * be detached.
 */
package unnamed;

import android.content.Intent;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.CreatPkgFragment;

/**
 * 改变标题的 Thread
 */
public class CreatPkgTitleThread extends Thread{

	final CreatPkgFragment fragment;

	public CreatPkgTitleThread(CreatPkgFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void run() {
		if (fragment.getChildFragmentManager().getBackStackEntryCount() == 0) {
			// 广播给activity 修改标题
			Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
			intent.putExtra("action_type", "change_title_tv");
			intent.putExtra("change_back_state", 513);

			// 如果activity还在
			if (fragment.getActivity() != null) {
				intent.putExtra("action_value", fragment.getActivity().getString(R.string.title_custompkg));
				if (fragment.getActivity() != null) {
					fragment.getActivity().sendBroadcast(intent);
				}
			}
		}
	}

}
