/*
 * Mutable holder for the login name and password of a password login; both start null.
 */
package com.nordetec.ec.model;

/**
 * 密码登录的请求参数
 */
public class UserLoginModel {

    private String loginName;
    private String password;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
