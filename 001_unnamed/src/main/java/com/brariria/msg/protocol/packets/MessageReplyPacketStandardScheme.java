/*
 * Reads and writes the packet in Thrift's tagged form, where each field carries an id and a type
 * header and a stop marker ends the struct.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.scheme.StandardScheme;

class MessageReplyPacketStandardScheme extends StandardScheme<MessageReplyPacket>
{
  public void read(TProtocol protocol, MessageReplyPacket packet)
    throws TException
  {
    protocol.readStructBegin();
    // Reads headers until the stop marker, which has type 0.
    while (true)
    {
      TField field = protocol.readFieldBegin();
      if (field.type == 0) {
        break;
      }
      switch (field.id)
      {
      case 1:
        // A known id with an unexpected type is skipped instead of read, so a mismatched sender
        // cannot corrupt receiveSeq.
        if (field.type == 8)
        {
          packet.receiveSeq = protocol.readI32();
          packet.setReceiveSeqIsSet(true);
        } else {
          TProtocolUtil.skip(protocol, field.type); } break;
      case 2:
        if (field.type == 10)
        {
          packet.pushId = protocol.readI64();
          packet.setPushIdIsSet(true);
        } else {
          TProtocolUtil.skip(protocol, field.type); } break;
      // Unknown ids are skipped, so data carrying extra fields still parses.
      default:
        TProtocolUtil.skip(protocol, field.type);
      }

      protocol.readFieldEnd();
    }
    protocol.readStructEnd();
    packet.validate();
  }

  public void write(TProtocol protocol, MessageReplyPacket packet)
    throws TException
  {
    packet.validate();

    protocol.writeStructBegin(MessageReplyPacket.STRUCT_DESC);
    // Only set fields are written, so an unset field leaves no header in the output.
    if (packet.isSetReceiveSeq())
    {
      protocol.writeFieldBegin(MessageReplyPacket.RECEIVE_SEQ_FIELD_DESC);
      protocol.writeI32(packet.receiveSeq);
      protocol.writeFieldEnd();
    }
    if (packet.isSetPushId())
    {
      protocol.writeFieldBegin(MessageReplyPacket.PUSH_ID_FIELD_DESC);
      protocol.writeI64(packet.pushId);
      protocol.writeFieldEnd();
    }
    protocol.writeFieldStop();
    protocol.writeStructEnd();
  }
}
