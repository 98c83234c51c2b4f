package unnamed;

import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

/**
 * Refreshes the item when the fragment allows it, otherwise shows the
 * validation tip.
 * 
 */
class ValidatedClickListener implements View.OnClickListener {
	ValidatedClickListener(final AppListAdapter3 adapter, final int position) {
		/** Outer adapter. */
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View view) {
		// Refreshes the item only while isValidating is true for the fragment; otherwise nothing
		// changes and only the validation tip is shown.
		if (AppListFragment.isValidating(this.adapter.fragment)) {
			this.adapter.refreshData(this.position);
		} else {
			this.adapter.fragment.showToast(R.string.tips_send_ios_validata);
		}
	}

	/** Item position. */
	private final int position;
	final AppListAdapter3 adapter;
}
