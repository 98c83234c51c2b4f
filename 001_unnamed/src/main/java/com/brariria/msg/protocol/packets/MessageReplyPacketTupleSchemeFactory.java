/*
 * Supplies a new tuple scheme for MessageReplyPacket's schemes map.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.scheme.SchemeFactory;

class MessageReplyPacketTupleSchemeFactory
  implements SchemeFactory
{
  public MessageReplyPacketTupleScheme getScheme()
  {
    return new MessageReplyPacketTupleScheme();
  }
}
