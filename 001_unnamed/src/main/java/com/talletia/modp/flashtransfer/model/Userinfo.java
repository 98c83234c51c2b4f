/*
 * Serializable record of a phone user: nickname, device identifiers, network address, avatar id,
 * phone number and client type. Identity rests on the IMEI alone, because equals and hashCode read
 * only imei. Two records with the same IMEI are therefore interchangeable in sets and maps even if
 * every other field differs. Changing imei on an object already held in a hash-based collection
 * makes it unreachable there. The constructors fill overlapping subsets of the fields and leave
 * the rest null, or 0 for imageid.
 */
package com.talletia.modp.flashtransfer.model;

import java.io.Serializable;

/**
 * 手机用户信息
 * 
 */
public class Userinfo implements Serializable {
    private static final long serialVersionUID = 5695253801506905670L;
    private String name; // 用户昵称
    private String imei; // IMEI
    private String imsi; // IMSI
    private String macAdress; // MAC地址
    private String deviceUA; // 手机型号
    private String ip; // IP地址
    private int imageid; // 用户头像
    private String phoneNum;// 手机号码
    private String clientType;// 客户端类型

    public Userinfo() {
    }

    /**
     * Leaves imsi, macAdress, deviceUA, phoneNum and clientType null.
     */
    public Userinfo(String name, String imei, String ip, int imageid) {
        this.name = name;
        this.imei = imei;
        this.ip = ip;
        this.imageid = imageid;
    }

    public Userinfo(String name, String imei, String ip, int imageid,
            String clientType) {
        this.name = name;
        this.imei = imei;
        this.ip = ip;
        this.imageid = imageid;
        this.clientType = clientType;
    }

    /**
     * Leaves phoneNum and clientType null; note that deviceUA is the fourth argument, before
     * imageid, unlike the field order.
     */
    public Userinfo(String name, String imei, String ip, String deviceUA,
            int imageid, String imsi, String macAdress) {
        this.name = name;
        this.imei = imei;
        this.ip = ip;
        this.imageid = imageid;

        this.imsi = imsi;
        this.macAdress = macAdress;
        this.deviceUA = deviceUA;
    }

    public Userinfo(String name, String imei, String ip, String deviceUA,
            int imageid, String imsi, String macAdress,
            String clientType) {
        this.name = name;
        this.imei = imei;
        this.ip = ip;
        this.imageid = imageid;
        this.imsi = imsi;
        this.macAdress = macAdress;
        this.deviceUA = deviceUA;
        this.clientType = clientType;
    }
    
    /**
     * The only constructor that fills phoneNum; it goes through setPhoneNum rather than a direct
     * field write, so whatever that setter does applies here too.
     */
    public Userinfo(String name, String imei, String ip, String deviceUA,
            int imageid, String imsi, String macAdress, String phonenum,
            String clientType) {
        this.name = name;
        this.imei = imei;
        this.ip = ip;
        this.imageid = imageid;
        this.imsi = imsi;
        this.macAdress = macAdress;
        this.deviceUA = deviceUA;
        setPhoneNum(phonenum);
        this.clientType = clientType;
    }

    /**
     * Two records are equal when both IMEIs are null or both are equal strings. For example, users
     * named differently but both with IMEI "123" compare equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Userinfo other = (Userinfo) obj;
        if (imei == null) {
            if (other.imei != null)
                return false;
        } else if (!imei.equals(other.imei))
            return false;
        return true;
    }

    public String getClientType() {
        return clientType;
    }

    /**
     * @return the deviceModel
     */
    public String getDeviceUA() {
        return deviceUA;
    }

    public int getImageid() {
        return imageid;
    }

    public String getImei() {
        return imei;
    }

    public String getImsi() {
        return imsi;
    }

    public String getIp() {
        return ip;
    }

    public String getMacAdress() {
        return macAdress;
    }

    public String getName() {
        return name;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    /**
     * Matches equals because it also reads only imei; a null IMEI hashes to 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((imei == null) ? 0 : imei.hashCode());
        return result;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    /**
     * @param deviceModel the deviceModel to set
     */
    public void setDeviceUA(String deviceModel) {
        this.deviceUA = deviceModel;
    }

    public void setImageid(int imageid) {
        this.imageid = imageid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setImsi(String imsi) {
        this.imsi = imsi;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setMacAdress(String macAdress) {
        this.macAdress = macAdress;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

}
