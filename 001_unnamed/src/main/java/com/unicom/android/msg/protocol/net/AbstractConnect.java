/*
 * Shared base for a connection: it holds the selector, the remote address, a running flag and
 * 65507-byte direct send and receive buffers. It relays receive, send-result and disconnect events
 * to one optional PackageSendReceiveEvent listener, and each relay does nothing while no listener
 * is set, so a subclass can report events without checking for one.
 */
package com.unicom.android.msg.protocol.net;

import com.unicom.android.msg.protocol.event.PackageSendReceiveEvent;
import com.brariria.msg.protocol.packets.Packet;

import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;

public abstract class AbstractConnect extends INOHandler {

	protected boolean mIsRunning;
	protected Selector mSelector = null;
	protected PackageSendReceiveEvent mPackageSendReceiveEvent;
	protected InetSocketAddress mRemoteAddress;

	/**
	 * 消息的发送缓冲
	 */
	protected ByteBuffer mSendBuf = ByteBuffer
			.allocateDirect(65507);
	/**
	 * 消息的接收缓冲
	 */
	protected ByteBuffer mReceiveBuf = ByteBuffer
			.allocateDirect(65507);

	/**
	 * 断开连接
	 */
	protected void dispose(String string) {
		// The address is dropped before the listener hears of the disconnect, and the string is
		// passed to onDispose unchanged.
		mRemoteAddress = null;
		if (mPackageSendReceiveEvent != null) {
			mPackageSendReceiveEvent.onDispose(string);
		}
	}

	/**
	 * 获取当前连接状态
	 */
	protected boolean isRunning() {
		return this.mIsRunning;
	}

	/**
	 * 消息的接收处理
	 */
	protected void onReceive(SocketAddress remoteSocketAddress,
			ByteBuffer receiveBuffer) {
		if (mPackageSendReceiveEvent != null) {
			mPackageSendReceiveEvent.onReceive(remoteSocketAddress,
					receiveBuffer);
		}

	}

	/**
	 * 发送失败
	 * 
	 * @param packet
	 */
	protected void onSendError(Packet packet) {
		if (mPackageSendReceiveEvent != null) {
			mPackageSendReceiveEvent.onSendError(packet);
		}
	}

	/**
	 * 发送成功
	 * 
	 * @param packet
	 */
	protected void onSendFinished(Packet packet) {
		if (mPackageSendReceiveEvent != null) {
			mPackageSendReceiveEvent.onSendFinished(packet);
		}
	}

	/**
	 * Replaces the listener; passing null silences every later callback.
	 */
	public void setReceivePacketEvent(
			PackageSendReceiveEvent mPackageSendReceiveEvent) {
		this.mPackageSendReceiveEvent = mPackageSendReceiveEvent;
	}
}
