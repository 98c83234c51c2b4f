/*
 * Supplies rows for FlowPackagesListActivity's package list and reads the packages from the
 * activity on every call. getView splits each package string into icon, title, price and
 * description fields. Each row gets fresh click listeners for expanding itself and for the buy and
 * SMS buttons. selectedPosition decides which single row shows its action panel.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.FlowPackagesListActivity;

public class FlowPackageAdapter extends BaseAdapter {

	
	final FlowPackagesListActivity activity ;

	/**
	 * -1 means no row is expanded; ItemClickListener4 sets this value and then calls
	 * notifyDataSetChanged.
	 */
	int selectedPosition = -1 ;
	
	public FlowPackageAdapter(FlowPackagesListActivity activity){
		this.activity = activity;
	}	
	
	@Override
	public int getCount() {
		return FlowPackagesListActivity.getPackages(activity).size();
	}

	@Override
	public Object getItem(int position) {
		return FlowPackagesListActivity.getPackages(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused, so every field, visibility and listener below is reset on each
		// bind.
		if (convertView == null){
			convertView = activity.getLayoutInflater().inflate(R.layout.view_flow_package_item, parent, false);
		}
		ImageView flowRechargeIcon = (ImageView)convertView.findViewById(R.id.fpi_icon) ;
		TextView flowRechargeTitle = (TextView)convertView.findViewById(R.id.fpi_title) ;
		TextView flowPriceTv = (TextView)convertView.findViewById(R.id.fpi_danjia) ;
		TextView flowDescTv = (TextView)convertView.findViewById(R.id.fpi_desc) ;
		Button flowBtnBuy = (Button)convertView.findViewById(R.id.fpi_buy);
		Button flowBtnSms = (Button)convertView.findViewById(R.id.fpi_sms);
		View flowRechargeLlView = convertView.findViewById(R.id.fpi_ll_view) ;
		if (selectedPosition == position){
			flowRechargeLlView.setVisibility(View.VISIBLE);
		}else {
			flowRechargeLlView.setVisibility(View.GONE);
		}
		// String.split treats the separator as a regular expression. Field 0 is the icon resource
		// id, 1 the title string id, 2 the price text and 3 the description string id. Fields 0, 1
		// and 3 must parse as integers, or parseInt throws.
		final String[] parts = ((String) FlowPackagesListActivity.getPackages(activity).get(position)).split(FlowPackagesListActivity.getSeparator(activity));
		flowRechargeIcon.setImageResource(Integer.parseInt(parts[0]));
		flowRechargeTitle.setText(activity.getString(Integer.parseInt(parts[1])));
		flowPriceTv.setText(parts[2]);
		flowDescTv.setText(activity.getString(Integer.parseInt(parts[3])));
		convertView.setOnClickListener(new ItemClickListener4(this, flowRechargeLlView, position));
		flowBtnBuy.setOnClickListener(new BuyClickListener(this, parts));
		flowBtnSms.setOnClickListener(new SmsClickListener(this, parts));
		return convertView;
	}

}
