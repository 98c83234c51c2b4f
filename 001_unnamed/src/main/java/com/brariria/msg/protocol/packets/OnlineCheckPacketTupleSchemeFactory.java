/*
 * Creates a new tuple scheme for OnlineCheckPacket on each request from read or write.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.scheme.SchemeFactory;

class OnlineCheckPacketTupleSchemeFactory implements SchemeFactory {

	@Override
	public OnlineCheckPacketTupleScheme getScheme() {
		return new OnlineCheckPacketTupleScheme();
	}

}
