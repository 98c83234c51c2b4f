/*
 * Handles taps on the custom entry row. After a one-second debounce it either refuses, because the
 * user already has ten or more custom packages, or opens the package-creation fragment with the
 * remote group and the current shared-group count.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.CreatPkgFragment;

class CreateCustomPkgClickListener implements View.OnClickListener {
    private final PackageListAdapter adapter;

    CreateCustomPkgClickListener(PackageListAdapter adapter1) {
        this.adapter = adapter1;
    }

    @Override
    public void onClick(View view) {
        long now = System.currentTimeMillis();
        // Debounce shared with PkgItemClickListener through host.lastClickTime: a tap at 2300 ms
        // after one accepted at 1500 ms is ignored.
        if (now - this.adapter.host.lastClickTime > 1000L) {
            this.adapter.host.lastClickTime = now;
            // The count is looked up by the current user's id, and at 10 or more only a limit
            // toast appears.
            if (AppDao.countCustomPkgs(RunningConfig.getInstance().getAuid()) >= 10) {
                Toast.makeText(this.adapter.host.getContext(), "自组包数量已达上限", Toast.LENGTH_SHORT).show();
                return;
            }

            CreatPkgFragment fragment = new CreatPkgFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("appPackageItem", this.adapter.host.remoteGroup);
            // The size stays 0 when sharedGroups is null.
            int size = 0;
            if (SharePkgView.sharedGroups != null) {
                size = SharePkgView.sharedGroups.size();
            }

            bundle.putInt("custompkg_size", size);
            fragment.setArguments(bundle);
            // Unlike the other row listeners, this uses the activity's fragment manager, the share
            // layer container and a plain commit.
            this.adapter.host.activity.getSupportFragmentManager().beginTransaction().replace(R.id.share_fragment_layer, fragment,"CreatPkgFragment").addToBackStack("CreatPkgFragment")
                    .commit();
        }

    }
}
