package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.io.File;

public class AddDownloadTasksRunnable implements Runnable {
	public AddDownloadTasksRunnable(ShoppingCartFragment fragment) {
		this.fragment = fragment;
	}
	
	public void run() {
		for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
			String apkPath = Environment.getExternalStorageDirectory().getPath()+
					"/QUAMETOR/DOWNLOAD/"+HomePageActivity.installedApps.get(i).appVersion+".apk";
			File file = new File(apkPath);
			if(!AppDao.hasDownloadedVersion(HomePageActivity.installedApps.get(i).appVersion) || 
					!file.exists()){
				PageInfo pageInfo = new DurlApi().fetchDownloadUrl(
						HomePageActivity.installedApps.get(i).appId, HomePageActivity.installedApps.get(i).appVersion, 
						HomePageActivity.installedApps.get(i).appRsrc);
				if((pageInfo != null) && (pageInfo.getRemark() != null) && (pageInfo.getRemark().equals("000000"))){
					DownloadTaskInfo taskInfo = new DownloadTaskInfo();
					taskInfo.categoryId = HomePageActivity.installedApps.get(i).cagid;
					taskInfo.categoryName = HomePageActivity.installedApps.get(i).cagnm;
					taskInfo.iconUrl = HomePageActivity.installedApps.get(i).iconUrl;
					taskInfo.subtitle = pageInfo.getSubtitle();
					taskInfo.title = pageInfo.getTitle();
					taskInfo.pageNo = pageInfo.getPageNo();
					taskInfo.packageName = HomePageActivity.installedApps.get(i).mWifiAppInfo.getPackagename();
					taskInfo.pkgVersion = HomePageActivity.installedApps.get(i).pkgVersion;
					taskInfo.appVersionId = String.valueOf(pageInfo.getPageSize());
					taskInfo.rsrc = HomePageActivity.installedApps.get(i).appRsrc;
					taskInfo.channel = "10";
					taskInfo.type = 1;
					taskInfo.priority = 0;
					Activity activity = this.fragment.getActivity();
					if (activity != null) {
						activity.sendBroadcast(new Intent("com.telnolia.and.quametor.action.download.addtask")
						.putExtra("key_appdownload", taskInfo));
					}
				}
			}
		}
		ShoppingCartFragment.getMessageHandler(this.fragment)
			.sendEmptyMessage(2097159);
	}
	
	final ShoppingCartFragment fragment;
}
