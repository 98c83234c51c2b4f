package com.brariria.msg.protocol.packets;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The body class of each order, by simple name in this package (PacketCodec.decode picks it here).
 */
public class MessageProtocalConstants {

    public static final Map<Byte, String> ORDER_PACKET_DICT;

    static {
        Map<Byte, String> dict = new HashMap<Byte, String>();
        dict.put((byte) 0, "KeepalivePacket");
        dict.put((byte) 1, "RegistPacket");
        dict.put((byte) 2, "AuthConnReplyPacket");
        dict.put((byte) 3, "KeepalivePacket");
        dict.put((byte) 4, "KeepaliveReplyPacket");
        dict.put((byte) 5, "OnlineCheckPacket");
        dict.put((byte) 6, "OnlineCheckReplyPacket");
        dict.put((byte) 7, "MessagePacket");
        dict.put((byte) 8, "MessageReplyPacket");
        dict.put((byte) 9, "MessagePacket");
        dict.put((byte) 10, "MessageReplyPacket");
        dict.put((byte) 12, "AuthConnPacket");
        dict.put((byte) 13, "AuthConnReplyPacket");
        ORDER_PACKET_DICT = Collections.unmodifiableMap(dict);
    }
}
