/*
 * Wraps the platform package manager and activity starts for one context. It builds AppInfo
 * records from package data, encodes app icons as PNG bytes, and opens the home, install,
 * uninstall and launch screens. listInstalledApps and queryAppInfo build records the same way, but
 * only listInstalledApps replaces the static cachedApps list. The boolean methods report only
 * whether starting the activity threw, not what the user then does.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppManager {
	/**
	 * Holds the last full list built by listInstalledApps and stays null until that runs. It is
	 * static and unsynchronized, so every instance and thread shares it.
	 */
	public static List cachedApps;
	
	private PackageManager packageManager;
	private Context context;
	
	public AppManager(Context ctx){
		this.context = ctx;
		packageManager = ctx.getPackageManager();
	}
	
	public List listInstalledApps(){
		List infos = new ArrayList();
		// Requesting GET_PERMISSIONS fills requestedPermissions; without this flag that array
		// stays null and no permissions are copied.
		List<PackageInfo> systemList = packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		int count = systemList.size();
		AppInfo info = null;
		for(int i=0; i<count; i++){
			info = new AppInfo();
			PackageInfo pInfo = systemList.get(i);
			ApplicationInfo appInfo = pInfo.applicationInfo;
			String appName = packageManager.getApplicationLabel(appInfo).toString();
			String packageName = pInfo.packageName;
			String versionName = pInfo.versionName;
			int versionCode = pInfo.versionCode;
			String sourceDir = appInfo.sourceDir;
			File apkFile = new File(sourceDir);
			// This is the APK file's length in bytes. File.length gives 0 when the file is missing
			// or unreadable.
			long size = apkFile.length();
			info.setLabel(appName);
			info.setPackageName(packageName);
			info.setVersionName(versionName);
			info.setType(versionCode);
			info.setSourceDir(sourceDir);
			info.setSize(size);
			if(pInfo.requestedPermissions != null){
				for(String permission : pInfo.requestedPermissions){
					info.getPermissions().add(permission);
				}
			}
			// Install type is 1 only for a system app that was never updated; updated system apps
			// and user apps get 0. Flags with both FLAG_SYSTEM and FLAG_UPDATED_SYSTEM_APP give 0,
			// because the first test wins.
			if((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0){
				info.setInstallType(0);
			}else if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
				info.setInstallType(1);
			}else{
				info.setInstallType(0);
			}
			// Storage location stays at its default 0 unless the app is on external storage, which
			// gives 1.
			if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				info.setStorageLocation(1);
			}
			infos.add(info);
		}
		cachedApps = infos;
		return infos;
	}
	
	/**
	 * Returns at most one record, built like a listInstalledApps entry. An unknown package yields
	 * an empty list instead of an exception, and the permissions argument is not read.
	 */
	public List queryAppInfo(String packageName, List permissions){
		List infos = new ArrayList();
		AppInfo info = new AppInfo();
		try {
			PackageInfo pInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
			ApplicationInfo appInfo = pInfo.applicationInfo;
			String appName = packageManager.getApplicationLabel(appInfo).toString();
			String _packageName = pInfo.packageName;
			String versionName = pInfo.versionName;
			int versionCode = pInfo.versionCode;
			String sourceDir = appInfo.sourceDir;
			File apkFile = new File(sourceDir);
			long size = apkFile.length();
			info.setLabel(appName);
			info.setPackageName(_packageName);
			info.setVersionName(versionName);
			info.setType(versionCode);
			info.setSourceDir(sourceDir);
			info.setSize(size);
			if(pInfo.requestedPermissions != null){
				for(String permission : pInfo.requestedPermissions){
					info.getPermissions().add(permission);
				}
			}
			if((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) > 0){
				info.setInstallType(0);
			}else if((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0){
				info.setInstallType(1);
			}else{
				info.setInstallType(0);
			}
			if ((appInfo.flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				info.setStorageLocation(1);
			}
			infos.add(info);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return infos;
	}
	
	/**
	 * Returns the icon as PNG bytes, or null when the package isn't found.
	 */
	public byte[] getAppIcon(String packageName){
		try {
			Drawable dw = packageManager.getApplicationIcon(packageName);
			Bitmap bmp;
			if (dw instanceof BitmapDrawable) {
				bmp = ((BitmapDrawable)dw).getBitmap();
			} else {
				// A non-bitmap drawable is drawn onto a new ARGB bitmap at its intrinsic size. The
				// minimum of 1 covers drawables that report -1 for size, which createBitmap would
				// reject.
				bmp = Bitmap.createBitmap(Math.max(1, dw.getIntrinsicWidth()), Math.max(1, dw.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
				Canvas canvas = new Canvas(bmp);
				dw.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
				dw.draw(canvas);
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			bmp.compress(Bitmap.CompressFormat.PNG, 100, bos);
			return bos.toByteArray();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public void goHome(){
		Intent i = new Intent(Intent.ACTION_MAIN);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that is not an activity,
		// such as a service.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addCategory(Intent.CATEGORY_HOME);
		context.startActivity(i);
	}
	
	public boolean installApk(String filePath){
		Intent i = new Intent(Intent.ACTION_VIEW);
		// A file: URI built from the raw path, plus the APK MIME type, routes the intent to the
		// system package installer. If the start throws, the method shows a toast and returns
		// false.
		i.setDataAndType(Uri.parse("file://"+filePath), "application/vnd.android.package-archive");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try{
			context.startActivity(i);
			return true;
		}catch(Exception e){
			Toast.makeText(context, "安装失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}
		return false;
	}
	
	public boolean uninstallApp(String packageName){
		boolean ret = false;
		try{
			Uri uri = Uri.fromParts("package", packageName, null);
	        Intent intent = new Intent(Intent.ACTION_DELETE, uri);
	        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	        intent.setData(uri);
			context.startActivity(intent);
			ret = true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return ret;
	}
	
	public boolean launchApp(String packageName){
		PackageManager pm = context.getPackageManager();
		Intent i = new Intent();
		// Returns true only if startActivity returns without throwing.
		i = pm.getLaunchIntentForPackage(packageName);
		try{
			context.startActivity(i);
			return true;
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	
	public void killApp(String packageName){
		ActivityManager am = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		// Ends only the package's background processes and needs the KILL_BACKGROUND_PROCESSES
		// permission.
		am.killBackgroundProcesses(packageName);
	}
	
}
