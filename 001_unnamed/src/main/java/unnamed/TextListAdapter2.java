/*
 * Adapter that shows a list of strings as single-text rows and reports taps by position through
 * ItemSelectListener. The row's TextView is kept as the view tag, so recycled rows skip the
 * lookup. Text color is set only when a row is inflated.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.util.List;

public class TextListAdapter2 extends BaseAdapter {
    private Context context;
    private List items;
    ItemSelectListener listener;

    public TextListAdapter2(Context context, List items, ItemSelectListener listener) {
        super();
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return ((long)i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        TextView textView;
        // The black text color is applied once per inflated row; recycled rows keep it because
        // nothing else changes it.
        if(view == null) {
            view = View.inflate(this.context, R.layout.view_item_text, null);
            textView = (TextView)view.findViewById(R.id.view_item_text_tv);
            textView.setTextColor(this.context.getResources().getColor(R.color.black));
            view.setTag(textView);
        }
        else {
            textView = (TextView)view.getTag();
        }

        // Each item is cast to CharSequence, so the list must hold strings or other CharSequences,
        // or a ClassCastException follows.
        textView.setText(((CharSequence)this.items.get(i)));
        // A new listener per bind keeps the reported position right for recycled rows.
        view.setOnClickListener(new TextItemClickListener(this, i));
        return view;
    }
}
