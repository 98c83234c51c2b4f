/*
 * Caches the views of one download row so that DownloadListAdapter.getView can rebind a recycled
 * row without looking them up again. The holder is stored as the row view's tag and keeps the
 * adapter that created it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ViewHolder2 {
    public TextView appName;
    public TextView appSize;
    public TextView appTime;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView installButton;
    public ImageView appIcon;
    public ImageView spreadIcon;
    public ImageView spreadIconRight;
    public TextView savePathText;
    final DownloadListAdapter adapter;

    public ViewHolder2(DownloadListAdapter adapter) {
        this.adapter = adapter;
    }
}
