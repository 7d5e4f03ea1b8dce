/*
 * Holds what the login or registration interface returns: access token, member ID, nickname,
 * avatar picture, a result code and a result message. Each field has a plain getter and setter.
 */
package com.nordetec.ec.model;

/**
 * 登陆或者注册 接口返回信息的model
 */
public class LoginResultModel {
    /**
     * accessTocken  memberNickName resultMsg resultCode memberID
     */
    private String accessTocken;
    private String memberNickName;
    private String resultMsg;
    /**
     * A primitive int, so it reads 0 when never set, while the String fields read null.
     */
    private int resultCode;
    private String memberID;
    //头像
    private String avatarPic;

    public String getAccessTocken() {
        return accessTocken;
    }

    public void setAccessTocken(String accessTocken) {
        this.accessTocken = accessTocken;
    }

    public String getAvatarPic() {
        return avatarPic;
    }

    public void setAvatarPic(String avatarPic) {
        this.avatarPic = avatarPic;
    }

    public String getMemberID() {
        return memberID;
    }

    public void setMemberID(String memberID) {
        this.memberID = memberID;
    }

    public String getMemberNickName() {
        return memberNickName;
    }

    public void setMemberNickName(String memberNickName) {
        this.memberNickName = memberNickName;
    }

    /**
     * Returns the code as stored; this class does not interpret which values mean success.
     */
    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public void setResultMsg(String resultMsg) {
        this.resultMsg = resultMsg;
    }
}
