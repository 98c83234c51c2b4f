package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.unicom.android.msg.protocol.constant.Const;
import com.brariria.msg.protocol.packets.KeepalivePacket;
import com.brariria.msg.protocol.packets.Packet;

/**
 * One keepalive (order 0) to the message agent; the agent answers with the same seq, and
 * MsgAgentKeepAliveTrigger checks that it did.
 */
public class MsgAgentKeepAliveRunnable implements Runnable {

    private MessageCommunication mCommunication;

    public MsgAgentKeepAliveRunnable(MessageCommunication communication) {
        this.mCommunication = communication;
    }

    @Override
    public void run() {
        int seq = Const.getSeq();
        Packet packet = new Packet((byte) 0, seq);
        packet.setContent(new KeepalivePacket().setUid(mCommunication.getUserID()));
        mCommunication.addMsgAgentKeepAliveSeq(seq, false);
        mCommunication.addMsgAgentPacket(packet);
        mCommunication.startDetectMsgAgentKeepalive();
    }
}
