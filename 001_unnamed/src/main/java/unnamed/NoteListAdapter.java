/*
 * List adapter that shows the owner view's searchResults as rows of phone, app, date, channel type
 * and outcome, reading each entry as a FiveStringRecord. getView reuses a recycled row through the
 * NoteViewHolder stored in its tag, so the view lookups run once per inflated row. Count, items
 * and row contents are read from owner.searchResults on every call, so the adapter shows whatever
 * that list currently holds.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnolia.and.quametor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class NoteListAdapter extends BaseAdapter {
    final WorkNoteView owner;

    public NoteListAdapter(WorkNoteView workNoteView) {
        this.owner = workNoteView;
    }
    @Override
    public int getCount() {
        return owner.searchResults.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.searchResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoteViewHolder holder;
            // A row is inflated only when there is none to recycle, and its holder is kept as the
            // view's tag so later calls skip the lookups.
            if(convertView == null) {
                holder = new NoteViewHolder(this);
                convertView = View.inflate(owner.getContext(), R.layout.view_item_note, null);
                holder.timeView = (TextView) convertView.findViewById(R.id.view_item_note_time_tv);
                holder.phoneView = (TextView) convertView.findViewById(R.id.view_item_note_phone_tv);
                holder.appView = (TextView) convertView.findViewById(R.id.view_item_note_app_tv);
                holder.typeView = (TextView) convertView.findViewById(R.id.view_item_note_type_tv);
                holder.resultView = (TextView) convertView.findViewById(R.id.view_item_note_result_tv);

                convertView.setTag(holder);
            } else {
                holder = (NoteViewHolder) convertView.getTag();
            }
        // The record's fields are reused: url holds the phone, type the app, id the timestamp,
        // name the channel code and note the outcome flag.
        holder.phoneView.setText(((FiveStringRecord)owner.searchResults.get(position)).url);//phone
        holder.appView.setText(((FiveStringRecord)owner.searchResults.get(position)).type);//app
        // Objects are made per call because SimpleDateFormat keeps internal state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = "";
        try {
            // id is parsed with the full date-time pattern and reformatted to the date part only;
            // if parsing fails, the stack trace is printed and the time column shows an empty
            // string.
            date = sdf.format(sdf2.parse(((FiveStringRecord)owner.searchResults.get(position)).id));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.timeView.setText(date);//time
        String type = ((FiveStringRecord)owner.searchResults.get(position)).name;
        // Each channel code maps to a fixed label. Codes 21, 22 and 23 share one label, and any
        // code not listed gets the fallback label at the end.
        if (type.equals("10")){
            holder.typeView.setText("短信");
        } else if (type.equals("11")){
            holder.typeView.setText("二维码");
        } else if (type.equals("12")){
            holder.typeView.setText("OTG");
        } else if (type.equals("13")){
            holder.typeView.setText("沃商店-秒传");
        } else if (type.equals("14")){
            holder.typeView.setText("手机精灵-秒传");
        } else if (type.equals("20")){
            holder.typeView.setText("USB");
        } else if (type.equals("21")){
            holder.typeView.setText("数据线");
        } else if (type.equals("22")){
            holder.typeView.setText("数据线");
        } else if (type.equals("23")){
            holder.typeView.setText("数据线");
        } else if (type.equals("30")){
            holder.typeView.setText("蓝牙");
        } else if (type.equals("40")){
            holder.typeView.setText("iPhone");
        } else if (type.equals("50")){
            holder.typeView.setText("wap");
        } else if (type.equals("60")){
            holder.typeView.setText("手机端");
        } else if (type.equals("70")){
            holder.typeView.setText("网页版");
        } else {
            holder.typeView.setText("未知");
        }//type

        String result = ((FiveStringRecord)owner.searchResults.get(position)).note;
        // Any note other than exactly "true", null included, shows 成功; only "true" shows 失败.
        if (!"true".equals(result)){
            holder.resultView.setText("成功");
        } else {
            holder.resultView.setText("失败");
        }//result

        return convertView;
    }
}
