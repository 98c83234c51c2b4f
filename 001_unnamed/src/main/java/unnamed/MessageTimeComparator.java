/*
 * Orders Message2 objects by ascending creation time, parsing getCreateTime as a long, so a
 * non-numeric or null time throws NumberFormatException; equal times compare as 0.
 */
package unnamed;

import java.util.Comparator;

public final class MessageTimeComparator implements Comparator {

	public int compareByTime(Message2 message1, Message2 message2) {
		long time1 = Long.parseLong(message1.getCreateTime());
		long time2 = Long.parseLong(message2.getCreateTime());
		if (time1 < time2) {
			return -1;
		} else if (time1 > time2) {
			return 1;
		} else {
			return 0;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareByTime((Message2) lhs, (Message2) rhs);
	}

}
