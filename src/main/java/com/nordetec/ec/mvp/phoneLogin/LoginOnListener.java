/*
 * Callbacks LoginModel uses to report a success or a failure for each of its three requests.
 */
package com.nordetec.ec.mvp.phoneLogin;

public interface LoginOnListener {

    void onFail(String message);

    void onSucceed(String result);

    void onSendVCodeSucceed(String result);

    void onSendVCodeFail(String message);

    void onGetCountryCodeSucceed(String result);

    void onGetCountryCodeFail(String message);

}
