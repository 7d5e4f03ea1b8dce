/*
 * Declares both sides of the shop screen's MVP pairing: Presenter methods start requests, and View
 * methods receive each result, mostly as raw response strings, with a success and an error method
 * paired per request.
 */
package com.nordetec.ec.mvp.shop;

import com.nordetec.ec.model.UpdateModel;
import com.nordetec.ec.mvp.IMvpView;

public final class ShopContract {

    //View接口
    public interface View extends IMvpView {
        //获取产品分享信息
        void getProductShareInfoSuccess( String data);
        void getProductShareInfoError(String message);
        //获取买家分享信息
        void onGetBuyerShareInfoSucceed( String data);
        void onGetBuyerShareInfoError(String message);
        //获取Oss信息
        void onGetOssInfoSucceed( String data);
        void onGetOssInfoError(String message);
        //检查更新
        void checkUpdateSuccess( UpdateModel model);
        void checkUpdateError(String message);
        //商城首页活动
        void searchActivity(String data, String searchWords);
        //商城首页顶部信息
        void getTopInfoSuccess(String data);

    }

    public interface Presenter {
        //检查更新
        void checkUpdate(String versionNo);
        //获取产品分享信息
        void getProductShareInfo(String productId);
        //获取买家分享信息
        void getBuyerShareInfo();
        //获取Oss信息
        void getOssInfo();
        //商城首页顶部信息
        void getMallIndexTopInfo();
        //搜索
        void searchActivity(String searchWords);

    }

}
