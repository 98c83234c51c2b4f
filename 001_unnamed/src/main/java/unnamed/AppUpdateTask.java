/*
 * Checks the apps recorded as downloaded by AppDao against the server for newer versions, on a
 * worker thread. Each returned item becomes a DownloadTaskInfo appended to the static
 * HomePageActivity.noticeList. Unfinished download records are then cross-checked against those
 * notices: when a record's package matches a notice but its packageVersion differs, the record and
 * its leftover .tmp file are removed. The number of returned items is saved as the notice state
 * and under "upDataApps" in the "runcache" preferences. The AppLoader service is started at the
 * end whether or not the check succeeds, and also when there are no downloaded entries.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.engine.AppLoader;

import java.io.File;
import java.util.List;

public class AppUpdateTask implements Runnable {

    /**
     * Home page whose static notice list and preferences receive the results; it is also the
     * Context used to start AppLoader.
     */
    final HomePageActivity activity;
    
    public AppUpdateTask(HomePageActivity activity)
    {
    	this.activity = activity;
    }

    @Override
    public void run() {
        List<DownloadedAppInfo> remoteLoginCachedApps = AppDao.getDownloadedAppEntries();
        if(remoteLoginCachedApps != null && !remoteLoginCachedApps.isEmpty())
        {
        	DataListResult result = new UpdateByPackagesRequest().loadByPackages(remoteLoginCachedApps);
        	// Only a parsed SUCCESS code goes on to build notices; a null result or null message
        	// skips straight to starting the service.
        	if(result != null && result.getResultMsg() != null && AppXmlParser.parseResultCode(result.getResultMsg()) == ResultCode.SUCCESS)
        	{
                // Only the first entry of the data list is read, both here and when counting items
                // for the notice state.
                for(AppListItem ali : result.getDataList().get(0).getAppItems())
                {
                	DownloadTaskInfo info = new DownloadTaskInfo();
                	info.appId = ali.getAppId();
                	info.appName = ali.getAppName();
                	info.appVersionId = String.valueOf(ali.getAppVersionId());
                	info.downloadUrl = info.retryUrl = ali.getDownUrl();
                	info.iconUrl = ali.getIconUrl();
                	info.packageName = ali.getAppPackageName();
                	info.packageVersion = ali.getAppPackageVersion();
                	info.sizeBytes = ali.getSize();
                	info.updatetime = ali.getUpdatetime();
                	for(DownloadedAppInfo app : remoteLoginCachedApps)
                	{
                		if(app.packageName.equals(info.packageName))
                		{
                			info.versionName = app.versionName;
                		}
                	}
                	info.rsrc = ali.getRsrc();
                	if(info.rsrc == null || "".equals(info.rsrc)){
                		info.rsrc = "wo";
                	}
                	// This second pass over the same entries overwrites the versionName from the
                	// first pass, so it decides the final value; a blank or null local versionName
                	// becomes a fixed placeholder label.
                	for(DownloadedAppInfo app : remoteLoginCachedApps)
                	{
                		if(app.packageName.equals(info.packageName))
                		{
                			if(app.versionName == null || app.versionName.trim().equals("")){
                				info.versionName = "未知版本";
                			} else {
                				info.versionName = app.versionName;
                			}
                		}
                	}
                	
                	// appVersionId was stored as a String above and is parsed back here; a
                	// non-numeric value would make Integer.valueOf throw NumberFormatException.
                	info.undownloaded = AppDao.hasUndownloadVersion(Integer.valueOf(info.appVersionId));
                			
                	// The static list is appended to and never cleared in this method, so the
                	// notices from repeated runs add up.
                	HomePageActivity.noticeList.add(info);
                }
                // drop unfinished downloads whose version no longer matches the update
                List<DownloadRecord> undownloadApps = AppDao.getUndownloadApps();
                for (int i = 0; i <undownloadApps.size(); i++) {
					for(DownloadTaskInfo info : HomePageActivity.noticeList){
						if(info.packageName!=null&&info.packageName.equals(undownloadApps.get(i).packageName)){
							// Example: a record for a package at "1.2" while the notice offers
							// "1.3" is dropped and the notice's undownloaded flag is reset; if the
							// versions match, the record and its flag are kept.
							if(info.packageVersion!=null&&!info.packageVersion.equals(undownloadApps.get(i).packageVersion)){
								info.undownloaded = false;
								AppDao.removeUndownloadApp(String.valueOf(undownloadApps.get(i).id), undownloadApps.get(i).fileName);
								// This is the same external-storage folder that DownloadCheckTask
								// scans, so the .tmp name here must match the one the downloader
								// writes.
								String fileDownloadPath = Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/";
        						File tmp = new File(fileDownloadPath + undownloadApps.get(i).fileName + ".tmp");
        						if(tmp.exists()){
        							tmp.delete();
                				}
							}
						}
					}
				}
                
                // Example: three returned items set the notice state to 3, and that value is read
                // back and committed synchronously to "runcache".
                HomePageActivity.setNoticeState(activity, result.getDataList().get(0).getAppItems().size());
                activity.getSharedPreferences("runcache", Context.MODE_PRIVATE).
                edit().putInt("upDataApps",HomePageActivity.getNoticeState(activity)).commit();
        	}
                // This sits outside the success check, so the loader service starts even when the
                // update request fails.
                activity.startService(new Intent(activity, AppLoader.class));        
        }
        else
        {
            activity.startService(new Intent(activity, AppLoader.class));
        }
    }
}
