package com.unicom.msg.unipush;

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
 * A push as the server sends it in MessagePacket.data (message type 3). pushType 1 opens a page, 2 offers a download.
 */
public class UnipushInfo implements Serializable, Cloneable, TBase<UnipushInfo, UnipushInfo._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("UnipushInfo");
    private static final TField PUSH_ID_FIELD_DESC = new TField("pushId", TType.I64, (short) 1);
    private static final TField TITLE_FIELD_DESC = new TField("title", TType.STRING, (short) 2);
    private static final TField DESC_FIELD_DESC = new TField("desc", TType.STRING, (short) 3);
    private static final TField DISPLAY_TYPE_FIELD_DESC = new TField("displayType", TType.I32, (short) 4);
    private static final TField PUSH_TYPE_FIELD_DESC = new TField("pushType", TType.I32, (short) 5);
    private static final TField DOWNLOAD_URL_FIELD_DESC = new TField("downloadUrl", TType.STRING, (short) 6);
    private static final TField ICON_URL_FIELD_DESC = new TField("iconUrl", TType.STRING, (short) 7);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public long pushId;
    public String title;
    public String desc;
    public int displayType;
    public int pushType;
    public String downloadUrl;
    public String iconUrl;
    private static final int __PUSHID_ISSET_ID = 0;
    private static final int __DISPLAYTYPE_ISSET_ID = 1;
    private static final int __PUSHTYPE_ISSET_ID = 2;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new UnipushInfoStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.PUSH_ID, new FieldMetaData("pushId", (byte) 2, new FieldValueMetaData(TType.I64)));
        tmpMap.put(_Fields.TITLE, new FieldMetaData("title", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DESC, new FieldMetaData("desc", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DISPLAY_TYPE, new FieldMetaData("displayType", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.PUSH_TYPE, new FieldMetaData("pushType", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.DOWNLOAD_URL, new FieldMetaData("downloadUrl", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.ICON_URL, new FieldMetaData("iconUrl", (byte) 2, new FieldValueMetaData(TType.STRING)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(UnipushInfo.class, metaDataMap);
    }

    public UnipushInfo() {
    }

    public UnipushInfo(UnipushInfo other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.pushId = other.pushId;
        this.title = other.title;
        this.desc = other.desc;
        this.displayType = other.displayType;
        this.pushType = other.pushType;
        this.downloadUrl = other.downloadUrl;
        this.iconUrl = other.iconUrl;
    }

    public UnipushInfo deepCopy() {
        return new UnipushInfo(this);
    }

    public void clear() {
        setPushIdIsSet(false);
        this.pushId = 0;
        this.title = null;
        this.desc = null;
        setDisplayTypeIsSet(false);
        this.displayType = 0;
        setPushTypeIsSet(false);
        this.pushType = 0;
        this.downloadUrl = null;
        this.iconUrl = null;
    }

    public long getPushId() {
        return this.pushId;
    }

    public UnipushInfo setPushId(long pushId) {
        this.pushId = pushId;
        setPushIdIsSet(true);
        return this;
    }

    public boolean isSetPushId() {
        return EncodingUtils.testBit(__isset_bitfield, __PUSHID_ISSET_ID);
    }

    public void setPushIdIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PUSHID_ISSET_ID, value);
    }

    public String getTitle() {
        return this.title;
    }

    public UnipushInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public boolean isSetTitle() {
        return this.title != null;
    }

    public void setTitleIsSet(boolean value) {
        if (!value) {
            this.title = null;
        }
    }

    public String getDesc() {
        return this.desc;
    }

    public UnipushInfo setDesc(String desc) {
        this.desc = desc;
        return this;
    }

    public boolean isSetDesc() {
        return this.desc != null;
    }

    public void setDescIsSet(boolean value) {
        if (!value) {
            this.desc = null;
        }
    }

    public int getDisplayType() {
        return this.displayType;
    }

    public UnipushInfo setDisplayType(int displayType) {
        this.displayType = displayType;
        setDisplayTypeIsSet(true);
        return this;
    }

    public boolean isSetDisplayType() {
        return EncodingUtils.testBit(__isset_bitfield, __DISPLAYTYPE_ISSET_ID);
    }

    public void setDisplayTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __DISPLAYTYPE_ISSET_ID, value);
    }

    public int getPushType() {
        return this.pushType;
    }

    public UnipushInfo setPushType(int pushType) {
        this.pushType = pushType;
        setPushTypeIsSet(true);
        return this;
    }

    public boolean isSetPushType() {
        return EncodingUtils.testBit(__isset_bitfield, __PUSHTYPE_ISSET_ID);
    }

    public void setPushTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __PUSHTYPE_ISSET_ID, value);
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    public UnipushInfo setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
        return this;
    }

    public boolean isSetDownloadUrl() {
        return this.downloadUrl != null;
    }

    public void setDownloadUrlIsSet(boolean value) {
        if (!value) {
            this.downloadUrl = null;
        }
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public UnipushInfo setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
        return this;
    }

    public boolean isSetIconUrl() {
        return this.iconUrl != null;
    }

    public void setIconUrlIsSet(boolean value) {
        if (!value) {
            this.iconUrl = null;
        }
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case PUSH_ID:
                if (value == null) {
                    setPushIdIsSet(false);
                } else {
                    setPushId((Long) value);
                }
                break;
            case TITLE:
                if (value == null) {
                    setTitleIsSet(false);
                } else {
                    setTitle((String) value);
                }
                break;
            case DESC:
                if (value == null) {
                    setDescIsSet(false);
                } else {
                    setDesc((String) value);
                }
                break;
            case DISPLAY_TYPE:
                if (value == null) {
                    setDisplayTypeIsSet(false);
                } else {
                    setDisplayType((Integer) value);
                }
                break;
            case PUSH_TYPE:
                if (value == null) {
                    setPushTypeIsSet(false);
                } else {
                    setPushType((Integer) value);
                }
                break;
            case DOWNLOAD_URL:
                if (value == null) {
                    setDownloadUrlIsSet(false);
                } else {
                    setDownloadUrl((String) value);
                }
                break;
            case ICON_URL:
                if (value == null) {
                    setIconUrlIsSet(false);
                } else {
                    setIconUrl((String) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case PUSH_ID:
                return getPushId();
            case TITLE:
                return getTitle();
            case DESC:
                return getDesc();
            case DISPLAY_TYPE:
                return getDisplayType();
            case PUSH_TYPE:
                return getPushType();
            case DOWNLOAD_URL:
                return getDownloadUrl();
            case ICON_URL:
                return getIconUrl();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case PUSH_ID:
                return isSetPushId();
            case TITLE:
                return isSetTitle();
            case DESC:
                return isSetDesc();
            case DISPLAY_TYPE:
                return isSetDisplayType();
            case PUSH_TYPE:
                return isSetPushType();
            case DOWNLOAD_URL:
                return isSetDownloadUrl();
            case ICON_URL:
                return isSetIconUrl();
        }
        throw new IllegalStateException();
    }

    public int compareTo(UnipushInfo other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetPushId()).compareTo(other.isSetPushId());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPushId()) {
            lastComparison = TBaseHelper.compareTo(this.pushId, other.pushId);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetTitle()).compareTo(other.isSetTitle());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetTitle()) {
            lastComparison = TBaseHelper.compareTo(this.title, other.title);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDesc()).compareTo(other.isSetDesc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDesc()) {
            lastComparison = TBaseHelper.compareTo(this.desc, other.desc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDisplayType()).compareTo(other.isSetDisplayType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDisplayType()) {
            lastComparison = TBaseHelper.compareTo(this.displayType, other.displayType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPushType()).compareTo(other.isSetPushType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPushType()) {
            lastComparison = TBaseHelper.compareTo(this.pushType, other.pushType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetDownloadUrl()).compareTo(other.isSetDownloadUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetDownloadUrl()) {
            lastComparison = TBaseHelper.compareTo(this.downloadUrl, other.downloadUrl);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetIconUrl()).compareTo(other.isSetIconUrl());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetIconUrl()) {
            lastComparison = TBaseHelper.compareTo(this.iconUrl, other.iconUrl);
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
        StringBuilder sb = new StringBuilder("UnipushInfo(");
        boolean first = true;
        if (isSetPushId()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("pushId:");
            sb.append(this.pushId);
            first = false;
        }
        if (isSetTitle()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("title:");
            sb.append(this.title);
            first = false;
        }
        if (isSetDesc()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("desc:");
            sb.append(this.desc);
            first = false;
        }
        if (isSetDisplayType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("displayType:");
            sb.append(this.displayType);
            first = false;
        }
        if (isSetPushType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("pushType:");
            sb.append(this.pushType);
            first = false;
        }
        if (isSetDownloadUrl()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("downloadUrl:");
            sb.append(this.downloadUrl);
            first = false;
        }
        if (isSetIconUrl()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("iconUrl:");
            sb.append(this.iconUrl);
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
        PUSH_ID((short) 1, "pushId"),
        TITLE((short) 2, "title"),
        DESC((short) 3, "desc"),
        DISPLAY_TYPE((short) 4, "displayType"),
        PUSH_TYPE((short) 5, "pushType"),
        DOWNLOAD_URL((short) 6, "downloadUrl"),
        ICON_URL((short) 7, "iconUrl");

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
                    return PUSH_ID;
                case 2:
                    return TITLE;
                case 3:
                    return DESC;
                case 4:
                    return DISPLAY_TYPE;
                case 5:
                    return PUSH_TYPE;
                case 6:
                    return DOWNLOAD_URL;
                case 7:
                    return ICON_URL;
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

    private static class UnipushInfoStandardSchemeFactory implements SchemeFactory {
        public UnipushInfoStandardScheme getScheme() {
            return new UnipushInfoStandardScheme();
        }
    }

    private static class UnipushInfoStandardScheme extends StandardScheme<UnipushInfo> {

        public void read(TProtocol iprot, UnipushInfo struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.I64) {
                            struct.pushId = iprot.readI64();
                            struct.setPushIdIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRING) {
                            struct.title = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.STRING) {
                            struct.desc = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.I32) {
                            struct.displayType = iprot.readI32();
                            struct.setDisplayTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.I32) {
                            struct.pushType = iprot.readI32();
                            struct.setPushTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.STRING) {
                            struct.downloadUrl = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == TType.STRING) {
                            struct.iconUrl = iprot.readString();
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

        public void write(TProtocol oprot, UnipushInfo struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetPushId()) {
                oprot.writeFieldBegin(PUSH_ID_FIELD_DESC);
                oprot.writeI64(struct.pushId);
                oprot.writeFieldEnd();
            }
            if (struct.isSetTitle()) {
                oprot.writeFieldBegin(TITLE_FIELD_DESC);
                oprot.writeString(struct.title);
                oprot.writeFieldEnd();
            }
            if (struct.isSetDesc()) {
                oprot.writeFieldBegin(DESC_FIELD_DESC);
                oprot.writeString(struct.desc);
                oprot.writeFieldEnd();
            }
            if (struct.isSetDisplayType()) {
                oprot.writeFieldBegin(DISPLAY_TYPE_FIELD_DESC);
                oprot.writeI32(struct.displayType);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPushType()) {
                oprot.writeFieldBegin(PUSH_TYPE_FIELD_DESC);
                oprot.writeI32(struct.pushType);
                oprot.writeFieldEnd();
            }
            if (struct.isSetDownloadUrl()) {
                oprot.writeFieldBegin(DOWNLOAD_URL_FIELD_DESC);
                oprot.writeString(struct.downloadUrl);
                oprot.writeFieldEnd();
            }
            if (struct.isSetIconUrl()) {
                oprot.writeFieldBegin(ICON_URL_FIELD_DESC);
                oprot.writeString(struct.iconUrl);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
