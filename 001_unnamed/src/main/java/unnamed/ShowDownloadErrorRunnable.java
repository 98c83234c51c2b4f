/*
 * Restores an item's controls after DownloadTask fails to get a download page. The button is shown
 * again with the red background and the download label, and the progress bar is hidden. A toast
 * then reports the error; all of this must run on the UI thread.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoProfitFragment;

class ShowDownloadErrorRunnable implements Runnable {
	final DownloadTask owner;
	private final Button button;
	private final ProgressBar progressBar;

	ShowDownloadErrorRunnable(DownloadTask downloadTask,Button button,
			ProgressBar progressBar2) {
		owner = downloadTask;
		this.button=button;
		progressBar=progressBar2;
	}

	@Override
	public void run() {
		button.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		button.setBackgroundResource(R.drawable.bg_button_red);
		button.setText(R.string.main_download);
		Toast.makeText(WoProfitFragment.getFragmentContext(owner.fragment),R.string.download_url_erro ,Toast.LENGTH_SHORT).show();
	}
}
