/*
 * Shows the fragment's file list as grid cells, each with a checkbox, title, size in MB and a
 * thumbnail chosen by the fragment's file type. getView reuses a holder kept in the view's tag and
 * binds a fresh CheckBoxClickListener each time. For images and videos it asks ImageLoader2 for
 * the thumbnail, and HandlerImageCallback posts the result to the fragment's handler. It also
 * counts binds of positions 0 and 1 and remembers which view last showed position 0, so repeated
 * rebinds of position 0 can be skipped.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.FileGridViewFragment;
import com.telnolia.and.quametor.mode.CustomCheckBox;

import java.text.DecimalFormat;

/**
 * 显示详细信息的view适配器类
 */
public class FileGridAdapter extends BaseAdapter
{
    /**
     * Binds of position 0, counted only while its lead over secondItemCount is 5 or less.
     */
    private int firstItemCount;
    
    private int secondItemCount;
    /**
     * View last bound to position 0; cleared when that view is rebound to another position, so the
     * early return only fires for a view still showing item 0.
     */
    private View firstItemView;
    /**
     * One callback shared by all image loads; it forwards each bitmap and its key to the
     * fragment's handler.
     */
    private ImageCallback imageCallback = new HandlerImageCallback(this);
    
    
    final FileGridViewFragment fragment;
    
    private FileGridAdapter(FileGridViewFragment fragmeng)
    {
        fragment = fragmeng;
    }

    public FileGridAdapter(FileGridViewFragment fragment, FileGridAdapter fileGridAdapter)
    {
        this(fragment);
    }

    @Override
    public int getCount()
    {
        // Every accessor reads the fragment's list afresh, so notifyDataSetChanged after the list
        // changes is enough to refresh the grid.
        return FileGridViewFragment.getFileList(fragment).size();
    }

    @Override
    public Object getItem(int position)
    {
        return FileGridViewFragment.getFileList(fragment).get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        FileItemViewHolder fileItemViewHolder = null;
        // 位置0被反复请求时直接复用已有的view
        if (position == 0)
        {
            // Once position 0 has been bound more than 5 times beyond position 1, a recycled view
            // that was last bound to position 0 is returned as is and the rebind below is skipped.
            // Example: 9 and 3 give 6, so such a convertView comes back untouched.
            int count = firstItemCount - secondItemCount;
            if (count > 5)
            {
                if (convertView != null && convertView == firstItemView)
                {
                    return convertView;
                }
            }
            else
            {
                // The count stops growing once the gap passes 5, so the shortcut stays active
                // until enough binds of position 1 bring the gap back to 5.
                firstItemCount++;
            }
        }
        else if (position == 1)
        {
            secondItemCount++;
        }
        // A new view gets its child views looked up once and stored in a holder in its tag; a
        // recycled view takes that holder back from the tag.
        if (convertView == null)
        {
            convertView = View.inflate(fragment.getActivity(), R.layout.view_item_filelist, null);
            fileItemViewHolder = new FileItemViewHolder(fragment);
            fileItemViewHolder.checkBox = (CustomCheckBox) convertView.findViewById(R.id.page_filelist_item_sel_cb);
            fileItemViewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.page_filelist_item_image_tv);
            fileItemViewHolder.nameView = (TextView) convertView.findViewById(R.id.page_filelist_item_name_tv);
            fileItemViewHolder.sizeView = (TextView) convertView.findViewById(R.id.page_filelist_item_size_tv);
            convertView.setTag(fileItemViewHolder);
        }
        else
        {
            fileItemViewHolder = (FileItemViewHolder)convertView.getTag();
        }
        // 设置多选框中被选上的文件项
        fileItemViewHolder.checkBox.setChecked(FileGridViewFragment.getFileList(fragment).get(position).selected);
        //设置点击多选框，重新设置其被选种状态
        fileItemViewHolder.checkBox.setOnClickListener(new CheckBoxClickListener(this, fileItemViewHolder, position));
        fileItemViewHolder.nameView.setText(FileGridViewFragment.getFileList(fragment).get(position).title);
        // Type 1 uses the item's own drawable, 2 and 4 load from the item's path through
        // ImageLoader2 with 0 or 1 as the fourth argument, and 3 uses a fixed music icon. Any
        // other type leaves a recycled view's previous thumbnail in place.
        switch (FileGridViewFragment.getFileType(fragment))
        {
            //显示应用缩略图
            case 1:
                fileItemViewHolder.thumbnail.setImageDrawable(FileGridViewFragment.getFileList(fragment).get(position).icon);
                break;
            //显示图片缩略图
            case 2:
                ImageLoader2.getInstance().loadImage(fragment.getActivity(), 
                fileItemViewHolder.thumbnail,FileGridViewFragment.getFileList(fragment).get(position).path, 0,imageCallback);
                break;
            //显示音频的默认缩略图
            case 3:
                fileItemViewHolder.thumbnail.setImageResource(R.drawable.icon_music);
                break;
            //显示视频缩略图
            case 4:
                ImageLoader2.getInstance().loadImage(fragment.getActivity(), 
                fileItemViewHolder.thumbnail, FileGridViewFragment.getFileList(fragment).get(position).path, 1,
                imageCallback);
                break;
            default:
                //doNothing
        }
        // The size value is divided by 1,000,000 and shown with two decimals, so 2,345,678 gives
        // 2.35MB.
        DecimalFormat df = new DecimalFormat("0.00");
        Long fileSize = Long.valueOf(FileGridViewFragment.getFileList(fragment).get(position).size);
        fileItemViewHolder.sizeView.setText(df.format(Double.valueOf(fileSize.longValue() / 1000000.0D)) + "MB");
        // Recorded only after the view is fully bound, so the shortcut above returns views that
        // really show item 0.
        if (position == 0)
        {
            firstItemView = convertView;
        }
        else if (convertView == firstItemView)
        {
            firstItemView = null;
        }
        return convertView;
    }
}
