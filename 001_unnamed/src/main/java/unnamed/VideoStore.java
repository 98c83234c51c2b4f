/*
 * Lists and edits external video entries through the media content provider as VideoItem records,
 * without any thumbnail lookup. getAll and getByPath map rows with cursorToVideoInfo, and
 * applyActions runs action codes 2 (delete), 3 (retitle) and 4 (rename). Rename and delete act on
 * both the file on disk and the provider row.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore.Video;
import android.provider.MediaStore.Video.Media;
import android.provider.MediaStore.Video.VideoColumns;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class VideoStore extends MediaSource{
	private ContentResolver resolver;
	
	public VideoStore(Context ctx){
		resolver = ctx.getContentResolver();
	}
	
	/**
	 * Maps the cursor's current row without moving or closing it. Null text columns leave the
	 * item's defaults in place.
	 */
	protected VideoItem cursorToVideoInfo(Cursor cursor){
		int videoId = cursor.getInt(cursor.getColumnIndex(VideoColumns._ID));
		String path = cursor.getString(cursor.getColumnIndex(VideoColumns.DATA));
		String displayeName = cursor.getString(cursor.getColumnIndex(VideoColumns.DISPLAY_NAME));
		String title = cursor.getString(cursor.getColumnIndex(VideoColumns.TITLE));
		String mimetype = cursor.getString(cursor.getColumnIndex(VideoColumns.MIME_TYPE));
		long size = cursor.getLong(cursor.getColumnIndex(VideoColumns.SIZE));
		long dateAdded = cursor.getLong(cursor.getColumnIndex(VideoColumns.DATE_ADDED));
		long duration = cursor.getLong(cursor.getColumnIndex(VideoColumns.DURATION));
		VideoItem videoItem = new VideoItem();
		videoItem.setId(videoId);
		if (path != null) {
			videoItem.setPath(path);
		}
		if (displayeName != null) {
			videoItem.setDisplayName(displayeName);
		}
		if (title != null) {
			videoItem.setTitle(title);
		}
		if (mimetype != null) {
			videoItem.setMimeType(mimetype);
		}
		videoItem.setSize(size);
		videoItem.setDateAdded(dateAdded);
		videoItem.setDuration(duration);
		
		return videoItem;
	}
	@Override
	public String applyActions(List actions) {
		String message = null;
		int count = actions != null ? actions.size() : 0;
		VideoItem info = null;
		int action = -1;
		for(int i = 0; i < count; i++){
			info = (VideoItem)actions.get(i);
			action = info.getAction();
			switch(action){
			case 2:
				deleteVideo(info);
				break;
			case 3:
				updateVideoTitle(info);
				break;
			case 4:
				renameVideo(info);
				break;
			}
		}
		return message;
	}

	@Override
	public List getAll() {
		List list = new ArrayList();
		// With no selection, the query returns every external video row; each row is mapped in
		// order.
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null);
		while(cursor.moveToNext()){
			list.add(cursorToVideoInfo(cursor));
		}
		cursor.close();
		return list;
	}

	@Override
	public List getByPath(String path) {
		List list = new ArrayList();
		// A null path returns an empty list without querying.
		if (path != null) {
			Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA +"=?", new String[]{path}, null);
			while(cursor.moveToNext()){
				list.add(cursorToVideoInfo(cursor));
			}
			cursor.close();
			return list;
		} else
			return list;
	}

	/**
	 * Updates only the title column of the row with the item's id; true if any row changed.
	 */
	public boolean updateVideoTitle(VideoItem video) {
		ContentValues values = new ContentValues();
		values.put(Video.Media.TITLE, video.getTitle());
		int rows = resolver.update(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, StringUtils.valueOf(video.getId())), values, null, null);
		if(rows > 0){
			return true;
		}
		return false;
	}

	/**
	 * Returns -1 when the new path already exists, 0 when no row has the id or the file can't be
	 * renamed, and otherwise the number of rows updated with the new path and display name.
	 */
	public int renameVideo(VideoItem video) {
		int ret = 0;
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, VideoColumns._ID+"=?",new String[]{StringUtils.valueOf( video.getId())}, null);
		String srcFilePath = null;
		while(cursor.moveToNext()){
			srcFilePath = cursor.getString(cursor.getColumnIndex(VideoColumns.DATA));
		}
		cursor.close();
		if (srcFilePath != null) {

			File videoFile = new File(srcFilePath);
			File renamedFile = new File(video.getPath());
			if (renamedFile.exists()) {
				return -1;
			} else {
				// When the old file no longer exists, the rename is skipped and only the row is
				// changed.
				if (videoFile.exists()) {

					if (!videoFile.renameTo(renamedFile)) {
						return ret;
					}

				}
				ContentValues values = new ContentValues();
				values.put(Video.Media.DATA, video.getPath());
				values.put(Video.Media.DISPLAY_NAME, video.getDisplayName());
				ret = resolver.update(Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, StringUtils.valueOf(video.getId())), values, null, null);
				
			}
		}
		return ret;
	}

	/**
	 * Removes the file if present, then deletes each row whose path matches. The return value
	 * comes from the last deletion, and is false when no row matched.
	 */
	public boolean deleteVideo(VideoItem video) {
		boolean ret = false;
		File file = new File(video.getPath());
		if (file.exists()) {

			file.delete();

		}
		Cursor cursor = resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[] { video.getPath() }, null);
		while (cursor.moveToNext()) {

			String id = cursor.getString(cursor.getColumnIndex(Media._ID));
			int rows = resolver.delete(
					Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, id),
					null, null);
			ret = rows > 0;

		}
		cursor.close();
		return ret;
	}

}
