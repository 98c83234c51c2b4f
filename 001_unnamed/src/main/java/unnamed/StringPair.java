/*
 * Mutable pair of strings. Both start as "" and return null only if null is set.
 */
package unnamed;

public class StringPair {
	private String first="";
	private String second="";
	
	
	public String getFirst() {
		return first;
	}
	public void setFirst(String first) {
		this.first = first;
	}
	public String getSecond() {
		return second;
	}
	public void setSecond(String second) {
		this.second = second;
	}
	
	
}
