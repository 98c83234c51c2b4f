/*
 * Toggles one app's selection when its checkbox is tapped, then recounts the selections and
 * refreshes the counter text and the select-all box.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

/**
 * 游戏列表 多选框 监听器
 */
class CreatPkgCheckListener implements android.view.View.OnClickListener{

	final CreatPkgAdapter adapter;
	private final int position;

	CreatPkgCheckListener(CreatPkgAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		// The shared array is the source of truth; the checkbox is then set from it instead of
		// relying on the view's own toggle.
		CreatPkgFragment.getChecked(adapter.fragment)[position] = !CreatPkgFragment.getChecked(adapter.fragment)[position];
		((CheckBox) v).setChecked(CreatPkgFragment.getChecked(adapter.fragment)[position]);

		// The count is rebuilt by a full scan rather than adjusted by one, so it stays right after
		// select-all has rewritten the array.
		int count = 0;

		for (int i = 0; i < CreatPkgFragment.getChecked(adapter.fragment).length; i++) {
			if (CreatPkgFragment.getChecked(adapter.fragment)[i]) {
				count++;
			}
		}
		CreatPkgFragment.setSelectedCount(adapter.fragment, count);
		CreatPkgFragment.getSelectedText(adapter.fragment).setText(CreatPkgFragment.getSelectedCount(adapter.fragment) + "");
		// Select-all is ticked only when every item is selected, for example 5 of 5. Unticking any
		// one item clears it.
		if (CreatPkgFragment.getSelectedCount(adapter.fragment) == CreatPkgFragment.getPackageItem(adapter.fragment).getAppItems().size()) {
			CreatPkgFragment.getSelectAllBox(adapter.fragment).setChecked(true);
		} else {
			CreatPkgFragment.getSelectAllBox(adapter.fragment).setChecked(false);
		}
	}

}
