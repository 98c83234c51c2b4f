/*
 * Restores a download control on the UI thread. The button is shown again with the red background
 * and download label, the progress bar is hidden, and the download URL error toast is shown.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoNewTaskFragment;

class ShowDownloadErrorTask implements Runnable {
	/**
	 * The NewTaskRewardRunnable is used only for its fragment, which supplies the toast context.
	 */
	final NewTaskRewardRunnable host;

	private final Button button;
	private final ProgressBar progressBar;

	ShowDownloadErrorTask(final NewTaskRewardRunnable host,
			final Button button, final ProgressBar bar) {
		this.host = host;
		this.button = button;
		this.progressBar = bar;
	}

	@Override
	public void run() {
		button.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		button.setBackgroundResource(R.drawable.bg_button_red);
		button.setText(R.string.main_download);
		Toast.makeText(
				WoNewTaskFragment.getContext(host.fragment),
				R.string.download_url_erro, Toast.LENGTH_SHORT)
				.show();
	}
}
