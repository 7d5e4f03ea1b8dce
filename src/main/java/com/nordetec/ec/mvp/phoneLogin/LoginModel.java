/*
 * Makes the three network calls of phone login: sending a verification code, logging in and
 * fetching the country list. Callers first fill the shared PhoneLoginModel through the setters,
 * then call a request method. Each request builds a timestamp, a JSON params string and a
 * signature, and sends all of them as query parameters against the same base URL. It then passes
 * the raw response body, or a fixed network-error message, to the listener returned by
 * getListener().
 */
package com.nordetec.ec.mvp.phoneLogin;

import com.nordetec.ec.helper.HYSignUtils;
import com.nordetec.ec.model.PhoneLoginModel;
import com.nordetec.ec.mvp.MvpModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LoginModel extends MvpModel<LoginOnListener> {
    /**
     * Holds the last non-null raw response from any of the three requests. Each success overwrites
     * it, and it is only used to pass that response on to the listener.
     */
    private String data;
    private PhoneLoginModel phoneLoginModel;

    public LoginModel() {
        // Created once here so the setters never write into a missing holder. Its values are read
        // by every request method at call time.
        this.phoneLoginModel = new PhoneLoginModel();
    }

    public void setMobile(String mobile) {
        phoneLoginModel.setMobile(mobile);
    }

    public void setMobileCountryCode(String mobileCountryCode) {
        phoneLoginModel.setMobileCountryCode(mobileCountryCode);
    }

    public void setVertifyCode(String vertifyCode) {
        phoneLoginModel.setVertifyCode(vertifyCode);
    }

    /**
     * Reads the country code and mobile from the holder, so setMobileCountryCode and setMobile
     * must be called before this.
     */
    public void sendVertifyCode() {
        String deviceId = "1111";
        // Fourteen-digit timestamp formatted with Locale.US so the digits stay ASCII whatever the
        // device locale. It is passed both to the signature and to the URL.
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date());
        String params = String.format("{\"mobileCountryCode\":\"%s\",\"mobile\":\"%s\"}", phoneLoginModel.getMobileCountryCode(), phoneLoginModel.getMobile());
        // sign is derived from ts, deviceId and params, so these exact strings are reused
        // unchanged in the query string below.
        String sign = HYSignUtils.createSign(ts, deviceId, params);
        // Timeouts are in milliseconds: 3000 for read and connect, 300 for write.
        EasyHttp.get(String.format("account/sendVerificationCode?sign=%s&ts=%s&deviceID=%s&params=%s", sign, ts, deviceId, params))
                .baseUrl("https://api.ecshop.example:446/api/ec/")
                .readTimeOut(3000)
                .writeTimeOut(300)
                .connectTimeout(3000)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onSendVCodeFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // A null body is dropped, so in that case the listener receives neither
                        // success nor failure for this request.
                        if (s != null) {
                            data = s;
                            getListener().onSendVCodeSucceed(s);
                        }
                    }
                });
    }

    /**
     * Sent as POST but still carries everything in the query string. It also includes the
     * verification code, so setVertifyCode must run before this.
     */
    public void login() {
        String deviceId = "1111";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date());
        String params = String.format("{\"mobileCountryCode\":\"%s\",\"mobile\":\"%s\",\"verificationCode\":\"%s\"}", phoneLoginModel.getMobileCountryCode(), phoneLoginModel.getMobile(), phoneLoginModel.getVertifyCode());
        String sign = HYSignUtils.createSign(ts, deviceId, params);
        EasyHttp.post(String.format("account/login?sign=%s&ts=%s&deviceID=%s&params=%s", sign, ts, deviceId, params))
                .baseUrl("https://api.ecshop.example:446/api/ec/")
                .readTimeOut(3000)
                .writeTimeOut(300)
                .connectTimeout(3000)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (s != null) {
                            data = s;
                            getListener().onSucceed(data);
                        }
                    }
                });

    }

    /**
     * Sends an empty JSON object as params and needs none of the setters. It allows 30 s for read
     * and connect, ten times the other two requests.
     */
    public void getCountryCode() {
        String deviceId = "1111";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US)
                .format(new Date());
        String params = "{}";
        String sign = HYSignUtils.createSign(ts, deviceId, params);

        EasyHttp.get(String.format("common/selectCountry?sign=%s&ts=%s&deviceID=%s&params=%s", sign, ts, deviceId, params))
                .baseUrl("https://api.ecshop.example:446/api/ec/")
                .readTimeOut(30 * 1000) //超时时间 单位:毫秒
                .writeTimeOut(300) //超时时间 单位:毫秒
                .connectTimeout(30 * 1000) //超时时间 单位:毫秒
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onGetCountryCodeFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String s) {
                        // As in the other requests, a null body produces no callback.
                        if (s != null) {
                            data = s;
                            getListener().onGetCountryCodeSucceed(data);
                        }
                    }
                });

    }


}
