/*
 * Caches one list row's child views so PkgItemAdapter.getView can reuse a recycled row without
 * repeating findViewById lookups.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class ViewHolder {
		public ImageView icon;
		public ImageView spread;
		public ImageView spreadRight;
		public TextView title;
		public TextView size;
		public TextView content;
		public CheckBox check;

	final PkgItemAdapter adapter;

	ViewHolder(PkgItemAdapter pkgItemAdapter) {
		this.adapter=pkgItemAdapter;
	}
}
