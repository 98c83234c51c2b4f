/*
 * Checks the name typed into the dialog. If it is not blank after trimming, package creation
 * starts with the untrimmed text. Otherwise a toast asks for a name and nothing else happens.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

public class CreatPkgNameConfirmListener implements android.view.View.OnClickListener {

	final CreatPkgFragment fragment;
	private final EditText nameInput;
	public CreatPkgNameConfirmListener(CreatPkgFragment fragment, EditText nameInput) {
		this.fragment = fragment;
		this.nameInput = nameInput;
	}

	@Override
	public void onClick(View v) {

		if (nameInput.getText() == null || nameInput.getText().toString().trim().equals("")) {
			Toast.makeText(fragment.getActivity(), "包名不能为空", Toast.LENGTH_SHORT).show();
		} else {
			CreatPkgFragment.callStartCreatePackage(fragment, nameInput.getText().toString());
		}
	}

}
