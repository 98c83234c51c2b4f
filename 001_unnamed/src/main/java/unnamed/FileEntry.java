package unnamed;

import android.graphics.drawable.Drawable;

/**
 * A file picked for sharing: an installed app's apk, an image, a song or a video.
 */
public class FileEntry {

	public FileCategory category;
	public String title;
	public String versionName;
	public String packageName;
	public Drawable icon;
	public String path;
	public boolean selected;
	public long size;
	public int id;
	/** The receiver's imei and name and the category's record type, set when the file is sent. */
	public String[] tags;
	/** Server time in seconds when the file was sent. */
	public String timestamp;
}
