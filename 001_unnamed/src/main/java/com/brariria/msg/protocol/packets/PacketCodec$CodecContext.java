/*
 * Packs the compression and encryption choices into one flag byte and unpacks them, for
 * PacketCodec's body transforms.
 */
package com.brariria.msg.protocol.packets;


public class PacketCodec$CodecContext {

    public boolean isCompress = false;

    public boolean isEncrept = false;

    public PacketCodec$CodecContext() {
    }


    // Bit 0 marks compression, bit 1 marks encryption.
    public PacketCodec$CodecContext setEncryptCompression(byte dataEncryptCompression) {

        // Bits other than 0 and 1 are ignored: 4 sets neither flag, while 3 sets both.
        isCompress = ((dataEncryptCompression & 1) != 0);

        isEncrept = ((dataEncryptCompression & 2) != 0);

        return this;
    }

    /**
     * Inverse of setEncryptCompression for the two known bits. Compression alone gives 1, both
     * give 3.
     */
    public byte getEncryptCompression() {

        byte dataEncryptCompression = 0;

        if (isCompress) {
            dataEncryptCompression = (byte) (dataEncryptCompression | 1);
        }

        if (isEncrept) {
            dataEncryptCompression = (byte) (dataEncryptCompression | 2);
        }

        return dataEncryptCompression;

    }

    public PacketCodec$CodecContext setIsCompress(boolean isCompress) {
        this.isCompress = isCompress;
        return this;
    }

    public PacketCodec$CodecContext setIsEncrept(boolean isEncrept) {
        this.isEncrept = isEncrept;
        return this;
    }
}
