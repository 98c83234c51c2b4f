package com.brariria.msg.protocol.packets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.EncodingUtils;
import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Timings the first server hands out, in seconds: the agent keepalive interval and the retry delay.
 */
public class Setting implements Serializable, Cloneable, TBase<Setting, Setting._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("Setting");
    private static final TField TCP_KEEP_ALIVE_TIME_FIELD_DESC = new TField("tcpKeepAliveTime", TType.I32, (short) 1);
    private static final TField UDP_RETRY_TIME_FIELD_DESC = new TField("udpRetryTime", TType.I32, (short) 2);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public int tcpKeepAliveTime;
    public int udpRetryTime;
    private static final int __TCPKEEPALIVETIME_ISSET_ID = 0;
    private static final int __UDPRETRYTIME_ISSET_ID = 1;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new SettingStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TCP_KEEP_ALIVE_TIME, new FieldMetaData("tcpKeepAliveTime", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.UDP_RETRY_TIME, new FieldMetaData("udpRetryTime", (byte) 2, new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(Setting.class, metaDataMap);
    }

    public Setting() {
    }

    public Setting(Setting other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.tcpKeepAliveTime = other.tcpKeepAliveTime;
        this.udpRetryTime = other.udpRetryTime;
    }

    public Setting deepCopy() {
        return new Setting(this);
    }

    public void clear() {
        setTcpKeepAliveTimeIsSet(false);
        this.tcpKeepAliveTime = 0;
        setUdpRetryTimeIsSet(false);
        this.udpRetryTime = 0;
    }

    public int getTcpKeepAliveTime() {
        return this.tcpKeepAliveTime;
    }

    public Setting setTcpKeepAliveTime(int tcpKeepAliveTime) {
        this.tcpKeepAliveTime = tcpKeepAliveTime;
        setTcpKeepAliveTimeIsSet(true);
        return this;
    }

    public boolean isSetTcpKeepAliveTime() {
        return EncodingUtils.testBit(__isset_bitfield, __TCPKEEPALIVETIME_ISSET_ID);
    }

    public void setTcpKeepAliveTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __TCPKEEPALIVETIME_ISSET_ID, value);
    }

    public int getUdpRetryTime() {
        return this.udpRetryTime;
    }

    public Setting setUdpRetryTime(int udpRetryTime) {
        this.udpRetryTime = udpRetryTime;
        setUdpRetryTimeIsSet(true);
        return this;
    }

    public boolean isSetUdpRetryTime() {
        return EncodingUtils.testBit(__isset_bitfield, __UDPRETRYTIME_ISSET_ID);
    }

    public void setUdpRetryTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __UDPRETRYTIME_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TCP_KEEP_ALIVE_TIME:
                if (value == null) {
                    setTcpKeepAliveTimeIsSet(false);
                } else {
                    setTcpKeepAliveTime((Integer) value);
                }
                break;
            case UDP_RETRY_TIME:
                if (value == null) {
                    setUdpRetryTimeIsSet(false);
                } else {
                    setUdpRetryTime((Integer) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TCP_KEEP_ALIVE_TIME:
                return getTcpKeepAliveTime();
            case UDP_RETRY_TIME:
                return getUdpRetryTime();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TCP_KEEP_ALIVE_TIME:
                return isSetTcpKeepAliveTime();
            case UDP_RETRY_TIME:
                return isSetUdpRetryTime();
        }
        throw new IllegalStateException();
    }

    public int compareTo(Setting other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetTcpKeepAliveTime()).compareTo(other.isSetTcpKeepAliveTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTcpKeepAliveTime()) {
            lastComparison = TBaseHelper.compareTo(this.tcpKeepAliveTime, other.tcpKeepAliveTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetUdpRetryTime()).compareTo(other.isSetUdpRetryTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUdpRetryTime()) {
            lastComparison = TBaseHelper.compareTo(this.udpRetryTime, other.udpRetryTime);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        return 0;
    }

    public _Fields fieldForId(int fieldId) {
        return _Fields.findByThriftId(fieldId);
    }

    public void read(TProtocol iprot) throws TException {
        schemes.get(iprot.getScheme()).getScheme().read(iprot, this);
    }

    public void write(TProtocol oprot) throws TException {
        schemes.get(oprot.getScheme()).getScheme().write(oprot, this);
    }

    public void validate() throws TException {
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Setting(");
        boolean first = true;
        if (isSetTcpKeepAliveTime()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("tcpKeepAliveTime:");
            sb.append(this.tcpKeepAliveTime);
            first = false;
        }
        if (isSetUdpRetryTime()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("udpRetryTime:");
            sb.append(this.udpRetryTime);
            first = false;
        }
        sb.append(")");
        return sb.toString();
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        try {
            write(new TCompactProtocol(new TIOStreamTransport(out)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        try {
            __isset_bitfield = 0;
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    public enum _Fields implements TFieldIdEnum {
        TCP_KEEP_ALIVE_TIME((short) 1, "tcpKeepAliveTime"),
        UDP_RETRY_TIME((short) 2, "udpRetryTime");

        private static final Map<String, _Fields> byName = new HashMap<String, _Fields>();

        static {
            for (_Fields field : EnumSet.allOf(_Fields.class)) {
                byName.put(field.getFieldName(), field);
            }
        }

        private final short _thriftId;
        private final String _fieldName;

        _Fields(short thriftId, String fieldName) {
            _thriftId = thriftId;
            _fieldName = fieldName;
        }

        public static _Fields findByThriftId(int fieldId) {
            switch (fieldId) {
                case 1:
                    return TCP_KEEP_ALIVE_TIME;
                case 2:
                    return UDP_RETRY_TIME;
                default:
                    return null;
            }
        }

        public static _Fields findByName(String name) {
            return byName.get(name);
        }

        public short getThriftFieldId() {
            return _thriftId;
        }

        public String getFieldName() {
            return _fieldName;
        }
    }

    private static class SettingStandardSchemeFactory implements SchemeFactory {
        public SettingStandardScheme getScheme() {
            return new SettingStandardScheme();
        }
    }

    private static class SettingStandardScheme extends StandardScheme<Setting> {

        public void read(TProtocol iprot, Setting struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.I32) {
                            struct.tcpKeepAliveTime = iprot.readI32();
                            struct.setTcpKeepAliveTimeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.I32) {
                            struct.udpRetryTime = iprot.readI32();
                            struct.setUdpRetryTimeIsSet(true);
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

        public void write(TProtocol oprot, Setting struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetTcpKeepAliveTime()) {
                oprot.writeFieldBegin(TCP_KEEP_ALIVE_TIME_FIELD_DESC);
                oprot.writeI32(struct.tcpKeepAliveTime);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUdpRetryTime()) {
                oprot.writeFieldBegin(UDP_RETRY_TIME_FIELD_DESC);
                oprot.writeI32(struct.udpRetryTime);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
