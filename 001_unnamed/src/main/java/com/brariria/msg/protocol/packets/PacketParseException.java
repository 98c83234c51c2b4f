package com.brariria.msg.protocol.packets;

/**
 * A packet that could not be encoded or decoded.
 */
public class PacketParseException extends Exception {

    public PacketParseException(String message) {
        super(message);
    }

    public PacketParseException(String message, Throwable cause) {
        super(message, cause);
    }
}
