/*
 * Holds one signed-in member's session values as plain mutable strings, with a getter and setter
 * for each and no checks. TokenHelper builds one from stored preferences and sets every field; a
 * freshly constructed instance leaves each field null until it is set.
 */
package com.m7.imkfsdk.chat.model;

public class ECCookieModel {

    private String mobile;
    /**
     * TokenHelper only builds an instance when the stored token is non-empty, so any model it
     * returns has a non-empty value here.
     */
    private String accessTocken;
    private String memberID;
    private String mobileCountryCode;
    private String avatarPic;
    private String memberNickName;
    private String accessUrl;

    public String getMobile() {
        return this.mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAccessTocken() {
        return this.accessTocken;
    }

    public void setAccessTocken(String accessTocken) {
        this.accessTocken = accessTocken;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberid) {
        this.memberID = memberid;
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

    public String getAccessUrl() {
        return accessUrl;
    }

    public void setAccessUrl(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
