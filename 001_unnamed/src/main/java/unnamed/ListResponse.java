/*
 * Holds a list response as a status string, a raw List of items and a message. None of these has
 * an initial value, so getItems returns null until setItems is called.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

/**
 * ListResponse对象
 * 
 */
public class ListResponse implements Serializable{
	
	private String status;
	private List items;
	private String message;
	
	public String getMessage() {
		return message;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List getItems() {
		return items;
	}

	
}
