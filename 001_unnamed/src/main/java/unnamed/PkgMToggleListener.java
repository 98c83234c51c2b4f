/*
 * Toggles the recommended group's install state from its header button, or shows an empty-package
 * toast when the group or its app list is missing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class PkgMToggleListener implements View.OnClickListener {

    final SharePkgView host;

    PkgMToggleListener(SharePkgView view) {
        this.host = view;
    }


    @Override
    public void onClick(View v) {

        if (this.host.recommendGroup != null && this.host.recommendGroup.getAppItems() != null) {
            // setGroupChecked receives the old flag before updateInstallButton returns the new
            // one, which replaces it.
            this.host.setGroupChecked(this.host.recommendGroup, this.host.recommendInstalled);

            this.host.recommendInstalled = this.host.updateInstallButton(this.host.recommendInstallButton, this.host.recommendGroup, true);
        } else {
            Toast.makeText(this.host.activity, "包为空", Toast.LENGTH_SHORT).show();
        }

    }
}
