package unnamed;

public class PlaylistMember
{
	private int action;
	private int id;
	private int audioId;
	
	public static final int ACTION_INSERT = 1;
	public static final int ACTION_DELETE = 2;

	public PlaylistMember()
	{
		super();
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
	 * @return the audioId
	 */
	public int getAudioId()
	{
		return audioId;
	}

	/**
	 * @param audioId the audioId to set
	 */
	public void setAudioId(int audioId)
	{
		this.audioId = audioId;
	}

}
