/*
 * Shows the same app-data failure toast, used when the app info query returns no result or no
 * result code at all.
 */
package unnamed;

import android.widget.Toast;

import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class ShowAppListFailureRunnable implements Runnable {
	final LoadAppListThread owner;

	ShowAppListFailureRunnable(final LoadAppListThread owner) {
		this.owner = owner;
	}

	public void run() {
		Toast.makeText(
				WoNewTaskFragment.getContext(owner.fragment),
				(new StringBuilder("获取")).append("应用数据").append("失败")
						.toString(), Toast.LENGTH_SHORT).show();
	}
}
