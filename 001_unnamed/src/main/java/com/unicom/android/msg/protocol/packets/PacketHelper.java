/*
 * Decodes each incoming buffer into a Packet and routes it by the order byte in its head to a
 * handler. Every handler acts on the shared MessageCommunication: it drops acknowledged entries
 * from the resend queue, stores received messages, records keepalive sequences or hands off
 * replies. Order values with no case are ignored.
 */
package com.unicom.android.msg.protocol.packets;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.unicom.android.msg.protocol.constant.Const;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.unicom.msg.unipush.UnipushCodec;
import com.unicom.msg.unipush.UnipushInfo;
import com.brariria.msg.protocol.packets.AuthConnReplyPacket;
import com.brariria.msg.protocol.packets.KeepaliveReplyPacket;
import com.brariria.msg.protocol.packets.MessagePacket;
import com.brariria.msg.protocol.packets.MessageReplyPacket;
import com.brariria.msg.protocol.packets.Packet;
import com.brariria.msg.protocol.packets.PacketCodec;
import com.brariria.msg.protocol.packets.PacketParseException;

import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.util.Random;

public class PacketHelper {

	private static final String TAG = PacketHelper.class.getName();
	private MessageCommunication mCommunication;
	
	public PacketHelper(MessageCommunication mCommunication) {
		this.mCommunication = mCommunication;
	}

	private void keepaliveReply(Packet p) {
		// The acknowledged sequence is removed even when the content is null. Only non-null
		// content also runs the keepalive handling and empties the whole resend queue.
		removeResendQueuePacket(p.getHead().getSeq());
		
		KeepaliveReplyPacket keepaliveReplyPacket = (KeepaliveReplyPacket) p.getContent();
		if (keepaliveReplyPacket != null) {
			mCommunication.handlerStatSrvKeepaliveReply(keepaliveReplyPacket);
			mCommunication.clearResendQueue();
		}
	}
	
	
	
	private void receiveAuthConnReply(Packet packet) {
		AuthConnReplyPacket reply = (AuthConnReplyPacket) packet.getContent();
		// Only state 0 starts the agent keepalive; any other state is ignored without logging.
		if (reply.getState() == 0) {
			mCommunication.msgAgentKeepalive();
		}
	}
	
	private void receiveCustomMsgReply(Packet p) {
		int key = p.getHead().getSeq();
		MsgLogger.i(TAG, "parsein -- key:" + key);
		mCommunication.removeFromResendQueue(key);
	}
	
	private void receiveMessagePacket(Packet p) {
		MessagePacket mp = (MessagePacket) p.getContent();
		
		MsgLogger.i(TAG, "message packet:"+mp.toString());
		
		mCommunication.addMessagePacket(mp);

		UnipushInfo info = null;
		// Only message type 3 is decoded for push info. A decode failure is logged, and the reply
		// below is still built, just without a push id.
		if (mp.getMessageType() == (byte) 3) {
			try {
				info = UnipushCodec.decodeUnipushFromMessage(mp);
			} catch (PacketParseException e) {
				MsgLogger.i(TAG, "decode airpush error! erroer msg:" + e.toString());
			}
		}
		
		// order 8: message reply
		Packet reply = new Packet((byte) 8,Const.getSeq());
		MessageReplyPacket msgreply = new MessageReplyPacket();
		// The reply echoes the incoming sequence as its receive seq, while its own head gets a
		// fresh seq from Const.getSeq().
		msgreply.setReceiveSeq(p.getHead().getSeq());
		if (info != null) {
			msgreply.setPushId(info.getPushId());
		}
		reply.setContent(msgreply);
		
		mCommunication.addMsgAgentPacket(reply);
	}
	
	private void receiveOnlineCheckPacket(Packet p) {
		mCommunication.onlineCheckHandle(p.getHead().getSeq());
		MsgLogger.i(TAG, "receiveOnlineCheckPacket seq :" + p.getHead().getSeq());
	}
	
	private void receiveTCPKeepAlive(Packet p) {
		mCommunication.addMsgAgentKeepAliveSeq(p.getHead().getSeq(), true);
	}
	
	private void removeResendQueuePacket(int key) {
		MsgLogger.i(TAG, "resend queue remove key:" + key);
		mCommunication.removeFromResendQueue(key);
	}	
	
	
	public void addResendQueue(Packet p) {
		int key = p.getHead().getSeq();
		MsgLogger.i(TAG, "add resend queue key :" + key);
		mCommunication.addResndQueue(key, p);
	}
	
	public void callReconnTCP() {
		mCommunication.closeMsgAgentConn();
		// random delay of 1 to 10 minutes
		int time = (new Random().nextInt(10) + 1) * 60 * 1000;
		// nextInt(10) yields 0 to 9, so time spans 60000 to 600000; a draw of 4 gives 5 * 60 *
		// 1000 = 300000.
		mCommunication.setRestartConnection(time);
	}
	
	/**
	 * Counts the bytes between position and limit without moving either; position 3 and limit 10
	 * give 7.
	 */
	public int getLength(ByteBuffer buffer) {
		int pos = buffer.position();
		int limit = buffer.limit();
		return limit-pos;
	}
	
	public void parseIn(ByteBuffer buffer, SocketAddress remoteSocket) throws PacketParseException {
		// A malformed buffer makes decode throw PacketParseException, which reaches the caller
		// before any handler runs.
		Packet p = PacketCodec.decode(buffer);
		byte orderr = p.getHead().getOrder();
		MsgLogger.i(TAG, "parseIn packet  command :" + orderr);
		switch (orderr) {
		case 5:
			receiveOnlineCheckPacket(p);
			break;
		case 7:
			receiveMessagePacket(p);
			break;

		case 10:
			receiveCustomMsgReply(p);
			break;

		case 2:
			removeResendQueuePacket(p.getHead().getSeq());
			mCommunication.statSrvKeepalive();
			break;
		case 4:
			// The keepalive reply is handled first, so its resend entry is gone before
			// stopStatSrvConn is called.
			keepaliveReply(p);
			mCommunication.stopStatSrvConn();
			break;
		case 0:
			receiveTCPKeepAlive(p);
			break;
		case 13:
			receiveAuthConnReply(p);
			break;
		default:
			break;
		}
	}
}
