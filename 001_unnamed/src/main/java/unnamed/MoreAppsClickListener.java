/*
 * Click handler bound by PackageListAdapter to the built-in row with package id -2. A tap replaces
 * the main fragment layer with the app list in mode 1, adds it to the back stack and stores the
 * returned id.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.AppListFragment;

class MoreAppsClickListener implements View.OnClickListener {
    private final PackageListAdapter adapter;

    MoreAppsClickListener(PackageListAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public void onClick(View view) {
        SharePkgView.transactionId = this.adapter.host.fragmentManager.beginTransaction().replace(R.id.fragment_layer, AppListFragment.newInstance((Bundle) null, 1), "SharePkgInfoFragment").addToBackStack("SharePkgInfoFragment").commitAllowingStateLoss();
    }
}
