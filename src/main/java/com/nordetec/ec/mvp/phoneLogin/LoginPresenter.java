/*
 * Connects a phone-login view to a LoginModel. Login, verification-code and country-code requests
 * from the view are copied into the model's fields and forwarded to it. The model answers through
 * the LoginOnListener callbacks, which this presenter relays one-to-one to the matching view
 * methods.
 */
package com.nordetec.ec.mvp.phoneLogin;

import com.nordetec.ec.mvp.MvpPresenter;

public final class LoginPresenter extends MvpPresenter<LoginContract.View> implements LoginContract.Presenter, LoginOnListener {

    private LoginModel mModel;

    @Override
    public void start() {
        // Creates the model and wires the listener here, so calling login, sendVCode or
        // getCountryCode before start() throws a NullPointerException.
        mModel = new LoginModel();
        mModel.setListener(this);
    }

    @Override
    public void login(String mobileCountryCode, String mobile, String vertifyCode) {
        // login() takes no arguments, so all three inputs have to be stored on the model first;
        // each call overwrites the values from the previous call.
        mModel.setMobileCountryCode(mobileCountryCode);
        mModel.setMobile(mobile);
        mModel.setVertifyCode(vertifyCode);
        mModel.login();
    }

    @Override
    public void sendVCode(String mobileCountryCode, String mobile) {
        mModel.setMobileCountryCode(mobileCountryCode);
        mModel.setMobile(mobile);
        mModel.sendVertifyCode();

    }
    @Override
    public void getCountryCode()
    {
        mModel.getCountryCode();
    }

    @Override
    public void onSucceed(String message) {

        // Each callback passes the model's message on to the view unchanged.
        getView().loginSuccess(message);

    }

    @Override
    public void onFail(String message) {

        getView().loginError(message);

    }

    @Override
    public void onSendVCodeSucceed(String message) {
        getView().sendVCodeSuccess(message);
    }

    @Override
    public void onSendVCodeFail(String message) {
        getView().sendVCodeError(message);
    }

    @Override
    public void onGetCountryCodeSucceed(String message) {
        getView().getCountryCodeSuccess(message);
    }

    @Override
    public void onGetCountryCodeFail(String message) {
        getView().getCountryCodeFail(message);

    }


}
