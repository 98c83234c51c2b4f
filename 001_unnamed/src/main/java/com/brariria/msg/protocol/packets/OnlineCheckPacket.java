/*
 * Holds the apkid carried by the online-check message as a Thrift struct with one optional i32
 * field. A private bitfield records whether apkid is set, independent of its value. This set flag
 * drives equals, compareTo, toString and both wire formats. read and write pick the standard or
 * tuple scheme from the protocol passed in, and Java serialization goes through the same path
 * using the compact protocol. The static block registers the scheme factories and the field
 * metadata before any instance is used.
 */
package com.brariria.msg.protocol.packets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.scheme.TupleScheme;
import org.apache.thrift.transport.TIOStreamTransport;

public class OnlineCheckPacket implements Serializable, Cloneable, TBase<OnlineCheckPacket, OnlineCheckPacket$_Fields> {
    static final TStruct STRUCT_DESC = new TStruct("OnlineCheckPacket");

    /**
     * Field header written by the standard scheme: type 8 is TType.I32, which the reader checks
     * for when it meets id 1.
     */
    static final TField APKID_FIELD_DESC = new TField("apkid", (byte) 8, (short) 1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>,
            SchemeFactory>();
    public static final Map<OnlineCheckPacket$_Fields, FieldMetaData> metaDataMap;
    private static final int __APKID_ISSET_ID = 0;
    public int apkid;
    /**
     * Bit 0, named by __APKID_ISSET_ID, is the apkid set flag. setApkid raises it, while
     * unsetApkid and clear drop it.
     */
    private byte __isset_bitfield;
    private OnlineCheckPacket$_Fields[] optionals = {OnlineCheckPacket$_Fields.APKID};

    public OnlineCheckPacket() {
        this.__isset_bitfield = 0;

    }

    /**
     * Copies both the value and the set flag, so a copy of an unset packet stays unset even when
     * apkid holds a number.
     */
    public OnlineCheckPacket(OnlineCheckPacket other) {
        this.__isset_bitfield = 0;
        this.__isset_bitfield = other.__isset_bitfield;
        this.apkid = other.apkid;
    }

    /**
     * Clears the set bits first, so only a field actually present in the stream counts as set.
     * Thrift errors surface as IOException, because that is all the Java serialization hooks may
     * throw.
     */
    private void readObject(ObjectInputStream in) throws IOException {
        try {
            this.__isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    /**
     * Unlike unsetApkid, this also zeroes the stored value.
     */
    public void clear() {
        setApkidIsSet(false);
        this.apkid = 0;
    }

    /**
     * Objects of different classes are ordered by class name. Otherwise an unset packet sorts
     * before a set one, because false < true: unset vs set(5) gives -1. Two set packets are
     * ordered by value.
     */
    public int compareTo(OnlineCheckPacket other) {
        int lastComparison = 0;
        if (!(getClass().equals(other.getClass()))) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        lastComparison = Boolean.valueOf(isSetApkid()).compareTo(other.isSetApkid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetApkid()) {
            lastComparison = TBaseHelper.compareTo(this.apkid, other.apkid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public OnlineCheckPacket deepCopy() {
        return new OnlineCheckPacket(this);
    }

    public boolean equals(OnlineCheckPacket that) {
        if (that == null) {
            return false;
        }
        // An unset apkid is ignored in comparison, so an unset packet holding 7 equals an unset
        // packet holding 0. A set packet never equals an unset one.
        boolean this_present_apkid = isSetApkid();
        boolean that_present_apkid = that.isSetApkid();
        if ((this_present_apkid) || (that_present_apkid)) {
            if (!(this_present_apkid && that_present_apkid)) {
                return false;
            }
            if (this.apkid != that.apkid) {
                return false;
            }
        }

        return true;
    }

    public boolean equals(Object that) {
        if (that == null) {
            return false;
        }
        if (that instanceof OnlineCheckPacket) {
            return equals((OnlineCheckPacket) that);
        }
        return false;
    }

    public OnlineCheckPacket$_Fields fieldForId(int fieldId) {
        return OnlineCheckPacket$_Fields.findByThriftId(fieldId);
    }

    public int getApkid() {
        return this.apkid;
    }

    /**
     * Returns the boxed apkid even when it is unset. A null field makes the switch throw
     * NullPointerException.
     */
    public Object getFieldValue(OnlineCheckPacket$_Fields field) {
        switch (field) {
            case APKID:
                return getApkid();
        }

        throw new IllegalStateException();
    }

    public int hashCode() {
        return 0;
    }

    /**
     * A null field is rejected with IllegalArgumentException, not the NullPointerException the
     * switch would give.
     */
    public boolean isSet(OnlineCheckPacket$_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }

        switch (field) {
            case APKID:
                return isSetApkid();
        }

        throw new IllegalStateException();
    }

    public boolean isSetApkid() {
        return EncodingUtils.testBit(this.__isset_bitfield, 0);
    }

    public void read(TProtocol iprot) throws TException {
        // getScheme() on the protocol yields StandardScheme or TupleScheme, and each call builds a
        // new scheme object through the matching factory.
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public OnlineCheckPacket setApkid(int apkid) {
        this.apkid = apkid;
        setApkidIsSet(true);

        return this;
    }

    public void setApkidIsSet(boolean value) {
        this.__isset_bitfield = EncodingUtils.setBit(this.__isset_bitfield, 0, value);
    }

    /**
     * A null value unsets the field but keeps the old number. A non-Integer value fails the cast
     * with ClassCastException.
     */
    public void setFieldValue(OnlineCheckPacket$_Fields field, Object value) {
        switch (field) {
            case APKID:
                if (value == null) {
                    unsetApkid();
                } else {
                    setApkid(((Integer) value).intValue());
                }

                break;
        }
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("OnlineCheckPacket(");

        // An unset field is left out entirely, giving "OnlineCheckPacket()".
        if (isSetApkid()) {
            sb.append("apkid:");
            sb.append(this.apkid);
        }

        sb.append(")");
        return sb.toString();
    }

    public void unsetApkid() {
        this.__isset_bitfield = EncodingUtils.clearBit(this.__isset_bitfield, 0);
    }

    public void validate() {
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    static {
        // Keys must match the classes returned by TProtocol.getScheme(), or read and write find no
        // factory.
        schemes.put(StandardScheme.class, new OnlineCheckPacketStandardSchemeFactory());
        schemes.put(TupleScheme.class, new OnlineCheckPacketTupleSchemeFactory());
        Map tmpMap = new EnumMap(OnlineCheckPacket$_Fields.class);
        // Requirement code 2 marks apkid as optional, matching the set-flag handling in both
        // schemes.
        tmpMap.put(OnlineCheckPacket$_Fields.APKID, new FieldMetaData("apkid", (byte) 2, new FieldValueMetaData((byte) 8)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(OnlineCheckPacket.class, metaDataMap);
    }
}
