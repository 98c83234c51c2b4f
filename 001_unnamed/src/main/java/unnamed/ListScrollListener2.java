/*
 * Asks the activity to load earlier messages whenever the conversation list is positioned so that
 * its first row is visible.
 */
package unnamed;

import android.widget.AbsListView;

import com.belralio.mechatlibrary.ui.ConversationActivity;

public class ListScrollListener2 implements AbsListView.OnScrollListener{

	public ListScrollListener2(ConversationActivity activity){
		this.activity = activity;
	}

	final ConversationActivity activity;

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	/**
	 * onScroll also fires on layout and repeatedly while the top row stays visible, so loadMore
	 * can be called many times in a row.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

		// reaching the top of the list loads earlier messages
		if (ConversationActivity.getMessageList(activity) != null
				&& ConversationActivity.getAdapter(activity) != null
				&& firstVisibleItem == 0)
			ConversationActivity.loadMore(activity);
	}

}
