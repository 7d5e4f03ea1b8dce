/*
 * Groups the category screen's view contract, whose success and failure callbacks take a response
 * string, with an empty presenter contract.
 */
package com.nordetec.ec.mvp.category;

import com.nordetec.ec.mvp.IMvpView;

public class CategoryContract {

    public interface View extends IMvpView {

        //接口请求成功回调
        void getDataSuccess(String response);

        //接口请求失败回调
        void getDataFail(String response);
    }

    public interface Presenter {

    }
}
