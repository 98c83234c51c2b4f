/*
 * Grid fragment that lists one kind of local content, chosen by an int type in the arguments:
 * user-installed apps, images, audio or video. It keeps each entry's selected flag in step with
 * the shared static HomePageActivity.pendingList, matching entries by path. loadData builds the
 * list for the type and posts either that list or an empty-state text through the inherited
 * handler, and handleLoadMessage appends delivered entries to fileList and refreshes the adapter.
 * Checking one item, selectAll and deselectAll update the flags and pendingList, then
 * notifyCartChanged broadcasts a notice and redraws the cart count and icon in the host activity.
 * gridView, handler, showLoading and the message codes come from GridViewFragment.
 */
package com.telnolia.and.quametor.fragment;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio;
import android.provider.MediaStore.Video;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnolia.and.quametor.R;
import com.telnolia.and.quametor.activity.HomePageActivity;
import com.telnolia.and.quametor.mode.CustomCheckBox;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.FileCategory;
import unnamed.FileEntry;
import unnamed.FileGridAdapter;
import unnamed.ImageLoadHandler;

public class FileGridViewFragment extends GridViewFragment{
	
	
	/**
	 * Bundle key shared by newInstance, which writes it, and readArguments, which reads it.
	 */
	private static String fileTypeKey = "file_type";
	private List fileList;
	/**
	 * Per the switch in loadData: 0x1 apps, 0x2 images, 0x3 audio, 0x4 video.
	 */
	private int fileType;
	private FileGridAdapter fileAdapter;
	private final int msgRefresh = 0x00012321;
	private final int typeApp = 0x1;
	
	public static FileGridViewFragment newInstance(Bundle args, int fileType) {
		FileGridViewFragment fragment = new FileGridViewFragment();
		// A non-null caller bundle is used as-is, so the type key is written into the caller's own
		// Bundle.
		args = (args == null) ? new Bundle() : args;
		args.putInt(fileTypeKey, fileType);
		fragment.setArguments(args);
		return fragment;
	}
	
	/**
	 * Copies the checkbox state into the entry, then recounts. The select-all box is checked only
	 * when the list is non-empty and every entry is selected: with 4 entries, 4 selected checks it
	 * and 3 clears it; an empty list gives 0 and clears it.
	 */
	private void setItemChecked(final int position,
			final CustomCheckBox checkBox) {
		FileEntry fileEntry = (FileEntry) fileList.get(position);
		fileEntry.selected = checkBox.isChecked();
		System.out.println("查询是否被选中" + fileEntry.selected);
		int selectedSum = 0;
		int size = fileList.size();
		for (int i = 0; i < size; i++) {
			if (((FileEntry) fileList.get(i)).selected) {
				selectedSum += 1;
			}
		}
		if (getActivity() != null) {
			CustomCheckBox categoryCb = (CustomCheckBox) getActivity().findViewById(
					R.id.sharefile_selall_cb);
			if (categoryCb != null) {
				if (selectedSum != 0 && selectedSum == size) {
					categoryCb.setChecked(true);
				} else {
					categoryCb.setChecked(false);
				}
			}
		}

		// The entry is added only if no pending entry has the same path, so pendingList holds no
		// duplicate paths from this path.
		if (((FileEntry) fileList.get(position)).selected) {
			boolean flag = false;
			for (int i = 0; i < HomePageActivity.pendingList.size(); i++) {
				if (((FileEntry) fileList.get(position)).path
						.equals(HomePageActivity.pendingList.get(i).path)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				HomePageActivity.pendingList.add((FileEntry) fileList
						.get(position));
			}
		} else {
			
			// Removal goes through the iterator to avoid a ConcurrentModificationException, and
			// every pending entry with this path is removed.
			Iterator<FileEntry> iterator = HomePageActivity.pendingList.iterator();
			while(iterator.hasNext()){
				FileEntry temp = iterator.next();
				if (((FileEntry) fileList.get(position)).path.equals(temp.path)) {
					iterator.remove();
				}
			}
			
		}
		notifyCartChanged();
	}

	public static void setItemCheckedFor(FileGridViewFragment fileGridViewFragment,
			int position,CustomCheckBox checkBox) {
		fileGridViewFragment.setItemChecked(position,checkBox);
	}
	
	private void readArguments() {

		// fileList is created here in onCreate, so it exists before any load message can append to
		// it.
		fileList = new ArrayList();
		Bundle args = getArguments();
		fileType = args.getInt(fileTypeKey);

	}
	
	/**
	 * Returns an empty list when detached from an activity.
	 */
	private List loadInstalledApps(){
		final List staticList = new ArrayList();
		Context context = getActivity();
		if(context != null){
		FileEntry appEntry;
		List<PackageInfo> pinfo = null;
		PackageManager pm = context.getPackageManager();
		pinfo = pm.getInstalledPackages(PackageManager.GET_PERMISSIONS);
		final int appsSize = pinfo.size();
		for (int i = 0; i < appsSize; i++) {
			PackageInfo pi = pinfo.get(i);
			// flags & FLAG_SYSTEM is either 0 or FLAG_SYSTEM, so this test keeps only apps without
			// the system flag.
			if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
				appEntry = new FileEntry();
				appEntry.category = FileCategory.APP;
				appEntry.title = pm.getApplicationLabel(pi.applicationInfo)
						.toString();
				appEntry.versionName = pi.versionName;
				appEntry.packageName = pi.packageName;
				appEntry.icon = pi.applicationInfo.loadIcon(pm);
				// The size is the length of the APK at publicSourceDir, or 0 if that file is
				// missing.
				appEntry.path = pi.applicationInfo.publicSourceDir;
				appEntry.selected = false;
				File file = new File(appEntry.path);
				if(file.exists()){
					appEntry.size = file.length();
				}else{
					appEntry.size = 0;
				}
				staticList.add(appEntry);
			}
		}
		}
		return staticList;
	}

