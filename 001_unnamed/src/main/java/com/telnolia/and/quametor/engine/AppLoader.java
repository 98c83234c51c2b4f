/*
 * Runs app downloads as a background service. A broadcast carrying a DownloadTaskInfo queues a
 * DownloadTask4 on a three-thread pool, and each task reports back through the DownloadListener3
 * callbacks here. The shared HomePageActivity.appList holds the live tasks; callbacks find their
 * task by matching the task id to getAppVersionId, update AppDao records, report to
 * AnalyticsReporter, and broadcast a downchange intent. Its brtype is 10 when queued, 20 on
 * progress, 30 on completion and 40 on error, and its index is the task's list position or -1. A
 * completed task moves from the undownloaded to the downloaded records and leaves the list.
 */
package com.telnolia.and.quametor.engine;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.IBinder;
import android.util.Log;

import com.telnolia.and.quametor.activity.HomePageActivity;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AnalyticsReporter;
import unnamed.AppDao;
import unnamed.DownloadCompleteTask;
import unnamed.DownloadedAppInfo;
import unnamed.DownloadListener3;
import unnamed.DownloadStartTask;
import unnamed.DownloadTaskInfo;
import unnamed.DownloadTask4;
import unnamed.ServerTime;
import unnamed.UndownloadedAppsLoader;

public class AppLoader extends Service implements DownloadListener3 {

	/**
	 * At most three downloads run at once; newFixedThreadPool queues further tasks until a thread
	 * is free.
	 */
	private final int poolSize = 3 ;
	/**
	 * Package-visible so the receiver can submit through loader.executor.
	 */
	ExecutorService executor;
	public static Boolean isRunning = false;
	private AppDownBroadcastReceiver downloadReceiver;
	/**
	 * Turns add-task broadcasts into work on the loader's pool: either a new DownloadTask4, or a
	 * rerun of the listed task with the same app version id.
	 */
	public class AppDownBroadcastReceiver extends BroadcastReceiver{

		final AppLoader loader;
		
