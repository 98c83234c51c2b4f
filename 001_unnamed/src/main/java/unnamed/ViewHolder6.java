package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.AppListFragment;

// View holder of an app list item.
public class ViewHolder6 {

	/**
	 * Holds the views of one app list row. Every public field stays null until the code that
	 * builds the row assigns it.
	 */
	ViewHolder6(AppListFragment fragment) {
		this.fragment = fragment;
	}

	/** The logo of the app. */
	public ImageView icon;

	/** The title of the app. */
	public TextView titleText;

	/** The summary of the app. */
	public TextView summaryText;

	/** App size text. */
	public TextView sizeText;

	/** App status text. */
	public TextView statusText;
	
	/** App status icon. */
	public ImageView statusIcon;

	/** Download button. */
	public Button downloadButton;

	/** Share button. */
	public Button shareButton;

	/** Download progress. */
	public ProgressBar progressBar;
	
	/** Arrow icon. */
	public ImageView arrowIcon;

	/**
	 * The fragment this row belongs to, fixed at construction.
	 */
	final AppListFragment fragment;
}
