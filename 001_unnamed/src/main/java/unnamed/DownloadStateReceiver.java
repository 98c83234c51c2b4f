package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

/**
 * Keeps the package detail screen in step with the download service (action.downchange: brtype
 * 10 a task added or removed, 20 progress, 30 done) and with an edited custom package
 * (action.refreshpkginfo, extra pkgitem).
 */
public class DownloadStateReceiver extends BroadcastReceiver {

	final SharePkgInfoFragment fragment;

	public DownloadStateReceiver(SharePkgInfoFragment fragment, DownloadStateReceiver unused) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (fragment.getView() == null) {
			return;
		}
		if ("com.telnolia.and.quametor.action.refreshpkginfo".equals(intent.getAction())) {
			AppPackageItem item = (AppPackageItem) intent.getSerializableExtra("pkgitem");
			if (item != null) {
				SharePkgInfoFragment.pkgName = item.getPackageName();
				SharePkgInfoFragment.pkgCount = item.getAppItems().size();
				SharePkgInfoFragment.getPackageItem(fragment).setAppItems(item.getAppItems());
				fragment.refreshData();
			}
			return;
		}
		int brtype = intent.getIntExtra("brtype", 1);
		if (brtype == 20) {
			SharePkgInfoFragment.updateProgressBarOf(fragment, intent.getStringExtra("appversionid"),
					intent.getIntExtra("progress", 0));
		} else if (brtype == 10 || brtype == 30) {
			SharePkgInfoFragment.checkInstallStateOf(fragment);
			SharePkgInfoFragment.updateAddButtonOf(fragment);
		}
	}
}
