/*
 * Category screen activity bound to CategoryPresenter that implements the contract's success and
 * failure view callbacks. It inflates the activity_category layout and returns zero as its title
 * id to the base class.
 */
package com.nordetec.ec.mvp.category;

import com.nordetec.ec.R;
import com.nordetec.ec.mvp.MvpActivity;

public class CategoryMvpActivity extends MvpActivity<CategoryPresenter> implements CategoryContract.View {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected CategoryPresenter createPresenter() {
        return null;
    }

    @Override
    public void getDataSuccess(String response) {

    }

    @Override
    public void getDataFail(String response) {

    }
}
