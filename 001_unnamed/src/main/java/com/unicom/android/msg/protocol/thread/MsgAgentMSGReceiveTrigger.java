/*
 * Drains the received TCP message packets, handing each to handlerTCPMSG until removeTCPMSGPacket
 * returns null, so the call returns only once that source is empty.
 */
package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.brariria.msg.protocol.packets.MessagePacket;

import java.util.concurrent.Callable;

public class MsgAgentMSGReceiveTrigger implements Callable{

	private MessageCommunication mCommunication;
	
	public MsgAgentMSGReceiveTrigger(MessageCommunication communication) {
		this.mCommunication = communication;
	}
	
	@Override
	public Object call() {
		MessagePacket msgPacket = mCommunication.removeTCPMSGPacket();
		while (msgPacket != null) {
			mCommunication.handlerTCPMSG(msgPacket);
			msgPacket = mCommunication.removeTCPMSGPacket();
		}
		return null;
	}

}
