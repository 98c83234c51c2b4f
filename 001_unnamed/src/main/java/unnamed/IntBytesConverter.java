/*
 * Writes the low length bytes of value, least significant first, so toBytesLe(0x1234, 3) gives 34
 * 12 00.
 */
package unnamed;

public class IntBytesConverter {

    public static byte[] toBytesLe(int value, int length) {
        byte[] bytes = new byte[length];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = new Integer(value & 0xff).byteValue();
            value >>= 8;
        }
        return bytes;
    }
}
