/*
 * Records the last visible row index while scrolling. When scrolling stops with that index equal
 * to the data list size and no load running, it shows the footer and starts loading the next page.
 */
package unnamed;

import android.view.View;
import android.widget.AbsListView;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class ListScrollListener implements AbsListView.OnScrollListener {
	final SearchFragment fragment;
	public ListScrollListener(SearchFragment fragment){
		this.fragment = fragment;
	}
		// 当listview的最后一个可见item的index和总item一致时认为已到最底部
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			fragment.setPageIndex(firstVisibleItem + visibleItemCount - 1);
		}
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			// Example: first visible row 12 with 9 rows visible gives index 20, which triggers a
			// load only when the list holds exactly 20 items.
			if (fragment.getPageIndex() == fragment.getDataList().size()
					&& scrollState == SCROLL_STATE_IDLE && !fragment.isLoadingMore()) {
				fragment.setLoadingMore(true);
				fragment.getFooterView().setVisibility(View.VISIBLE);
				fragment.loadMore();
			}
		} 
	}
