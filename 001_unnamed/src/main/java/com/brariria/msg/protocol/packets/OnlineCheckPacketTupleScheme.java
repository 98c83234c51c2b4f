/*
 * Reads and writes OnlineCheckPacket in the compact tuple format: a one-bit presence set, then
 * apkid only when that bit is on.
 */
package com.brariria.msg.protocol.packets;

import java.util.BitSet;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TTupleProtocol;
import org.apache.thrift.scheme.TupleScheme;

class OnlineCheckPacketTupleScheme extends TupleScheme<OnlineCheckPacket> {

	@Override
	public void read(TProtocol prot, OnlineCheckPacket struct)
			throws TException {
		TTupleProtocol iprot = (TTupleProtocol) prot;
		// Bit 0 mirrors the write side. A packet written with apkid 42 arrives as bit 1 followed
		// by 42; with the bit off, nothing more is read.
		BitSet incoming = iprot.readBitSet(1);
		if (incoming.get(0)) {
			struct.apkid = iprot.readI32();
			struct.setApkidIsSet(true);
		}
	}

	@Override
	public void write(TProtocol prot, OnlineCheckPacket struct)
			throws TException {
		TTupleProtocol oprot = (TTupleProtocol) prot;
		BitSet optionals = new BitSet();
		if (struct.isSetApkid()) {
			optionals.set(0);
		}
		// The bit set must come before the value, because the reader decides from it whether to
		// read an i32.
		oprot.writeBitSet(optionals, 1);
		if (struct.isSetApkid()) {
			oprot.writeI32(struct.apkid);
		}
	}
}
