package unnamed;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

/**
 * Reads rows straight from the owning view's notices list. Each row shows an entry's name and
 * opens its value when clicked.
 */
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
	public Object getItem(int i){
		return noticeView.notices.get(i);
	}
	
	@Override
	public long getItemId(int i){
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup){
		// The text view is cached in the row tag so recycled rows skip the lookup. Its colour is
		// set only once, at inflation.
		if(view == null){
			view = View.inflate(noticeView.getContext(), R.layout.view_item_notice, null);
			TextView textview = (TextView) view.findViewById(R.id.view_item_notice_tv);
			textview.setTextColor(noticeView.getContext().getResources().getColor(R.color.black));
			view.setTag(textview);
		}	
		TextView textview1 = (TextView) view.getTag();
		textview1.setText(((NamePair) noticeView.notices.get(i)).getName());
		textview1.setGravity(Gravity.LEFT);
		// The listener is rebuilt on every bind because a recycled row gets a new position.
		view.setOnClickListener(new NoticeItemClickListener(this, i));
		return view;
	}

	final NoticeView noticeView;
	
}
