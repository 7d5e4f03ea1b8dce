/*
 * Presenter that is also the listener: each success or failure string it receives goes unchanged
 * to the attached view's matching method.
 */
package com.nordetec.ec.mvp.category;

import com.nordetec.ec.mvp.MvpPresenter;

public class CategoryPresenter extends MvpPresenter<CategoryContract.View> implements CategoryContract.Presenter, CategoryOnListener {

    @Override
    public void start() {

    }

    @Override
    public void onSucceed(String response) {
        getView().getDataSuccess(response);
    }

    @Override
    public void onFail(String response) {
        getView().getDataFail(response);
    }
}
