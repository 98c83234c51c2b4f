/*
 * Does LoadingActivity's startup work on a worker thread and ends by sending one code to
 * LoadingHandler. It fetches service info, fills RunningConfig and the request paths, and holds
 * the loading screen for at least three seconds. It then checks for an app update. Code 2 means
 * service info or the update check failed, 3 means a newer version is offered, 4 means the
 * companion package is not installed, and 1 means go on to the home page.
 */
package unnamed;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.LoadingActivity;

import java.io.File;

public class LoadingInitTask implements Runnable {


	final LoadingActivity activity;


	public LoadingInitTask(LoadingActivity activity) {
		super();
		this.activity = activity;
	}


	@Override
    public void run() {
        InitResult result = new ServiceInfoRequest().getServiceInfo();
        // A null or empty asid sets a fallback prefix from a string resource and returns after
        // code 2, leaving everything below unconfigured.
        if(result == null || result.getAsid() == null || result.getAsid().equals(""))
        {
            ConfigPrefs.getInstance(activity.getApplicationContext()).setPrefix(activity.getResources().getString(R.string.unicom_nums));
            LoadingActivity.getHandler(activity).sendEmptyMessage(2);
            return;
        }
        RunningConfig.getInstance().setAsid(result.getAsid());
        // The prefix is built from the sorted extra info of the response.
        ConfigPrefs.getInstance(activity.getApplicationContext()).setPrefix(ConfigUtils.sortIds(result.getExtraInfo()).toString());
        // The request paths come from fixed ApiUrls constants, not from the response.
        RequestPathPrefs.setInit(ApiUrls.initUrl);
        RequestPathPrefs.setAdaptor(ApiUrls.adaptorUrl);
        RequestPathPrefs.setUser(ApiUrls.userUrl);
        RequestPathPrefs.setApp(ApiUrls.appsUrl);
        RequestPathPrefs.setSend(ApiUrls.sendUrl);
        RunningConfig.getInstance().setUpdateUrl(result.getDownloadUrl());
        // The config is marked initialized before the device fields below are set.
        RunningConfig.getInstance().markInitialized();
        RunningConfig.getInstance().setBrandName(Build.BRAND);
        RunningConfig.getInstance().setModelName(Build.MODEL);
        // Brand and model ids are fixed at 0, and IMEI, IMSI and MAC are stored as empty strings.
        RunningConfig.getInstance().setBrandId(0);
        RunningConfig.getInstance().setModelId(0);
        RunningConfig.getInstance().setImei("");
        RunningConfig.getInstance().setImsi("");
        RunningConfig.getInstance().setMac("");

        // keep the loading screen up for at least three seconds
        try {
	          // Example: started 1200 ms ago gives a sleep of 1800 ms; 3000 ms or more gives no
	          // sleep. An interruption is printed and startup continues.
	          long elapsed = System.currentTimeMillis() - LoadingActivity.getStartTime(activity);
	          if(elapsed < 3000)
	          {
	          	Thread.sleep(3000 - elapsed);
	          }
	        } catch (InterruptedException e) {
		          e.printStackTrace();
	        }

        // The result is kept on the activity so that LoadingHandler and LoadingDismissListener
        // read the same update data.
        LoadingActivity.setUpdateResult(activity, new UpdateCheckApi().checkUpdate(""));
        if(LoadingActivity.getUpdateResult(activity) != null)
        {
            PackageManager pm = activity.getPackageManager();
            // If the package lookup fails, localVersion stays 0, so any positive remote version
            // code counts as newer.
            int localVersion = 0;
            try {
                PackageInfo pinfo = pm.getPackageInfo(activity.getPackageName(), 0);
                localVersion = pinfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // No update is taken when the flag is null or "0", or when the remote code is not
            // above the local one (remote "12" with local 12 goes on). A non-numeric version code
            // throws NumberFormatException.
            if(LoadingActivity.getUpdateResult(activity).getUpdateFlag() == null || LoadingActivity.getUpdateResult(activity).getUpdateFlag().equals("0")
                    || Integer.valueOf(LoadingActivity.getUpdateResult(activity).getVersionCode()) <= localVersion)
            {
                // The cached APK is prepared if it is absent, before the companion package is
                // checked.
                File cacheApk = new File(LoadingActivity.getApkPath(activity));
                if(!cacheApk.exists()){
                    LoadingActivity.prepareApkFile(activity);
                }
                if(!AppUtils.isPackageInstalled(activity.getApplicationContext(), "com.telnolia.datastatiscal"))
                {
                    LoadingActivity.getHandler(activity).sendEmptyMessage(4);
                }
                else
                {
                    LoadingActivity.getHandler(activity).sendEmptyMessage(1);
                }
            }
            else
            {
                LoadingActivity.getHandler(activity).sendEmptyMessage(3);
            }
        }
        else
        {
            LoadingActivity.getHandler(activity).sendEmptyMessage(2);
        }
    }
}
