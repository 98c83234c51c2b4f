/*
 * Opens the detail fragment for one package row. A tap is accepted only if more than a second has
 * passed since the last accepted tap on the host. An empty package shows a toast instead.
 * Otherwise a click event is reported, and the fragment is pushed with the package, its row type
 * and, for custom rows, the remote group.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 点击应用包项进入应用包详情Fragment
 */
class PkgItemClickListener implements View.OnClickListener {

    final PackageListAdapter adapter;
    private final AppPackageItem pkg;
    private final int type;

    PkgItemClickListener(PackageListAdapter adapter, AppPackageItem pack, int packType) {
        this.adapter = adapter;
        this.pkg = pack;
        this.type = packType;
    }

    @Override
    public void onClick(View v) {
        long timestamp = System.currentTimeMillis();
        // The gap must exceed 1000 ms: after an accepted tap at 5000 ms, a tap at 6000 is ignored
        // and one at 6001 goes through.
        if (timestamp - this.adapter.host.lastClickTime > 1000L) {
            this.adapter.host.lastClickTime = timestamp;
            // A null app list and an empty one are treated the same, and both stop before any
            // report or navigation.
            if (this.pkg.getAppItems() == null || this.pkg.getAppItems().size() == 0) {
                Toast.makeText(this.adapter.host.getContext(), "此应用包为空", Toast.LENGTH_SHORT).show();
            } else {
                Map pv = new HashMap();
                // The package id is sent as its decimal string, e.g. 42 becomes "42".
                pv.put("itemid", new StringBuilder(String.valueOf(this.pkg.getPackageId())).toString());
                pv.put("itemname", this.pkg.getPackageName());
                AnalyticsReporter.getInstance(this.adapter.host.getContext()).reportClick("1", "0008", pv);

                SharePkgInfoFragment fragment = new SharePkgInfoFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("appPackageItem", this.pkg);
                bundle.putInt("type", this.type);
                if (this.type == PackageListAdapter.PACKAGE_TYPE_CUSTOM) {
                    bundle.putSerializable("customPackageItems", this.adapter.host.remoteGroup);
                }
                fragment.setArguments(bundle);
                // The transaction id overwrites SharePkgView.transactionId, as the other row
                // listeners do.
                SharePkgView.transactionId = this.adapter.host.fragmentManager.beginTransaction().replace(R.id.fragment_layer, fragment, "SharePkgInfoFragment").addToBackStack("SharePkgInfoFragment").commit();
            }
        }
    }
}
