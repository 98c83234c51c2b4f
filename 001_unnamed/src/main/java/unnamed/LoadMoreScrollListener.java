/*
 * Drives paging. onScroll records the last visible index, and when scrolling stops on the final
 * adapter row a next-page load starts unless one is already pending.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.telnolia.and.quametor.fragment.BaseLvFragment;

public class LoadMoreScrollListener implements AbsListView.OnScrollListener {
	public LoadMoreScrollListener(BaseLvFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem,
			final int visibleItemCount, final int totalItemCount) {
		// The last visible index is first plus count minus one; for example, first 5 with 6
		// visible gives 10.
		BaseLvFragment.setLastVisibleItem(fragment, firstVisibleItem + visibleItemCount - 1);
	}

	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState) {
		// Load more part
		if ((BaseLvFragment.getLastVisibleItem(fragment) == (fragment.listView.getAdapter().getCount() - 1))
				&& (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
			// Load more if not loaded yet.
			if (!BaseLvFragment.getHasMore(fragment)) {
				// hasMore is set before loading so that repeated idle events do not start a second
				// page. ListFragmentHandler clears it on 69637 or 69638.
				BaseLvFragment.setHasMore(fragment, true);
				BaseLvFragment.getFooterView(fragment).setVisibility(View.VISIBLE);
				fragment.pageNum++;
				fragment.loadData();
			}
		}
	}
	
	final BaseLvFragment fragment;
}
