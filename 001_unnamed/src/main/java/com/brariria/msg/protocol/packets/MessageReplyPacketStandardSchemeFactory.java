/*
 * Supplies a new standard scheme for MessageReplyPacket's schemes map.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.scheme.SchemeFactory;

class MessageReplyPacketStandardSchemeFactory
  implements SchemeFactory
{
  public MessageReplyPacketStandardScheme getScheme()
  {
    return new MessageReplyPacketStandardScheme();
  }
}
