/*
 * Pairs a PacketHead (order byte and sequence number) with a Thrift body. It also carries
 * send-time and resend bookkeeping, which is kept on the packet rather than sent by PacketCodec.
 */
package com.brariria.msg.protocol.packets;

import com.brariria.msg.protocol.utils.Crypter;

import org.apache.thrift.TBase;

public class Packet {

    protected static final Crypter mCrypter = new Crypter();

    protected PacketHead head;
    protected TBase content;

    protected long 		mSendTime;
    protected int  		mFactorTime;
    protected byte		mResendFlag 	= 0;
    protected int  		mResendTimes  	= 0;

    /**
     * Leaves head null; PacketCodec.decode calls setHead right after constructing with this.
     */
    protected Packet(){}

    /**
     * Content stays null until setContent. PacketCodec.encode serializes content and head
     * directly, so both must be set before encoding.
     */
    public Packet(byte order, int seq) {
        head = new PacketHead();
        head.setOrder(order);
        head.setSeq(seq);
    }

    public Packet(PacketHead head, TBase content) {
        this.head = head;
        this.content = content;
    }

    public TBase getContent() {
        return content;
    }

    public PacketHead getHead() {
        return head;
    }

    public Packet setContent(TBase content) {
        this.content = content;
        return this;
    }

    public Packet setHead(PacketHead head) {
        this.head = head;
        return this;
    }

    public int getmFactorTime() {
        return mFactorTime;
    }

    public byte getmResendFlag() {
        return mResendFlag;
    }

    public int getmResendTimes() {
        return mResendTimes;
    }

    public long getmSendTime() {
        return mSendTime;
    }

    /**
     * The flag is a byte, so increments past 127 wrap to -128.
     */
    public void mResendFlagAutoIncreasing() {
        this.mResendFlag++;
    }

    public void setmFactorTime(int mFactorTime) {
        this.mFactorTime = mFactorTime;
    }

    public void setmResendTimes(int mResendTimes) {
        this.mResendTimes = mResendTimes;
    }

    public void setmSendTime(long mSendTime) {
        this.mSendTime = mSendTime;
    }


}
