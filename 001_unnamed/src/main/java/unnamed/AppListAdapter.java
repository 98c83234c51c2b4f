package unnamed;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.ShoppingCartFragment;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * The shopping cart's rows (HomePageActivity.installedApps): icon, name, size; an app not yet downloaded
 * gets a download button (AppDownloadRunnable) or, while it downloads, its progress (tags "pro"/"protv" and
 * the version id, as the download broadcasts name it); every row can be taken out of the cart.
 */
public class AppListAdapter extends BaseAdapter {

	final ShoppingCartFragment fragment;

	public AppListAdapter(ShoppingCartFragment fragment, AppListAdapter ignored) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return HomePageActivity.installedApps == null ? 0 : HomePageActivity.installedApps.size();
	}

	@Override
	public Object getItem(int position) {
		return HomePageActivity.installedApps.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder5 holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.view_item_applist, null);
			holder = new ViewHolder5(this);
			holder.iconView = (ImageView) convertView.findViewById(R.id.page_applist_item_image_iv);
			holder.badgeView = (ImageView) convertView.findViewById(R.id.page_applist_item_image_spread);
			holder.titleView = (TextView) convertView.findViewById(R.id.page_applist_title_tv);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.page_applist_size_tv);
			holder.statusView = (TextView) convertView.findViewById(R.id.page_applist_content_tv);
			holder.actionButton = (Button) convertView.findViewById(R.id.page_applist_install_btn);
			holder.secondaryButton = (Button) convertView.findViewById(R.id.page_applist_share_btn);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.page_applist_pro_pro);
			holder.dateView = (TextView) convertView.findViewById(R.id.page_applist_pro_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder5) convertView.getTag();
		}
		final AppSendInfoEntity app = HomePageActivity.installedApps.get(position);
		holder.titleView.setText(app.appName);
		holder.statusView.setText(app.desc);
		try {
			holder.subtitleView.setText(new DecimalFormat("0.00M").format(Double.valueOf(app.size) / 1000000));
		} catch (Exception e) {
			holder.subtitleView.setText("");
		}
		holder.badgeView.setVisibility("2".equals(HomePageActivity.getSpreadValue(app.appId, app.appRsrc)) ? View.VISIBLE
				: View.GONE);
		String key = ImageLoader2.getCacheKey(app.iconUrl);
		holder.iconView.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().loadImage(holder.iconView, app.iconUrl, key, false, new ImageCallback() {
			@Override
			public void onImageLoaded(Bitmap bitmap, String key) {
				Map<String, Object> map = new HashMap<String, Object>();
				map.put("bitmap", bitmap);
				map.put("key", key);
				ShoppingCartFragment.getMessageHandler(fragment).obtainMessage(2097156, map).sendToTarget();
			}
		});

		holder.progressBar.setTag("pro" + app.appVersion);
		holder.dateView.setTag("protv" + app.appVersion);
		DownloadTask4 task = null;
		for (DownloadTask4 t : HomePageActivity.appList)
			if (t.getAppVersionId().equals(app.appVersion))
				task = t;
		boolean downloaded = new File(Environment.getExternalStorageDirectory().getPath() + "/QUAMETOR/DOWNLOAD/"
				+ app.appVersion + ".apk").exists();
		holder.actionButton.setVisibility(downloaded || task != null ? View.GONE : View.VISIBLE);
		holder.progressBar.setVisibility(!downloaded && task != null ? View.VISIBLE : View.GONE);
		holder.dateView.setVisibility(holder.progressBar.getVisibility());
		if (task != null) {
			holder.progressBar.setProgress(task.getProgress());
			holder.dateView.setText(task.isDownloading() ? task.getProgress() + "%"
					: fragment.getString(R.string.pause_text));
		}
		holder.actionButton.setText(R.string.main_download);
		holder.actionButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				v.setVisibility(View.GONE);
				new Thread(new AppDownloadRunnable(AppListAdapter.this, position)).start();
			}
		});
		holder.secondaryButton.setText(R.string.cancel);
		holder.secondaryButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				HomePageActivity.installedApps.remove(app);
				fragment.refreshCart();
			}
		});
		return convertView;
	}
}
