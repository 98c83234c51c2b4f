package com.brariria.msg.protocol.packets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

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
 * Order 12 body: authenticates the device on the message agent with the token from order 4.
 */
public class AuthConnPacket implements Serializable, Cloneable, TBase<AuthConnPacket, AuthConnPacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("AuthConnPacket");
    private static final TField TOKEN_FIELD_DESC = new TField("token", TType.STRING, (short) 1);
    private static final TField UID_FIELD_DESC = new TField("uid", TType.STRING, (short) 2);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public String token;
    public byte[] uid;

    static {
        schemes.put(StandardScheme.class, new AuthConnPacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.TOKEN, new FieldMetaData("token", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.UID, new FieldMetaData("uid", (byte) 2, new FieldValueMetaData(TType.STRING, true)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(AuthConnPacket.class, metaDataMap);
    }

    public AuthConnPacket() {
    }

    public AuthConnPacket(AuthConnPacket other) {
        this.token = other.token;
        this.uid = other.uid == null ? null : other.uid.clone();
    }

    public AuthConnPacket deepCopy() {
        return new AuthConnPacket(this);
    }

    public void clear() {
        this.token = null;
        this.uid = null;
    }

    public String getToken() {
        return this.token;
    }

    public AuthConnPacket setToken(String token) {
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

    public byte[] getUid() {
        return this.uid;
    }

    public AuthConnPacket setUid(byte[] uid) {
        this.uid = uid;
        return this;
    }

    public boolean isSetUid() {
        return this.uid != null;
    }

    public void setUidIsSet(boolean value) {
        if (!value) {
            this.uid = null;
        }
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case TOKEN:
                if (value == null) {
                    setTokenIsSet(false);
                } else {
                    setToken((String) value);
                }
                break;
            case UID:
                if (value == null) {
                    setUidIsSet(false);
                } else {
                    setUid((byte[]) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case TOKEN:
                return getToken();
            case UID:
                return getUid();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case TOKEN:
                return isSetToken();
            case UID:
                return isSetUid();
        }
        throw new IllegalStateException();
    }

    public int compareTo(AuthConnPacket other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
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
        lastComparison = Boolean.valueOf(isSetUid()).compareTo(other.isSetUid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetUid()) {
            lastComparison = TBaseHelper.compareTo(this.uid, other.uid);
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
        StringBuilder sb = new StringBuilder("AuthConnPacket(");
        boolean first = true;
        if (isSetToken()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("token:");
            sb.append(this.token);
            first = false;
        }
        if (isSetUid()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("uid:");
            TBaseHelper.toString(ByteBuffer.wrap(this.uid), sb);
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
            read(new TCompactProtocol(new TIOStreamTransport(in)));
        } catch (TException te) {
            throw new IOException(te);
        }
    }

    public enum _Fields implements TFieldIdEnum {
        TOKEN((short) 1, "token"),
        UID((short) 2, "uid");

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
                    return TOKEN;
                case 2:
                    return UID;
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

    private static class AuthConnPacketStandardSchemeFactory implements SchemeFactory {
        public AuthConnPacketStandardScheme getScheme() {
            return new AuthConnPacketStandardScheme();
        }
    }

    private static class AuthConnPacketStandardScheme extends StandardScheme<AuthConnPacket> {

        public void read(TProtocol iprot, AuthConnPacket struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.STRING) {
                            struct.token = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRING) {
                            struct.uid = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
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

        public void write(TProtocol oprot, AuthConnPacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetToken()) {
                oprot.writeFieldBegin(TOKEN_FIELD_DESC);
                oprot.writeString(struct.token);
                oprot.writeFieldEnd();
            }
            if (struct.isSetUid()) {
                oprot.writeFieldBegin(UID_FIELD_DESC);
                oprot.writeBinary(ByteBuffer.wrap(struct.uid));
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
