package unnamed;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.fragment.SharePkgInfoFragment;

/**
 * The apps of the package shown on the package detail screen. A row's progress bar and status
 * text are tagged "pro" and "protv" plus the app's version id, the id of the download broadcasts;
 * a downloaded row offers to delete its download on a long press.
 */
public class PkgAppAdapter extends BaseAdapter {

	final SharePkgInfoFragment fragment;

	public PkgAppAdapter(SharePkgInfoFragment fragment, PkgAppAdapter unused) {
		this.fragment = fragment;
	}

	@Override
	public int getCount() {
		return SharePkgInfoFragment.getPackageItem(fragment).getAppItems().size();
	}

	@Override
	public Object getItem(int position) {
		return SharePkgInfoFragment.getPackageItem(fragment).getAppItems().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder4 holder;
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(), R.layout.view_item_pkgapp, null);
			holder = new ViewHolder4(this);
			holder.icon = (ImageView) convertView.findViewById(R.id.pkgapp_icon_iv);
			holder.titleView = (TextView) convertView.findViewById(R.id.pkgapp_title_tv);
			holder.subtitleView = (TextView) convertView.findViewById(R.id.pkgapp_desc_tv);
			holder.sizeView = (TextView) convertView.findViewById(R.id.pkgapp_size_tv);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pkgapp_progressbar);
			holder.statusView = (TextView) convertView.findViewById(R.id.pkgapp_status_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder4) convertView.getTag();
		}
		final AppListItem item = SharePkgInfoFragment.getPackageItem(fragment).getAppItems().get(position);
		holder.icon.setImageResource(R.drawable.icon_apk);
		ImageLoader2.getInstance().loadImage(holder.icon, item.getIconUrl(),
				"" + item.getAppVersionId(), false, new ImageCallback() {
					public void onImageLoaded(Bitmap bitmap, String key) {
						// The fragment's handler puts the bitmap on the view still tagged with key.
						Map<String, Object> bundle = new HashMap<String, Object>();
						bundle.put("bitmap", bitmap);
						bundle.put("key", key);
						SharePkgInfoFragment.getHandler(fragment).obtainMessage(0X10008, bundle).sendToTarget();
					}
				});
		holder.titleView.setText(item.getAppName());
		holder.subtitleView.setText(item.getDesc());
		try {
			holder.sizeView.setText(new DecimalFormat("0.00").format(Long.parseLong(item.getSize()) / 1E06) + "MB");
		} catch (NumberFormatException e) {
			holder.sizeView.setText("");
		}
		holder.progressBar.setTag("pro" + item.getAppVersionId());
		holder.statusView.setTag("protv" + item.getAppVersionId());
		holder.progressBar.setProgress(item.isDownloaded() ? 100 : 0);
		holder.statusView.setText(item.isDownloaded() ? "已下载" : "");
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				if (!item.isDownloaded()) {
					return false;
				}
				new AlertDialog.Builder(fragment.getActivity()).setMessage("删除已下载的" + item.getAppName() + "?")
						.setPositiveButton(R.string.delete, new DeletePkgClickListener2(PkgAppAdapter.this, position))
						.setNegativeButton(R.string.cancel, null).show();
				return true;
			}
		});
		return convertView;
	}
}
