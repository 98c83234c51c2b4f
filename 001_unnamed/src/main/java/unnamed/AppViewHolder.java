/*
 * Holds a row's child views so AppListAdapter2 looks them up once per inflated row. It is stored
 * as the row's tag and read back on reuse, and ImageLoadCallback uses itemView to find the icon to
 * update.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class AppViewHolder {
    View itemView;
    ImageView iconView;
    TextView titleText;
    TextView codeText;
    TextView sizeText;
    ProgressBar progressBar;
    Button actionButton;
    final AppListAdapter2 adapter;

    AppViewHolder(AppListAdapter2 adapter) {
        super();
        this.adapter = adapter;
    }
}
