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
import org.apache.thrift.meta_data.StructMetaData;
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
 * Order 4 body. State 0 gives the message agent host, port and token; 1 asks to retry after retryTime
 * seconds; 2 to retry after the stored delay; 3 to register again.
 */
public class KeepaliveReplyPacket implements Serializable, Cloneable, TBase<KeepaliveReplyPacket, KeepaliveReplyPacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("KeepaliveReplyPacket");
    private static final TField STATE_FIELD_DESC = new TField("state", TType.I32, (short) 1);
    private static final TField HOST_FIELD_DESC = new TField("host", TType.STRING, (short) 2);
    private static final TField PORT_FIELD_DESC = new TField("port", TType.I32, (short) 3);
    private static final TField TOKEN_FIELD_DESC = new TField("token", TType.STRING, (short) 4);
    private static final TField SETTING_FIELD_DESC = new TField("setting", TType.STRUCT, (short) 5);
    private static final TField RETRY_TIME_FIELD_DESC = new TField("retryTime", TType.I32, (short) 6);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public int state;
    public String host;
    public int port;
    public String token;
    public Setting setting;
    public int retryTime;
    private static final int __STATE_ISSET_ID = 0;
    private static final int __PORT_ISSET_ID = 1;
    private static final int __RETRYTIME_ISSET_ID = 2;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new KeepaliveReplyPacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.STATE, new FieldMetaData("state", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.HOST, new FieldMetaData("host", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.PORT, new FieldMetaData("port", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.TOKEN, new FieldMetaData("token", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.SETTING, new FieldMetaData("setting", (byte) 2, new StructMetaData(TType.STRUCT, Setting.class)));
        tmpMap.put(_Fields.RETRY_TIME, new FieldMetaData("retryTime", (byte) 2, new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(KeepaliveReplyPacket.class, metaDataMap);
    }

    public KeepaliveReplyPacket() {
    }

    public KeepaliveReplyPacket(KeepaliveReplyPacket other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.state = other.state;
        this.host = other.host;
        this.port = other.port;
        this.token = other.token;
        this.setting = other.setting == null ? null : new Setting(other.setting);
        this.retryTime = other.retryTime;
    }

    public KeepaliveReplyPacket deepCopy() {
        return new KeepaliveReplyPacket(this);
    }

    public void clear() {
        setStateIsSet(false);
        this.state = 0;
        this.host = null;
        setPortIsSet(false);
        this.port = 0;
        this.token = null;
        this.setting = null;
        setRetryTimeIsSet(false);
        this.retryTime = 0;
    }

    public int getState() {
        return this.state;
    }

    public KeepaliveReplyPacket setState(int state) {
        this.state = state;
        setStateIsSet(true);
        return this;
    }

    public boolean isSetState() {
        return EncodingUtils.testBit(__isset_bitfield, __STATE_ISSET_ID);
    }

    public void setStateIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __STATE_ISSET_ID, value);
    }

    public String getHost() {
        return this.host;
    }

    public KeepaliveReplyPacket setHost(String host) {
        this.host = host;
        return this;
    }

    public boolean isSetHost() {
        return this.host != null;
    }

    public void setHostIsSet(boolean value) {
        if (!value) {
            this.host = null;
        }
    }

    public int getPort() {
        return this.port;
    }

    public KeepaliveReplyPacket setPort(int port) {
        this.port = port;
        setPortIsSet(true);
        return this;
    }

    public boolean isSetPort() {
        return EncodingUtils.testBit(__isset_bitfield, __PORT_ISSET_ID);
    }

    public void setPortIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PORT_ISSET_ID, value);
    }

    public String getToken() {
        return this.token;
    }

    public KeepaliveReplyPacket setToken(String token) {
        this.token = token;
        return this;
    }

    public boolean isSetToken() {
        return this.token != null;
    }

    public void setTokenIsSet(boolean value) {
        if (!value) {
            this.token = null;
        }
    }

    public Setting getSetting() {
        return this.setting;
    }

    public KeepaliveReplyPacket setSetting(Setting setting) {
        this.setting = setting;
        return this;
    }

    public boolean isSetSetting() {
        return this.setting != null;
    }

    public void setSettingIsSet(boolean value) {
        if (!value) {
            this.setting = null;
        }
    }

    public int getRetryTime() {
        return this.retryTime;
    }

    public KeepaliveReplyPacket setRetryTime(int retryTime) {
        this.retryTime = retryTime;
        setRetryTimeIsSet(true);
        return this;
    }

    public boolean isSetRetryTime() {
        return EncodingUtils.testBit(__isset_bitfield, __RETRYTIME_ISSET_ID);
    }

    public void setRetryTimeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __RETRYTIME_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case STATE:
                if (value == null) {
                    setStateIsSet(false);
                } else {
                    setState((Integer) value);
                }
                break;
            case HOST:
                if (value == null) {
                    setHostIsSet(false);
                } else {
                    setHost((String) value);
                }
                break;
            case PORT:
                if (value == null) {
                    setPortIsSet(false);
                } else {
                    setPort((Integer) value);
                }
                break;
            case TOKEN:
                if (value == null) {
                    setTokenIsSet(false);
                } else {
                    setToken((String) value);
                }
                break;
            case SETTING:
                if (value == null) {
                    setSettingIsSet(false);
                } else {
                    setSetting((Setting) value);
                }
                break;
            case RETRY_TIME:
                if (value == null) {
                    setRetryTimeIsSet(false);
                } else {
                    setRetryTime((Integer) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case STATE:
                return getState();
            case HOST:
                return getHost();
            case PORT:
                return getPort();
            case TOKEN:
                return getToken();
            case SETTING:
                return getSetting();
            case RETRY_TIME:
                return getRetryTime();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case STATE:
                return isSetState();
            case HOST:
                return isSetHost();
            case PORT:
                return isSetPort();
            case TOKEN:
                return isSetToken();
            case SETTING:
                return isSetSetting();
            case RETRY_TIME:
                return isSetRetryTime();
        }
        throw new IllegalStateException();
    }

    public int compareTo(KeepaliveReplyPacket other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetState()).compareTo(other.isSetState());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetState()) {
            lastComparison = TBaseHelper.compareTo(this.state, other.state);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetHost()).compareTo(other.isSetHost());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetHost()) {
            lastComparison = TBaseHelper.compareTo(this.host, other.host);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPort()).compareTo(other.isSetPort());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPort()) {
            lastComparison = TBaseHelper.compareTo(this.port, other.port);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetToken()).compareTo(other.isSetToken());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetToken()) {
            lastComparison = TBaseHelper.compareTo(this.token, other.token);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSetting()).compareTo(other.isSetSetting());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSetting()) {
            lastComparison = TBaseHelper.compareTo(this.setting, other.setting);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetRetryTime()).compareTo(other.isSetRetryTime());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetRetryTime()) {
            lastComparison = TBaseHelper.compareTo(this.retryTime, other.retryTime);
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
        StringBuilder sb = new StringBuilder("KeepaliveReplyPacket(");
        boolean first = true;
        if (isSetState()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("state:");
            sb.append(this.state);
            first = false;
        }
        if (isSetHost()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("host:");
            sb.append(this.host);
            first = false;
        }
        if (isSetPort()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("port:");
            sb.append(this.port);
            first = false;
        }
        if (isSetToken()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("token:");
            sb.append(this.token);
            first = false;
        }
        if (isSetSetting()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("setting:");
            sb.append(this.setting);
            first = false;
        }
        if (isSetRetryTime()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("retryTime:");
            sb.append(this.retryTime);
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
        STATE((short) 1, "state"),
        HOST((short) 2, "host"),
        PORT((short) 3, "port"),
        TOKEN((short) 4, "token"),
        SETTING((short) 5, "setting"),
        RETRY_TIME((short) 6, "retryTime");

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
                    return STATE;
                case 2:
                    return HOST;
                case 3:
                    return PORT;
                case 4:
                    return TOKEN;
                case 5:
                    return SETTING;
                case 6:
                    return RETRY_TIME;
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

    private static class KeepaliveReplyPacketStandardSchemeFactory implements SchemeFactory {
        public KeepaliveReplyPacketStandardScheme getScheme() {
            return new KeepaliveReplyPacketStandardScheme();
        }
    }

    private static class KeepaliveReplyPacketStandardScheme extends StandardScheme<KeepaliveReplyPacket> {

        public void read(TProtocol iprot, KeepaliveReplyPacket struct) throws TException {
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
                            struct.state = iprot.readI32();
                            struct.setStateIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRING) {
                            struct.host = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.I32) {
                            struct.port = iprot.readI32();
                            struct.setPortIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.STRING) {
                            struct.token = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.STRUCT) {
                            struct.setting = new Setting();
                            struct.setting.read(iprot);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.I32) {
                            struct.retryTime = iprot.readI32();
                            struct.setRetryTimeIsSet(true);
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

        public void write(TProtocol oprot, KeepaliveReplyPacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetState()) {
                oprot.writeFieldBegin(STATE_FIELD_DESC);
                oprot.writeI32(struct.state);
                oprot.writeFieldEnd();
            }
            if (struct.isSetHost()) {
                oprot.writeFieldBegin(HOST_FIELD_DESC);
                oprot.writeString(struct.host);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPort()) {
                oprot.writeFieldBegin(PORT_FIELD_DESC);
                oprot.writeI32(struct.port);
                oprot.writeFieldEnd();
            }
            if (struct.isSetToken()) {
                oprot.writeFieldBegin(TOKEN_FIELD_DESC);
                oprot.writeString(struct.token);
                oprot.writeFieldEnd();
            }
            if (struct.isSetSetting()) {
                oprot.writeFieldBegin(SETTING_FIELD_DESC);
                struct.setting.write(oprot);
                oprot.writeFieldEnd();
            }
            if (struct.isSetRetryTime()) {
                oprot.writeFieldBegin(RETRY_TIME_FIELD_DESC);
                oprot.writeI32(struct.retryTime);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
