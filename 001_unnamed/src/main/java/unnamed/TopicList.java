/*
 * Holds a named list with a count, like SubjectList. items starts as an empty ArrayList, so it is
 * non-null unless replaced with null; count can be set but not read.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * TopicList对象
 */
public class TopicList implements Serializable {
	
	private String name;
	
	private int count;
	
	private List items = new ArrayList();
	
	public List getItems() {
		return items;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setItems(List items) {
		this.items = items;
	}
	public String getName() {
		return name;
	}
	
}
