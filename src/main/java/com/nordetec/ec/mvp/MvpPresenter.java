/*
 * Keeps its view between attach and detach; getView returns null before attach and after detach.
 */
package com.nordetec.ec.mvp;

/**
 * Presenter 基类：持有所附着的 View
 */
public abstract class MvpPresenter<V extends IMvpView> {

    private V mView;

    public void attach(V view) {
        mView = view;
    }

    public void detach() {
        mView = null;
    }

    public V getView() {
        return mView;
    }

    public abstract void start();
}
