/*
 * Creates a new standard scheme for OnlineCheckPacket on each request from read or write.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.scheme.SchemeFactory;

class OnlineCheckPacketStandardSchemeFactory implements SchemeFactory {

	@Override
	public OnlineCheckPacketStandardScheme getScheme() {
		return new OnlineCheckPacketStandardScheme();
	}

}
