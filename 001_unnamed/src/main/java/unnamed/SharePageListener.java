/*
 * Forwards the index of a selected tab to the ShareFileView's ViewPager so the pager shows the
 * matching page.
 */
package unnamed;

import com.telnolia.and.quametor.page.ShareFileView;

public class SharePageListener implements PageChangeListener {

	final ShareFileView shareFileView;
	public SharePageListener(ShareFileView shareFileView) {
		this.shareFileView = shareFileView;
	}

	@Override
	public void onTabSelected(int i) {
		ShareFileView.getViewPager(shareFileView).setCurrentItem(i);
	}

}
