/*
 * Reconnects to the stat server using the URL that getStatSrvUrl returns for flag true and the
 * port that MsgDeviceInfo reads from the communication's context. The keepalive is requested only
 * after startStatSrvConnect has been called.
 */
package com.unicom.android.msg.protocol.thread;

import com.unicom.android.msg.protocol.MessageCommunication;
import com.unicom.android.msg.protocol.utils.MsgDeviceInfo;

import java.util.concurrent.Callable;

public class RestartConnection implements Callable{
	
	private MessageCommunication mMessageCommunication;
	
	public RestartConnection(MessageCommunication mc) {
		this.mMessageCommunication = mc;
	}

	@Override
	public Object call() {
		boolean issitag = true;
		String issrvConnUrl = mMessageCommunication.getStatSrvUrl(issitag);
		int port = MsgDeviceInfo.getStatSrvPort(mMessageCommunication.getContext());
		mMessageCommunication.startStatSrvConnect(issrvConnUrl, port, true);
		mMessageCommunication.statSrvKeepalive();
		return null;
	}

	

}
