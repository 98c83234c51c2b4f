/*
 * Serializable per-task status record holding status, score, earn conditions, package name, an
 * earn-conditions description and an operation type. Every field except optype has a getter;
 * optype can only be set, and toString prints all six.
 */
package unnamed;

import java.io.Serializable;

public class WoprofitTaskItem implements Serializable
{
	private int status;
	private int score;
	private int earnconditions;
	private String packageName;
	private String earnconditionsDesc;
	private int optype;
	public int getStatus()
	{
		return status;
	}
	public void setPackageName(String packageName)
	{
	    this.packageName = packageName;
    }
	public void setStatus(int status)
	{
	    this.status = status;
    }
	public int getScore()
	{
		return score;
	}
	public void setEarnconditionsDesc(String earnconditionsDesc)
	{
	    this.earnconditionsDesc = earnconditionsDesc;
    }
	public void setScore(int score)
	{
	    this.score = score;
    }
	public int getEarnconditions()
	{
	    return earnconditions;
    }
	public void setEarnconditions(int earnconditions)
	{
	    this.earnconditions = earnconditions;
    }
	public String getPackageName()
	{
		return packageName;
	}
	
	public void setOptype(int optype)
	{
	    this.optype = optype;
    }
	public String getEarnconditionsDesc()
	{
		return earnconditionsDesc;
	}
	       
	/**
	 * Fields appear in declaration order; the int fields print as 0 and the strings as null until
	 * they are set.
	 */
	@Override
    public String toString()
    {
	    return "WoprofitTaskItem [status=" + status + ", score=" + score
	            + ", earnconditions=" + earnconditions + ", packageName="
	            + packageName + ", earnconditionsdesc=" + earnconditionsDesc
	            + ", optype=" + optype + "]";
    }
	
}
