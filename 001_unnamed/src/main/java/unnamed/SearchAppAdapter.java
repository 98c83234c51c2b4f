/*
 * Supplies the rows of the search result list from the search fragment's data list and wires each
 * row's buttons. getView binds a recycled row through ViewHolder3, starts icon and badge loads
 * whose callbacks post message 4379 to the fragment's handler, and picks the install button's
 * state from AppDao and HomePageActivity.appList. Install taps reach installOrDownload, which
 * installs a stored apk or starts InstallTask on a new thread; share taps reach toggleShare, which
 * adds the item to or removes it from HomePageActivity.installedApps. Positions are indexes into
 * SearchFragment.getDataList.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.entity.AppSendInfoEntity;
import com.telnolia.and.quametor.fragment.EditCustomPkgFragment;
import com.telnolia.and.quametor.fragment.SearchFragment;
import com.talletia.modp.flashtransfer.model.Applicationinfo;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

public class SearchAppAdapter extends BaseAdapter{
	/**
	 * Package-private so the listeners, callbacks and tasks in this package can reach the
	 * fragment's activity, data list and handler through the adapter.
	 */
	final SearchFragment fragment;

	private SearchAppAdapter(SearchFragment fragment) {
		this.fragment = fragment;
	}

	// The second argument is not used.
	public SearchAppAdapter(SearchFragment fragment, SearchAppAdapter ignored) {
		this(fragment);
	}
	
	/**
	 * When AppDao reports the version as downloaded, it launches the installer for the stored apk,
	 * or shows a short toast if the file is gone, and does not download again in that case.
	 * Otherwise InstallTask runs on a new thread and reports back through the fragment's handler.
	 */
	void installOrDownload(int position) {
         if (AppDao.hasDownloadedVersion(SearchFragment.getDataList(fragment).get(position).getAppVersionId())) {
            // The path comes from the app version id. For example, version id 1234 gives <external
            // storage>/QUAMETOR/DOWNLOAD/1234.apk. toggleShare builds the same path.
            String apkPath = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/QUAMETOR/DOWNLOAD/").append(SearchFragment.getDataList(fragment).get(position).getAppVersionId()).append(".apk").toString();
            if (new File(apkPath).exists()) {
                SystemUtils.installApk( this.fragment.getActivity(), apkPath);
                return;
            } else {
                Toast.makeText( this.fragment.getActivity(), "安装包丢失", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        new Thread(new InstallTask(this, position)).start();
        
    }

	 /**
	  * Moves the row's item into or out of the share list in HomePageActivity.installedApps and
	  * updates shareBtn to match. A user who is not logged in and has no downloaded version gets
	  * the download dialog instead, and the list is left as is. If HomePageActivity.hasAppVersion
	  * is true, the first entry whose appVersion equals the id string is removed; otherwise a new
	  * AppSendInfoEntity is appended. Both changes broadcast change_notice_view with value 4099 to
	  * the home page receiver.
	  */
	 void toggleShare(int position, Button shareBtn) {
	        if (!new LoginPrefs(this.fragment.getActivity()).isLoggedIn() && !AppDao.hasDownloadedVersion(SearchFragment.getDataList(fragment).get(position).getAppVersionId())) {
	        	showDownloadConfirm((SearchFragment.getDataList(fragment).get(position)));
	            return;
	        }
	        // If hasAppVersion is true but no entry's appVersion matches the id string, the loop
	        // finds nothing and the method returns without touching the button.
	        if (HomePageActivity.hasAppVersion(SearchFragment.getDataList(fragment).get(position).getAppVersionId())) {
	            for (int i = 0; i < HomePageActivity.installedApps.size(); i++) {
	                if (HomePageActivity.installedApps.get(i).appVersion.equals(String.valueOf(SearchFragment.getDataList(fragment).get(position).getAppVersionId()))) {
	                    HomePageActivity.installedApps.remove(i);
	                    shareBtn.setText(R.string.shareapp);
	                    shareBtn.setBackgroundResource(R.drawable.bg_button_white);
	                    Intent intent1 = new Intent("com.telnolia.and.quametor.homepagerecivier");
	                    intent1.putExtra("action_type", "change_notice_view");
	                    intent1.putExtra("action_value", 4099);
	                    if (this.fragment.getActivity() != null) {
	                        this.fragment.getActivity().sendBroadcast(intent1);
	                    }
	                    return;
	                }
	            }
	            return;
	        }
	            // A logged-in user can get here with no file at this path; File.length() then
	            // returns 0, so the Applicationinfo is built with size 0.
	            final String path = new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory().getPath())).append("/QUAMETOR/DOWNLOAD/").append(SearchFragment.getDataList(fragment).get(position).getAppVersionId()).append(".apk").toString();
	            File file = new File(path);
	            Applicationinfo appInfo = new Applicationinfo(path, SearchFragment.getDataList(fragment).get(position).getAppName(),SearchFragment.getDataList(fragment).get(position).getAppPackageName()
	                    ,file.length(),null); 
	            AppSendInfoEntity entity = new AppSendInfoEntity();
	            entity.appId=String.valueOf(SearchFragment.getDataList(fragment).get(position).getAppId());
	            entity.appName=SearchFragment.getDataList(fragment).get(position).getAppName();
	            entity.appRsrc=SearchFragment.getDataList(fragment).get(position).getRsrc();
	            entity.appVersion=String.valueOf(SearchFragment.getDataList(fragment).get(position).getAppVersionId());
	            entity.cagid=String.valueOf(SearchFragment.getDataList(fragment).get(position).getCategoryId());
	            entity.cagnm=SearchFragment.getDataList(fragment).get(position).getCategoryName();
	            entity.desc=SearchFragment.getDataList(fragment).get(position).getDesc();
	            entity.downLoadUrl="";
	            entity.pkgVersion=SearchFragment.getDataList(fragment).get(position).getAppPackageVersion();
	            entity.iconUrl=SearchFragment.getDataList(fragment).get(position).getIconUrl();
	            entity.comefrom=2;
	            entity.mWifiAppInfo=appInfo;
	            entity.size=SearchFragment.getDataList(fragment).get(position).getSize();
	            // The cancel text and gray background are the look getView gives listed versions,
	            // so a later rebind keeps the same state.
	            HomePageActivity.installedApps.add(entity);
	            shareBtn.setText(R.string.cancel);
	            shareBtn.setBackgroundResource(R.drawable.bg_button_gray);
	            Intent intent2 = new Intent("com.telnolia.and.quametor.homepagerecivier");
	            intent2.putExtra("action_type", "change_notice_view");
	            intent2.putExtra("action_value", 4099);
	            if (this.fragment.getActivity() != null) {
	                this.fragment.getActivity().sendBroadcast(intent2);
	            }
	    }
	    
	    /**
	     * Asks before the first share; the positive button starts InstallConfirmTask for curItem
	     * on a new thread, and the negative button gets a CancelDialogListener.
	     */
	    private void showDownloadConfirm(AppListItem curItem) {
	       AlertDialog.Builder  builder = new AlertDialog.Builder(this.fragment.getActivity());
	       builder.setMessage("首次分享需下载");
	       builder.setPositiveButton("下载", new InstallConfirmListener(this, curItem));
	       builder.setNegativeButton("取消", new CancelDialogListener((EditCustomPkgFragment) null));
	       
	       builder.create().show();
	    }

	@Override
	public int getCount() {
		return SearchFragment.getDataList(fragment).size();
	}

	@Override
	public Object getItem(int position) {
		return SearchFragment.getDataList(fragment).get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they change when the data list is reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder3 viewHolder;

		// A new row inflates view_item_applist once and caches its child views in a ViewHolder3
		// stored as the view's tag; recycled rows read the holder back instead of calling
		// findViewById again.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.view_item_applist, null);
			viewHolder = new ViewHolder3(fragment);
			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.page_applist_item_image_iv);
			viewHolder.spreadImage = (ImageView) convertView
					.findViewById(R.id.page_applist_item_image_spread);
			viewHolder.spreadRightImage = (ImageView) convertView
					.findViewById(R.id.page_applist_item_image_spread_right);
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.page_applist_title_tv);
			viewHolder.sizeView = (TextView) convertView
					.findViewById(R.id.page_applist_size_tv);
			viewHolder.contentView = (TextView) convertView
					.findViewById(R.id.page_applist_content_tv);
			viewHolder.installButton = (Button) convertView
					.findViewById(R.id.page_applist_install_btn);
			viewHolder.shareButton = (Button) convertView
					.findViewById(R.id.page_applist_share_btn);
			viewHolder.progressBar = (ProgressBar) convertView
				.findViewById(R.id.page_applist_pro_pro);
			viewHolder.progressText = (TextView) convertView
					.findViewById(R.id.page_applist_pro_tv);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder3) convertView.getTag();
		}

		// Each bind resets the icon to the placeholder and clears both badges, because a recycled
		// row still shows the previous item's images until the new loads finish.
		viewHolder.icon.setImageResource(R.drawable.icon_apk);
		// The icon's cache key is the version id as a string, e.g. 1234 gives "1234"; the badges
		// use ImageLoader2.buildKey on their URLs.
		ImageLoader2.getInstance().load(viewHolder.icon,
				(SearchFragment.getDataList(fragment).get(position))
						.getIconUrl(),
				(SearchFragment.getDataList(fragment).get(position))
						.getAppVersionId()
						+ "",
				false, new IconLoadCallback2(this));
		viewHolder.spreadImage.setImageBitmap(null);
		viewHolder.spreadRightImage.setImageBitmap(null);

		// getSpreadUrls must return at least two entries: index 0 feeds the left badge and index 1
		// the right one, or get throws IndexOutOfBoundsException.
		ArrayList<String> spreadUrls = HomePageActivity.getSpreadUrls(
				SearchFragment.getDataList(fragment).get(position).getAppId()
						+ "",
				(SearchFragment.getDataList(fragment).get(position))
						.getRsrc());

		ImageLoader2.getInstance().load(viewHolder.spreadImage,
				spreadUrls.get(0),
				ImageLoader2.buildKey(spreadUrls.get(0)), false,
				new SpreadImageLoadCallback(this));
		ImageLoader2.getInstance().load(
				viewHolder.spreadRightImage,
				spreadUrls.get(1),
				ImageLoader2.buildKey(spreadUrls.get(1)), false,
				new SpreadRightImageLoadCallback(this));

		// Names longer than 8 characters are cut to their first 8, e.g. a 10-character name loses
		// its last 2.
		viewHolder.titleView
				.setText((SearchFragment.getDataList(fragment).get(position))
						.getAppName().length() > 8 ? (SearchFragment.getDataList(fragment).get(position))
						.getAppName().substring(0, 8) : (
						 SearchFragment.getDataList(fragment).get(position)).getAppName());

		// The size is divided by 1,000,000 and shown with two decimals followed by MB, e.g.
		// 12345678 gives 12.35MB.
		String s = new DecimalFormat("0.00")
				.format(Double
						.valueOf(Integer
								.valueOf((SearchFragment.getDataList(fragment).get(position))
										.getSize()) / 1000000D));
		viewHolder.sizeView.setText(Html.fromHtml((new StringBuilder(
				"<font color='#fe5722'>")).append(s).append("</font>")
				.append("MB").toString()));
		viewHolder.contentView
				.setText(SearchFragment.getDataList(fragment).get(position).getDesc());

		// Enabled state and visibility are reset before the state checks, since a recycled row may
		// still carry another item's state.
		viewHolder.installButton.setEnabled(true);
		viewHolder.installButton.setVisibility(View.VISIBLE);
		// Tags are built from the version id, e.g. 1234 gives btn1234, pro1234 and protv1234.
		viewHolder.installButton.setTag((new StringBuilder("btn")).append(
				(SearchFragment.getDataList(fragment).get(position))
						.getAppVersionId()).toString());
		viewHolder.progressBar.setVisibility(View.GONE);
		viewHolder.progressBar.setTag((new StringBuilder("pro")).append(
				(SearchFragment.getDataList(fragment).get(position))
						.getAppVersionId()).toString());
		viewHolder.progressText.setVisibility(View.GONE);
		viewHolder.progressText.setTag((new StringBuilder("protv")).append(
				(SearchFragment.getDataList(fragment).get(position))
						.getAppVersionId()).toString());

		// Not downloaded: if the version is in HomePageActivity.appList the button is hidden and
		// the progress shown, else a download button is offered. Downloaded: the button reads
		// installed and is disabled when the package is on the device, or offers install
		// otherwise.
		if (!AppDao
				.hasDownloadedVersion(SearchFragment.getDataList(fragment).get(position).getAppVersionId())) {
			boolean flag = false;
			int i = 0;
			// When flag is set the loop leaves i at the matching entry, and the branch below reads
			// progress and state from that index.
			do {
				if (i >= HomePageActivity.appList
						.size())
					break;
				if ((HomePageActivity.appList
						.get(i)).getAppVersionId()
						.equals(String
								.valueOf((SearchFragment.getDataList(fragment).get(position))
										.getAppVersionId()))) {
					flag = true;
					break;
				}
				i++;
			} while (true);
			if (flag) {
				viewHolder.installButton.setVisibility(View.GONE); // 设为8
				viewHolder.progressBar.setVisibility(View.VISIBLE); // 设为0
				viewHolder.progressText.setVisibility(View.VISIBLE); // 设为0
				int j = (HomePageActivity.appList
						.get(i)).getProgress();
				boolean flag2 = (HomePageActivity.appList
						.get(i)).isDownloading();
				viewHolder.progressBar.setProgress(j);
				// A running download shows its percentage, e.g. 42 gives "42%"; a paused one shows
				// the pause text.
				if (flag2)
					viewHolder.progressText.setText((new StringBuilder(String
							.valueOf(j))).append("%").toString());
				else
					viewHolder.progressText.setText(R.string.pause_text);
			} else {
				viewHolder.installButton.setText(fragment.getActivity()
						.getString(R.string.main_download));
				viewHolder.installButton.setBackgroundResource(R.drawable.bg_button_red);
			}
		} else if (SystemUtils.isPackageInstalled(fragment.getActivity(),
				(SearchFragment.getDataList(fragment).get(position))
						.getAppPackageName())) {
			viewHolder.installButton.setText(fragment.getActivity().getString(
					R.string.installed));
			viewHolder.installButton
					.setBackgroundResource(R.drawable.res_redbtn_down);
			viewHolder.installButton.setEnabled(false);
		} else {
			viewHolder.installButton.setText(fragment.getActivity().getString(
					R.string.install));
			viewHolder.installButton.setBackgroundResource(R.drawable.bg_button_green_new);
		}
		// New listeners are made on each bind so a recycled row acts on the position it now shows.
		viewHolder.installButton
				.setOnClickListener(new InstallClickListener(this, position));

		// Uses the same two looks that toggleShare sets, so the button agrees with
		// HomePageActivity's share list after each rebind.
		if (HomePageActivity
				.hasAppVersion((SearchFragment.getDataList(fragment).get(position))
						.getAppVersionId())) {
			viewHolder.shareButton.setText(R.string.cancel);
			viewHolder.shareButton
					.setBackgroundResource(R.drawable.bg_button_gray);
		} else {
			viewHolder.shareButton.setText(R.string.shareapp);
			viewHolder.shareButton
					.setBackgroundResource(R.drawable.bg_button_white);
		}
		viewHolder.shareButton.setOnClickListener(new ShareClickListener(this, position,
				viewHolder));
		
		viewHolder.progressText.setOnClickListener(new ProgressClickListener(this, position, viewHolder));
		
		convertView.setOnClickListener(new ItemClickListener3(this, position));
		return convertView;
	}
}
