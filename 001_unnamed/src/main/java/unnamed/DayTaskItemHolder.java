/*
 * Caches the six views of one daily task row so DayTaskAdapter.getView can refill a recycled row
 * without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnolia.and.quametor.fragment.WoDayTaskFragment;

/**
 * 每日签到条目持有者
 * 
 * 
 */
public class DayTaskItemHolder {
	TextView descView;
	TextView markView;
	RelativeLayout container, arrow;
	TextView numView;
	ImageView markIcon;


    final WoDayTaskFragment fragment;

	DayTaskItemHolder(WoDayTaskFragment owner) {
		fragment = owner;
	}

}
