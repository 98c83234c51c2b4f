package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.DownloadListener;

/** A download link in a notice page is handed to the browser. */
public class NoticeDownloadListener implements DownloadListener {
	final View page;

	public NoticeDownloadListener(NoticeView page) {
		this.page = page;
	}

	public NoticeDownloadListener(AccountNoticeView page) {
		this.page = page;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		page.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
