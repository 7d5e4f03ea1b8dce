/*
 * Callback through which the model returns a raw response body or a failure message.
 */
package com.nordetec.ec.mvp.login;

public interface LoginOnListener {

    void onSucceed(String data);

    void onFail(String message);
}
