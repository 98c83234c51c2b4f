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
