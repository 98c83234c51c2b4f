package unnamed;

public class AudioItem
{
	private int action;
	private int id;
	private String path;
	private String display_name;
	private long size;
	private String mime_type;
	private long date_added;
	private String title;
	private long duration;
	private int artist_id;
	private int album_id;
	private int is_ringtone;
	private int is_music;
	private int is_alarm;
	private int is_notification;
	private String album;
	private String artist;
	
	public AudioItem()
	{
		super();
		
		this.artist = "";
		this.album = "";
		this.title = "";
		this.mime_type = "";
		this.display_name = "";
		this.path = "";
	}

	/**
	 * @return the action
	 */
	public int getAction()
	{
		return action;
	}

	/**
	 * @param action the action to set
	 */
	public void setAction(int action)
	{
		this.action = action;
	}

	/**
	 * @param size the size to set
	 */
	public void setSize(long size)
	{
		this.size = size;
	}

	/**
	 * @param path the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * @return the id
	 */
	public int getId()
	{
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id)
	{
		this.id = id;
	}

	/**
	 * @param date_added the date_added to set
	 */
	public void setDateAdded(long date_added)
	{
		this.date_added = date_added;
	}

	/**
	 * @param display_name the display_name to set
	 */
	public void setDisplayName(String display_name)
	{
		this.display_name = display_name;
	}

	/**
	 * @return the path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * @param duration the duration to set
	 */
	public void setDuration(long duration)
	{
		this.duration = duration;
	}

	/**
	 * @param artist_id the artist_id to set
	 */
	public void setArtistId(int artist_id)
	{
		this.artist_id = artist_id;
	}

	/**
	 * @param mime_type the mime_type to set
	 */
	public void setMimeType(String mime_type)
	{
		this.mime_type = mime_type;
	}

	/**
	 * @return the display_name
	 */
	public String getDisplayName()
	{
		return display_name;
	}

	/**
	 * @param album_id the album_id to set
	 */
	public void setAlbumId(int album_id)
	{
		this.album_id = album_id;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return the size
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * @param is_ringtone the is_ringtone to set
	 */
	public void setIsRingtone(int is_ringtone)
	{
		this.is_ringtone = is_ringtone;
	}

	/**
	 * @param album the album to set
	 */
	public void setAlbum(String album)
	{
		this.album = album;
	}

	/**
	 * @return the mime_type
	 */
	public String getMimeType()
	{
		return mime_type;
	}

	/**
	 * @param is_music the is_music to set
	 */
	public void setIsMusic(int is_music)
	{
		this.is_music = is_music;
	}

	/**
	 * @param artist the artist to set
	 */
	public void setArtist(String artist)
	{
		this.artist = artist;
	}

	/**
	 * @return the date_added
	 */
	public long getDateAdded()
	{
		return date_added;
	}

	/**
	 * @param is_alarm the is_alarm to set
	 */
	public void setIsAlarm(int is_alarm)
	{
		this.is_alarm = is_alarm;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param is_notification the is_notification to set
	 */
	public void setIsNotification(int is_notification)
	{
		this.is_notification = is_notification;
	}

	/**
	 * @return the duration
	 */
	public long getDuration()
	{
		return duration;
	}

	/**
	 * @return the artist_id
	 */
	public int getArtistId()
	{
		return artist_id;
	}

	/**
	 * @return the album_id
	 */
	public int getAlbumId()
	{
		return album_id;
	}

	/**
	 * @return the is_ringtone
	 */
	public int getIsRingtone()
	{
		return is_ringtone;
	}

	/**
	 * @return the is_music
	 */
	public int getIsMusic()
	{
		return is_music;
	}

	/**
	 * @return the is_alarm
	 */
	public int getIsAlarm()
	{
		return is_alarm;
	}

	/**
	 * @return the is_notification
	 */
	public int getIsNotification()
	{
		return is_notification;
	}

	/**
	 * @return the album
	 */
	public String getAlbum()
	{
		return album;
	}

	/**
	 * @return the artist
	 */
	public String getArtist()
	{
		return artist;
	}
	
}
