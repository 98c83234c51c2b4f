/*
 * Mutable holder for three ints, all 0 until set. Each getter returns the field it is named after,
 * whatever the order of the declarations.
 */
package unnamed;

public class IntTriple {

	private int second;
	private int first;
	private int third;

	
	public int getFirst() {
		return first;
	}

	public void setFirst(int first) {
		this.first = first;
	}

	public int getSecond() {
		return second;
	}

	public void setSecond(int second) {
		this.second = second;
	}

	public int getThird() {
		return third;
	}

	public void setThird(int third) {
		this.third = third;
	}
}
