/*
 * Click handler bound by PackageListAdapter to the built-in row with package id -1; a tap replaces
 * the main fragment layer with the app list fragment in mode 4.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

class AppleZoneClickListener implements View.OnClickListener {

    final PackageListAdapter adapter;

    AppleZoneClickListener(PackageListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The id returned by commitAllowingStateLoss is stored in the static
        // SharePkgView.transactionId, which PkgItemClickListener and MoreAppsClickListener also
        // overwrite.
        SharePkgView.transactionId = adapter.host.fragmentManager.beginTransaction().replace(R.id.fragment_layer, AppListFragment.newInstance((Bundle) null, 4), "SharePkgInfoFragment").addToBackStack("SharePkgInfoFragment").commitAllowingStateLoss();
    }
}
