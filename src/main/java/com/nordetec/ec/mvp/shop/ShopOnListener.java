/*
 * Callbacks ShopModel uses to hand back each request's outcome: a success and a failure method per
 * request, carrying the raw response, the parsed UpdateModel or an error message.
 */
package com.nordetec.ec.mvp.shop;

import com.nordetec.ec.model.UpdateModel;

public interface ShopOnListener {
    //获取产品分享信息
    void onGetProductShareInfoSucceed(String data);
    void onGetProductShareInfoFail(String message);
    //获取买家分享信息
    void onGetBuyerShareInfoSucceed(String data);
    void onGetBuyerShareInfoFail(String message);
    //获取Oss信息
    void onGetOssInfoSucceed(String data);
    void onGetOssInfoFail(String message);
    //检查更新
    void checkUpdateOnSucceed(UpdateModel model);
    void checkUpdateOnFail(String message);
    //搜索
    void searchActivitySuccess(String data, String searchWords);
    void searchActivityFail(String message);
    //商城首页顶部信息
    void onSucceed(String data);
    void onFail(String message);

}
