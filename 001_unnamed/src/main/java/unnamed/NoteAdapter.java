/*
 * Adapter for the today list. It reads owner.notes on every call rather than keeping its own copy,
 * so when the handler swaps in a new list, the next notify shows it. Rows are recycled through a
 * RecordViewHolder stored as the row view's tag, and each row's time, phone, app, type and result
 * are filled from a WorkNoteEntity.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class NoteAdapter extends BaseAdapter {
	final WorkNoteView owner;

	public NoteAdapter(WorkNoteView owner){
		super();
		this.owner = owner;
	}

	@Override
	public int getCount() {
		// Count and items always come from the owner's current list reference.
		return owner.notes.size();
	}

	@Override
	public Object getItem(int position) {
		return owner.notes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		/** 重用历史列表里面的note_item	*/
		RecordViewHolder vh;
		// New rows inflate the layout and cache their five text views in a holder; recycled rows
		// get that holder back from the tag.
		if (convertView == null) 
		{
			vh = new RecordViewHolder(NoteAdapter.this);
			convertView = View.inflate(owner.getContext(), R.layout.view_item_note, null);
			vh.timeView = (TextView) convertView.findViewById(R.id.view_item_note_time_tv);
			vh.phoneView = (TextView) convertView.findViewById(R.id.view_item_note_phone_tv);
			vh.appView = (TextView) convertView.findViewById(R.id.view_item_note_app_tv);
			vh.typeView = (TextView) convertView.findViewById(R.id.view_item_note_type_tv);
			vh.resultView = (TextView) convertView.findViewById(R.id.view_item_note_result_tv);
			convertView.setTag(vh);
		}else
		{
			vh = (RecordViewHolder) convertView.getTag();
		}
		/** 填充需要显示的数据	*/
        vh.phoneView.setText(((WorkNoteEntity) owner.notes.get(position)).getImob());
        vh.appView.setText(((WorkNoteEntity) owner.notes.get(position)).getAppName());
		// Install time is stored in seconds and multiplied by 1000 for Date, so "90" becomes 90000
		// ms, then shown as HH:mm:ss in the default time zone.
		Date date = new Date(Long.valueOf(((WorkNoteEntity) owner.notes.get(position)).getInstime()) * 1000);
		SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
		Date srDate = new Date(ServerTime.getInstance().getCurrentTimeMillis());
		String timeString = sdf.format(date);
		vh.timeView.setText(timeString);
		String type = ((WorkNoteEntity) owner.notes.get(position)).getInstype();
		// Type codes 13, 14, 12 and 10 map to fixed labels; any other value gets the unknown
		// label.
		if(type.equals("13")){
			vh.typeView.setText("沃商店-秒传");
		}else if(type.equals("14")){
			vh.typeView.setText("手机精灵-秒传");
		}else if(type.equals("12")){
			vh.typeView.setText("OTG");
		}else if(type.equals("10")){
			vh.typeView.setText("短信");
		}else{
			vh.typeView.setText("未知");
		}
		// Both branches set the text colours explicitly, because a recycled row would otherwise
		// keep the colours of the row it showed before.
		if("0".equals(((WorkNoteEntity) owner.notes.get(position)).getResult())){
			vh.resultView.setText("成功");
			vh.appView.setTextColor(Color.BLACK);
			vh.resultView.setTextColor(Color.BLACK);
		}else{
			String errorCode = ((WorkNoteEntity) owner.notes.get(position)).getIcode();
			// Three error codes get their own labels; any other failure code shows the generic
			// failure text.
			if("000042".equals(errorCode)){
				vh.resultView.setText("从机已有");
			}else if("000041".equals(errorCode)){
				vh.resultView.setText("未安装");
			}else if("000040".equals(errorCode)){
				vh.resultView.setText("传输失败");
			}else{
				vh.resultView.setText("失败");
			}
			vh.appView.setTextColor(Color.RED);
			vh.resultView.setTextColor(Color.RED);
		}
		return convertView;
	}
}
