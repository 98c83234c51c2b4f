/*
 * Daemon thread that owns one connection: the constructor builds and opens it at once, and run()
 * then blocks in the connection's receive loop until that loop ends, so start() must be called
 * before incoming data reaches the listener. Sending goes straight to the connection on the
 * caller's thread, and stopConnect closes it without a disconnect event.
 */
package com.unicom.android.msg.protocol.net;

import com.unicom.android.msg.protocol.event.PackageSendReceiveEvent;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.brariria.msg.protocol.packets.Packet;

import java.io.IOException;
import java.net.InetSocketAddress;

public class Porter extends Thread {

	private static final String TAG = Porter.class.getName();

	private AbstractConnect mAbstractConnect;
	private String mRemoteIp;
	private int mRemotePort;
	/**
	 * Only 1 selects TCP; this default is replaced by the constructor argument.
	 */
	private byte mConnectType = 2;
	private PackageSendReceiveEvent mPackageSendReceiveEvent;

	public Porter(String remoteIp, int remotePort, byte connectType,
			PackageSendReceiveEvent mPackageSendReceiveEvent) throws IOException {
		this.mRemoteIp = remoteIp;
		this.mRemotePort = remotePort;
		this.mConnectType = connectType;
		this.mPackageSendReceiveEvent = mPackageSendReceiveEvent;
		init();
	}

	private void init() throws IOException {
		setDaemon(true);
		InetSocketAddress mInetSocketAddress = new InetSocketAddress(mRemoteIp,
				mRemotePort);

		// 连接方式，仅支持 TCP (1)
		if (mConnectType == 1) {
			MsgLogger.i(TAG, "conntect type :TCP");
			mAbstractConnect = new TCPConnect(mInetSocketAddress);
		} else {
			assert (false);
		}

		mAbstractConnect.setReceivePacketEvent(this.mPackageSendReceiveEvent);
		// Opens the socket here, so a connect failure surfaces as IOException from the
		// constructor.
		mAbstractConnect.start();
	}

	/**
	 * 获取Connect运行状态
	 * 
	 * @return true = 正在运行, false = 不在运行或未初始化
	 */
	public boolean isRunning() {
		if (mAbstractConnect == null) {
			return false;
		}
		return mAbstractConnect.isRunning();
	}

	/**
	 * 消息接收处理
	 */
	public void run() {
		try {
			mAbstractConnect.receive();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发送消息
	 */
	public void send(Packet aPacket) {
		mAbstractConnect.send(aPacket);
	}

	/**
	 * 设置发送接收消息后的回调
	 * 
	 * @param mPackageSendReceiveEvent
	 */
	public void setPackageSendReceiveEvent(
			PackageSendReceiveEvent mPackageSendReceiveEvent) {
		this.mPackageSendReceiveEvent = mPackageSendReceiveEvent;
		if (mAbstractConnect != null) {
			mAbstractConnect.setReceivePacketEvent(mPackageSendReceiveEvent);
		}
	}

	/**
	 * 停止连接
	 */
	public void stopConnect() {
		if (mAbstractConnect != null) {
			// A stop asked for is no lost link: no onDispose, so no reconnect.
			mAbstractConnect.setReceivePacketEvent(null);
			mAbstractConnect.dispose();
		}
	}
}
