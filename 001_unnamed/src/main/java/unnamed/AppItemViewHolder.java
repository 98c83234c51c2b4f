/*
 * Holds the views of one inflated download_item row, so getView can take them back from the row's
 * tag instead of looking them up again when a row is recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class AppItemViewHolder {
	public TextView appName;
	public TextView appSize;
	public TextView appTime;
	public ProgressBar progressBar;
	public TextView progressText;
	public TextView installButton;
	public ImageView appIcon;
	public ImageView spreadIcon;
	public ImageView spreadIconR;
	final OtgAppListAdapter adapter;
	
	public AppItemViewHolder(OtgAppListAdapter adapter) {
		this.adapter = adapter;
	}
}
