/*
 * Checks whether the agent's TCP keepalive was acknowledged. If it was not, the check waits and
 * looks once more; a second miss stops the agent connection and schedules a restart with -1.
 */
package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.unicom.android.msg.protocol.utils.MsgLogger;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Callable;

public class MsgAgentKeepAliveTrigger implements Callable {

	private MessageCommunication mcommunication;
	
	public MsgAgentKeepAliveTrigger(MessageCommunication mcommunication) {
		this.mcommunication = mcommunication;
	}
	
	// only the first entry of the keepalive map is checked
	private boolean hasReceivedKeepAlive() {
		// Starts true, so an empty map counts as received.
		boolean allreceived = true;
		Iterator iterator = mcommunication.getMsgAgentKeepaliveSeqMap().entrySet().iterator();
		if (iterator.hasNext()) {
			allreceived = ((Boolean) ((Map.Entry) iterator.next()).getValue()).booleanValue();
		}
		
		return allreceived;
	}

	@Override
	public Object call() throws InterruptedException {
		if (hasReceivedKeepAlive()) {
			mcommunication.clearMsgAgentKeepAliveSeq();
		} else {
			// Blocks the calling thread for 300000 ms (five minutes). An interrupt ends the call
			// with no teardown, and a passing recheck leaves the map uncleared.
			Thread.sleep(300000L);
			if (!hasReceivedKeepAlive()) {
				MsgLogger.i("MsgAgentKeepAliveTrigger", "do not receive TCP keepalive");
				mcommunication.clearMsgAgentKeepAliveSeq();
				mcommunication.stopMsgAgentConn();
				mcommunication.setRestartConnection(-1);
			}
		}
		return null;
	}

}
