/*
 * Holds one grid cell's child views, so FileGridAdapter looks them up once per inflated view and
 * later reads them back from the view's tag.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;
import com.telnolia.and.quametor.mode.CustomCheckBox;

/**
 * 显示文件的适配器列表项
 */
public class FileItemViewHolder
{
    public CustomCheckBox checkBox;
    public ImageView thumbnail;
    public TextView nameView;
    public TextView sizeView;
    
    final FileGridViewFragment fragment;
    

    FileItemViewHolder(FileGridViewFragment fragment)
    {
        this.fragment = fragment;
    }
}
