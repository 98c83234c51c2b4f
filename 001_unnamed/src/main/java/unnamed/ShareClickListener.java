/*
 * Handles a tap on a row's share button: it writes an operation-status log entry, reports click
 * event "00029" on channel "5" through AnalyticsReporter, then calls toggleShare with the share
 * button from the row's holder.
 */
package unnamed;

import android.view.View;

import com.telnolia.and.quametor.fragment.SearchFragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class ShareClickListener implements View.OnClickListener {
        private final ViewHolder3 holder;
        private final int position;
        final SearchAppAdapter adapter;

        ShareClickListener(SearchAppAdapter adapter, int position, ViewHolder3 holder) {
        	this.adapter = adapter;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            List<LogField> fields = new ArrayList<LogField>();
            fields.add(new LogField("opstatus","分享应用"));
            OpStatusLog.writeOpStatus(fields,adapter.fragment.getActivity());
            Map valuesMap = new HashMap();
            valuesMap.put("channel", "5");
            // Itemid is the category id as text, e.g. 7 gives "7", and Itemname its name;
            // Position, Productindex and Producttype are sent as empty strings.
            valuesMap.put("Itemid", new StringBuilder(String.valueOf( SearchFragment.getDataList(adapter.fragment).get(position).getCategoryId())).toString());
            valuesMap.put("Itemname",  SearchFragment.getDataList(adapter.fragment).get(position).getCategoryName());
            valuesMap.put("Position", "");
            valuesMap.put("Productindex", "");
            valuesMap.put("Producttype", "");
            AnalyticsReporter.getInstance(adapter.fragment.getActivity()).reportClick("5", "00029", valuesMap);
            adapter.toggleShare(position, holder.shareButton);
        }
    }
