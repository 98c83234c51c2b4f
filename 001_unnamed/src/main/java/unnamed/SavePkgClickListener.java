/*
 * Save button for the rename dialog: a blank or whitespace-only name shows the toast "package name
 * cannot be empty"; otherwise it shows a "saving package name..." loading dialog and saves on a
 * background SavePkgTask thread.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class SavePkgClickListener implements View.OnClickListener {

	final EditCustomPkgFragment fragment;
	private final EditText text;

	public SavePkgClickListener(EditCustomPkgFragment editCustomPkgFragment, EditText edit) {
		this.fragment=editCustomPkgFragment;
		this.text=edit;
	}

	@Override
	public void onClick(View v) {
		if (text.getText() == null || text.getText().toString().trim().equals("")) {
			Toast.makeText(fragment.getActivity(), "包名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			EditCustomPkgFragment.showLoadingDialog(fragment, "正在保存包名...");
			new Thread(new SavePkgTask(this,text)).start();
		}
		
	}

}
