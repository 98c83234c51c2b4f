/*
 * Applies the select-all box's state to every item. The shared check array is filled with it, and
 * the selected count becomes the array length or zero. The adapter is then told to redraw, so
 * every row checkbox picks up the change.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

/**
 * 全选框监听
 */
public class CreatPkgSelectAllListener implements android.view.View.OnClickListener {

	final CreatPkgFragment fragment;

	public CreatPkgSelectAllListener(CreatPkgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The box has already toggled itself when its click listener runs, so isChecked gives the
		// new state.
		for (int i = 0; i < CreatPkgFragment.getChecked(fragment).length; i++) {
			CreatPkgFragment.getChecked(fragment)[i] = CreatPkgFragment.getSelectAllBox(fragment).isChecked();
		}
		if(CreatPkgFragment.getSelectAllBox(fragment).isChecked()){
			CreatPkgFragment.setSelectedCount(fragment, CreatPkgFragment.getChecked(fragment).length);
			CreatPkgFragment.getSelectedText(fragment).setText(CreatPkgFragment.getChecked(fragment).length+"");
		}
		else{
			CreatPkgFragment.setSelectedCount(fragment, 0);
			CreatPkgFragment.getSelectedText(fragment).setText("0");
		}
		CreatPkgFragment.getAdapter(fragment).notifyDataSetChanged();
	}
}
