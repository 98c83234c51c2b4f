package com.brariria.msg.protocol.packets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * The wire format's rules: a 6-byte head (version 1, order, seq), then the body of that order.
 */
public class PacketCodecTest {

    @Test
    public void encodesTheHeadAndDecodesTheBodyOfItsOrder() throws Exception {
        ByteBuffer wire = PacketCodec.encode(new Packet((byte) 13, 258).setContent(new AuthConnReplyPacket().setState(0)));
        assertEquals(1, wire.get(0));
        assertEquals(13, wire.get(1));
        assertEquals(258, wire.getInt(2));
        Packet p = PacketCodec.decode(wire);
        assertEquals(258, p.getHead().getSeq());
        assertEquals(0, ((AuthConnReplyPacket) p.getContent()).getState());
    }

    @Test
    public void rejectsAShortPacketAndAnUnknownOrder() throws Exception {
        for (byte[] bad : new byte[][] {{1, 7, 0, 0, 1}, {1, 11, 0, 0, 0, 1, 0}}) {
            try {
                PacketCodec.decode(ByteBuffer.wrap(bad));
                fail();
            } catch (PacketParseException expected) {
                // the link stays up; the packet is dropped
            }
        }
    }
}
