/*
 * Read-only result of a code request: a numeric resultCode, which is 0 unless set, and the code
 * string.
 */
package com.nordetec.ec.model;

/**
 * 发送验证码接口返回的数据
 */
public class VertifyCodeResultModel {

    private int resultCode;
    private String verificationCode;

    public int getResultCode() {
        return resultCode;
    }

    public String getVerificationCode() {
        return verificationCode;
    }
}
