/*
 * Defines the contract for the phone-login screen. The presenter takes login, send-code and
 * country-list requests, and the view gets one success and one failure callback for each.
 */
package com.nordetec.ec.mvp.phoneLogin;

import com.nordetec.ec.mvp.IMvpView;

public final class LoginContract {

    public interface View extends IMvpView {

        /**
         * 登录成功
         */
        void loginSuccess(String result);

        void loginError(String msg);

        void sendVCodeSuccess(String result);

        void sendVCodeError(String msg);

        void getCountryCodeSuccess(String result);

        void getCountryCodeFail(String result);

    }

    public interface Presenter {

        void login(String mobileCountryCode,String mobile, String vertifyCode);

        void getCountryCode();

        void sendVCode(String mobileCountryCode,String mobile);
    }

}
