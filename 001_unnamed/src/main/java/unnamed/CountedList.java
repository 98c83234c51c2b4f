/*
 * Holder for a raw List and an int count that is set separately, so the count need not match the
 * list's size.
 */
package unnamed;

import java.util.List;

public class CountedList {

	private List mItems;

	private int mCount;

	public List getItems() {
		return mItems;
	}

	public void setCount(int count) {
		mCount = count;
	}

	public void setItems(List items) {
		mItems = items;
	}

	public int getCount() {
		return mCount;
	}
}
