/*
 * Once DownloadTask has queued a download, shows the item's progress bar and gives its button a
 * transparent background, leaving the button text unchanged.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.telnolia.and.quametor.R;

class ShowDownloadProgressRunnable implements Runnable {
	final DownloadTask owner;
	private final ProgressBar progressBar;
	private final Button button;

	ShowDownloadProgressRunnable(DownloadTask downloadTask,
			ProgressBar progressBar2, Button button) {
		owner = downloadTask;
		progressBar = progressBar2;
		this.button = button;
	}

	@Override
	public void run() {
		progressBar.setVisibility(View.VISIBLE);
		button.setBackgroundResource(R.color.transparent);
		
	}
}
