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
 * Order 6 body, the device report answering an online check: network, cell and SIM, the ext info and
 * device facts in data (URL query text), and about once a day the device details from imei on.
 */
public class OnlineCheckReplyPacket implements Serializable, Cloneable, TBase<OnlineCheckReplyPacket, OnlineCheckReplyPacket._Fields> {
    private static final TStruct STRUCT_DESC = new TStruct("OnlineCheckReplyPacket");
    private static final TField NETWORK_TYPE_FIELD_DESC = new TField("networkType", TType.BYTE, (short) 1);
    private static final TField LANGUAGE_FIELD_DESC = new TField("language", TType.STRING, (short) 2);
    private static final TField CELLMMC_FIELD_DESC = new TField("cellmmc", TType.I16, (short) 3);
    private static final TField CELLMNC_FIELD_DESC = new TField("cellmnc", TType.I16, (short) 4);
    private static final TField CELLCID_FIELD_DESC = new TField("cellcid", TType.I32, (short) 5);
    private static final TField CELLLAC_FIELD_DESC = new TField("celllac", TType.I32, (short) 6);
    private static final TField SIM_FIELD_DESC = new TField("sim", TType.STRING, (short) 7);
    private static final TField DATA_FIELD_DESC = new TField("data", TType.STRING, (short) 8);
    private static final TField IMEI_FIELD_DESC = new TField("imei", TType.STRING, (short) 9);
    private static final TField MAC_FIELD_DESC = new TField("mac", TType.STRING, (short) 10);
    private static final TField PLATFORM_FIELD_DESC = new TField("platform", TType.STRING, (short) 11);
    private static final TField SCREEN_FIELD_DESC = new TField("screen", TType.STRING, (short) 12);
    private static final TField SIMCARD_TYPE_FIELD_DESC = new TField("simcardType", TType.STRING, (short) 13);
    private static final TField MODEL_FIELD_DESC = new TField("model", TType.STRING, (short) 14);
    private static final TField VERSION_CODE_FIELD_DESC = new TField("versionCode", TType.I32, (short) 15);
    private static final Map<Class<? extends IScheme>, SchemeFactory> schemes = new HashMap<Class<? extends IScheme>, SchemeFactory>();
    public static final Map<_Fields, FieldMetaData> metaDataMap;

    public byte networkType;
    public String language;
    public short cellmmc;
    public short cellmnc;
    public int cellcid;
    public int celllac;
    public String sim;
    public byte[] data;
    public String imei;
    public String mac;
    public String platform;
    public String screen;
    public String simcardType;
    public String model;
    public int versionCode;
    private static final int __NETWORKTYPE_ISSET_ID = 0;
    private static final int __CELLMMC_ISSET_ID = 1;
    private static final int __CELLMNC_ISSET_ID = 2;
    private static final int __CELLCID_ISSET_ID = 3;
    private static final int __CELLLAC_ISSET_ID = 4;
    private static final int __VERSIONCODE_ISSET_ID = 5;
    private byte __isset_bitfield = 0;

