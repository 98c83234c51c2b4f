/*
 * List adapter for the edit-package screen that reads every row straight from the fragment's app
 * package group, so counts and items follow that list. Each row shows an icon, two spread badges,
 * a shortened name, a description, a size in megabytes and a checkbox. Images load asynchronously
 * through callbacks that post results to the fragment's handler. Checkbox state lives in the
 * fragment's checked-states array, indexed by position, and row clicks open the app's detail view.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class PkgItemAdapter extends BaseAdapter {

	final EditCustomPkgFragment fragment;
	private PkgItemAdapter(EditCustomPkgFragment editCustomPkgFragment) {
		this.fragment=editCustomPkgFragment;
	}

	/**
	 * The second argument is ignored; this constructor just delegates to the private one.
	 */
	public PkgItemAdapter(EditCustomPkgFragment editCustomPkgFragment, PkgItemAdapter unused) {
		this(editCustomPkgFragment);
	}

	@Override
	public int getCount() {
		return EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems()
				.size();
	}

	@Override
	public Object getItem(int position) {
		
		return EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems()
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// The row position doubles as the id, so ids change if the list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Rows are recycled: a view is inflated and its children cached in a ViewHolder tag only
		// when no convertView is supplied.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.view_item_creatpkg, null);
			holder = new ViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_iv);
			holder.spread = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_spread);
			holder.spreadRight = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_spread_right);
			holder.title = (TextView) convertView.findViewById(R.id.page_pkginfo_title_tv);
			holder.size = (TextView) convertView.findViewById(R.id.page_pkginfo_size_tv);
			holder.content = (TextView) convertView.findViewById(R.id.page_pkginfo_content_tv);
			holder.check = (CheckBox) convertView.findViewById(R.id.page_pkginfo_select_cx);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		
		// Reset to the placeholder first so a recycled row doesn't show the previous app's icon
		// while the new one loads.
		holder.icon.setImageResource(R.drawable.icon_apk);
		String iconUrl = EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getIconUrl();
		String iconCacheKey = "" + EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getAppVersionId();
		// The app version id serves as the icon's cache key.
		ImageLoader.getInstance().loadImage(holder.icon, iconUrl, iconCacheKey, false, new IconLoadCallback(this));
		
		// Badges are cleared for the same reason before their images load.
		holder.spread.setImageBitmap(null);
		holder.spreadRight.setImageBitmap(null);
		// At least two URLs are expected: index 0 feeds the left badge and index 1 the right.
		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(
				"" + EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getAppId(),
				EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getRsrc());
		ImageLoader.getInstance().loadImage(holder.spread, spreadUrls.get(0), ImageLoader.getCacheKey(spreadUrls.get(0)),
				false, new SpreadLoadCallback(this));
		ImageLoader.getInstance().loadImage(holder.spreadRight, spreadUrls.get(1), ImageLoader.getCacheKey(spreadUrls.get(1)),
				false, new SpreadRightLoadCallback(this));
		
		// Names longer than 8 characters are cut to their first 8, with no ellipsis.
		holder.title.setText(EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getAppName().length() > 8 ? EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getAppName().substring(0,8) : EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getAppName());
		holder.content.setText(EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getDesc());
		DecimalFormat format = new DecimalFormat("0.00");
		  
		// The size string is parsed as an integer and divided by one million: "12345678" shows as
		// "12.35MB".
		String fileSize = format.format(Integer.valueOf(EditCustomPkgFragment.getAppPackageGroup(fragment).getAppItems().get(position).getSize()) / 1E06); 
		holder.size.setText("|  " + fileSize+"MB");
		
		// The new listener is set before setChecked, so a recycled checkbox's old listener can't
		// write this row's state into another row's slot; setChecked then fires the new listener
		// with the value just read.
		holder.check.setOnCheckedChangeListener(new CheckChangeListener(this,position));
		holder.check.setChecked(EditCustomPkgFragment.getCheckedStates(fragment)[position]);
		
		convertView.setOnClickListener(new ItemClickListener(this,position));

		return convertView;
	}

}
