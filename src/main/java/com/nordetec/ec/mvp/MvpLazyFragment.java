/*
 * Fragment form of MvpActivity. The presenter is created, attached and started in initFragment, on
 * the page's first visible load and ahead of initView and initData. onDestroy detaches it, and the
 * null check covers pages that were never shown and so never got a presenter.
 */
package com.nordetec.ec.mvp;

import com.nordetec.ec.common.MyLazyFragment;

/**
 * MVP Fragment 基类：在 initView 之前创建、附着并启动 Presenter，销毁时解除
 */
public abstract class MvpLazyFragment<P extends MvpPresenter> extends MyLazyFragment implements IMvpView {

    private P mPresenter;

    @SuppressWarnings("unchecked")
    @Override
    protected void initFragment() {
        mPresenter = createPresenter();
        if (mPresenter != null) {
            mPresenter.attach(this);
            mPresenter.start();
        }
        super.initFragment();
    }

    @Override
    public void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detach();
        }
        super.onDestroy();
    }

    protected abstract P createPresenter();

    public P getPresenter() {
        return mPresenter;
    }

    @Override
    public void onLoading() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onEmpty() {
    }

    @Override
    public void onError() {
    }
}
