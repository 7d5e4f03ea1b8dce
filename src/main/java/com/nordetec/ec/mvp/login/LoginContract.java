/*
 * Declares the login contract: the view receives a raw success body or an error message, and the
 * presenter takes an account and password to start a login.
 */
package com.nordetec.ec.mvp.login;

import com.nordetec.ec.mvp.IMvpView;

public final class LoginContract {

    public interface View extends IMvpView {
        /**
         * 登录成功
         */
        void loginSuccess(String loginResult);

        /**
         * 登录失败
         */
        void loginError(String message);
    }

    public interface Presenter {
        /**
         * 登录
         */
        void login(String account, String password);
    }

}
