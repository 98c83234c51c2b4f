/*
 * Background thread that asks the home page to change its title by broadcasting an intent whose
 * extras name the action and carry the label "edit custom package".
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

public class ChangeTitleThread extends Thread {

	final EditCustomPkgFragment fragment;
	public ChangeTitleThread(EditCustomPkgFragment editCustomPkgFragment) {
		this.fragment=editCustomPkgFragment;
	}

	@Override
	public void run() {
		Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
        intent.putExtra("change_back_state", 513); 
        intent.putExtra("action_type", "change_title_tv");
        intent.putExtra("action_value", "编辑自组包");
        
        Activity activity = fragment.getActivity();
        // getActivity returns null once the fragment is detached, so the broadcast is then dropped
        // instead of crashing.
        if (activity != null) {
        	activity.sendBroadcast(intent);
        }
	}
	
	
}
