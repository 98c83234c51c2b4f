package com.brariria.msg.protocol.utils;

import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * TEA (32 rounds, 8-byte blocks) for push payloads (bit 1 of the encrypt/compression flag) and
 * custom messages. The plain text is padded to whole blocks: the pad byte count, 1 to 8, is
 * repeated in each pad byte.
 */
public class Crypter {

    private static final int DELTA = 0x9E3779B9;
    private static final int[] KEY = {0x756E6963, 0x6F6D2D70, 0x7573682D, 0x74656131};

    public byte[] encryptByTea(byte[] data) {
        int pad = 8 - data.length % 8;
        byte[] plain = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(plain, data.length, plain.length, (byte) pad);
        ByteBuffer buf = ByteBuffer.wrap(plain);
        for (int i = 0; i < plain.length; i += 8) {
            int v0 = buf.getInt(i), v1 = buf.getInt(i + 4), sum = 0;
            for (int r = 0; r < 32; r++) {
                sum += DELTA;
                v0 += ((v1 << 4) + KEY[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + KEY[1]);
                v1 += ((v0 << 4) + KEY[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + KEY[3]);
            }
            buf.putInt(i, v0).putInt(i + 4, v1);
        }
        return plain;
    }

    /**
     * Returns null for data that is not whole blocks or whose padding does not check.
     */
    public byte[] decryptByTea(byte[] data) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        ByteBuffer buf = ByteBuffer.wrap(data.clone());
        for (int i = 0; i < data.length; i += 8) {
            int v0 = buf.getInt(i), v1 = buf.getInt(i + 4), sum = DELTA * 32;
            for (int r = 0; r < 32; r++) {
                v1 -= ((v0 << 4) + KEY[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + KEY[3]);
                v0 -= ((v1 << 4) + KEY[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + KEY[1]);
                sum -= DELTA;
            }
            buf.putInt(i, v0).putInt(i + 4, v1);
        }
        byte[] plain = buf.array();
        int pad = plain[plain.length - 1];
        if (pad < 1 || pad > 8) {
            return null;
        }
        return Arrays.copyOf(plain, plain.length - pad);
    }
}
