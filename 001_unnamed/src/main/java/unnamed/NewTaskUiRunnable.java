/*
 * Runs on the UI thread after NewTaskRewardRunnable has queued a download: shows the progress bar
 * and makes the button's background transparent.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.R;

/**
 * 显示下载进度
 * 
 * 
 */
class NewTaskUiRunnable implements Runnable {

	final NewTaskRewardRunnable rewardRunnable;

	NewTaskUiRunnable(NewTaskRewardRunnable owner, ProgressBar bar, Button button) {
		rewardRunnable = owner;
		this.progressBar = bar;
		this.button = button;
	}

	private final ProgressBar progressBar;
	private final Button button;

	@Override
	public void run() {
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.transparent);
	}
}
