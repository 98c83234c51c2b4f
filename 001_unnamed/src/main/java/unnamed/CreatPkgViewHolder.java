/*
 * Holds the views of one package row so a recycled row can be bound without repeated lookups. The
 * adapter fills each view field once, when it inflates the row.
 */
package unnamed;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * listview 条目 的视图 保持器 相当于 listview 的缓存
 */
class CreatPkgViewHolder {
	public ImageView icon;
	public ImageView spreadLeft;
	public ImageView spreadRight;
	public TextView title;
	public TextView content;
	public TextView size;
	public CheckBox checkBox;
	final CreatPkgAdapter adapter;

	CreatPkgViewHolder(CreatPkgAdapter adapter) {
		this.adapter = adapter;
	}
}
