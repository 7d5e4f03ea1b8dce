/*
 * Mutable holder for the phone number, its country code and the verification code sent for a code
 * login; each field has a plain getter and setter and starts null.
 */
package com.nordetec.ec.model;

/**
 * 验证码登录的请求参数
 */
public class PhoneLoginModel {

    private String mobile;
    private String mobileCountryCode;
    private String vertifyCode;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileCountryCode() {
        return mobileCountryCode;
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }

    public String getVertifyCode() {
        return vertifyCode;
    }

    public void setVertifyCode(String vertifyCode) {
        this.vertifyCode = vertifyCode;
    }
}
