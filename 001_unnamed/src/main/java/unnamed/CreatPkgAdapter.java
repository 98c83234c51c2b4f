/*
 * Lists the apps of the package being built so the user can tick which ones go into it. Every call
 * reads the fragment's package item afresh. Check state comes from the fragment's boolean array,
 * indexed by position and shared with the check, select-all and save code. Each row queues three
 * image loads: the app icon keyed by its version id, and the left and right promotion images keyed
 * by their URLs. Their callbacks post to the fragment's handler. Taps on the checkbox and on the
 * row go to separate listeners bound to the position.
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
import com.telnolia.and.quametor.fragment.CreatPkgFragment;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 创建定制包 条目 适配器
 */
public class CreatPkgAdapter extends BaseAdapter {

	final CreatPkgFragment fragment;

	private CreatPkgAdapter(CreatPkgFragment fragment) {
		this.fragment = fragment;
	}

	public CreatPkgAdapter(CreatPkgFragment fragment, CreatPkgAdapter adapter) {
		this(fragment);
	}

	@Override
	public int getCount() {
		return CreatPkgFragment.getPackageItem(fragment).getAppItems().size();
	}

	@Override
	public Object getItem(int position) {
		return CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CreatPkgViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.view_item_creatpkg, null);
			holder = new CreatPkgViewHolder(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_iv);
			holder.spreadLeft = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_spread);
			holder.spreadRight = (ImageView) convertView.findViewById(R.id.page_pkginfo_item_image_spread_right);
			holder.title = (TextView) convertView.findViewById(R.id.page_pkginfo_title_tv);
			holder.size = (TextView) convertView.findViewById(R.id.page_pkginfo_size_tv);
			holder.content = (TextView) convertView.findViewById(R.id.page_pkginfo_content_tv);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.page_pkginfo_select_cx);
			convertView.setTag(holder);
		} else {
			holder = (CreatPkgViewHolder) convertView.getTag();
		}
		// The placeholder is set first, because a recycled row may still show an earlier app's
		// icon.
		holder.icon.setImageResource(R.drawable.icon_apk);

		String iconUrl = CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getIconUrl();
		String itemID = CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getAppVersionId() + "";
		ImageLoader2.getInstance().loadImage(holder.icon, iconUrl, itemID, false, new CreatPkgTitleIconCallback(this));

		// 设置 推广 加载
		holder.spreadLeft.setImageBitmap(null);
		// Both promotion images are cleared before loading, so a recycled row does not show the
		// previous item's promotions while the new ones arrive.
		holder.spreadRight.setImageBitmap(null);
		// 取推广 url
		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getAppId()
				+ "", CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getAppPackageName());
		// 左边
		ImageLoader2.getInstance().loadImage(holder.spreadLeft, spreadUrls.get(0), ImageLoader2.keyForUrl(spreadUrls.get(0)), false,
				new CreatPkgSpreadLeftCallback(this));
		// 右边
		ImageLoader2.getInstance().loadImage(holder.spreadRight, spreadUrls.get(1), ImageLoader2.keyForUrl(spreadUrls.get(1)), false,
				new CreatPkgSpreadRightCallback(this));

		// 游戏名称 超过8个字截断
		holder.title.setText(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getAppName().length() > 8 ? CreatPkgFragment.getPackageItem(fragment).getAppItems()
				.get(position).getAppName().substring(0, 8) : CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getAppName());
		// The description is set on every bind, so a recycled row never keeps the old text.
		holder.content.setText(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getDesc());

		// The size string is parsed as an integer byte count and divided by 1,000,000 to two
		// decimals. For example, "15728640" gives 15.73. Text that is not a valid integer makes
		// Integer.valueOf throw NumberFormatException here.
		String f = new DecimalFormat("0.00").format(Integer.valueOf(CreatPkgFragment.getPackageItem(fragment).getAppItems().get(position).getSize()) / 1000000d);

		holder.size.setText("|  " + f + "MB");

		holder.checkBox.setOnClickListener(new CreatPkgCheckListener(this, position));
		// The state is restored from the shared array on every bind, so a recycled checkbox does
		// not keep the previous item's tick. setChecked does not fire the click listener set just
		// above.
		holder.checkBox.setChecked(CreatPkgFragment.getChecked(fragment)[position]);
		convertView.setOnClickListener(new CreatPkgItemClickListener(this, position));

		return convertView;
	}

}
