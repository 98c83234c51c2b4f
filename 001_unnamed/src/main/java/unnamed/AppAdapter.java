/*
 * Feeds a list view from the fragment's app list. Every count, item and row reads
 * ClassicAppFragment.getAppList again on each call, so the adapter keeps no copy and follows
 * whatever list the fragment holds. Each row reuses a cached holder and first shows a placeholder
 * icon. It then asks ImageLoader2 for the real icon, keyed by the item's type, and attaches a
 * click listener bound to the row's position.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.ClassicAppFragment;

public class AppAdapter extends BaseAdapter{

        final ClassicAppFragment fragment;

        private AppAdapter(ClassicAppFragment fragment) {
            this.fragment = fragment;
        }

        public AppAdapter(ClassicAppFragment fragment, AppAdapter adapter) {
            this(fragment);
        }

        @Override
        public int getCount() {
            return ClassicAppFragment.getAppList(fragment).size();
        }

        @Override
        public Object getItem(int position) {
            return ClassicAppFragment.getAppList(fragment).get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so an id stays tied to an item only while the list
            // order is unchanged.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ClassicViewHolder holder = null;
            // A null convertView means no recycled row is available, so the layout is inflated
            // once. The found views are stored in the tag, which lets later binds of this row skip
            // findViewById.
            if(convertView==null){
                convertView = View.inflate(fragment.getActivity(), R.layout.view_item_applist_classfic, null);
                holder = new ClassicViewHolder(this);
                holder.icon = (ImageView)convertView.findViewById(R.id.page_applist_item_image_iv);
                holder.title = (TextView)convertView.findViewById(R.id.page_applist_title_tv);
                convertView.setTag(holder);
            } else{
                holder = (ClassicViewHolder)convertView.getTag();
            }
            // The icon is reset to the placeholder first, because a recycled row still shows the
            // previous item's icon until the asynchronous load delivers.
            holder.icon.setImageResource(R.drawable.icon_apk);

            ImageLoader2.getInstance().loadImage(holder.icon, ClassicAppFragment.getAppList(fragment).get(position).getIcon(), ClassicAppFragment.getAppList(fragment).get(position).getType()+"", false, new ClassicIconCallback(this));

            holder.title.setText(ClassicAppFragment.getAppList(fragment).get(position).getName());
            // The size is set on every bind, so fresh and recycled rows alike get 20 sp.
            holder.title.setTextSize(20);

            convertView.setOnClickListener(new ClassicItemClickListener(this, position));
            return convertView;
        }
    }
