/*
 * Reads and writes OnlineCheckPacket in Thrift's field-tagged format, where every value is
 * preceded by a type and id and a STOP marker ends the struct.
 */
package com.brariria.msg.protocol.packets;

import org.apache.thrift.TException;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.StandardScheme;

class OnlineCheckPacketStandardScheme extends StandardScheme<OnlineCheckPacket> {

	@Override
	public void read(TProtocol iprot, OnlineCheckPacket struct)
			throws TException {
		TField schemeField;
		iprot.readStructBegin();
		// Unknown ids are skipped, and so is id 1 when it is not an i32. A skipped id 1 leaves
		// apkid unset rather than failing.
		while (true) {
			schemeField = iprot.readFieldBegin();
			if (schemeField.type == TType.STOP) {
				break;
			}
			switch (schemeField.id) {
			case 1:
				if (schemeField.type == TType.I32) {
					struct.apkid = iprot.readI32();
					struct.setApkidIsSet(true);
				} else {
					TProtocolUtil.skip(iprot, schemeField.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, schemeField.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();

		struct.validate();
	}

	@Override
	public void write(TProtocol oprot, OnlineCheckPacket struct)
			throws TException {
		struct.validate();

		oprot.writeStructBegin(OnlineCheckPacket.STRUCT_DESC);
		// An unset apkid writes no field at all, so the output is just the STOP marker and read
		// gives back an unset packet.
		if (struct.isSetApkid()) {
			oprot.writeFieldBegin(OnlineCheckPacket.APKID_FIELD_DESC);
			oprot.writeI32(struct.apkid);
			oprot.writeFieldEnd();
		}
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}
}
