/*
 * Drains removeStatSrvPacket, sending each packet with sendPacket until null is returned. Unlike
 * the agent trigger, it does not check the connection state first.
 */
package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.brariria.msg.protocol.packets.Packet;

import java.util.concurrent.Callable;

public class StatSrvPacketSendTrigger implements Callable{
	
	private MessageCommunication mCommunication;
	
	public StatSrvPacketSendTrigger(MessageCommunication mCommunication) {
		this.mCommunication = mCommunication;
	}

	@Override
	public Object call() {
		Packet packet = mCommunication.removeStatSrvPacket();
		while (packet != null) {
			mCommunication.sendPacket(packet);
			packet = mCommunication.removeStatSrvPacket();
		}
		
		return null;
	}
}
