/*
 * Toggles the necessary group's install state from its header button, or shows an empty-package
 * toast when the group or its app list is missing.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class PkgLToggleListener implements View.OnClickListener {

    final SharePkgView host;

    PkgLToggleListener(SharePkgView view) {
        this.host = view;
    }


    @Override
    public void onClick(View v) {

        if (this.host.necessaryGroup != null && this.host.necessaryGroup.getAppItems() != null) {
            // setGroupChecked receives the old flag before updateInstallButton returns the new
            // one, which replaces it.
            this.host.setGroupChecked(this.host.necessaryGroup, this.host.necessaryInstalled);

            this.host.necessaryInstalled = this.host.updateInstallButton(this.host.necessaryInstallButton, this.host.necessaryGroup, true);
        } else {
            Toast.makeText(this.host.activity, "包为空", Toast.LENGTH_SHORT).show();
        }

    }
}
