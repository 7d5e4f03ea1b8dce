/*
 * Abstract base that stores a single listener of generic type L, null until setListener is called.
 */
package com.nordetec.ec.mvp;

public abstract class MvpModel<L> {

    private L mListener;

    public void setListener(L listener) {
        this.mListener = listener;
    }

    public L getListener() {
        return mListener;
    }

}
