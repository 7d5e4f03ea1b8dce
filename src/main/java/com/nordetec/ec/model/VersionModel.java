/*
 * Carries one version entry returned by the upgrade interface; UpdateModel holds a list of these.
 * Every field is an object type, so any field that is never set reads null, including id and
 * isForce.
 */
package com.nordetec.ec.model;

/**
 * app升级接口返回的实体model对象
 */
public class VersionModel {
    /**
     * id  appVersionNo  appVersionInfo  appMega isForce downloadAddress
     */
    private Integer id;
    //版本号码
    private String appVersionNo;
    //版本信息（包含版本更迭内容）
    private String appVersionInfo;
    //是否强制更新
    private Integer isForce;
    private String appMega;
    /**
     * Stored as a plain string; no format check happens here.
     */
    private String downloadAddress;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppVersionNo() {
        return appVersionNo;
    }

    public void setAppVersionNo(String appVersionNo) {
        this.appVersionNo = appVersionNo;
    }

    public String getAppVersionInfo() {
        return appVersionInfo;
    }

    public void setAppVersionInfo(String appVersionInfo) {
        this.appVersionInfo = appVersionInfo;
    }

    /**
     * Independent of UpdateModel's isForce; nothing here keeps the two flags in step.
     */
    public Integer getIsForce() {
        return isForce;
    }

    public void setIsForce(Integer isForce) {
        this.isForce = isForce;
    }

    public String getAppMega() {
        return appMega;
    }

    public void setAppMega(String appMega) {
        this.appMega = appMega;
    }

    public String getDownloadAddress() {
        return downloadAddress;
    }

    public void setDownloadAddress(String downloadAddress) {
        this.downloadAddress = downloadAddress;
    }
}
