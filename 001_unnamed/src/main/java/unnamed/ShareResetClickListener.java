/*
 * Dialog click handler that resets the share flow. It tells a present receive fragment to start
 * reporting, clears the "isActiveStep" flag in the "runcache" preferences, and brings the fragment
 * container back to the package list.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.ShareActivity;
import com.telnolia.and.quametor.fragment.ReceiveAppFragment;
import com.telnolia.and.quametor.fragment.SharePkgsFragment;

public class ShareResetClickListener implements DialogInterface.OnClickListener {

	final ShareActivity shareActivity;

	public ShareResetClickListener(ShareActivity activity) {
		shareActivity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReceiveAppFragment f = (ReceiveAppFragment) shareActivity.getSupportFragmentManager().findFragmentByTag("ReceiveAppFragment");
		// The receive fragment may not be attached, and in that case reporting is skipped.
		if (f != null)
			f.startReport();//开始上报安装状态
		SharedPreferences cacheshare = shareActivity.getSharedPreferences(
				"runcache", 0);
		SharedPreferences.Editor editor = cacheshare.edit();
		editor.putBoolean("isActiveStep",
				false);
		// commit writes the flag synchronously before the fragments change.
		editor.commit();
		int backnum = shareActivity.getSupportFragmentManager()
				.getBackStackEntryCount();
		// With an empty back stack there is nothing to pop, so the package list replaces the
		// container directly.
		if (backnum == 0) {
			shareActivity
					.getSupportFragmentManager()
					.beginTransaction()
					.replace(R.id.share_fragment_layer,
							new SharePkgsFragment(),
							"SharePkgsFragment")
					.commit();
		} else {
			// The count is read once before popping. For example, two entries give two immediate
			// pops, which uncover the base fragment.
			for (int i = 0; i < backnum; i++) {
				shareActivity.getSupportFragmentManager()
						.popBackStackImmediate();
			}
		}
	}

}
