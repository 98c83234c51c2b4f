/*
 * Opens the detail screen for the host's recommended group when both the group and its app list
 * exist, and otherwise shows an empty-package toast.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

class ItemMClickHandler implements View.OnClickListener {
    final SharePkgView host;

    ItemMClickHandler(SharePkgView view) {
        this.host = view;
    }

    @Override
    public void onClick(View v) {
        if (this.host.recommendGroup != null && this.host.recommendGroup.getAppItems() != null) {
            this.host.openSharePkgInfo(this.host.recommendGroup);
        } else {
            Toast.makeText(this.host.activity, "包为空", Toast.LENGTH_SHORT).show();
        }

    }
}
