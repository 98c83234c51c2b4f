/*
 * Holds one page of results: a raw item list, a count set independently of the list, and a title.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PageResult
{

    private int mCount;

    private List mItems;

    private String mTitle;

    /**
     * Starts with an empty ArrayList, so getItems is non-null until setItems replaces the list,
     * possibly with null.
     */
    public PageResult()
    {
        mItems = new ArrayList();
    }

	public int getCount()
	{
		return mCount;
	}

	public void setCount( int count )
	{
		this.mCount = count;
	}

	public void setTitle( String title )
	{
		this.mTitle = title;
	}

    public void setItems( List items )
    {
        this.mItems = items;
    }

    public String getTitle()
    {
        return mTitle;
    }

    public List getItems()
    {
        return mItems;
    }

}
