/*
 * Non-blocking TCP link that frames every message as a 4-byte big-endian length followed by that
 * many body bytes. start() connects and registers for reads, receive() loops on the selector, and
 * read() rebuilds frames across any number of readiness events, using mMSGLengthReadFlag to tell
 * whether the length or the body is being read. A complete body goes to the listener through
 * onReceive, and send() writes one framed packet from the shared send buffer. dispose() ends the
 * loop and closes the channel and selector.
 */
package com.unicom.android.msg.protocol.net;

import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.brariria.msg.protocol.packets.Packet;
import com.brariria.msg.protocol.packets.PacketCodec;
import com.brariria.msg.protocol.packets.PacketParseException;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicBoolean;

public class TCPConnect extends AbstractConnect {

	private static final String TAG = TCPConnect.class.getName();
	/**
	 * Selector wait in milliseconds, so receive() rechecks isExit and the selector at least every
	 * half second when no data comes.
	 */
	protected static final int TIMEOUT = 500;

	protected SocketChannel mSocketChannel;

	/**
	 * 缓存接收到的数据
	 */
	protected ByteBuffer mReceiveBuffer;

	/**
	 * 消息的接收缓冲
	 */
	protected ByteBuffer mTCPReceiveBuffer;

	/**
	 * TCP接收的消息体大小
	 */
	protected int mMSGLength = 0;

	/**
	 * TCP接收的消息体标示模式，用来决定是否读取TCP消息体长度
	 */
	protected boolean mMSGLengthReadFlag = false;

	/**
	 * 接收的临时消息体长度
	 */
	protected ByteBuffer mMSGLengthBuffer = ByteBuffer.allocate(4);

	/**
	 * 记录已经接收的数据大小
	 */
	protected int mTempReceiveLength = 0;

	/**
	 * Set by dispose(); receive() checks it before each select and after each read pass to leave
	 * its loop.
	 */
	private AtomicBoolean isExit = new AtomicBoolean(false);

	public TCPConnect(InetSocketAddress aInetSocketAddress) {
		mTCPReceiveBuffer = ByteBuffer
				.allocateDirect(65507);
		mRemoteAddress = aInetSocketAddress;
	}

