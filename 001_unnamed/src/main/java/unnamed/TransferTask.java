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
	 * items and errors are created once and have no setters. Their getters return the live lists,
	 * so callers add to them in place and see each other's changes.
	 */
	private List items = new ArrayList();
	private List errors = new ArrayList();
	
	/**
	 * priority, total and progress are stored as given with no range check, and progress is not
	 * tied to total.
	 */
	private int priority;
	private int total;
	private int progress;
	
	public int getTotal() {
		return total;
	}
	public void setTotal(int t) {
		this.total = t;
	}
	public void setCreatedAt(long c) {
		this.createdAt = c;
	}
	public void setName(String n) {
		this.name = n;
	}
	public int getProgress() {
		return progress;
	}
	public void setProgress(int p) {
		this.progress = p;
	}
	public void setPath(String p) {
		this.path = p;
	}
	public String getName() {
		return name;
	}
	public void setPriority(int p) {
		this.priority = p;
	}
	public void setLabel(String l) {
		this.label = l;
	}
	public String getPath() {
		return path;
	}
	public void setRetries(int r) {
		this.retries = r;
	}
	public int getPriority() {
		return priority;
	}
	public void setState(int s) {
		this.state = s;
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
	public List getItems() {
		return items;
	}
	public List getErrors() {
		return errors;
	}
	

}
