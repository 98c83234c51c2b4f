package com.brariria.msg.protocol.packets;

/**
 * The 6-byte header before each packet body: version, order (which body follows) and sequence.
 */
public class PacketHead {

    public byte version = (byte) PacketCodec.getCurrentVersion();
    public byte order;
    protected int seq;

    public byte getOrder() {
        return order;
    }

    public int getSeq() {
        return seq;
    }

    public void setVersion(byte version) {
        this.version = version;
    }

    public void setOrder(byte order) {
        this.order = order;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String toString() {
        return "PacketHead(version:" + version + ", order:" + order + ", seq:" + seq + ")";
    }
}
