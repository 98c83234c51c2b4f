/*
 * Serializable title and raw list pair; the title can be set but has no getter here.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public class TitledItemsHolder implements Serializable {


	private String title;
	
	private List items;

	public List getItems() {
		return items;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setTitle(String title) {
		this.title = title;
	}
	
}
