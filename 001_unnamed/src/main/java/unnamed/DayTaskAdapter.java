/*
 * List adapter over the fragment's task list, read live through WoDayTaskFragment.getTaskList on
 * every call, so count and rows follow whatever DayTaskUpdateRunnable last put there once
 * notifyDataSetChanged runs. Each row is inflated once and its views cached in a DayTaskItemHolder
 * stored as the view tag. Recycled rows reuse that holder and have every varying field rewritten.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 每日签到适配器
 * 
 * 
 */
public class DayTaskAdapter extends BaseAdapter {

	final WoDayTaskFragment fragment;

	public DayTaskAdapter(WoDayTaskFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return WoDayTaskFragment.getTaskList(fragment).size();
	}

	@Override
	public Object getItem(int position) {
		return WoDayTaskFragment.getTaskList(fragment).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DayTaskItemHolder holder;
		// Recycling relies on every row view having come from this method, since only those carry
		// a DayTaskItemHolder tag for the cast below.
		if (convertView == null) {
			holder = new DayTaskItemHolder(fragment);

			convertView = View.inflate(
					WoDayTaskFragment.getContext(fragment),
					R.layout.view_item_daysign, null);
			holder.descView = (TextView) convertView
					.findViewById(R.id.daysign_item_desc_tv);
			holder.container = (RelativeLayout) convertView
					.findViewById(R.id.daysign_item_rl);
			holder.arrow = (RelativeLayout) convertView
					.findViewById(R.id.daysign_item_bacarrow);
			holder.markView = (TextView) convertView
					.findViewById(R.id.daysign_item_mark_tv);
			holder.markIcon = (ImageView) convertView
					.findViewById(R.id.daysign_mark_iv);
			holder.numView = (TextView) convertView
					.findViewById(R.id.daysign_item_num);
			convertView.setTag(holder);
		} else {
			holder = (DayTaskItemHolder) convertView.getTag();
		}

		TaskProgress item = WoDayTaskFragment.getTaskList(fragment).get(
				position);
		// A total of 1 marks a done day: orange background and arrow with the mark icon shown; any
		// other value gets the blue style with the icon hidden. Both branches set all three views
		// because a recycled row may carry the other style.
		if (1 == item.getTotal()) {
			holder.container.setBackgroundResource(R.drawable.bg_daysign_or);
			holder.arrow.setBackgroundResource(R.drawable.bg_daysign_or_arrow);
			holder.markIcon.setVisibility(View.VISIBLE);
		} else {
			holder.container.setBackgroundResource(R.drawable.bg_daysign_blue);
			holder.arrow.setBackgroundResource(R.drawable.bg_daysign_blue_arrow);
			holder.markIcon.setVisibility(View.GONE);
		}
		// The last row hides its connecting arrow; with 7 tasks, position 6 hides it and positions
		// 0 to 5 show it.
		if (position == WoDayTaskFragment.getTaskList(fragment).size() - 1) {
			holder.arrow.setVisibility(View.GONE);
		} else {
			holder.arrow.setVisibility(View.VISIBLE);
		}
		// Day numbers are 1-based list positions, not values taken from the task.
		holder.numView.setText(String.valueOf(position + 1));
		holder.descView.setText(item.getMsg());
		// Concatenating with an empty string selects setText(CharSequence); passing the int
		// directly would be taken as a string resource id.
		holder.markView.setText(item.getDone() + "");
		return convertView;
	}
}
