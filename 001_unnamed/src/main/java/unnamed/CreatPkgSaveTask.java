/*
 * Runs as a Runnable that builds a custom package from the ticked apps, stores it with AppDao
 * under the current user id, and reports to the fragment's handler. It walks the shared check
 * array, collecting each ticked item, counting those whose spread is "2" and summing their sizes.
 * Success sends 218774 with the package; any exception sends 218775.
 */
package unnamed;

import com.telnolia.and.quametor.fragment.CreatPkgFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 保存任务
 */
public class CreatPkgSaveTask implements Runnable {

	final CreatPkgFragment fragment;
	private final String pkgName;
	public CreatPkgSaveTask(CreatPkgFragment fragment, String name) {
		this.fragment = fragment;
		this.pkgName = name;
	}

	@Override
	public void run() {

		try {
			long total = 0l;
			AppPackageItem groupTemp = new AppPackageItem();
			List<AppListItem> allItem = new ArrayList<AppListItem>();
			int spreadNum = 0;
			for (int i = 0; i < CreatPkgFragment.getChecked(fragment).length; i++) {
				if (CreatPkgFragment.getChecked(fragment)[i]) {
					allItem.add(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(i));

					if ("2".equals(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(i).getSpread()))
						spreadNum++;

					// A non-numeric size only leaves that item's bytes out of the total; the item
					// still joins the package.
					try {
						total += Long.parseLong(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(i).getSize());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
			}
			// The byte total is converted to megabytes with two decimals. For example, 3000000
			// plus 2500000 gives "5.50".
			String size = new DecimalFormat("0.00").format(total / 1000000d);
			// The id drops the first four digits of the millisecond clock, so a 13-digit time
			// leaves nine digits, which fit in an int.
			groupTemp.setPackageId(Integer.parseInt((System.currentTimeMillis() + "").substring(4)));
			groupTemp.setPackageName(pkgName);
			groupTemp.setAppItems(allItem);
			groupTemp.setNum(spreadNum);
			groupTemp.setSize(size);

			AppDao.saveCustomPkg(groupTemp, RunningConfig.getInstance().getAuid());
			CreatPkgFragment.getHandler(fragment).obtainMessage(218774, groupTemp).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			CreatPkgFragment.getHandler(fragment).sendEmptyMessage(218775);
		}
	}

}
