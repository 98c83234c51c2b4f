/*
 * Shows a list of strings as plain TextViews, one per row, with each view built in code rather
 * than from a layout.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.List;

public class TextListAdapter extends BaseAdapter {
	final SearchFragment fragment;
	 private Context context;
     private List items;

     public TextListAdapter(SearchFragment fragment, List items, Context context) {
		this.fragment = fragment;
         this.items = items;
         this.context = context;
     }

     @Override
     public int getCount() {
         return items.size();
     }

     @Override
     public Object getItem(int position) {
         return items.get(position);
     }

     @Override
     public long getItemId(int position) {
         // Every row reports id 0, so ids cannot tell rows apart.
         return 0;
     }

     @Override
     public View getView(int position, View convertView, ViewGroup parent) {

         TextView textView;
         // New views get dark-gray text at size 18 with 15 px side and 5 px vertical padding; a
         // recycled view keeps that styling and only its text is replaced.
         if (convertView == null) {
             textView = new TextView(context);
             textView.setTextSize(18);
             textView.setTextColor(Color.DKGRAY);
             textView.setPadding(15, 5, 15, 5);
         } else {
             textView = (TextView) convertView;
         }
         // Each element of items must be a CharSequence, or this cast throws ClassCastException.
         textView.setText((CharSequence) items.get(position));
         return textView;
     }
}