		public AppDownBroadcastReceiver(AppLoader loader) {
			this.loader = loader;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.telnolia.and.quametor.action.download.addtask")) {
				// 添加下载任务************************
				DownloadTaskInfo taskbean = (DownloadTaskInfo) intent.getSerializableExtra("key_appdownload");
				// The producers fill the app's fields under other names (id/pageNo, title, pageSize, subtitle, ...).
				if (taskbean.appId == 0) taskbean.appId = taskbean.id != 0 ? taskbean.id : taskbean.pageNo;
				if (taskbean.appName == null) taskbean.appName = taskbean.title != null ? taskbean.title : taskbean.name;
				if (taskbean.appVersionId == null) taskbean.appVersionId = taskbean.pageSize;
				if (taskbean.downloadUrl == null) taskbean.downloadUrl = taskbean.subtitle != null ? taskbean.subtitle : taskbean.appVersionName;
				if (taskbean.versionName == null) taskbean.versionName = taskbean.packageVersion != null ? taskbean.packageVersion : taskbean.pkgVersion;
				if (taskbean.appType == null) taskbean.appType = taskbean.categoryId;
				if (taskbean.appDesc == null) taskbean.appDesc = taskbean.categoryName != null ? taskbean.categoryName : taskbean.description;
				if (taskbean.appSize == null) taskbean.appSize = taskbean.sizeBytes;
				String appId = String.valueOf(taskbean.appId);
				String appVersionId = taskbean.appVersionId;
				// The start task runs on its own thread for every request, before and regardless
				// of the duplicate check below.
				new Thread(new DownloadStartTask(this, appId, appVersionId, context)).start();
				boolean isExist = false;
				int index = -1;
				// The loop has no break, so with duplicates index ends at the last task whose app
				// version id matches.
				for (int i = 0, size = HomePageActivity.appList.size(); i < size; i++) {
					if (HomePageActivity.appList.get(i).getAppVersionId().equals(taskbean.appVersionId)) {
						index = i;
						isExist = true;
					}
				}
				if(!isExist){
					// This loader is passed in as the task's listener, so the task's queue,
					// progress, completion and error reports come back to the callbacks below.
					DownloadTask4 downloadTask = new DownloadTask4(taskbean.appName, taskbean.appDesc, taskbean.appType, taskbean.appSize,
							String.valueOf(taskbean.appId), taskbean.packageName, taskbean.appVersionId, taskbean.versionName,
							taskbean.downloadUrl, taskbean.iconUrl, loader);
					// Statistic fields are copied for the analytics reports; statSource falls back
					// from channel to source.
					downloadTask.rsrc = taskbean.rsrc;
					downloadTask.statSource = taskbean.channel != null ? taskbean.channel : taskbean.source;
					downloadTask.statPage = taskbean.type;
					downloadTask.statChannel = taskbean.flag;
					// 添加到下载项列表********************************************
					HomePageActivity.appList.add(downloadTask);
					// 执行下载********************************************************
					loader.executor.submit(downloadTask);
				}else{
					if(index >= 0){
						// The existing task object is reset and handed to the pool again, rather
						// than adding a second list entry.
						HomePageActivity.appList.get(index).reset();
						loader.executor.execute(HomePageActivity.appList.get(index));
					}
				}
				
			}else if(intent.getAction().equals("com.telnolia.and.quametor.action.download.control")){
				String appId = intent.getStringExtra("down_pause");
				for(int i = 0, size = HomePageActivity.appList.size(); i < size; i++){
					if(HomePageActivity.appList.get(i).getTaskKey().equals(appId)){
						HomePageActivity.appList.get(i).cancel();
					}
				}
			}
		}

	}
	
	
	private void startWorkerThread() {
		// UndownloadedAppsLoader runs on a plain thread, outside the download pool.
		new Thread(new UndownloadedAppsLoader(this)).start();
	}
	
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		downloadReceiver =  new AppDownBroadcastReceiver(this);
		// The pool is created before the receiver is registered, since onReceive submits to it.
		executor = Executors.newFixedThreadPool(poolSize);
		
		IntentFilter addTaskfilter = new IntentFilter("com.telnolia.and.quametor.action.download.addtask");
		registerReceiver(downloadReceiver, addTaskfilter);
		startWorkerThread();
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(downloadReceiver);
		// Every listed task is cancelled before the pool shuts down; shutdown accepts no new tasks
		// but does not interrupt running ones.
		for (DownloadTask4 task : HomePageActivity.appList) {
			task.cancel();
		}
		executor.shutdown();
		super.onDestroy();
	}

	@Override
	public void onProgress(String appName, long appSize, int progress,String taskId) {
		// 记录下载进度并通知界面
		int index = -1;
		// Only the first task whose app version id equals taskId is updated, and its percent is
		// saved through AppDao as a string.
		for (int i = 0, size = HomePageActivity.appList.size(); i < size; i++) {
			if (HomePageActivity.appList.get(i).getAppVersionId().equals(taskId)) {
				index = i;
				String appId = HomePageActivity.appList.get(i).getAppId(); 
				
				int status = HomePageActivity.getSpreadInt(appId, HomePageActivity.appList.get(i).getVersionName());
				if(status == 0){
				}
				AppDao.updateUndownloadPercent(appId, HomePageActivity.appList.get(i).getAppVersionId(), String.valueOf(progress));
				break;
			}
		}
			
		// Broadcast even when no task matched, in which case index is -1.
		Intent intent = new Intent("com.telnolia.and.quametor.action.downchange");
		intent.putExtra("appname", appName);
		intent.putExtra("size", appSize);
		intent.putExtra("progress", progress);
		intent.putExtra("brtype", 20);
		intent.putExtra("appversionid", taskId);
		intent.putExtra("index", index);
		sendBroadcast(intent);
	
	}

	@Override
	public void onComplete(String appName, long appSize, String appVersionId) {
		try {
			int downIndex = -1;
			// downIndex is found before the task is removed below, so the final broadcast carries
			// its old position.
			for (int i = 0, size = HomePageActivity.appList.size(); i < size; i++) {
				if (HomePageActivity.appList.get(i).getAppVersionId().equals(appVersionId)) {
					downIndex = i;
					break;
				}
			}
			
			// Runs only when the task was found, and looks for a notice with the same package
			// name.
			for(int i = 0; downIndex >= 0 && i < HomePageActivity.noticeList.size(); i++){
				
				if(HomePageActivity.appList.get(downIndex).getPackageName().equals(HomePageActivity.noticeList.get(i).packageName)){
					DownloadedAppInfo downloadedApp = AppDao.getDownloadedApp(HomePageActivity.noticeList.get(i).downloadUrl,
							HomePageActivity.noticeList.get(i).appVersionId,HomePageActivity.noticeList.get(i).versionName);
					// A stored downloaded record whose app version id differs from the notice's is
					// removed, along with its APK file under QUAMETOR/DOWNLOAD named by that
					// version id.
					if(downloadedApp != null && !downloadedApp.appVersionId.equals(HomePageActivity.noticeList.get(i).appVersionId)){
						AppDao.removeDownloadedApp(downloadedApp.appId, downloadedApp.appVersionId);
						
						String path =  Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/" + downloadedApp.appVersionId + ".apk";
						File deleteFile = new File(path);
						if(deleteFile.exists()){
							deleteFile.delete();
						}
					}
					
					// The matched notice is dropped and the loop stops at once, so removing during
					// the loop skips nothing; the home page is then told to refresh its notice
					// view.
					HomePageActivity.noticeList.remove(i);
					Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
					intent.putExtra("action_type", "change_notice_view");
					intent.putExtra("action_value", 4098);
					sendBroadcast(intent);
					break;
				}
			}
			for(int i = 0, size = HomePageActivity.appList.size(); i < size; i++){
				if(HomePageActivity.appList.get(i).getAppVersionId().equals(appVersionId)){
					String appTitle = HomePageActivity.appList.get(i).getAppTitle();
					String appDesc = HomePageActivity.appList.get(i).getAppDesc();
					String appId = HomePageActivity.appList.get(i).getAppId();
					String packageNmae = HomePageActivity.appList.get(i).getPackageName();
					String versionId = HomePageActivity.appList.get(i).getAppVersionId();
					String versionName = HomePageActivity.appList.get(i).getVersionName();
					
					String iconUrl = HomePageActivity.appList.get(i).getIconUrl();
					String appSizeStr = String.valueOf(appSize);
					String versionCode = String.valueOf(HomePageActivity.appList.get(i).getVersionCode());
					String downLoadDate = String.valueOf(ServerTime.getInstance().getCurrentTimeMillis());
					String type = HomePageActivity.appList.get(i).getAppType();
					
					// A spread status of 0 is reported as 3; any other value is reported as is.
					int status = HomePageActivity.getSpreadInt(appId, versionName);
					if(status == 0){
						status =3;
					}
					// The completion is reported with "100%" in the progress slot; onQueued puts
					// "0" there and onError "Exp".
					AnalyticsReporter.getInstance(getApplicationContext())
					.reportDownload(HomePageActivity.appList.get(i).statSource, "100%", HomePageActivity.appList.get(i).getAppTitle(),
							HomePageActivity.appList.get(i).getAppDesc(), HomePageActivity.appList.get(i).statPage,
							appId, HomePageActivity.appList.get(i).statChannel,String.valueOf(status));
					// The complete task runs on a separate thread; the record then moves from the
					// undownloaded to the downloaded table, dated by ServerTime.
					new Thread(new DownloadCompleteTask(this, appId, versionId)).start();
					AppDao.removeUndownloadApp(appId, versionId);
					AppDao.saveDownloadedApp(type, appDesc, appId, appTitle, versionId,
							versionName, iconUrl, appSizeStr, packageNmae, versionCode, downLoadDate);
					
					// Removing by index is safe here because the loop breaks right after.
					HomePageActivity.appList.remove(i);
					break;
				}
			}
			
			
			Intent intent = new Intent("com.telnolia.and.quametor.action.downchange");
			intent.putExtra("appname", appName);
			intent.putExtra("size", appSize);

			intent.putExtra("brtype", 30);
			intent.putExtra("appversionid", appVersionId);
			intent.putExtra("index", downIndex);
			
			sendBroadcast(intent);
		} catch (Exception e) {
			Log.e("AppLoader", "onComplete failed", e);
		} 
	}

	@Override
	public void onQueued(String appName,String taskId) {
		// The index search and the record save below use the same match on taskId, and both stop
		// at the first hit.
		int index = -1;
		for (int i = 0, size = HomePageActivity.appList.size(); i < size; i++) {
			if (HomePageActivity.appList.get(i).getAppVersionId().equals(taskId)) {
				index = i;
				break;
			}
		}
		for(int i = 0; i < HomePageActivity.appList.size(); i++){
			
			if(HomePageActivity.appList.get(i).getAppVersionId().equals(taskId)){
				String appTitle = HomePageActivity.appList.get(i).getAppTitle();
				String appDesc = HomePageActivity.appList.get(i).getAppDesc();
				String appId = HomePageActivity.appList.get(i).getAppId();
				String packageNmae = HomePageActivity.appList.get(i).getPackageName();
				String versionId = HomePageActivity.appList.get(i).getAppVersionId();
				String versionName = HomePageActivity.appList.get(i).getVersionName();
				String url = HomePageActivity.appList.get(i).getDownloadUrl();
				String iconUrl = HomePageActivity.appList.get(i).getIconUrl();
				String size = HomePageActivity.appList.get(i).getAppSize();
				String type = HomePageActivity.appList.get(i).getAppType();
				
				int status = HomePageActivity.getSpreadInt(appId, versionName);
				if(status == 0){
					status = 3;
				}
				AnalyticsReporter.getInstance(getApplicationContext())
						.reportDownload(HomePageActivity.appList.get(i).statSource, "0", HomePageActivity.appList.get(i).getAppTitle(),
								HomePageActivity.appList.get(i).getAppDesc(), HomePageActivity.appList.get(i).statPage,
								appId, HomePageActivity.appList.get(i).statChannel,String.valueOf(status));
				// The queued task is saved as an undownloaded record, which onComplete and onError
				// later remove.
				AppDao.saveUndownloadApp(appTitle, appDesc, appId, packageNmae, versionId,
						versionName, url, iconUrl, type, size);
				
				break;
			}
		}
		
		
		
		Intent intent = new Intent("com.telnolia.and.quametor.action.downchange");
		intent.putExtra("appname", appName);
		intent.putExtra("brtype", 10);
		intent.putExtra("appversionid", taskId);
		intent.putExtra("index", index);
		sendBroadcast(intent);

	}

	@Override
	public void onError(String appName, String errorMessage,String taskId) {
		try {
			int index = -1;
			for (int i = 0, size = HomePageActivity.appList.size(); i < size; i++) {
				if (HomePageActivity.appList.get(i).getAppVersionId().equals(taskId)){
					index = i;
					String appVersionName = HomePageActivity.appList.get(i).getVersionName();
					String appId = HomePageActivity.appList.get(i).getAppId();
					
					int status = HomePageActivity.getSpreadInt(appId, appVersionName);
					if(status == 0){
						status = 3;
					}
					AnalyticsReporter.getInstance(getApplicationContext())
							.reportDownload(HomePageActivity.appList.get(i).statSource, "Exp", HomePageActivity.appList.get(i).getAppTitle(),
									HomePageActivity.appList.get(i).getAppDesc(), HomePageActivity.appList.get(i).statPage,
									appId, HomePageActivity.appList.get(i).statChannel,String.valueOf(status));
					break;
				}
			}
			
			// The error broadcast goes out before the record is removed, and carries the message
			// under erroinfo.
			Intent intent = new Intent("com.telnolia.and.quametor.action.downchange");
			intent.putExtra("appname", appName);
			intent.putExtra("erroinfo", errorMessage);
			intent.putExtra("brtype", 40);
			intent.putExtra("appversionid", taskId);
			intent.putExtra("index", index);
			sendBroadcast(intent);

			// 失败移除数据库***************************
			for (int i = 0; i < HomePageActivity.appList.size(); i++) {
				if (HomePageActivity.appList.get(i).getAppVersionId().equals(taskId)) {
					// Only the undownloaded record is removed; the task stays in appList, so a
					// later add-task request with the same app version id resets and reruns it.
					AppDao.removeUndownloadApp(HomePageActivity.appList.get(i).getAppId(), HomePageActivity.appList.get(i).getAppVersionId());
					break;
				}
			}
		} catch (Exception e) {
		}
	}

	
}
