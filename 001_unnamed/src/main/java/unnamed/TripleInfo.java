/*
 * Serializable holder of three strings: first and third have getters and setters, while second can
 * only be set.
 */
package unnamed;

import java.io.Serializable;

public class TripleInfo implements Serializable
{

	private String first;
    private String second;
    private String third;
    
    public String getFirst() {
	    return first;
    }
	public void setFirst(String first) {
	    this.first = first;
    }
	public String getThird() {
	    return third;
    }
	public void setSecond(String second) {
	    this.second = second;
    }
	public void setThird(String third) {
	    this.third = third;
    }
}
