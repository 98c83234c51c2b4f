package com.unicom.android.msg.protocol.net;

import com.brariria.msg.protocol.packets.Packet;

import java.io.IOException;

/**
 * What Porter drives on a connection: open it, run its receive loop, send, close.
 */
public abstract class INOHandler {

    protected abstract void start() throws IOException;

    protected abstract void receive();

    protected abstract void send(Packet packet);

    protected abstract void dispose();
}
