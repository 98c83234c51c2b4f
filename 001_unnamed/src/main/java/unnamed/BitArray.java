/*
 * A growable bit sequence backed by an int array, in which bit i lives in word i >> 5 at position
 * i & 31, least significant first. Bits are only appended: one at a time, from the low bits of an
 * int, or from another BitArray. They can be read back singly, packed into bytes most significant
 * bit first, or XORed word by word with another array.
 */
package unnamed;

/**
 * <p>Class to represent a array of bits. This kind of thing will be useful when needing
 * to write efficient algorithms that work at the bit level.</p>
 */
public final class BitArray {

    private int size = 0;
    private int[] bits = new int[1];

    private void ensureCapacity(int size) {
        // bits.length << 5 is the capacity in bits. Growing copies the old words into a
        // zero-filled array sized exactly for the request: for example, 33 bits needs (33 + 31) >>
        // 5 = 2 words.
        if (size > bits.length << 5) {
            int[] newBits = arraySizeFor(size);
            System.arraycopy(bits, 0, newBits, 0, bits.length);
            bits = newBits;
        }
    }

    private static int[] arraySizeFor(int size) {
        return new int[(size + 31) >> 5];
    }

    public int getSize() {
        return size;
    }

    public void appendBits(int value, int numBits) {
        if (numBits < 0 || numBits > 32) {
            throw new IllegalArgumentException("Num bits must be between 0 and 32");
        }
        ensureCapacity(size + numBits);
        for (; numBits > 0; numBits--) {
            // Bits are taken from the top down, so appendBits(5, 3) appends 1, 0, 1.
            appendBit(((value >> (numBits - 1)) & 0x01) == 1);
        }
    }

    public void toBytes(int bitOffset, byte[] array, int offset, int numBytes) {
        for (int i = 0; i < numBytes; i++) {
            int theByte = 0;
            for (int j = 0; j < 8; j++) {
                // Each output byte is filled from its high bit: the bits 1,0,0,0,0,0,0,1 starting
                // at bitOffset give 0x81.
                if (get(bitOffset)) {
                    theByte |= 1 << (7 - j);
                }
                bitOffset++;
            }
            array[offset + i] = (byte) theByte;
        }
    }

    public void appendBitArray(BitArray other) {
        int otherSize = other.size;
        ensureCapacity(size + otherSize);
        for (int i = 0; i < otherSize; i++) {
            appendBit(other.get(i));
        }
    }

    public void appendBit(boolean bit) {
        ensureCapacity(size + 1);
        if (bit) {
            bits[size >> 5] |= 1 << (size & 0x1F);
        }
        size++;
    }

    public boolean get(int i) {
        return (bits[i >> 5] & (1 << (i & 0x1F))) != 0;
    }

    public int sizeInBytes() {
        return (size + 7) >> 3;
    }

    public void xor(BitArray other) {
        // This compares word counts, not bit sizes, so arrays of 33 and 64 appended bits (two
        // words each) can be combined.
        if (bits.length != other.bits.length) {
            throw new IllegalArgumentException("Sizes don't match");
        }
        for (int i = 0; i < bits.length; i++) {
            // The last byte could be incomplete (i.e. not have 8 bits in
            // it) but there is no problem since 0 XOR 0 == 0.
            bits[i] ^= other.bits[i];
        }
    }

    @Override
    public String toString() {
        StringBuilder result = new StringBuilder(size);
        for (int i = 0; i < size; i++) {
            // A space comes before every group of eight bits, including the first, so 9 set bits
            // print as " XXXXXXXX X".
            if ((i & 0x07) == 0) {
                result.append(' ');
            }
            result.append(get(i) ? 'X' : '.');
        }
        return result.toString();
    }

}
