/*
 * Holds a total and a list of results. items starts as an empty ArrayList, and total has no
 * setter, so it stays 0.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 列表结果集.
 * 
 */
public class PackageListResult implements Serializable {

	private int total;

	private List items = new ArrayList();

	public int getTotal() {
		return total;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getItems() {
		return items;
	}

}
