/*
 * Dialog button listener that starts installing the APK at LoadingActivity's APK path, then sends
 * message 1 so LoadingHandler opens the home page and finishes loading.
 */
package unnamed;

import android.content.DialogInterface;

import com.telnolia.and.quametor.activity.LoadingActivity;

public class LoadingClearCacheListener implements android.content.DialogInterface.OnClickListener {

	final LoadingActivity activity;


	public LoadingClearCacheListener(LoadingActivity activity) {
		super();
		this.activity = activity;
	}


        @Override
        public void onClick(DialogInterface dialog, int which) {
        	AppUtils.installApk(activity.getApplicationContext(), LoadingActivity.getApkPath(activity));
            LoadingActivity.getHandler(activity).sendEmptyMessage(1);
        }
}