	private List loadImages(){
		final List staticList = new ArrayList();
		
		Context context = getActivity();
		if(context != null){
			ContentResolver cr = context.getContentResolver();
			// Queries all image columns on external storage in the default sort order.
			Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Images.Media.DEFAULT_SORT_ORDER);
			cursor.moveToFirst();
			int size = cursor.getCount();
			// The loop runs getCount() times, advancing the cursor once per row.
			for(int i = 0; i < size; i++){
				FileEntry fileEntry = new FileEntry();
				fileEntry.category = FileCategory.IMAGE;
				fileEntry.title = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.TITLE));
				fileEntry.path  = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA));
				fileEntry.id = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
				fileEntry.selected = false;
				File file = new File(fileEntry.path);
				if(file.exists()){
					fileEntry.size = file.length();
				}else{
					fileEntry.size = 0;
				}
				staticList.add(fileEntry);
				cursor.moveToNext();
			}
			cursor.close();
			
		}
		return staticList;
	}
	
	private List loadAudio(){
		
		final List staticList = new ArrayList();
		Context context = getActivity();
		if(context != null){
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(Audio.Media.EXTERNAL_CONTENT_URI, null,
					null, null, Audio.Media.DEFAULT_SORT_ORDER);
			cursor.moveToFirst();
			int size = cursor.getCount();
			for (int i = 0; i < size; i++) {
				FileEntry fileEntry = new FileEntry();
				fileEntry.category = FileCategory.MUSIC;
				// Audio entries get no id; only title, path and size are read.
				fileEntry.title = cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.TITLE));
				fileEntry.path = cursor.getString(cursor.getColumnIndex(Audio.AudioColumns.DATA));
				fileEntry.selected = false;
				File file = new File(fileEntry.path);
				if(file.exists()){
					fileEntry.size = file.length();
				}else{
					fileEntry.size = 0;
				}
				staticList.add(fileEntry);
				cursor.moveToNext();
			}
			cursor.close();
		}
		
		return staticList;
	}

	private List loadVideos(){
		final List staticList = new ArrayList();
		Context context = getActivity();
		if(context != null){
			
			// A short projection is enough because only these columns are read below.
			String[] VIDEO_PROJECTION = { 
					MediaStore.Video.Media.DATA, 
					MediaStore.Video.Media._ID, 
					MediaStore.Video.Media.TITLE, 
					MediaStore.Video.VideoColumns.MIME_TYPE
					};
			
			ContentResolver cr = context.getContentResolver();
			Cursor cursor = cr.query(Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION,
					null, null, Video.Media.DEFAULT_SORT_ORDER);
			cursor.moveToFirst();
			int size = cursor.getCount();
			for (int i = 0; i < size; i++) {
				FileEntry fileEntry = new FileEntry();
				fileEntry.category = FileCategory.VIDEO;
				fileEntry.title = cursor.getString(cursor.getColumnIndex(Video.Media.TITLE));
				fileEntry.path = cursor.getString(cursor.getColumnIndex(Video.Media.DATA));
				fileEntry.id = cursor.getInt(cursor.getColumnIndex(Video.Media._ID));
				File file = new File(fileEntry.path);
				if(file.exists()){
					fileEntry.size = file.length();
				}else{
					fileEntry.size = 0;
				}
				staticList.add(fileEntry);
				cursor.moveToNext();
			}
			cursor.close();
		}
		return staticList;
	}
	
	/**
	 * Needs an attached activity. The shown count is pendingList size plus installedApps size: 2
	 * pending and 1 installed show "3" with a blinking alpha animation (1.0 to 0.1, 300 ms,
	 * repeating in reverse forever). When both are empty, the text is cleared, the empty icon is
	 * set and any running animation is stopped.
	 */
	private void notifyCartChanged() {
		if (getActivity() != null) {
			Intent intent = new Intent("com.telnolia.and.quametor.homepagerecivier");
			intent.putExtra("action_type", "change_notice_view");
			intent.putExtra("action_value", 0x00001003);
			getActivity().sendBroadcast(intent);
			TextView categoryTv = (TextView) getActivity().findViewById(
					R.id.sharefile_num_tv);
			ImageView shopCartIv = (ImageView) getActivity().findViewById(
					R.id.shop_cart_tip_iv);
			if (HomePageActivity.pendingList.size() == 0 && HomePageActivity.installedApps.size() == 0) {
				categoryTv.setText("");
				shopCartIv.setImageResource(R.drawable.tips_cart_empty);
				if (categoryTv.getAnimation() != null) {
					categoryTv.getAnimation().reset();
					categoryTv.clearAnimation();
				}
			} else {
				shopCartIv.setImageResource(R.drawable.tips_cart_not_empty);
				categoryTv.setText("" + (HomePageActivity.pendingList.size() + HomePageActivity.installedApps.size()));
				AlphaAnimation animation = new AlphaAnimation(1.0f, 0.1f);
				animation.setDuration(300);
				animation.setRepeatCount(ValueAnimator.INFINITE);
				animation.setRepeatMode(ValueAnimator.REVERSE);
				categoryTv.setAnimation(animation);
				animation.startNow();
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		readArguments();
	}
	
	@Override
	protected void initViews() {
		// The adapter is created once and reattached on each call.
		if (fileAdapter == null) {
			fileAdapter = new FileGridAdapter(this, null);
		}
		gridView.setAdapter(fileAdapter);
		showLoading();
	}

	@Override
	public void handleLoadMessage(Message message) {
		// Null or empty payloads add nothing, but the adapter is refreshed either way.
		List dataList = (List) message.obj;
		if (dataList != null && !dataList.isEmpty()) {
			fileList.addAll(dataList);
		}
		if (fileAdapter != null) {
			fileAdapter.notifyDataSetChanged();
		}	
	}

	@Override
	public void loadData() {
		Message msg = new Message();
		List dataList = null;
		// An unknown type leaves dataList null, which goes down the empty branch with a null obj.
		switch (fileType) {
		case 0x1:
			dataList = loadInstalledApps();
			break;
		case 0x2:
			dataList = loadImages();
			break;
		case 0x3:
			dataList = loadAudio();
			break;
		case 0x4:
			dataList = loadVideos();
			break;	
		}
		if(dataList == null || dataList.isEmpty()){
			msg.what = emptyMsgWhat;
			switch (fileType) {
			case 0x1:
				msg.obj = "本机无可分享应用游戏";
				break;
			case 0x2:
				msg.obj = "本机无可分享图片";
				break;
			case 0x3:
				msg.obj = "本机无可分享音乐";
				break;
			case 0x4:
				msg.obj = "本机无可分享视频";
				break;
			}
		}else{
			msg.what = dataLoadedMsgWhat;
			msg.obj = dataList;
		}
		// Results reach handleLoadMessage or the empty-state handling through the inherited
		// handler rather than being applied here.
		handler.sendMessage(msg);
	}

	@Override
	public void handleUpdateMessage(Message message) {
		// Only what == 1 triggers a refresh; other codes are ignored.
		switch (message.what) {
		case 1:
			if (fileAdapter != null) {
				fileAdapter.notifyDataSetChanged();
			}
			break;
		}
	}
	
	/**
	 * True only when the list is non-empty and every entry's path is in pendingList. For example,
	 * 3 entries with 3 matches gives true and 2 matches gives false. The inner break keeps
	 * duplicate paths from being counted twice for one entry.
	 */
	public boolean showErrorView() {
		if (fileList == null || fileList.isEmpty()) {
			return false;
		}
		int size = fileList.size();
		int flag = 0;
		int cartSize = HomePageActivity.pendingList.size();
		for (int i = 0; i < size; i++) {
			for(int j = 0; j < cartSize; j++){
				if(HomePageActivity.pendingList.get(j).path
						.equals(((FileEntry) fileList.get(i)).path)){
					flag += 1;
					break;
				}
			}
		}
		return flag != 0 && flag == size;
	}
	
	/**
	 * Marks every entry as selected and adds to pendingList each path not already present, so
	 * repeated calls add nothing new.
	 */
	public void selectAll() {
		if (fileList == null || fileList.isEmpty()) {
			return;
		}
		int listSize = fileList.size();
		for (int i = 0; i < listSize; i++) {
			((FileEntry) fileList.get(i)).selected = true;
			boolean flag = false;
			for (int j = 0; j < HomePageActivity.pendingList.size(); j++) {
				if (((FileEntry) fileList.get(i)).path
						.equals(HomePageActivity.pendingList.get(j).path)) {
					flag = true;
					break;
				}
			}
			if (!flag) {
				HomePageActivity.pendingList.add((FileEntry) fileList.get(i));
			}
		}
		if (fileAdapter != null) {
			fileAdapter.notifyDataSetChanged();
		}
		notifyCartChanged();
	}

	/**
	 * Clears every flag and drops from pendingList each entry whose path is in this fragment's
	 * list. Pending entries from other sources stay.
	 */
	public void deselectAll() {
		if (fileList == null || fileList.isEmpty()) {
			return;
		}
		int listSize = fileList.size();
		for (int i = 0; i < listSize; i++) {
			((FileEntry) fileList.get(i)).selected = false;
		}
		if (fileAdapter != null) {
			fileAdapter.notifyDataSetChanged();
		}
		if (HomePageActivity.pendingList != null
				&& !HomePageActivity.pendingList.isEmpty()) {
			Iterator iterator = HomePageActivity.pendingList.iterator();
			while (iterator.hasNext()) {
				FileEntry fileEntry = (FileEntry) iterator.next();
				
				int searchListSize = fileList.size();
				for (int j = 0; j < searchListSize; j++) {
					if (((FileEntry) fileList.get(j)).path
							.equals(fileEntry.path)) {
						iterator.remove();
					}
				}
				
			}
		}
		notifyCartChanged();
	}

	

	public static int getFileType(FileGridViewFragment fileGridViewFragment) {
		return  fileGridViewFragment.fileType;
	}

	public static List<FileEntry> getFileList(FileGridViewFragment fileGridViewFragment) {
		return fileGridViewFragment.fileList;
	}

	/**
	 * This handler is separate from the inherited one; getHandler below returns this one.
	 */
	private Handler imageLoadHandler = new ImageLoadHandler(this);
	
	public static Handler getHandler(FileGridViewFragment fileGridViewFragment) {
		return fileGridViewFragment.imageLoadHandler;
	}



	
	
	
}
