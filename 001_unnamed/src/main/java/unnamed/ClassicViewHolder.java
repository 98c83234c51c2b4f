package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * listview 条目 的视图 保持器 相当于 listview 的缓存
 */
class ClassicViewHolder {
    /**
     * Child views found once per inflated row and kept in its tag.
     */
    public ImageView icon;
    public TextView title;
    final AppAdapter adapter;

    ClassicViewHolder(AppAdapter adapter) {
        this.adapter = adapter;
    }
}
