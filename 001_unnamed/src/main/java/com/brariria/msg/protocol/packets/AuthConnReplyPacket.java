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
 * Order 13 body (and order 2, the register reply): state 0 means accepted.
 */
public class AuthConnReplyPacket implements Serializable, Cloneable, TBase<AuthConnReplyPacket, AuthConnReplyPacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("AuthConnReplyPacket");
    private static final TField STATE_FIELD_DESC = new TField("state", TType.I32, (short) 1);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public int state;
    private static final int __STATE_ISSET_ID = 0;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new AuthConnReplyPacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.STATE, new FieldMetaData("state", (byte) 2, new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(AuthConnReplyPacket.class, metaDataMap);
    }

    public AuthConnReplyPacket() {
    }

    public AuthConnReplyPacket(AuthConnReplyPacket other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.state = other.state;
    }

    public AuthConnReplyPacket deepCopy() {
        return new AuthConnReplyPacket(this);
    }

    public void clear() {
        setStateIsSet(false);
        this.state = 0;
    }

    public int getState() {
        return this.state;
    }

    public AuthConnReplyPacket setState(int state) {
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

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case STATE:
                if (value == null) {
                    setStateIsSet(false);
                } else {
                    setState((Integer) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case STATE:
                return getState();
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
        }
        throw new IllegalStateException();
    }

    public int compareTo(AuthConnReplyPacket other) {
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
        StringBuilder sb = new StringBuilder("AuthConnReplyPacket(");
        boolean first = true;
        if (isSetState()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("state:");
            sb.append(this.state);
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
        STATE((short) 1, "state");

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

    private static class AuthConnReplyPacketStandardSchemeFactory implements SchemeFactory {
        public AuthConnReplyPacketStandardScheme getScheme() {
            return new AuthConnReplyPacketStandardScheme();
        }
    }

    private static class AuthConnReplyPacketStandardScheme extends StandardScheme<AuthConnReplyPacket> {

        public void read(TProtocol iprot, AuthConnReplyPacket struct) throws TException {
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
                    default:
                        TProtocolUtil.skip(iprot, schemeField.type);
                }
                iprot.readFieldEnd();
            }
            iprot.readStructEnd();
            struct.validate();
        }

        public void write(TProtocol oprot, AuthConnReplyPacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetState()) {
                oprot.writeFieldBegin(STATE_FIELD_DESC);
                oprot.writeI32(struct.state);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
