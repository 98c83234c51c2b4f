package unnamed;

import java.util.ArrayList;
import java.util.List;

public class Playlist
{
	private int action;
	private int id;
	private String name;
	private List members;
	
	public static final int ACTION_INSERT = 1;
	public static final int ACTION_DELETE = 2;
	public static final int ACTION_UPDATE = 3;

	public Playlist()
	{
		super();
		
		this.name = "";
		this.members = new ArrayList();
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
	 * @param name the name to set
	 */
	public void setName(String name)
	{
		this.name = name;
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
	 * @return the name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * @return the members
	 */
	public List getMembers()
	{
		return members;
	}

}
