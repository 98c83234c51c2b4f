/*
 * Binds a package row's install button to SharePkgView.setGroupChecked, passing the package and
 * the flag that updateInstallButton returned when the row was bound.
 */
package unnamed;

import android.view.View;

/**
 * 应用包安装按钮点击事件
 */
class InstallButtonClickListener implements View.OnClickListener {

    final PackageListAdapter adapter;

    private final AppPackageItem pkg;
    private final boolean selected;

    InstallButtonClickListener(PackageListAdapter adapter, AppPackageItem pack, boolean sel) {
        this.adapter = adapter;
        this.pkg = pack;
        this.selected = sel;
    }

    @Override
    public void onClick(View v) {
        this.adapter.host.setGroupChecked(this.pkg, this.selected);
    }
}
