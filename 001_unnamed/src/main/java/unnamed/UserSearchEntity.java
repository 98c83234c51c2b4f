/*
 * Search text with its use count, ordered so that higher counts sort first, which
 * getTopSearchTexts relies on.
 */
package unnamed;

public class UserSearchEntity implements Comparable<Object> {

	public String text;
	public int time;
	public String newA;

	/**
	 * Returns 1 when this count is lower, 0 when equal, and -1 when higher or when obj is null.
	 */
	public int compareTime(UserSearchEntity obj) {
		if (obj != null) {
			if (this.time < obj.time) {
				return 1;
			} else if (this.time == obj.time) {
				return 0;
			}
		}
		return -1;
	}

	@Override
	public int compareTo(Object another) {
		return this.compareTime((UserSearchEntity) another);
	}

	@Override
	public String toString() {
		return "UserSearchEntity [text=" + text + ", time=" + time + "]";
	}
}
