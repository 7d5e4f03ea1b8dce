/*
 * Passes the view's credentials to a LoginModel and forwards the model's success body or failure
 * message to the view.
 */
package com.nordetec.ec.mvp.login;

import com.nordetec.ec.mvp.MvpPresenter;

public final class LoginPresenter extends MvpPresenter<LoginContract.View>
        implements LoginContract.Presenter, LoginOnListener  {

    private LoginModel mModel;

    /**
     * Must run before login(), because it creates the model and registers this presenter as its
     * listener.
     */
    @Override
    public void start() {
        mModel = new LoginModel();
        mModel.setListener(this);
    }

    @Override
    public void login(String account, String password) {
        mModel.setAccount(account);
        mModel.setPassword(password);
        mModel.login();
    }

    @Override
    public void onSucceed(String data) {
        getView().loginSuccess(data);
    }

    @Override
    public void onFail(String message) {
        getView().loginError(message);
    }
}
