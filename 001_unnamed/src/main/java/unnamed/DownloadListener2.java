package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.telnolia.and.quametor.fragment.WebViewFragment;

/** The web page's downloads: each file link is handed to the system (browser or downloader) to fetch. */
public class DownloadListener2 implements DownloadListener {

	final WebViewFragment fragment;

	public DownloadListener2(WebViewFragment fragment) {
		this.fragment = fragment;
	}

	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		if (fragment.getActivity() != null)
			fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
