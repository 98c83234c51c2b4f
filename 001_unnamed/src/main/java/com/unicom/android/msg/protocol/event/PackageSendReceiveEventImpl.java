/*
 * Adapts network send and receive callbacks into calls on a shared PacketHelper. Received bytes
 * are parsed by the helper, and packets from send errors and finished sends are handed to its
 * resend queue. When a TCP connection is disposed, the helper is asked to reconnect. Each getEvent
 * call returns a new listener object, but all of them act on the same helper.
 */
package com.unicom.android.msg.protocol.event;

import com.unicom.android.msg.protocol.packets.PacketHelper;
import com.unicom.android.msg.protocol.utils.MsgLogger;
import com.brariria.msg.protocol.packets.Packet;
import com.brariria.msg.protocol.packets.PacketParseException;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

public class PackageSendReceiveEventImpl {
    static final String TAG;
    protected PacketHelper mHelper;

    static {
        TAG = PackageSendReceiveEventImpl.class.getName();
    }

    public PackageSendReceiveEventImpl(PacketHelper helper) {
        this.mHelper = helper;
    }

    public PackageSendReceiveEvent getEvent() {
        PackageSendReceiveEvent event = new PackageSendReceiveEvent() {
            @Override
            public void onDispose(String connType) {
                // Only the exact connection type TCPConn triggers a reconnect; any other type, or
                // null, is ignored.
                if (connType != null && "TCPConn".equals(connType)) {
                    MsgLogger.i(PackageSendReceiveEventImpl.TAG, new StringBuilder("connType:").append(connType).append("  onDispose!").toString());
                    PackageSendReceiveEventImpl.this.mHelper.callReconnTCP();
                }
            }

            @Override
            public void onReceive(SocketAddress recipientAddr, ByteBuffer buffer) {
                MsgLogger.i(PackageSendReceiveEventImpl.TAG, "PackageSendReceiveEventImpl receive success!");
                try {
                    PackageSendReceiveEventImpl.this.mHelper.parseIn(buffer, recipientAddr);
                } catch (PacketParseException e) {
                    MsgLogger.e("asdf", e.getMessage());
                }
            }

            @Override
            public void onSendError(Packet packet) {
                if (packet != null) {
                    PackageSendReceiveEventImpl.this.mHelper.addResendQueue(packet);
                    // The order field is cast to int so the log shows it as a number.
                    MsgLogger.i(PackageSendReceiveEventImpl.TAG, new StringBuilder("PackageSendReceiveEventImpl send Error! Order : ").append((int) packet.getHead().order).toString());
                }
            }

            @Override
            public void onSendFinished(Packet packet) {
                MsgLogger.i(PackageSendReceiveEventImpl.TAG, "PackageSendReceiveEventImpl send success!");
                if (packet != null) {
                    PackageSendReceiveEventImpl.this.mHelper.addResendQueue(packet);
                }
            }
        };
        return event;
    }
}
