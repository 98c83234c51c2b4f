package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.brariria.msg.protocol.packets.Packet;

import java.util.ArrayList;
import java.util.Map;

public class StatSrvPacketResendRunnable implements Runnable{
	
	private static final String TAG = StatSrvPacketResendRunnable.class.getName();
	private MessageCommunication mMessageCommunication;
	
	public StatSrvPacketResendRunnable(MessageCommunication mc) {
		this.mMessageCommunication = mc;
	}

	@Override
	public void run() {
		Map<Integer, Packet> resendQueue = mMessageCommunication.getResendQueue();
		// Every run re-queues every packet for sending. Once the resend flag reaches the resend
		// count, the packet is removed, so it is still sent one last time. The lifetime is only
		// logged. It walks a copy: sending and removing change the queue.
		for (Map.Entry<Integer, Packet> entry : new ArrayList<Map.Entry<Integer, Packet>>(resendQueue.entrySet())) {
			Packet packet = entry.getValue();
			long lifetime = System.currentTimeMillis() - packet.getmSendTime();
			MsgLogger.i(TAG, "send life time :" + lifetime);
			mMessageCommunication.addStatSrvPacket(packet);
			MsgLogger.i(TAG, "come in packet resend runnable--- Order : " + packet.getHead().getOrder() + ", retry times : " + packet.getmResendFlag() );
			if (packet.getmResendTimes() <= packet.getmResendFlag()) {
				int key = packet.getHead().getSeq();
				mMessageCommunication.removeFromResendQueue(key);
				MsgLogger.i(TAG, "remove packet from resend queue--- Order : " + packet.getHead().getOrder() + ", retry times : " + packet.getmResendFlag());
			} 
		}
	}

	
	
	
}
