/*
 * Closes the package-name dialog when cancel is tapped and does nothing else. The dialog is
 * fetched from the fragment at click time.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

/**
 * 取消监听
 */
public class CreatPkgCancelListener implements android.view.View.OnClickListener {

	final CreatPkgFragment fragment;

	public CreatPkgCancelListener(CreatPkgFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		CreatPkgFragment.getNameDialog(fragment).dismiss();
	}

}
