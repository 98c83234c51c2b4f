package unnamed;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder4 {
	public TextView sizeView;
	public ImageView icon;
	public TextView titleView;
	public TextView subtitleView;
	public TextView statusView;
	public ProgressBar progressBar;
	public Button leftButton;
	public Button rightButton;
	public ImageView badge;
	public ImageView arrow;
	
	ViewHolder4(PkgAppAdapter adapter) {
		this.adapter = adapter;
	}

	final PkgAppAdapter adapter;
}
