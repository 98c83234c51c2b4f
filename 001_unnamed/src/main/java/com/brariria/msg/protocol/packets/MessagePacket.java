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
 * Order 7 (server push) and order 9 (custom message) body. With messageType 3 the data is a serialized
 * UnipushInfo; bit 0 of encryptCompressionEncode marks it gzipped, bit 1 TEA-encrypted.
 */
public class MessagePacket implements Serializable, Cloneable, TBase<MessagePacket, MessagePacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("MessagePacket");
    private static final TField APKID_FIELD_DESC = new TField("apkid", TType.I32, (short) 1);
    private static final TField MESSAGE_TYPE_FIELD_DESC = new TField("messageType", TType.BYTE, (short) 2);
    private static final TField DATA_FIELD_DESC = new TField("data", TType.STRING, (short) 3);
    private static final TField MESSAGE_FIELD_DESC = new TField("message", TType.STRING, (short) 4);
    private static final TField ENCRYPT_COMPRESSION_ENCODE_FIELD_DESC = new TField("encryptCompressionEncode", TType.BYTE, (short) 5);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public int apkid;
    public byte messageType;
    public byte[] data;
    public String message;
    public byte encryptCompressionEncode;
    private static final int __APKID_ISSET_ID = 0;
    private static final int __MESSAGETYPE_ISSET_ID = 1;
    private static final int __ENCRYPTCOMPRESSIONENCODE_ISSET_ID = 2;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new MessagePacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.APKID, new FieldMetaData("apkid", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.MESSAGE_TYPE, new FieldMetaData("messageType", (byte) 2, new FieldValueMetaData(TType.BYTE)));
        tmpMap.put(_Fields.DATA, new FieldMetaData("data", (byte) 2, new FieldValueMetaData(TType.STRING, true)));
        tmpMap.put(_Fields.MESSAGE, new FieldMetaData("message", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ENCRYPT_COMPRESSION_ENCODE, new FieldMetaData("encryptCompressionEncode", (byte) 2, new FieldValueMetaData(TType.BYTE)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(MessagePacket.class, metaDataMap);
    }

    public MessagePacket() {
    }

    public MessagePacket(MessagePacket other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.apkid = other.apkid;
        this.messageType = other.messageType;
        this.data = other.data == null ? null : other.data.clone();
        this.message = other.message;
        this.encryptCompressionEncode = other.encryptCompressionEncode;
    }

    public MessagePacket deepCopy() {
        return new MessagePacket(this);
    }

    public void clear() {
        setApkidIsSet(false);
        this.apkid = 0;
        setMessageTypeIsSet(false);
        this.messageType = 0;
        this.data = null;
        this.message = null;
        setEncryptCompressionEncodeIsSet(false);
        this.encryptCompressionEncode = 0;
    }

    public int getApkid() {
        return this.apkid;
    }

    public MessagePacket setApkid(int apkid) {
        this.apkid = apkid;
        setApkidIsSet(true);
        return this;
    }

    public boolean isSetApkid() {
        return EncodingUtils.testBit(__isset_bitfield, __APKID_ISSET_ID);
    }

    public void setApkidIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __APKID_ISSET_ID, value);
    }

    public byte getMessageType() {
        return this.messageType;
    }

    public MessagePacket setMessageType(byte messageType) {
        this.messageType = messageType;
        setMessageTypeIsSet(true);
        return this;
    }

    public boolean isSetMessageType() {
        return EncodingUtils.testBit(__isset_bitfield, __MESSAGETYPE_ISSET_ID);
    }

    public void setMessageTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __MESSAGETYPE_ISSET_ID, value);
    }

    public byte[] getData() {
        return this.data;
    }

    public MessagePacket setData(byte[] data) {
        this.data = data;
        return this;
    }

    public boolean isSetData() {
        return this.data != null;
    }

    public void setDataIsSet(boolean value) {
        if (!value) {
            this.data = null;
        }
    }

    public String getMessage() {
        return this.message;
    }

    public MessagePacket setMessage(String message) {
        this.message = message;
        return this;
    }

    public boolean isSetMessage() {
        return this.message != null;
    }

    public void setMessageIsSet(boolean value) {
        if (!value) {
            this.message = null;
        }
    }

    public byte getEncryptCompressionEncode() {
        return this.encryptCompressionEncode;
    }

    public MessagePacket setEncryptCompressionEncode(byte encryptCompressionEncode) {
        this.encryptCompressionEncode = encryptCompressionEncode;
        setEncryptCompressionEncodeIsSet(true);
        return this;
    }

    public boolean isSetEncryptCompressionEncode() {
        return EncodingUtils.testBit(__isset_bitfield, __ENCRYPTCOMPRESSIONENCODE_ISSET_ID);
    }

    public void setEncryptCompressionEncodeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __ENCRYPTCOMPRESSIONENCODE_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case APKID:
                if (value == null) {
                    setApkidIsSet(false);
                } else {
                    setApkid((Integer) value);
                }
                break;
            case MESSAGE_TYPE:
                if (value == null) {
                    setMessageTypeIsSet(false);
                } else {
                    setMessageType((Byte) value);
                }
                break;
            case DATA:
                if (value == null) {
                    setDataIsSet(false);
                } else {
                    setData((byte[]) value);
                }
                break;
            case MESSAGE:
                if (value == null) {
                    setMessageIsSet(false);
                } else {
                    setMessage((String) value);
                }
                break;
            case ENCRYPT_COMPRESSION_ENCODE:
                if (value == null) {
                    setEncryptCompressionEncodeIsSet(false);
                } else {
                    setEncryptCompressionEncode((Byte) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case APKID:
                return getApkid();
            case MESSAGE_TYPE:
                return getMessageType();
            case DATA:
                return getData();
            case MESSAGE:
                return getMessage();
            case ENCRYPT_COMPRESSION_ENCODE:
                return getEncryptCompressionEncode();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case APKID:
                return isSetApkid();
            case MESSAGE_TYPE:
                return isSetMessageType();
            case DATA:
                return isSetData();
            case MESSAGE:
                return isSetMessage();
            case ENCRYPT_COMPRESSION_ENCODE:
                return isSetEncryptCompressionEncode();
        }
        throw new IllegalStateException();
    }

    public int compareTo(MessagePacket other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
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
        lastComparison = Boolean.valueOf(isSetMessageType()).compareTo(other.isSetMessageType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMessageType()) {
            lastComparison = TBaseHelper.compareTo(this.messageType, other.messageType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetData()).compareTo(other.isSetData());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetData()) {
            lastComparison = TBaseHelper.compareTo(this.data, other.data);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMessage()).compareTo(other.isSetMessage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMessage()) {
            lastComparison = TBaseHelper.compareTo(this.message, other.message);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetEncryptCompressionEncode()).compareTo(other.isSetEncryptCompressionEncode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetEncryptCompressionEncode()) {
            lastComparison = TBaseHelper.compareTo(this.encryptCompressionEncode, other.encryptCompressionEncode);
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
        StringBuilder sb = new StringBuilder("MessagePacket(");
        boolean first = true;
        if (isSetApkid()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("apkid:");
            sb.append(this.apkid);
            first = false;
        }
        if (isSetMessageType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("messageType:");
            sb.append(this.messageType);
            first = false;
        }
        if (isSetData()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("data:");
            TBaseHelper.toString(ByteBuffer.wrap(this.data), sb);
            first = false;
        }
        if (isSetMessage()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("message:");
            sb.append(this.message);
            first = false;
        }
        if (isSetEncryptCompressionEncode()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("encryptCompressionEncode:");
            sb.append(this.encryptCompressionEncode);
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
        APKID((short) 1, "apkid"),
        MESSAGE_TYPE((short) 2, "messageType"),
        DATA((short) 3, "data"),
        MESSAGE((short) 4, "message"),
        ENCRYPT_COMPRESSION_ENCODE((short) 5, "encryptCompressionEncode");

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
                    return APKID;
                case 2:
                    return MESSAGE_TYPE;
                case 3:
                    return DATA;
                case 4:
                    return MESSAGE;
                case 5:
                    return ENCRYPT_COMPRESSION_ENCODE;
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

    private static class MessagePacketStandardSchemeFactory implements SchemeFactory {
        public MessagePacketStandardScheme getScheme() {
            return new MessagePacketStandardScheme();
        }
    }

    private static class MessagePacketStandardScheme extends StandardScheme<MessagePacket> {

        public void read(TProtocol iprot, MessagePacket struct) throws TException {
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
                            struct.apkid = iprot.readI32();
                            struct.setApkidIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.BYTE) {
                            struct.messageType = iprot.readByte();
                            struct.setMessageTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.STRING) {
                            struct.data = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.STRING) {
                            struct.message = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.BYTE) {
                            struct.encryptCompressionEncode = iprot.readByte();
                            struct.setEncryptCompressionEncodeIsSet(true);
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

        public void write(TProtocol oprot, MessagePacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetApkid()) {
                oprot.writeFieldBegin(APKID_FIELD_DESC);
                oprot.writeI32(struct.apkid);
                oprot.writeFieldEnd();
            }
            if (struct.isSetMessageType()) {
                oprot.writeFieldBegin(MESSAGE_TYPE_FIELD_DESC);
                oprot.writeByte(struct.messageType);
                oprot.writeFieldEnd();
            }
            if (struct.isSetData()) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                oprot.writeBinary(ByteBuffer.wrap(struct.data));
                oprot.writeFieldEnd();
            }
            if (struct.isSetMessage()) {
                oprot.writeFieldBegin(MESSAGE_FIELD_DESC);
                oprot.writeString(struct.message);
                oprot.writeFieldEnd();
            }
            if (struct.isSetEncryptCompressionEncode()) {
                oprot.writeFieldBegin(ENCRYPT_COMPRESSION_ENCODE_FIELD_DESC);
                oprot.writeByte(struct.encryptCompressionEncode);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
