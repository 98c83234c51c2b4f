/*
 * Holds the child views of one package row; PackageListAdapter looks them up once and stores the
 * holder as the row's tag for reuse.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 分享包模块包项ViewHolder
 */
class PackageViewHolder {

    final PackageListAdapter host;
    public Button installButton;
    public TextView recommendView;
    public TextView countView;
    public TextView nameView;
    public ImageView iconView;

    PackageViewHolder(PackageListAdapter host) {
        this.host = host;
    }
}
