/*
 * Flips one grid cell's checkbox on click and passes its new state, with the item's position, to
 * the fragment.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.FileGridViewFragment;

/**
 * 多选框按钮点击事件监听器
 */
class CheckBoxClickListener implements View.OnClickListener
{
    
    final FileGridAdapter adapter;
    
    private final FileItemViewHolder starHolder;
    
    /**
     * FileGridAdapter makes a new listener on every bind, so a recycled view never keeps an old
     * position.
     */
    private final int position;
    
    CheckBoxClickListener(FileGridAdapter fileGridAdapter, FileItemViewHolder fileItemViewHolder,int mPosition)
    {
        adapter = fileGridAdapter;
        starHolder = fileItemViewHolder;
        position = mPosition;
    }

    @Override
    public void onClick(View view)
    {
        starHolder.checkBox.setChecked(!starHolder.checkBox.isChecked());
        FileGridViewFragment.setItemCheckedFor(adapter.fragment, position , starHolder.checkBox);
    }
}
