/*
 * Shows a short toast saying app data could not be fetched. It is posted when the app info result
 * code is not success.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class ShowAppListErrorRunnable implements Runnable {
	final LoadAppListThread owner;

	ShowAppListErrorRunnable(final LoadAppListThread owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(WoNewTaskFragment.getContext(owner.fragment),
				(new StringBuilder("获取")).append("应用数据").append("失败").toString(),
				Toast.LENGTH_SHORT).show();
	}
}
