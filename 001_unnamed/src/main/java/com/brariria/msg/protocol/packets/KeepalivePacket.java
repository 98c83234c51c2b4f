package com.brariria.msg.protocol.packets;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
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
import org.apache.thrift.meta_data.ListMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TList;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.TType;
import org.apache.thrift.scheme.IScheme;
import org.apache.thrift.scheme.SchemeFactory;
import org.apache.thrift.scheme.StandardScheme;
import org.apache.thrift.transport.TIOStreamTransport;

/**
 * Order 3 body (keepalive to the first server) and order 0 body (keepalive on the message agent link).
 */
public class KeepalivePacket implements Serializable, Cloneable, TBase<KeepalivePacket, KeepalivePacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("KeepalivePacket");
    private static final TField UID_FIELD_DESC = new TField("uid", TType.STRING, (short) 1);
    private static final TField APKIDS_FIELD_DESC = new TField("apkids", TType.LIST, (short) 2);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public byte[] uid;
    public List<Integer> apkids;

    static {
        schemes.put(StandardScheme.class, new KeepalivePacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.UID, new FieldMetaData("uid", (byte) 2, new FieldValueMetaData(TType.STRING, true)));
        tmpMap.put(_Fields.APKIDS, new FieldMetaData("apkids", (byte) 2, new ListMetaData(TType.LIST, new FieldValueMetaData(TType.I32))));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(KeepalivePacket.class, metaDataMap);
    }

    public KeepalivePacket() {
    }

    public KeepalivePacket(KeepalivePacket other) {
        this.uid = other.uid == null ? null : other.uid.clone();
        this.apkids = other.apkids == null ? null : new ArrayList<Integer>(other.apkids);
    }

    public KeepalivePacket deepCopy() {
        return new KeepalivePacket(this);
    }

    public void clear() {
        this.uid = null;
        this.apkids = null;
    }

    public byte[] getUid() {
        return this.uid;
    }

    public KeepalivePacket setUid(byte[] uid) {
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

    public List<Integer> getApkids() {
        return this.apkids;
    }

    public KeepalivePacket setApkids(List<Integer> apkids) {
        this.apkids = apkids;
        return this;
    }

    public void addToApkids(int elem) {
        if (this.apkids == null) {
            this.apkids = new ArrayList<Integer>();
        }
        this.apkids.add(elem);
    }

    public boolean isSetApkids() {
        return this.apkids != null;
    }

    public void setApkidsIsSet(boolean value) {
        if (!value) {
            this.apkids = null;
        }
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case UID:
                if (value == null) {
                    setUidIsSet(false);
                } else {
                    setUid((byte[]) value);
                }
                break;
            case APKIDS:
                if (value == null) {
                    setApkidsIsSet(false);
                } else {
                    setApkids((List<Integer>) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case UID:
                return getUid();
            case APKIDS:
                return getApkids();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case UID:
                return isSetUid();
            case APKIDS:
                return isSetApkids();
        }
        throw new IllegalStateException();
    }

    public int compareTo(KeepalivePacket other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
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
        lastComparison = Boolean.valueOf(isSetApkids()).compareTo(other.isSetApkids());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetApkids()) {
            lastComparison = TBaseHelper.compareTo(this.apkids, other.apkids);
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
        StringBuilder sb = new StringBuilder("KeepalivePacket(");
        boolean first = true;
        if (isSetUid()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("uid:");
            TBaseHelper.toString(ByteBuffer.wrap(this.uid), sb);
            first = false;
        }
        if (isSetApkids()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("apkids:");
            sb.append(this.apkids);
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
        UID((short) 1, "uid"),
        APKIDS((short) 2, "apkids");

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
                    return UID;
                case 2:
                    return APKIDS;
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

    private static class KeepalivePacketStandardSchemeFactory implements SchemeFactory {
        public KeepalivePacketStandardScheme getScheme() {
            return new KeepalivePacketStandardScheme();
        }
    }

    private static class KeepalivePacketStandardScheme extends StandardScheme<KeepalivePacket> {

        public void read(TProtocol iprot, KeepalivePacket struct) throws TException {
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
                            struct.uid = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.LIST) {
                            TList list = iprot.readListBegin();
                            struct.apkids = new ArrayList<Integer>(list.size);
                            for (int i = 0; i < list.size; ++i) {
                                struct.apkids.add(iprot.readI32());
                            }
                            iprot.readListEnd();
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

        public void write(TProtocol oprot, KeepalivePacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetUid()) {
                oprot.writeFieldBegin(UID_FIELD_DESC);
                oprot.writeBinary(ByteBuffer.wrap(struct.uid));
                oprot.writeFieldEnd();
            }
            if (struct.isSetApkids()) {
                oprot.writeFieldBegin(APKIDS_FIELD_DESC);
                oprot.writeListBegin(new TList(TType.I32, struct.apkids.size()));
                for (int elem : struct.apkids) {
                    oprot.writeI32(elem);
                }
                oprot.writeListEnd();
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
