/*
 * List adapter for the OTG receive screen. Rows come from the activity's transfer items. The set
 * of apps to open lives in the activity's selected-apps list, which both this adapter and its row
 * listeners change. getView fills a new or recycled row, sets the button from the item's opened
 * and selected state, and attaches an AppItemClickListener2 that calls toggleSelection.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.OtgReceiveActivity;

public class OtgAppListAdapter extends BaseAdapter {
	final OtgReceiveActivity activity;
	private Context context;

	public OtgAppListAdapter(OtgReceiveActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

    /**
     * Removing is always allowed, but adding is refused with a toast once the list holds more than
     * 2 items. Example: with 3 selected, a fourth tap shows the toast and leaves the list and the
     * button unchanged. refreshSelectedCount runs in every case.
     */
    final void toggleSelection(AppShareItem item, TextView button) {
		if (OtgReceiveActivity.getSelectedApps(activity).size() > 0
				&& OtgReceiveActivity.getSelectedApps(activity).contains(item)) {
			OtgReceiveActivity.getSelectedApps(activity).remove(item);
			
			button.setText("选择");
			button.setBackgroundResource(R.drawable.bg_button_red);
		} else {
			if (OtgReceiveActivity.getSelectedApps(activity).size() > 2) {
				Toast toast = Toast.makeText(context, "最多可同时选择打开3个应用", Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, DensityUtils.dpToPx(context, 20.0F));
				toast.show();
			} else {
				OtgReceiveActivity.getSelectedApps(activity).add(item);
				
				button.setText("取消");
				button.setBackgroundResource(R.drawable.bg_button_gray);
			}
		}

		OtgReceiveActivity.refreshSelectedCount(activity);
	}
	
	/**
	 * Opened items get a disabled button with the already-opened text and no background change.
	 * Other items are enabled again and show cancel on gray when selected, or select on red
	 * otherwise.
	 */
	private void updateButton(AppShareItem item, TextView button) {
		if (item.isOpened()) {
			button.setText("已经\n打开");
			button.setEnabled(false);
		} else {
			button.setEnabled(true);
			
			if (OtgReceiveActivity.getSelectedApps(activity).size() > 0 && OtgReceiveActivity.getSelectedApps(activity).contains(item)) {
				button.setText("取消");
				button.setBackgroundResource(R.drawable.bg_button_gray);
			} else {
				button.setText("选择");
				button.setBackgroundResource(R.drawable.bg_button_red);
			}
		}
	}

	@Override
	public int getCount() {
		// Returns 0 while the activity has no transfer list, so the list shows empty instead of
		// failing.
		return OtgReceiveActivity.getTransferItems(activity) != null ? OtgReceiveActivity.getTransferItems(activity).size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return OtgReceiveActivity.getTransferItems(activity).get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		AppItemViewHolder holder;

		// Only a new row is inflated and has its views looked up. A recycled row brings back the
		// holder stored in its tag here.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.download_item, null);
			holder = new AppItemViewHolder(this);
			holder.appName = (TextView) convertView.findViewById(R.id.appname);
			holder.appSize = (TextView) convertView.findViewById(R.id.appsize);
			holder.appTime = (TextView) convertView.findViewById(R.id.apptime);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.app_progressbar);
			holder.progressText = (TextView) convertView.findViewById(R.id.app_progress_text);
			holder.installButton = (TextView) convertView.findViewById(R.id.btn_install);
			holder.appIcon = (ImageView) convertView.findViewById(R.id.appico);
			holder.spreadIcon = (ImageView) convertView.findViewById(R.id.spreadico);
			holder.spreadIconR = (ImageView) convertView.findViewById(R.id.spreadicoR);
			convertView.setTag(holder);
		} else {
			holder = (AppItemViewHolder) convertView.getTag();
		}

		AppShareItem item = (AppShareItem) OtgReceiveActivity.getTransferItems(activity).get(position);
		String appName = item.getAppName();
		
		if (appName != null && !"".equals(appName)) {
			holder.appName.setText(appName);
		} else {
			holder.appName.setText("");
		}

		String appTime = item.getTime();
		
		if (appTime != null && !"".equals(appTime)) {
			holder.appTime.setText(appTime);
		} else {
			holder.appTime.setText("");
		}

		if (item.getAppSize() > 0L) {
			holder.appSize.setText(AppUtils.formatFileSize(item.getAppSize()));
		} else {
			holder.appSize.setText("");
		}
		
		// Sets the generic apk icon first, so a recycled row does not keep the previous item's
		// icon. Installed items then load their own icon.
		holder.appIcon.setImageResource(R.drawable.icon_apk);

		if (item.isAppInstalled()) {
			ImageLoader2.getInstance().display(context, holder.appIcon, item.getPackageName(), item.getAppPath());
			holder.installButton.setVisibility(View.VISIBLE);
			holder.progressBar.setProgress(100);
			holder.progressText.setText("安装成功");
		} else {
			holder.installButton.setVisibility(View.INVISIBLE);
			holder.progressBar.setProgress(0);
			holder.progressText.setText("安装失败");
		}
		
		updateButton(item, holder.installButton);
		// A new listener is attached on every bind, so a recycled button toggles the item it now
		// shows.
		holder.installButton.setOnClickListener(new AppItemClickListener2(this, item, holder));
		
		// Clears the previous row's images before loading the bitmaps for this item's spread and
		// source paths.
		holder.spreadIcon.setImageBitmap(null);
		holder.spreadIconR.setImageBitmap(null);
		holder.spreadIcon.setImageBitmap(ImageLoader2.getInstance().loadBitmap(item.getSpread()));
		holder.spreadIconR.setImageBitmap(ImageLoader2.getInstance().loadBitmap(item.getSourcePath()));
		
		return convertView;
	}
}
