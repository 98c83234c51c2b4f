/*
 * Serializable value object for one installed application: its name, package, file path, size and
 * version, plus a file-type code and three spread fields that are only stored and returned here.
 * Identity is the package name together with the version name. equals compares both, while
 * hashCode mixes in the package name alone, so objects that differ only in version share a hash
 * bucket but stay unequal.
 */
package com.talletia.modp.flashtransfer.model;

import java.io.Serializable;

public class Applicationinfo implements Serializable {
    private static final long serialVersionUID = -8798423438986143309L;
    private String appname; // 应用名称
    private String packagename; // 包名
    private String apppath; // 应用路径
    private long size; // 应用大小
    private String versionName; // version
    private int fileType;
    private int spread;
    private String spreadUrl;
    private String spreadUrlR;

    public Applicationinfo() {
    }

    /**
     * Leaves fileType and spread at 0 and the three spread fields null, so callers that need them
     * must use the setters afterwards.
     */
    public Applicationinfo(String apppath, String appname, String packagename,
            long size, String versionName) {
        this.apppath = apppath;
        this.appname = appname;
        this.packagename = packagename;
        this.size = size;
        this.versionName = versionName;
    }

    /**
     * When packagename is null, only the other object's packagename is checked, so two objects
     * with null package names are equal whatever their versions. Otherwise the package and the
     * version must both match, and a null version matches only another null version. For example,
     * ("a", "1.0") equals ("a", "1.0") but not ("a", null).
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Applicationinfo other = (Applicationinfo) obj;
        if (packagename == null) {
            if (other.packagename != null)
                return false;
        } else if (versionName == null) {
            if (other.versionName != null
                    || !packagename.equals(other.packagename))
                return false;
        } else if (!packagename.equals(other.packagename)
                || !versionName.equals(other.versionName))
            return false;
        return true;
    }

    public String getAppname() {
        return appname;
    }

    public String getApppath() {
        return apppath;
    }

    public int getFileType() {
        return fileType;
    }

    public String getPackagename() {
        return packagename;
    }

    public long getSize() {
        return size;
    }

    public int getSpread() {
        return spread;
    }

    public String getSpreadUrl() {
        return spreadUrl;
    }

    public String getSpreadUrlR() {
        return spreadUrlR;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * Reads only packagename, which equals always compares, so equal objects get equal hashes. A
     * null package gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((packagename == null) ? 0 : packagename.hashCode());
        return result;
    }

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setApppath(String apppath) {
        this.apppath = apppath;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSpread(int spread) {
        this.spread = spread;
    }

    public void setSpreadUrl(String spreadUrl) {
        this.spreadUrl = spreadUrl;
    }

    public void setSpreadUrlR(String spreadUrlR) {
        this.spreadUrlR = spreadUrlR;
    }

}
