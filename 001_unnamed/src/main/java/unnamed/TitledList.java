/*
 * Serializable title and raw item list, both readable and writable; unlike PageResult, the list is
 * null until setItems is called.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class TitledList implements Serializable
{

    private List mItems;

    private String mTitle;

    public String getTitle()
    {
        return mTitle;
    }

    public void setItems( List items )
    {
        this.mItems = items;
    }

    public void setTitle( String title )
    {
        this.mTitle = title;
    }

    public List getItems()
    {
        return mItems;
    }

}
