/*
 * Reads, retitles, renames and deletes image entries in the Android media store through a
 * ContentResolver taken from the constructor's Context. toImageItem turns each row into an
 * ImageItem and also queries the thumbnail table for that image. applyImageActions dispatches each
 * item by its action code. When the SDK level is below 5, it uses a legacy variant that addresses
 * a row by appending the id to the content URI rather than by a selection.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageRepository
{
	private ContentResolver resolver;
	
	public ImageRepository(Context context)
	{
		super();
		
		this.resolver = context.getContentResolver();
	}
	
	/**
	 * Copies the current image row and runs one thumbnail query per image, keeping the DATA of the
	 * last thumbnail row found. With no thumbnail, the image's own path is used, which is null if
	 * that DATA column was null.
	 */
	private ImageItem toImageItem(Cursor cursor)
	{
		int id;
		String path;
		String display_name;
		String title;
		String mime_type;
		long size;
		long date_added;
		Cursor cursorThumbs;
		String thumbnailPath;
		
		id = cursor.getInt(cursor.getColumnIndex(Media._ID));
		path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		display_name = cursor.getString(cursor.getColumnIndex(Media.DISPLAY_NAME));
		title = cursor.getString(cursor.getColumnIndex(Media.TITLE));
		mime_type = cursor.getString(cursor.getColumnIndex(Media.MIME_TYPE));
		size = cursor.getLong(cursor.getColumnIndex(Media.SIZE));		
		date_added = cursor.getLong(cursor.getColumnIndex(Media.DATE_ADDED));
		
		cursorThumbs = this.resolver.query(Thumbnails.EXTERNAL_CONTENT_URI, null, Thumbnails.IMAGE_ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(id))}, null);
		
		thumbnailPath = null;

		while (cursorThumbs.moveToNext())
		{
			thumbnailPath = cursorThumbs.getString(cursorThumbs.getColumnIndex(Thumbnails.DATA));
		}
		cursorThumbs.close();

		ImageItem imageItem = new ImageItem();
		imageItem.setId(id);
		
		if (path != null)
		{
			imageItem.setPath(path);
		}
		
		if (display_name != null)
		{
			imageItem.setDisplayName(display_name);
		}
		
		if (title != null)
		{
			imageItem.setTitle(title);
		}
		
		if (mime_type != null)
		{
			imageItem.setMimeType(mime_type);
		}
	
		imageItem.setSize(size);
		imageItem.setDateAdded(date_added);
		
		if (thumbnailPath != null)
		{
			imageItem.setThumbnail(thumbnailPath);
		}
		else
		{
			imageItem.setThumbnail(path);
		}
		
		return imageItem;
	}
	
	/**
	 * Action 2 deletes, 3 retitles and 4 renames; any other code is skipped, a null list counts as
	 * empty, and null is returned. The SDK level is parsed from Build.VERSION.SDK once, before the
	 * loop, and Integer.parseInt throws NumberFormatException on a non-numeric value.
	 */
	public String applyImageActions(List images)
	{
		ImageItem imageItem;
		int i;
		int size;
		int sdkVersion;
		
		if (images != null)
		{
			size = images.size();
		}
		else
		{
			size = 0;
		}
		
		sdkVersion = Integer.parseInt(Build.VERSION.SDK);
		
		for (i = 0; i < size; i++)
		{
			imageItem = (ImageItem) images.get(i);
			
			switch (imageItem.getAction())
			{
				case 2:	// delete
					if (sdkVersion < 5)
					{
						this.deleteImageLegacy(imageItem);
					}
					else
					{
						this.deleteImage(imageItem);
					}
					break;
				case 3:	// update title
					if (sdkVersion < 5)
					{
						this.updateImageTitleLegacy(imageItem);
					}
					else
					{
						this.updateImageTitle(imageItem);
					}
					break;
				case 4:	// rename
					if (sdkVersion < 5)
					{
						this.renameImageLegacy(imageItem);
					}
					else
					{
						this.renameImage(imageItem);
					}
					break;
				default:
					break;
			}
		}
		
		return null;
	}

	public List getAllImages()
	{
		List images;
		Cursor cursor;
		
		images = new ArrayList();
		
		cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, null, null, null);

		while (cursor.moveToNext())
		{
			ImageItem imageItem = this.toImageItem(cursor);
			images.add(imageItem);
		}
		cursor.close();
		
		return images;
	}

	/**
	 * Matches the stored path exactly. A null path returns an empty list without running a query.
	 */
	public List getImagesByPath(String path)
	{
		List images;
		Cursor cursor;
		
		images = new ArrayList();
		
		if (path != null)
		{
			cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[]{path}, null);
			
			while (cursor.moveToNext())
			{
				ImageItem imageItem = this.toImageItem(cursor);
				images.add(imageItem);
			}
			cursor.close();
		}
		
		return images;
	}
	
	/**
	 * Deletes the file, then the thumbnail rows of each image row with that path, then all those
	 * image rows in a single delete by path. Thumbnails go first because finding them needs the
	 * image ids from rows that are about to be removed.
	 */
	public boolean deleteImage(ImageItem imageItem)
	{
		int deleted;
		int id;

		deleted = 0;

		File file = new File(imageItem.getPath());
		
		if (file.exists())
		{
			file.delete();
		}
		
		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[]{imageItem.getPath()}, null);
		
		while (cursor.moveToNext())
		{
			id = cursor.getInt(cursor.getColumnIndex(Media._ID));
			this.resolver.delete(Thumbnails.EXTERNAL_CONTENT_URI, Thumbnails.IMAGE_ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(id))});
		}
		cursor.close();

		deleted = this.resolver.delete(Media.EXTERNAL_CONTENT_URI, Media.DATA + "=?", new String[]{imageItem.getPath()});
		
		return deleted > 0;
	}
	
	/**
	 * Removes the file as deleteImage does, but deletes each matching row through its id URI and
	 * leaves thumbnail rows in place. Only the last row's delete count decides the result.
	 */
	public boolean deleteImageLegacy(ImageItem imageItem)
	{
		int deleted;
		
		deleted = 0;
		
		File file = new File(imageItem.getPath());
		
		if (file.exists())
		{
			file.delete();
		}
		
		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media.DATA + "=?", new String[]{imageItem.getPath()}, null);
		
		while (cursor.moveToNext())
		{
			String id = cursor.getString(cursor.getColumnIndex(Media._ID));
			Uri deleteUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, id);
			deleted = this.resolver.delete(deleteUri, null, null);
		}
		cursor.close();

		return deleted > 0;
	}

	/**
	 * Changes only the title of the row with the item's id. Returns true when a row changed.
	 */
	public boolean updateImageTitle(ImageItem imageItem)
	{
		int updated;
		
		ContentValues values = new ContentValues();
		values.put(Media.TITLE, imageItem.getTitle());

		updated = this.resolver.update(Media.EXTERNAL_CONTENT_URI, values, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(imageItem.getId()))});
		
		return updated > 0;
	}

	/**
	 * Returns -1 if a file already exists at the new path, and 0 if no row has the id. Otherwise
	 * it renames the file if present and sets the row's DATA and DISPLAY_NAME to the item's values
	 * whether or not the rename happened, returning the update count. Example: a row stored as
	 * /sdcard/x.jpg whose file is gone still has its DATA set to the new path.
	 */
	public int renameImage(ImageItem imageItem)
	{
		int result;
		String path;
		File file;
		File newFile;
		
		result = 0;
		path = null;
		file = null;
		newFile = null;

		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(imageItem.getId()))}, null);
		
		while (cursor.moveToNext())
		{
			path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		}

		if (path != null)
		{
			file = new File(path);
			newFile = new File(imageItem.getPath());
			
			if (newFile.exists())
			{
				result = -1;
			}
			else
			{
				if (file.exists())
				{
					file.renameTo(newFile);
				}
				
				ContentValues values = new ContentValues();
				values.put(Media.DATA, imageItem.getPath());
				values.put(Media.DISPLAY_NAME, imageItem.getDisplayName());

				result = this.resolver.update(Media.EXTERNAL_CONTENT_URI, values, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(imageItem.getId()))});
			}
		}
		else
		{
			result = 0;
		}
		cursor.close();

		return result;
	}
	
	/**
	 * The row is chosen by appending the id to the URI instead of by an _ID selection.
	 */
	public boolean updateImageTitleLegacy(ImageItem imageItem)
	{
		int updated;
		
		ContentValues values = new ContentValues();
		values.put(Media.TITLE, imageItem.getTitle());

		Uri updateUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, StringUtils.valueOf(Integer.valueOf(imageItem.getId())));
		updated = this.resolver.update(updateUri, values, null, null);
		
		return updated > 0;
	}

	/**
	 * Same checks, steps and result codes as renameImage, except that the row is addressed through
	 * an id URI.
	 */
	public int renameImageLegacy(ImageItem imageItem)
	{
		int result;
		String path;
		File file;
		File newFile;
		
		result = 0;
		path = null;
		file = null;
		newFile = null;

		Cursor cursor = this.resolver.query(Media.EXTERNAL_CONTENT_URI, null, Media._ID + "=?", new String[]{StringUtils.valueOf(Integer.valueOf(imageItem.getId()))}, null);
		
		while (cursor.moveToNext())
		{
			path = cursor.getString(cursor.getColumnIndex(Media.DATA));
		}

		if (path != null)
		{
			file = new File(path);
			newFile = new File(imageItem.getPath());
			
			if (newFile.exists())
			{
				result = -1;
			}
			else
			{
				if (file.exists())
				{
					file.renameTo(newFile);
				}
				
				ContentValues values = new ContentValues();
				values.put(Media.DATA, imageItem.getPath());
				values.put(Media.DISPLAY_NAME, imageItem.getDisplayName());

				Uri updateUri = Uri.withAppendedPath(Media.EXTERNAL_CONTENT_URI, StringUtils.valueOf(Integer.valueOf(imageItem.getId())));
				result = this.resolver.update(updateUri, values, null, null);
			}
		}
		else
		{
			result = 0;
		}
		cursor.close();

		return result;
	}

}