    static {
        schemes.put(StandardScheme.class, new OnlineCheckReplyPacketStandardSchemeFactory());
        Map<_Fields, FieldMetaData> tmpMap = new EnumMap<_Fields, FieldMetaData>(_Fields.class);
        tmpMap.put(_Fields.NETWORK_TYPE, new FieldMetaData("networkType", (byte) 2, new FieldValueMetaData(TType.BYTE)));
        tmpMap.put(_Fields.LANGUAGE, new FieldMetaData("language", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.CELLMMC, new FieldMetaData("cellmmc", (byte) 2, new FieldValueMetaData(TType.I16)));
        tmpMap.put(_Fields.CELLMNC, new FieldMetaData("cellmnc", (byte) 2, new FieldValueMetaData(TType.I16)));
        tmpMap.put(_Fields.CELLCID, new FieldMetaData("cellcid", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.CELLLAC, new FieldMetaData("celllac", (byte) 2, new FieldValueMetaData(TType.I32)));
        tmpMap.put(_Fields.SIM, new FieldMetaData("sim", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.DATA, new FieldMetaData("data", (byte) 2, new FieldValueMetaData(TType.STRING, true)));
        tmpMap.put(_Fields.IMEI, new FieldMetaData("imei", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.MAC, new FieldMetaData("mac", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.PLATFORM, new FieldMetaData("platform", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.SCREEN, new FieldMetaData("screen", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.SIMCARD_TYPE, new FieldMetaData("simcardType", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.MODEL, new FieldMetaData("model", (byte) 2, new FieldValueMetaData(TType.STRING)));
        tmpMap.put(_Fields.VERSION_CODE, new FieldMetaData("versionCode", (byte) 2, new FieldValueMetaData(TType.I32)));
        metaDataMap = Collections.unmodifiableMap(tmpMap);
        FieldMetaData.addStructMetaDataMap(OnlineCheckReplyPacket.class, metaDataMap);
    }

    public OnlineCheckReplyPacket() {
    }

    public OnlineCheckReplyPacket(OnlineCheckReplyPacket other) {
        this.__isset_bitfield = other.__isset_bitfield;
        this.networkType = other.networkType;
        this.language = other.language;
        this.cellmmc = other.cellmmc;
        this.cellmnc = other.cellmnc;
        this.cellcid = other.cellcid;
        this.celllac = other.celllac;
        this.sim = other.sim;
        this.data = other.data == null ? null : other.data.clone();
        this.imei = other.imei;
        this.mac = other.mac;
        this.platform = other.platform;
        this.screen = other.screen;
        this.simcardType = other.simcardType;
        this.model = other.model;
        this.versionCode = other.versionCode;
    }

    public OnlineCheckReplyPacket deepCopy() {
        return new OnlineCheckReplyPacket(this);
    }

    public void clear() {
        setNetworkTypeIsSet(false);
        this.networkType = 0;
        this.language = null;
        setCellmmcIsSet(false);
        this.cellmmc = 0;
        setCellmncIsSet(false);
        this.cellmnc = 0;
        setCellcidIsSet(false);
        this.cellcid = 0;
        setCelllacIsSet(false);
        this.celllac = 0;
        this.sim = null;
        this.data = null;
        this.imei = null;
        this.mac = null;
        this.platform = null;
        this.screen = null;
        this.simcardType = null;
        this.model = null;
        setVersionCodeIsSet(false);
        this.versionCode = 0;
    }

    public byte getNetworkType() {
        return this.networkType;
    }

    public OnlineCheckReplyPacket setNetworkType(byte networkType) {
        this.networkType = networkType;
        setNetworkTypeIsSet(true);
        return this;
    }

    public boolean isSetNetworkType() {
        return EncodingUtils.testBit(__isset_bitfield, __NETWORKTYPE_ISSET_ID);
    }

    public void setNetworkTypeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __NETWORKTYPE_ISSET_ID, value);
    }

    public String getLanguage() {
        return this.language;
    }

    public OnlineCheckReplyPacket setLanguage(String language) {
        this.language = language;
        return this;
    }

    public boolean isSetLanguage() {
        return this.language != null;
    }

    public void setLanguageIsSet(boolean value) {
        if (!value) {
            this.language = null;
        }
    }

    public short getCellmmc() {
        return this.cellmmc;
    }

    public OnlineCheckReplyPacket setCellmmc(short cellmmc) {
        this.cellmmc = cellmmc;
        setCellmmcIsSet(true);
        return this;
    }

    public boolean isSetCellmmc() {
        return EncodingUtils.testBit(__isset_bitfield, __CELLMMC_ISSET_ID);
    }

    public void setCellmmcIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CELLMMC_ISSET_ID, value);
    }

    public short getCellmnc() {
        return this.cellmnc;
    }

    public OnlineCheckReplyPacket setCellmnc(short cellmnc) {
        this.cellmnc = cellmnc;
        setCellmncIsSet(true);
        return this;
    }

    public boolean isSetCellmnc() {
        return EncodingUtils.testBit(__isset_bitfield, __CELLMNC_ISSET_ID);
    }

    public void setCellmncIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CELLMNC_ISSET_ID, value);
    }

    public int getCellcid() {
        return this.cellcid;
    }

    public OnlineCheckReplyPacket setCellcid(int cellcid) {
        this.cellcid = cellcid;
        setCellcidIsSet(true);
        return this;
    }

    public boolean isSetCellcid() {
        return EncodingUtils.testBit(__isset_bitfield, __CELLCID_ISSET_ID);
    }

    public void setCellcidIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CELLCID_ISSET_ID, value);
    }

