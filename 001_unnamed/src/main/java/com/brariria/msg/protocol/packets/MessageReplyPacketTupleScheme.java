/*
 * Reads and writes the packet in Thrift's tuple form: a two-bit presence set, followed only by the
 * values that are present, with no ids or type headers. Because nothing on the wire tags the
 * fields, reader and writer must agree on the bit order and the value order.
 */
package com.brariria.msg.protocol.packets;

import java.util.BitSet;

import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.TException;

class MessageReplyPacketTupleScheme extends TupleScheme<MessageReplyPacket>
{
  public void read(TProtocol protocol, MessageReplyPacket packet)
    throws TException
  {
    TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
    // Bit 0 stands for receiveSeq and bit 1 for pushId; for example a set holding only bit 1 means
    // the next value on the wire is an i64 pushId.
    BitSet incoming = tupleProtocol.readBitSet(2);
    if (incoming.get(0))
    {
      packet.receiveSeq = tupleProtocol.readI32();
      packet.setReceiveSeqIsSet(true);
    }
    if (incoming.get(1))
    {
      packet.pushId = tupleProtocol.readI64();
      packet.setPushIdIsSet(true);
    }
  }

  public void write(TProtocol protocol, MessageReplyPacket packet)
    throws TException
  {
    TTupleProtocol tupleProtocol = (TTupleProtocol)protocol;
    BitSet optionals = new BitSet();
    if (packet.isSetReceiveSeq()) {
      optionals.set(0);
    }
    if (packet.isSetPushId()) {
      optionals.set(1);
    }
    // The presence bits go first so the reader knows which values follow.
    tupleProtocol.writeBitSet(optionals, 2);
    if (packet.isSetReceiveSeq()) {
      tupleProtocol.writeI32(packet.receiveSeq);
    }
    if (packet.isSetPushId())
      tupleProtocol.writeI64(packet.pushId);
  }
}
