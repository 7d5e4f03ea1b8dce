/*
 * Plain data holder for the authorization values an interface returns that are to be kept in a
 * cookie: access token, member ID, mobile country code, avatar, nickname and mobile number. Each
 * of the six fields has a matching getter and setter, with no validation or conversion.
 */
package com.nordetec.ec.model;

/**
 * 接口返回的授权要存储到cookie
 */
public class ECCookieModel {
    /**
     * memberID (唯一) mobileCountryCode
     */

    private String accessTocken;
    private String memberID;
    /**
     * Has no default value, so it reads null until set, like every other field in this class.
     */
    private String mobileCountryCode;
    //头像
    private String avatarPic;
    private String memberNickName;
    //手机号
    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Reads back whatever token was last set, unchanged; nothing here checks expiry or format.
     */
    public String getAccessTocken() {
        return accessTocken;
    }

    public void setAccessTocken(String accessTocken) {
        this.accessTocken = accessTocken;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }
}
