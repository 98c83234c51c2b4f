/*
 * Opens the share-files fragment when the share button in a ShareFileView is clicked, as long as
 * one of the two static lists on HomePageActivity has entries. Repeat clicks within one second are
 * ignored, so the fragment is not stacked twice.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.ShareFilesFragment;
import com.telnolia.and.quametor.page.ShareFileView;

public class ShareFileClickListener implements View.OnClickListener {

	final ShareFileView shareFileView;
	public ShareFileClickListener(ShareFileView shareFileView) {
		this.shareFileView = shareFileView;
	}

	@Override
	public void onClick(View view) {
		// The check fails only when both lists are null or empty; one non-empty list is enough to
		// continue.
		if ((HomePageActivity.installedApps == null || HomePageActivity.installedApps
				.size() == 0)
				&& (HomePageActivity.pendingList == null || HomePageActivity.pendingList
						.isEmpty())) {
			Toast.makeText(shareFileView.getContext(), "请选择分享文件", Toast.LENGTH_SHORT).show();
		} else {
			long elapsed = System.currentTimeMillis() - ShareFileView.getLastClickTime(shareFileView);
			// A click 600 ms after the last accepted one is dropped, while one at 1200 ms is
			// accepted and resets the stored time.
			if (elapsed > 1000) {
				ShareFileView.setLastClickTime(shareFileView, System.currentTimeMillis());
				// The transaction is added to the back stack, so pressing Back returns to the file
				// view.
				ShareFileView.getFragmentManager(shareFileView)
						.beginTransaction()
						.replace(R.id.share_fragment_layer,
								new ShareFilesFragment(), "ShareFilesFragment")
						.addToBackStack("ShareFilesFragment").commit();
			}
		}
	}

}
