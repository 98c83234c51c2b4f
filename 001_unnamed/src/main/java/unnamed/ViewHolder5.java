/*
 * Plain holder of the views of one list row, filled once so recycled rows can be refilled without
 * new lookups; it also keeps a reference to the owning AppListAdapter.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder5 {

	public ImageView iconView;
	public TextView titleView;
	public Button actionButton;
	public Button secondaryButton;
	public TextView subtitleView;
	public TextView dateView;
	public TextView statusView;
	public ProgressBar progressBar;
	public ImageView arrowView;
	final AppListAdapter adapter;
	public ImageView badgeView;
	
	

	ViewHolder5(AppListAdapter listAdapter) {
		adapter = listAdapter;
	}

}
