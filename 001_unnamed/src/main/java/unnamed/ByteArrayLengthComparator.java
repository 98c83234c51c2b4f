/*
 * Orders byte arrays by ascending length through compareBytes. The raw compare casts both
 * arguments, so an element that is not a byte[] throws ClassCastException.
 */
package unnamed;

import java.util.Comparator;

/** Compare byte array according to length. */
class ByteArrayLengthComparator implements Comparator {

	public int compareBytes(byte[] array1, byte[] array2) {
		return array1.length - array2.length;
	}

	@Override
	public int compare(final Object left, final Object right) {
		return this.compareBytes((byte[]) left, (byte[]) right);
	}
}
