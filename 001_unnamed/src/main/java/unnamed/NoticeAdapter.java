/*
 * List adapter over NoticeView.notices, whose items are NamePair entries: each row shows the
 * entry's name, left-aligned in black, and opens the entry's value when tapped.
 */
package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

class NoticeAdapter extends BaseAdapter
{

	NoticeAdapter(NoticeView noticeview)
	{
		super();
		noticeView = noticeview;
	}

	@Override
	public int getCount(){
		return noticeView.notices.size();
	}

	@Override
	public Object getItem(int position){
		return noticeView.notices.get(position);
	}
	
	@Override
	public long getItemId(int position){
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		// Rows are inflated once and the TextView is kept in the tag, so recycled rows skip
		// findViewById.
		if(convertView == null){
			convertView = View.inflate(noticeView.getContext(), R.layout.view_item_notice, null);
			TextView textview = (TextView) convertView.findViewById(R.id.view_item_notice_tv);
			textview.setTextColor(noticeView.getContext().getResources().getColor(R.color.black));
			convertView.setTag(textview);
		}	
		TextView textView = (TextView) convertView.getTag();
		textView.setText(((NamePair) noticeView.notices.get(position)).getName());
		textView.setGravity(Gravity.LEFT);
		// A new listener is bound on every call, so a recycled row always opens the notice at its
		// current position.
		convertView.setOnClickListener(new NoticeItemClickListener(this, position));
		return convertView;
	}

	final NoticeView noticeView;
	
}
