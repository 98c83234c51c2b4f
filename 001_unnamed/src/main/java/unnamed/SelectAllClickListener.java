/*
 * Toggles the select-all checkbox of a ShareFileView and applies the new state to the fragment of
 * the page currently shown in its ViewPager, selecting or clearing all of that fragment's items.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;
import com.telnolia.and.quametor.page.ShareFileView;

public class SelectAllClickListener implements View.OnClickListener {

	final ShareFileView shareFileView;
	public SelectAllClickListener(ShareFileView shareFileView) {
		this.shareFileView = shareFileView;
	}

	@Override
	public void onClick(View view) {
		// The box is flipped first and then read back, so the branch follows the new state.
		ShareFileView.getSelectAllBox(shareFileView)
				.setChecked(!ShareFileView.getSelectAllBox(shareFileView).isChecked());
		// Only the fragment at the pager's current index is cast to FileGridViewFragment and
		// changed; other pages keep their selection.
		if (ShareFileView.getSelectAllBox(shareFileView).isChecked()) {
			((FileGridViewFragment) ShareFileView.getFragments(shareFileView).get(ShareFileView.getViewPager(shareFileView).getCurrentItem()))
					.selectAll();
		} else {
			((FileGridViewFragment) ShareFileView.getFragments(shareFileView).get(ShareFileView.getViewPager(shareFileView).getCurrentItem()))
					.deselectAll();
		}
	}

}
