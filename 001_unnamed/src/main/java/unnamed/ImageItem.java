package unnamed;

public class ImageItem
{
	private int action;
	private int id;
	private String path;
	private String display_name;
	private String title;
	private String mime_type;
	private long size;
	private long date_added;
	private String thumbnail;

	public ImageItem()
	{
		super();
		
		this.path = "";
		this.display_name = "";
		this.title = "";
		this.mime_type = "";
		this.thumbnail = "";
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
	 * @param title the title to set
	 */
	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * @return the display_name
	 */
	public String getDisplayName()
	{
		return display_name;
	}

	/**
	 * @param mime_type the mime_type to set
	 */
	public void setMimeType(String mime_type)
	{
		this.mime_type = mime_type;
	}

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param thumbnail the thumbnail to set
	 */
	public void setThumbnail(String thumbnail)
	{
		this.thumbnail = thumbnail;
	}

	/**
	 * @return the mime_type
	 */
	public String getMimeType()
	{
		return mime_type;
	}

	/**
	 * @return the size
	 */
	public long getSize()
	{
		return size;
	}

	/**
	 * @return the date_added
	 */
	public long getDateAdded()
	{
		return date_added;
	}

	/**
	 * @return the thumbnail
	 */
	public String getThumbnail()
	{
		return thumbnail;
	}

}
