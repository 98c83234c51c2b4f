/*
 * Opens the detail screen for the host's necessary group when both the group and its app list
 * exist, and otherwise shows an empty-package toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class ItemLClickHandler implements View.OnClickListener {
    final SharePkgView host;

    ItemLClickHandler(SharePkgView view) {
        this.host = view;
    }

    @Override
    public void onClick(View v) {
        if (this.host.necessaryGroup != null && this.host.necessaryGroup.getAppItems() != null) {
            this.host.openSharePkgInfo(this.host.necessaryGroup);
        } else {
            Toast.makeText(this.host.activity, "包为空", Toast.LENGTH_SHORT).show();
        }

    }
}
