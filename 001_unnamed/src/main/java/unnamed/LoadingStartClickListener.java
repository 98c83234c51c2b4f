/*
 * Ensures the cached APK exists, preparing it if not, and then either sends code 4 for the install
 * dialog when the companion package is missing or opens HomePageActivity with otgmode and
 * finishes. This repeats the end of LoadingInitTask, but it starts the home page directly rather
 * than through code 1, so LoadingHandler's running check does not apply.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.activity.LoadingActivity;

import java.io.File;

public class LoadingStartClickListener implements DialogInterface.OnClickListener {


	final LoadingActivity activity;


	public LoadingStartClickListener(LoadingActivity activity) {
		super();
		this.activity = activity;
	}


        @Override
        public void onClick(DialogInterface dialog, int which) {
        	File cacheApk = new File(LoadingActivity.getApkPath(activity));
            if (!cacheApk.exists()) {
                LoadingActivity.prepareApkFile(activity);
            }
            if(!AppUtils.isPackageInstalled(activity.getApplicationContext(), "com.telnolia.datastatiscal"))
            {
                LoadingActivity.getHandler(activity).sendEmptyMessage(4);
            }
            else
            {
                Intent intent = new Intent(activity, HomePageActivity.class);
                intent.putExtra("otgmode", LoadingActivity.getOtgMode(activity));
                activity.startActivity(intent);
                activity.finish();
            }
        }
}
