/*
 * AppListItem subclass that adds reward-task fields: index, task code, earn conditions, operation
 * type, day and overall status, install flag, type, position, version code, reward and a
 * description. Most fields are ints with plain accessors, but type, position, reward and taskDesc
 * have setters and no getters in this class, and toString covers only the first seven fields.
 */
package unnamed;

import java.io.Serializable;

public class WoprofitItem extends AppListItem implements Serializable
{
	
	private int taskIndex;
	private int woprofitCode;
	private int earnconditions;
	private int optype;
	private int dayStatus;
	private int allStatus;
	private int installflag;
	private int type;
	private int position;
	private int versionCode;
	private int reward;
	private String taskDesc;

	// The new-user task page keeps the task code and row of an app it builds from its detail.
	public void setType(int type)
	{
		this.type = type;
	}

	public void setPosition(int position)
	{
		this.position = position;
	}

	public int getVersionCode()
	{
		return versionCode;
	}

	public void setVersionCode(int versionCode)
	{
		this.versionCode = versionCode;
	}

	public void setReward(int reward)
	{
		this.reward = reward;
	}

	public void setTaskDesc(String taskDesc)
	{
		this.taskDesc = taskDesc;
	}

	public int getTaskIndex()
	{
		return taskIndex;
	}

	// An empty index is sent as 0.
	public void setTaskIndex(String taskIndex)
	{
		// A null also gives 0, and "12" stores 12; any non-numeric text such as "3a" or " 12"
		// makes Integer.parseInt throw NumberFormatException.
		this.taskIndex = taskIndex == null || taskIndex.length() == 0 ? 0 : Integer.parseInt(taskIndex);
	}
	public int getDayStatus()
	{
		return dayStatus;
	}
	
	public int getAllStatus()
	{
		return allStatus;
	}
	
	public int getInstallflag()
	{
		return installflag;
	}
	public void setWoprofitCode(int woprofitCode)
	{
	    this.woprofitCode = woprofitCode;
    }
	public void setEarnconditions(int earnconditions)
	{
	    this.earnconditions = earnconditions;
    }
	public void setOptype(int optype)
	{
	    this.optype = optype;
    }
	public void setDayStatus(int dayStatus)
	{
	    this.dayStatus = dayStatus;
    }
	public void setAllStatus(int allStatus)
	{
	    this.allStatus = allStatus;
    }
	public void setInstallflag(int installflag)
	{
	    this.installflag = installflag;
    }
	
	/**
	 * Prints only the fields from taskIndex to installflag; inherited AppListItem state, type,
	 * position, versionCode, reward and taskDesc are left out.
	 */
	@Override
    public String toString()
    {
	    return "WoprofitItem [taskIndex=" + taskIndex + ", woprofitCode="
	            + woprofitCode + ", earnconditions=" + earnconditions
	            + ", optype=" + optype + ", dayStatus=" + dayStatus
	            + ", allStatus=" + allStatus + ", installflag=" + installflag
	            + "]";
    }
	public int getWoprofitCode()
	{
		return woprofitCode;
	}
    public int getEarnconditions()
    {
    	return earnconditions;
    }
    public int getOptype()
    {
    	return optype;
    }
	
}
