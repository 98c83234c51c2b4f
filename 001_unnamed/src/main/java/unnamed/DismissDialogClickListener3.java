/*
 * Click handler that dismisses FlowPackagesListActivity's validation dialog; the dialog must exist
 * at click time, because the getter's result is dereferenced directly.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

public class DismissDialogClickListener3 implements View.OnClickListener {

	final FlowPackagesListActivity activity ;
	
	public DismissDialogClickListener3(FlowPackagesListActivity activity){
		this.activity = activity ;
	}
	
	@Override
	public void onClick(View v) {
		FlowPackagesListActivity.getValidateDialog(activity).dismiss();
	}
}
