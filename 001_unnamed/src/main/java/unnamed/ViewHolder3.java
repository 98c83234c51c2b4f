/*
 * Holds the child views of one view_item_applist row so getView finds them once at inflation and
 * reuses them through the row's tag; the share and progress listeners read shareButton and
 * progressText from it.
 */
package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.SearchFragment;

public class ViewHolder3 {
	final SearchFragment fragment;
	public ImageView icon;
	public ImageView spreadImage;
	public ImageView spreadRightImage;
	public TextView titleView;
	public TextView sizeView;
	public TextView contentView;
	public Button installButton;
	public Button shareButton;
	public ProgressBar progressBar;
	public TextView progressText;
	
	ViewHolder3(SearchFragment fragment) {
		this.fragment =fragment;
	}
}
