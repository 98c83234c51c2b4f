/*
 * Sends queued agent packets over TCP, but only when isTCPConn reports a connection. The status is
 * read once, and the call then drains removeMsgAgentPacket until it returns null.
 */
package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.brariria.msg.protocol.packets.Packet;

import java.util.concurrent.Callable;

public class MsgAgentPacketSendTrigger implements Callable{
	
	private MessageCommunication mCommunication;
	
	public MsgAgentPacketSendTrigger(MessageCommunication mCommunication) {
		this.mCommunication = mCommunication;
	}

	@Override
	public Object call() {
		boolean isconn = mCommunication.isTCPConn();
		if (isconn) {
			Packet packet = mCommunication.removeMsgAgentPacket();
			while (packet != null) {
				mCommunication.sendTcpPacket(packet);
				packet = mCommunication.removeMsgAgentPacket();
			}
		}
		
		return null;
	}
}
