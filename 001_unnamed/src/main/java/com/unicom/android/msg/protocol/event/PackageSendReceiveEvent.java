package com.unicom.android.msg.protocol.event;

import com.brariria.msg.protocol.packets.Packet;

import java.net.SocketAddress;
import java.nio.ByteBuffer;

/**
 * Callbacks of a connection: lost link, a received frame body, a packet sent or not.
 */
public interface PackageSendReceiveEvent {

    void onDispose(String connType);

    void onReceive(SocketAddress recipientAddr, ByteBuffer buffer);

    void onSendError(Packet packet);

    void onSendFinished(Packet packet);
}
