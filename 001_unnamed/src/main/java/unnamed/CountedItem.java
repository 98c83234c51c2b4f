/*
 * Plain holder pairing one AppListItem with an int count; they read as null and 0 until their
 * setters run.
 */
package unnamed;

public class CountedItem
{

    private int mCount;

    private AppListItem mItem;

    public int getCount()
    {
        return mCount;
    }

    public void setCount( int count )
    {
        this.mCount = count;
    }

    public void setItem( AppListItem item )
    {
        this.mItem = item;
    }

    public AppListItem getItem()
    {
        return mItem;
    }

}
