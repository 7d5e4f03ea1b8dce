/*
 * Callbacks a view implements to reflect loading, completion, empty and error states.
 */
package com.nordetec.ec.mvp;

public interface IMvpView {

    void onLoading();

    void onComplete();

    void onEmpty();

    void onError();
}
