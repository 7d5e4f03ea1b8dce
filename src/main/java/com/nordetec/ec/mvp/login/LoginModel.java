/*
 * Sends an account and password login request and reports the raw response to a listener. The
 * setters fill a UserLoginModel. login() then builds a JSON body, signs it with a timestamp and
 * device id, and posts it. The HTTP callback ends in the listener's onSucceed or onFail.
 */
package com.nordetec.ec.mvp.login;

import com.google.gson.JsonObject;
import com.nordetec.ec.helper.HYSignUtils;
import com.nordetec.ec.model.UserLoginModel;
import com.nordetec.ec.mvp.MvpModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class LoginModel extends MvpModel<LoginOnListener> {

    /**
     * Credentials are read only inside login(), so setAccount and setPassword must be called
     * before it.
     */
    private UserLoginModel userLoginModel = new UserLoginModel();

    /**
     * Last non-null response body, which is also the value passed to onSucceed.
     */
    private String data;

    public void setAccount(String account) {
        userLoginModel.setLoginName(account);
    }

    public void setPassword(String password) {
        userLoginModel.setPassword(password);
    }


    public void login() {
        // The timestamp is 14 digits, running from year down to second; Locale.US keeps the digits
        // ASCII whatever the device locale is.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        Date date = new Date();
        String ts = dateFormat.format(date);
        String testDeviceId = "1111";
        JsonObject paramsJson = new JsonObject();
        // The country code "86" is fixed here, and the activity stores the same code with the
        // token after a successful login.
        paramsJson.addProperty("mobileCountryCode", "86");
        paramsJson.addProperty("mobile", userLoginModel.getLoginName());
        paramsJson.addProperty("password", userLoginModel.getPassword());
        String params = paramsJson.toString();

        // The same ts, device id and JSON string are the signature inputs and are also sent with
        // the request, so params must stay unchanged after this point.
        String url = String.format("account/loginByAccount?sign=%s&ts=%s&deviceID=%s", HYSignUtils.createSign(ts, testDeviceId, params), ts, testDeviceId);

        EasyHttp.post(url)
                .baseUrl("https://shop-api.example:446/api/ec/")
                .params("params", params)
                .readTimeOut(3000)
                .writeTimeOut(300)
                .connectTimeout(3000)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String dict) {
                        // A null body calls neither listener method, so the presenter hears
                        // nothing back.
                        if (dict != null) {
                            data = dict;
                            getListener().onSucceed(data);
                        }

                    }
                });

    }

}