	private void close() {
		reset();
		try {
			if (mSocketChannel != null) {
				mSocketChannel.close();
			}
			mSocketChannel = null;
			if (mSelector != null) {
				mSelector.close();
			}
			mSelector = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			mPackageSendReceiveEvent = null;
			try {
				if (mSocketChannel != null) {
					mSocketChannel.close();
				}
				mSocketChannel = null;
				if (mSelector != null) {
					mSelector.close();
				}
				mSelector = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取消息
	 * 
	 * @throws IOException
	 */
	private void read() throws IOException {
		SocketChannel socketChannel;
		for (SelectionKey selectKey : mSelector.selectedKeys()) {
			if (!selectKey.isReadable()) {
				mSelector.selectedKeys().remove(selectKey);
				continue;
			}

			socketChannel = (SocketChannel) selectKey.channel();
			int result;// 接收数据大小
			// 服务器返回的数据，第一个4字节是服务器返回包的长度
			if (!mMSGLengthReadFlag) {
				result = socketChannel.read(mMSGLengthBuffer);
				if (result == -1) {
					dispose();
					return;
				}
				// Partial length bytes stay in mMSGLengthBuffer, whose position is kept across
				// events, until all four have arrived.
				if (mMSGLengthBuffer.hasRemaining()) {
					// 长度字段尚未接收完整，等待后续数据
					mSelector.selectedKeys().remove(selectKey);
					continue;
				}
				mMSGLengthBuffer.flip();
				mMSGLength = mMSGLengthBuffer.getInt();
				mMSGLengthBuffer.clear();
				MsgLogger.i(TAG, "result:" + result + "msg length :"
						+ mMSGLength);

				// Lengths outside 0 to 1048576 bytes end the connection; a length of 0 passes.
				if (mMSGLength < 0 || 1048576 < mMSGLength) {
					MsgLogger
							.i(TAG,
									"MSG length is much larger than MAX_PACKET_LENGTH!");
					dispose();
					return;
				}
				mMSGLengthReadFlag = true;
				mReceiveBuffer = ByteBuffer
						.allocate(mMSGLength);
				// The chunk buffer holds at most 65507 bytes, so a 100000-byte body is read first
				// through a 65507-byte chunk and then, with 34493 remaining, through a fresh
				// buffer of exactly that size.
				if (65507 < mMSGLength) {
					mTCPReceiveBuffer = ByteBuffer
							.allocateDirect(65507);
				} else {
					mTCPReceiveBuffer = ByteBuffer
							.allocateDirect(mMSGLength);
				}
			}
			result = socketChannel.read(mTCPReceiveBuffer);
			MsgLogger.i(TAG, "result:" + result);
			if (result == -1) {
				dispose();
				break;
			}
			mTempReceiveLength += result;
			// Guards the put below: a chunk larger than the space left in the body buffer would
			// overflow it, so the link is dropped instead.
			if (mReceiveBuffer.remaining() < mTCPReceiveBuffer.position()) {
				MsgLogger.i(TAG, "receive data error!");
				dispose();
				break;
			}
			mTCPReceiveBuffer.flip();
			mReceiveBuffer.put(mTCPReceiveBuffer);
			mTCPReceiveBuffer.clear();
			// Sizing the next chunk to the bytes still due keeps a read from taking bytes of the
			// following frame's length prefix.
			int remaining = mMSGLength - mTempReceiveLength;
			MsgLogger.i(TAG, "remaining:" + remaining);
			if (65507 < remaining) {
				mTCPReceiveBuffer = ByteBuffer
						.allocateDirect(65507);
			} else if (0 < remaining
					&& remaining < 65507) {
				mTCPReceiveBuffer = ByteBuffer.allocateDirect(remaining);
			}

			if (remaining == 0) {
				mReceiveBuffer.flip();
				MsgLogger.i("", "receive tcp packet");
				// The listener must consume the buffer during this call, since reset() right after
				// clears its position and limit and returns the flag to length mode.
				onReceive(socketChannel.socket().getRemoteSocketAddress(),
						mReceiveBuffer);
				reset();
			}
			selectKey.interestOps(SelectionKey.OP_READ);
			mSelector.selectedKeys().remove(selectKey);
		}
	}

	private void reset() {
		if (null != mReceiveBuffer) {
			mReceiveBuffer.clear();
		}
		mTempReceiveLength = 0;
		mMSGLengthReadFlag = false;
	}

	/**
	 * Notify first (close() drops the callback), then close, then set isExit so receive() leaves
	 * its loop.
	 */
	@Override
	protected void dispose() {
		super.dispose("TCPConn");
		close();
		this.isExit.set(true);

	}

	/**
	 * 接收消息服务
	 */
	@Override
	protected void receive() {
		try {
			while (true) {
				if (isExit.get() || mSelector == null
						|| (!mSelector.isOpen())) {
					break;
				}
				if (mSelector.select(TIMEOUT) <= 0)
					continue;
				// 读取收到的消息
				read();
				if (isExit.get()) {
					close();
					break;
				}
			}

		} catch (IOException e) {
			dispose();
			MsgLogger.e(TAG, "TCP receive error:" + e.toString());
		}

	}

	/**
	 * 发送消息
	 */
	@Override
	protected void send(Packet packet) {
		// Writes the length prefix and the encoded body from mSendBuf in one write. An empty
		// encoding sends nothing.
		try {
			ByteBuffer TempBuffer = PacketCodec.encode(packet);
			int limit = TempBuffer.limit();

			MsgLogger.i(TAG, "TempBuffer length:" + limit);
			if (0 < limit) {
				byte[] sb = new byte[limit];
				TempBuffer.get(sb);
				// 消息前4字节为消息体长度
				mSendBuf.clear();
				mSendBuf.putInt(limit);
				mSendBuf.put(sb);
				mSendBuf.flip();
				MsgLogger.i(TAG, "send data lenth:" + sb.length);
				// A non-blocking write may take only part of the buffer, so it repeats until all
				// is out; 10 encoded bytes go out as 14, led by 0, 0, 0, 10.
				while (mSendBuf.hasRemaining()) {
					mSocketChannel.write(mSendBuf);
				}
				mSendBuf.clear();
				onSendFinished(packet);
				MsgLogger.i(TAG, "TCP already send!");
			}

		} catch (IOException e) {
			// Only I/O failures reach the listener as onSendError; encoding errors are just
			// logged.
			onSendError(packet);
			MsgLogger.e(TAG, "TCP Send Exception:" + e.toString());

		} catch (PacketParseException e) {
			MsgLogger.e(TAG, "TCP PacketParse Exception:" + e.toString());
		} catch (Exception e) {
			MsgLogger.e(TAG, "TCP PacketParse Exception:" + e.toString());
		}

	}

	@Override
	protected void start() throws IOException {
		try {
			// open(address) connects in blocking mode before the channel turns non-blocking;
			// connect failures propagate as IOException to the caller.
			mSocketChannel = SocketChannel.open(mRemoteAddress);
			mSocketChannel.configureBlocking(false);
			mSelector = Selector.open();
			mSocketChannel.register(mSelector, SelectionKey.OP_READ);
		} catch (Error e) {
			MsgLogger.e(TAG, "TCP Start Exception:" + e.toString());
		}
	}
}
