/*
 * Maps the one Thrift field of OnlineCheckPacket, the i32 apkid with wire id 1, to and from its
 * name and id. Name lookups use a map filled once when the enum loads; id lookups use a switch.
 */
package com.brariria.msg.protocol.packets;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TFieldIdEnum;

public enum OnlineCheckPacket$_Fields implements TFieldIdEnum {
	APKID((short) 1, "apkid");

	/**
	 * Filled by the static block from every constant. findByName("apkid") returns APKID; any other
	 * string, null included, returns null.
	 */
	private static final Map<String, OnlineCheckPacket$_Fields> byName = new HashMap<String, OnlineCheckPacket$_Fields>();
	static {
		for (OnlineCheckPacket$_Fields field : EnumSet
				.allOf(OnlineCheckPacket$_Fields.class)) {
			byName.put(field.getFieldName(), field);
		}
	}

	private final short _thriftId;
	private final String _fieldName;

	OnlineCheckPacket$_Fields(short thriftId, String fieldName) {
		this._thriftId = thriftId;
		this._fieldName = fieldName;
	}

	public static OnlineCheckPacket$_Fields findByName(String name) {
		return byName.get(name);
	}

	public static OnlineCheckPacket$_Fields findByThriftId(int fieldId) {
		switch (fieldId) {
		case 1:
			return APKID;
		default:
			return null;
		}
	}

	/**
	 * Where findByThriftId returns null, an unknown id such as 2 instead raises
	 * IllegalArgumentException.
	 */
	public static OnlineCheckPacket$_Fields findByThriftIdOrThrow(int fieldId) {
		OnlineCheckPacket$_Fields fields = findByThriftId(fieldId);
		if (fields == null)
			throw new IllegalArgumentException("Field " + fieldId
					+ " doesn't exist!");
		return fields;
	}

	public String getFieldName() {
		return this._fieldName;
	}

	public short getThriftFieldId() {
		return this._thriftId;
	}
}