    public int getCelllac() {
        return this.celllac;
    }

    public OnlineCheckReplyPacket setCelllac(int celllac) {
        this.celllac = celllac;
        setCelllacIsSet(true);
        return this;
    }

    public boolean isSetCelllac() {
        return EncodingUtils.testBit(__isset_bitfield, __CELLLAC_ISSET_ID);
    }

    public void setCelllacIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __CELLLAC_ISSET_ID, value);
    }

    public String getSim() {
        return this.sim;
    }

    public OnlineCheckReplyPacket setSim(String sim) {
        this.sim = sim;
        return this;
    }

    public boolean isSetSim() {
        return this.sim != null;
    }

    public void setSimIsSet(boolean value) {
        if (!value) {
            this.sim = null;
        }
    }

    public byte[] getData() {
        return this.data;
    }

    public OnlineCheckReplyPacket setData(byte[] data) {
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

    public String getImei() {
        return this.imei;
    }

    public OnlineCheckReplyPacket setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public boolean isSetImei() {
        return this.imei != null;
    }

    public void setImeiIsSet(boolean value) {
        if (!value) {
            this.imei = null;
        }
    }

    public String getMac() {
        return this.mac;
    }

    public OnlineCheckReplyPacket setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public boolean isSetMac() {
        return this.mac != null;
    }

    public void setMacIsSet(boolean value) {
        if (!value) {
            this.mac = null;
        }
    }

    public String getPlatform() {
        return this.platform;
    }

    public OnlineCheckReplyPacket setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public boolean isSetPlatform() {
        return this.platform != null;
    }

    public void setPlatformIsSet(boolean value) {
        if (!value) {
            this.platform = null;
        }
    }

    public String getScreen() {
        return this.screen;
    }

    public OnlineCheckReplyPacket setScreen(String screen) {
        this.screen = screen;
        return this;
    }

    public boolean isSetScreen() {
        return this.screen != null;
    }

    public void setScreenIsSet(boolean value) {
        if (!value) {
            this.screen = null;
        }
    }

    public String getSimcardType() {
        return this.simcardType;
    }

    public OnlineCheckReplyPacket setSimcardType(String simcardType) {
        this.simcardType = simcardType;
        return this;
    }

    public boolean isSetSimcardType() {
        return this.simcardType != null;
    }

    public void setSimcardTypeIsSet(boolean value) {
        if (!value) {
            this.simcardType = null;
        }
    }

    public String getModel() {
        return this.model;
    }

    public OnlineCheckReplyPacket setModel(String model) {
        this.model = model;
        return this;
    }

    public boolean isSetModel() {
        return this.model != null;
    }

    public void setModelIsSet(boolean value) {
        if (!value) {
            this.model = null;
        }
    }

    public int getVersionCode() {
        return this.versionCode;
    }

    public OnlineCheckReplyPacket setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        setVersionCodeIsSet(true);
        return this;
    }

    public boolean isSetVersionCode() {
        return EncodingUtils.testBit(__isset_bitfield, __VERSIONCODE_ISSET_ID);
    }

    public void setVersionCodeIsSet(boolean value) {
        __isset_bitfield = EncodingUtils.setBit(__isset_bitfield, __VERSIONCODE_ISSET_ID, value);
    }

    public void setFieldValue(_Fields field, Object value) {
        switch (field) {
            case NETWORK_TYPE:
                if (value == null) {
                    setNetworkTypeIsSet(false);
                } else {
                    setNetworkType((Byte) value);
                }
                break;
            case LANGUAGE:
                if (value == null) {
                    setLanguageIsSet(false);
                } else {
                    setLanguage((String) value);
                }
                break;
            case CELLMMC:
                if (value == null) {
                    setCellmmcIsSet(false);
                } else {
                    setCellmmc((Short) value);
                }
                break;
            case CELLMNC:
                if (value == null) {
                    setCellmncIsSet(false);
                } else {
                    setCellmnc((Short) value);
                }
                break;
            case CELLCID:
                if (value == null) {
                    setCellcidIsSet(false);
                } else {
                    setCellcid((Integer) value);
                }
                break;
            case CELLLAC:
                if (value == null) {
                    setCelllacIsSet(false);
                } else {
                    setCelllac((Integer) value);
                }
                break;
            case SIM:
                if (value == null) {
                    setSimIsSet(false);
                } else {
                    setSim((String) value);
                }
                break;
            case DATA:
                if (value == null) {
                    setDataIsSet(false);
                } else {
                    setData((byte[]) value);
                }
                break;
            case IMEI:
                if (value == null) {
                    setImeiIsSet(false);
                } else {
                    setImei((String) value);
                }
                break;
            case MAC:
                if (value == null) {
                    setMacIsSet(false);
                } else {
                    setMac((String) value);
                }
                break;
            case PLATFORM:
                if (value == null) {
                    setPlatformIsSet(false);
                } else {
                    setPlatform((String) value);
                }
                break;
            case SCREEN:
                if (value == null) {
                    setScreenIsSet(false);
                } else {
                    setScreen((String) value);
                }
                break;
            case SIMCARD_TYPE:
                if (value == null) {
                    setSimcardTypeIsSet(false);
                } else {
                    setSimcardType((String) value);
                }
                break;
            case MODEL:
                if (value == null) {
                    setModelIsSet(false);
                } else {
                    setModel((String) value);
                }
                break;
            case VERSION_CODE:
                if (value == null) {
                    setVersionCodeIsSet(false);
                } else {
                    setVersionCode((Integer) value);
                }
                break;
        }
    }

    public Object getFieldValue(_Fields field) {
        switch (field) {
            case NETWORK_TYPE:
                return getNetworkType();
            case LANGUAGE:
                return getLanguage();
            case CELLMMC:
                return getCellmmc();
            case CELLMNC:
                return getCellmnc();
            case CELLCID:
                return getCellcid();
            case CELLLAC:
                return getCelllac();
            case SIM:
                return getSim();
            case DATA:
                return getData();
            case IMEI:
                return getImei();
            case MAC:
                return getMac();
            case PLATFORM:
                return getPlatform();
            case SCREEN:
                return getScreen();
            case SIMCARD_TYPE:
                return getSimcardType();
            case MODEL:
                return getModel();
            case VERSION_CODE:
                return getVersionCode();
        }
        throw new IllegalStateException();
    }

    public boolean isSet(_Fields field) {
        if (field == null) {
            throw new IllegalArgumentException();
        }
        switch (field) {
            case NETWORK_TYPE:
                return isSetNetworkType();
            case LANGUAGE:
                return isSetLanguage();
            case CELLMMC:
                return isSetCellmmc();
            case CELLMNC:
                return isSetCellmnc();
            case CELLCID:
                return isSetCellcid();
            case CELLLAC:
                return isSetCelllac();
            case SIM:
                return isSetSim();
            case DATA:
                return isSetData();
            case IMEI:
                return isSetImei();
            case MAC:
                return isSetMac();
            case PLATFORM:
                return isSetPlatform();
            case SCREEN:
                return isSetScreen();
            case SIMCARD_TYPE:
                return isSetSimcardType();
            case MODEL:
                return isSetModel();
            case VERSION_CODE:
                return isSetVersionCode();
        }
        throw new IllegalStateException();
    }

    public int compareTo(OnlineCheckReplyPacket other) {
        if (!getClass().equals(other.getClass())) {
            return getClass().getName().compareTo(other.getClass().getName());
        }
        int lastComparison = 0;
        lastComparison = Boolean.valueOf(isSetNetworkType()).compareTo(other.isSetNetworkType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetNetworkType()) {
            lastComparison = TBaseHelper.compareTo(this.networkType, other.networkType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetLanguage()).compareTo(other.isSetLanguage());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetLanguage()) {
            lastComparison = TBaseHelper.compareTo(this.language, other.language);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCellmmc()).compareTo(other.isSetCellmmc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCellmmc()) {
            lastComparison = TBaseHelper.compareTo(this.cellmmc, other.cellmmc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCellmnc()).compareTo(other.isSetCellmnc());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCellmnc()) {
            lastComparison = TBaseHelper.compareTo(this.cellmnc, other.cellmnc);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCellcid()).compareTo(other.isSetCellcid());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCellcid()) {
            lastComparison = TBaseHelper.compareTo(this.cellcid, other.cellcid);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetCelllac()).compareTo(other.isSetCelllac());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetCelllac()) {
            lastComparison = TBaseHelper.compareTo(this.celllac, other.celllac);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSim()).compareTo(other.isSetSim());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSim()) {
            lastComparison = TBaseHelper.compareTo(this.sim, other.sim);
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
        lastComparison = Boolean.valueOf(isSetImei()).compareTo(other.isSetImei());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetImei()) {
            lastComparison = TBaseHelper.compareTo(this.imei, other.imei);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetMac()).compareTo(other.isSetMac());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetMac()) {
            lastComparison = TBaseHelper.compareTo(this.mac, other.mac);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetPlatform()).compareTo(other.isSetPlatform());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetPlatform()) {
            lastComparison = TBaseHelper.compareTo(this.platform, other.platform);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetScreen()).compareTo(other.isSetScreen());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetScreen()) {
            lastComparison = TBaseHelper.compareTo(this.screen, other.screen);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetSimcardType()).compareTo(other.isSetSimcardType());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetSimcardType()) {
            lastComparison = TBaseHelper.compareTo(this.simcardType, other.simcardType);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetModel()).compareTo(other.isSetModel());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetModel()) {
            lastComparison = TBaseHelper.compareTo(this.model, other.model);
            if (lastComparison != 0) {
                return lastComparison;
            }
        }
        lastComparison = Boolean.valueOf(isSetVersionCode()).compareTo(other.isSetVersionCode());
        if (lastComparison != 0) {
            return lastComparison;
        }
        if (isSetVersionCode()) {
            lastComparison = TBaseHelper.compareTo(this.versionCode, other.versionCode);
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
        StringBuilder sb = new StringBuilder("OnlineCheckReplyPacket(");
        boolean first = true;
        if (isSetNetworkType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("networkType:");
            sb.append(this.networkType);
            first = false;
        }
        if (isSetLanguage()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("language:");
            sb.append(this.language);
            first = false;
        }
        if (isSetCellmmc()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("cellmmc:");
            sb.append(this.cellmmc);
            first = false;
        }
        if (isSetCellmnc()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("cellmnc:");
            sb.append(this.cellmnc);
            first = false;
        }
        if (isSetCellcid()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("cellcid:");
            sb.append(this.cellcid);
            first = false;
        }
        if (isSetCelllac()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("celllac:");
            sb.append(this.celllac);
            first = false;
        }
        if (isSetSim()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("sim:");
            sb.append(this.sim);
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
        if (isSetImei()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("imei:");
            sb.append(this.imei);
            first = false;
        }
        if (isSetMac()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("mac:");
            sb.append(this.mac);
            first = false;
        }
        if (isSetPlatform()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("platform:");
            sb.append(this.platform);
            first = false;
        }
        if (isSetScreen()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("screen:");
            sb.append(this.screen);
            first = false;
        }
        if (isSetSimcardType()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("simcardType:");
            sb.append(this.simcardType);
            first = false;
        }
        if (isSetModel()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("model:");
            sb.append(this.model);
            first = false;
        }
        if (isSetVersionCode()) {
            if (!first) {
                sb.append(", ");
            }
            sb.append("versionCode:");
            sb.append(this.versionCode);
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
        NETWORK_TYPE((short) 1, "networkType"),
        LANGUAGE((short) 2, "language"),
        CELLMMC((short) 3, "cellmmc"),
        CELLMNC((short) 4, "cellmnc"),
        CELLCID((short) 5, "cellcid"),
        CELLLAC((short) 6, "celllac"),
        SIM((short) 7, "sim"),
        DATA((short) 8, "data"),
        IMEI((short) 9, "imei"),
        MAC((short) 10, "mac"),
        PLATFORM((short) 11, "platform"),
        SCREEN((short) 12, "screen"),
        SIMCARD_TYPE((short) 13, "simcardType"),
        MODEL((short) 14, "model"),
        VERSION_CODE((short) 15, "versionCode");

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
                    return NETWORK_TYPE;
                case 2:
                    return LANGUAGE;
                case 3:
                    return CELLMMC;
                case 4:
                    return CELLMNC;
                case 5:
                    return CELLCID;
                case 6:
                    return CELLLAC;
                case 7:
                    return SIM;
                case 8:
                    return DATA;
                case 9:
                    return IMEI;
                case 10:
                    return MAC;
                case 11:
                    return PLATFORM;
                case 12:
                    return SCREEN;
                case 13:
                    return SIMCARD_TYPE;
                case 14:
                    return MODEL;
                case 15:
                    return VERSION_CODE;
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

    private static class OnlineCheckReplyPacketStandardSchemeFactory implements SchemeFactory {
        public OnlineCheckReplyPacketStandardScheme getScheme() {
            return new OnlineCheckReplyPacketStandardScheme();
        }
    }

    private static class OnlineCheckReplyPacketStandardScheme extends StandardScheme<OnlineCheckReplyPacket> {

        public void read(TProtocol iprot, OnlineCheckReplyPacket struct) throws TException {
            TField schemeField;
            iprot.readStructBegin();
            while (true) {
                schemeField = iprot.readFieldBegin();
                if (schemeField.type == TType.STOP) {
                    break;
                }
                switch (schemeField.id) {
                    case 1:
                        if (schemeField.type == TType.BYTE) {
                            struct.networkType = iprot.readByte();
                            struct.setNetworkTypeIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 2:
                        if (schemeField.type == TType.STRING) {
                            struct.language = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 3:
                        if (schemeField.type == TType.I16) {
                            struct.cellmmc = iprot.readI16();
                            struct.setCellmmcIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 4:
                        if (schemeField.type == TType.I16) {
                            struct.cellmnc = iprot.readI16();
                            struct.setCellmncIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 5:
                        if (schemeField.type == TType.I32) {
                            struct.cellcid = iprot.readI32();
                            struct.setCellcidIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 6:
                        if (schemeField.type == TType.I32) {
                            struct.celllac = iprot.readI32();
                            struct.setCelllacIsSet(true);
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 7:
                        if (schemeField.type == TType.STRING) {
                            struct.sim = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 8:
                        if (schemeField.type == TType.STRING) {
                            struct.data = TBaseHelper.byteBufferToByteArray(iprot.readBinary());
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 9:
                        if (schemeField.type == TType.STRING) {
                            struct.imei = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 10:
                        if (schemeField.type == TType.STRING) {
                            struct.mac = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 11:
                        if (schemeField.type == TType.STRING) {
                            struct.platform = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 12:
                        if (schemeField.type == TType.STRING) {
                            struct.screen = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 13:
                        if (schemeField.type == TType.STRING) {
                            struct.simcardType = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 14:
                        if (schemeField.type == TType.STRING) {
                            struct.model = iprot.readString();
                        } else {
                            TProtocolUtil.skip(iprot, schemeField.type);
                        }
                        break;
                    case 15:
                        if (schemeField.type == TType.I32) {
                            struct.versionCode = iprot.readI32();
                            struct.setVersionCodeIsSet(true);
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

        public void write(TProtocol oprot, OnlineCheckReplyPacket struct) throws TException {
            struct.validate();
            oprot.writeStructBegin(STRUCT_DESC);
            if (struct.isSetNetworkType()) {
                oprot.writeFieldBegin(NETWORK_TYPE_FIELD_DESC);
                oprot.writeByte(struct.networkType);
                oprot.writeFieldEnd();
            }
            if (struct.isSetLanguage()) {
                oprot.writeFieldBegin(LANGUAGE_FIELD_DESC);
                oprot.writeString(struct.language);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCellmmc()) {
                oprot.writeFieldBegin(CELLMMC_FIELD_DESC);
                oprot.writeI16(struct.cellmmc);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCellmnc()) {
                oprot.writeFieldBegin(CELLMNC_FIELD_DESC);
                oprot.writeI16(struct.cellmnc);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCellcid()) {
                oprot.writeFieldBegin(CELLCID_FIELD_DESC);
                oprot.writeI32(struct.cellcid);
                oprot.writeFieldEnd();
            }
            if (struct.isSetCelllac()) {
                oprot.writeFieldBegin(CELLLAC_FIELD_DESC);
                oprot.writeI32(struct.celllac);
                oprot.writeFieldEnd();
            }
            if (struct.isSetSim()) {
                oprot.writeFieldBegin(SIM_FIELD_DESC);
                oprot.writeString(struct.sim);
                oprot.writeFieldEnd();
            }
            if (struct.isSetData()) {
                oprot.writeFieldBegin(DATA_FIELD_DESC);
                oprot.writeBinary(ByteBuffer.wrap(struct.data));
                oprot.writeFieldEnd();
            }
            if (struct.isSetImei()) {
                oprot.writeFieldBegin(IMEI_FIELD_DESC);
                oprot.writeString(struct.imei);
                oprot.writeFieldEnd();
            }
            if (struct.isSetMac()) {
                oprot.writeFieldBegin(MAC_FIELD_DESC);
                oprot.writeString(struct.mac);
                oprot.writeFieldEnd();
            }
            if (struct.isSetPlatform()) {
                oprot.writeFieldBegin(PLATFORM_FIELD_DESC);
                oprot.writeString(struct.platform);
                oprot.writeFieldEnd();
            }
            if (struct.isSetScreen()) {
                oprot.writeFieldBegin(SCREEN_FIELD_DESC);
                oprot.writeString(struct.screen);
                oprot.writeFieldEnd();
            }
            if (struct.isSetSimcardType()) {
                oprot.writeFieldBegin(SIMCARD_TYPE_FIELD_DESC);
                oprot.writeString(struct.simcardType);
                oprot.writeFieldEnd();
            }
            if (struct.isSetModel()) {
                oprot.writeFieldBegin(MODEL_FIELD_DESC);
                oprot.writeString(struct.model);
                oprot.writeFieldEnd();
            }
            if (struct.isSetVersionCode()) {
                oprot.writeFieldBegin(VERSION_CODE_FIELD_DESC);
                oprot.writeI32(struct.versionCode);
                oprot.writeFieldEnd();
            }
            oprot.writeFieldStop();
            oprot.writeStructEnd();
        }
    }
}
