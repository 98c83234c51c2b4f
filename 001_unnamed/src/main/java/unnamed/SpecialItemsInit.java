/*
 * Resets the host's extra group list to two bare packages with ids -1 and -2, the ids
 * PackageListAdapter binds to AppleZoneClickListener and MoreAppsClickListener.
 */
package unnamed;

class SpecialItemsInit implements Runnable {

    final SharePkgView host;

    SpecialItemsInit(SharePkgView view) {
        this.host = view;
    }

    @Override
    public void run() {
        host.extraGroupList.clear();

        AppPackageItem appledist = new AppPackageItem();
        AppPackageItem more = new AppPackageItem();

        appledist.setPackageId(-1);
        more.setPackageId(-2);

        host.extraGroupList.add(appledist);
        host.extraGroupList.add(more);
    }
}
