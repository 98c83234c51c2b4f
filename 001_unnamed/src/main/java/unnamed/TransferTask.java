/*
 * Mutable record for a transfer task, holding name, path and label strings that start as "", plus
 * int state, retries, priority, total and progress and a long creation time. The items and errors
 * lists are created per instance and have no setters. Their getters return the lists themselves,
 * so callers add to them and clear them in place, and every holder of a reference sees the same
 * contents.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class TransferTask {
	
	private String name="";
	private String path="";
	private String label="";
	private int state;
	private int retries;
	private long createdAt;
	/**
	 * Raw Lists, so any element type can be stored and readers must cast.
	 */
	private List items = new ArrayList();
	private List errors = new ArrayList();
	
	private int priority;
	private int total;
	private int progress;
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public void setCreatedAt(long createdAt) {
		this.createdAt = createdAt;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public String getName() {
		return name;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public String getPath() {
		return path;
	}
	public void setRetries(int retries) {
		this.retries = retries;
	}
	public int getPriority() {
		return priority;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getLabel() {
		return label;
	}
	public int getRetries() {
		return retries;
	}
	public int getState() {
		return state;
	}
	public long getCreatedAt() {
		return createdAt;
	}
	/**
	 * Returns the live list, not a copy.
	 */
	public List getItems() {
		return items;
	}
	public List getErrors() {
		return errors;
	}
	

}
