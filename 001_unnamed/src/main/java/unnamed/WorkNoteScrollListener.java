package unnamed;

import android.view.View;
import android.widget.AbsListView;

class WorkNoteScrollListener implements AbsListView.OnScrollListener {
	final WorkNoteHandler owner;

	WorkNoteScrollListener(WorkNoteHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Load-more starts only in range mode, when scrolling stops with the last visible position
		// equal to the result count (the footer row). loadingMore blocks repeats.
		if (owner.owner.currentMode != WorkNoteView.MODE_TODAY && owner.owner.lastVisibleIndex == owner.owner.searchResults.size() && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			if(!owner.owner.loadingMore){
				owner.owner.loadingMore = true;
				owner.owner.footerView.setVisibility(View.VISIBLE);
				owner.owner.loadNotes();
			}
		}
	}
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		//记录最后一个可见项的位置
		owner.owner.lastVisibleIndex = firstVisibleItem + visibleItemCount - 1;
	}
}
