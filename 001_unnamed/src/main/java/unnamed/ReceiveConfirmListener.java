/*
 * On dialog confirmation, starts the report in ReceiveAppFragment if that fragment is attached. It
 * then clears the isActiveStep flag and returns ClassicActivity to its sharing screen.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ClassicActivity;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SharePkgsFragment;

public class ReceiveConfirmListener implements DialogInterface.OnClickListener {

	final ClassicActivity activity ;
	
	public ReceiveConfirmListener(ClassicActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Fragment f = activity.getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment");
    	if(f != null){
    		((ReceiveAppFragment)f).startReport();
    	}
    	SharedPreferences prefs = activity.getSharedPreferences("runcache",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor e = prefs.edit();
		e.putBoolean("isActiveStep", false);
		// commit writes synchronously, so the flag is stored before the fragment changes below.
		e.commit();
		int num = activity.getSupportFragmentManager().getBackStackEntryCount();
		// With an empty back stack, SharePkgsFragment replaces the share layer. Otherwise every
		// entry is popped; for example, a count of 3 gives three pops back to the root.
		if(num == 0){
			FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction(); // 开启一个Fragment事务
	        Fragment newFragment = new SharePkgsFragment();
	        ft.replace(R.id.share_fragment_layer, newFragment, "SharePkgsFragment");
	        ft.commit();
		}else{
			for(int index=0;index<num;index++){
				// popBackStackImmediate runs each pop at once, so the count fixed before the loop
				// stays valid.
				activity.getSupportFragmentManager().popBackStackImmediate();
			}
		}
	}
}
