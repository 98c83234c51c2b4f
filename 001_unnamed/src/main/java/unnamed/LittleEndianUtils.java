/*
 * Reads and writes 32-bit ints as four bytes, least significant first. readIntLe masks each
 * shifted byte so its sign extension does not spill into other bytes. Bytes 78 56 34 12 read back
 * as 0x12345678.
 */
package unnamed;

public final class LittleEndianUtils {


    public static int readIntLe(byte[] buffer, int offset) {
        int ret = 0;
        ret |= (buffer[offset]) & 0x000000FF;
        ret |= (buffer[(offset + 1)] << 8) & 0x0000FF00;
        ret |= (buffer[(offset + 2)] << 16) & 0x00FF0000;
        ret |= (buffer[(3 + offset)] << 24) & 0xFF000000;
        return ret;
    }

    public static void writeIntLe(int toWrite, byte[] buf, int offset) {
        buf[offset] = (byte) (toWrite & 0xFF);
        buf[(offset + 1)] = (byte) ((toWrite & 0xFF00) >> 8);
        buf[(offset + 2)] = (byte) ((toWrite & 0xFF0000) >> 16);
        buf[(3 + offset)] = (byte) ((toWrite & 0xFF000000) >> 24);
    }
}
