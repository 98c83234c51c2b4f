/*
 * Checkbox listener bound to one list row that mirrors its checked state into the fragment's
 * checked-states array.
 */
package unnamed;

import android.widget.CompoundButton;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	final PkgItemAdapter adapter;
	private final int position;

	CheckChangeListener(PkgItemAdapter pkgItemAdapter, int pos) {
		this.adapter=pkgItemAdapter;
		this.position=pos;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The position indexes the same array that CreatePkgTask later scans to pick the checked
		// apps.
		EditCustomPkgFragment.getCheckedStates(adapter.fragment)[position] = isChecked;
		
	}

}
