/*
 * Mediates between the shop view and a ShopModel it creates in start(). Each Presenter method
 * stores its argument on the model and starts the matching request, and each ShopOnListener
 * callback forwards the result to the matching View method. start() must run before any request,
 * since mModel is null until then. Search results reach the view with their search words, while
 * top-info and search failures stop here rather than reaching the view.
 */
package com.nordetec.ec.mvp.shop;

import com.nordetec.ec.model.UpdateModel;
import com.nordetec.ec.mvp.MvpPresenter;

public final class ShopPresenter extends MvpPresenter<ShopContract.View> implements ShopContract.Presenter, ShopOnListener {

    private ShopModel mModel;

    @Override
    public void start() {
        mModel = new ShopModel();
        mModel.setListener(this);
    }
    //获取产品分享信息
    @Override
    public void getProductShareInfo(String productId){
        mModel.setProductID(productId);
        mModel.getProductShareInfo();
    }

    //检查更新
    @Override
    public void checkUpdate(String versionNo){
        mModel.setVersionNo(versionNo);
        mModel.checkUpdate();

    }

    @Override
    public void getBuyerShareInfo(){

        mModel.getBuyerShareInfo();
    }

    @Override
    public void getOssInfo(){
        mModel.getOssInfo();
    }

    @Override
    public void onGetProductShareInfoSucceed(String data) {
        getView().getProductShareInfoSuccess(data);
    }

    @Override
    public void onGetProductShareInfoFail(String message) {
        getView().getProductShareInfoError(message);
    }

    @Override
    public void onGetBuyerShareInfoSucceed(String data) {
        getView().onGetBuyerShareInfoSucceed(data);

    }

    @Override
    public void onGetBuyerShareInfoFail(String message) {
        getView().onGetBuyerShareInfoError(message);

    }

    @Override
    public void onGetOssInfoSucceed(String data) {
        getView().onGetOssInfoSucceed(data);

    }

    @Override
    public void onGetOssInfoFail(String message) {
        getView().onGetOssInfoError(message);

    }

    @Override
    public void checkUpdateOnSucceed(UpdateModel model) {
        getView().checkUpdateSuccess(model);

    }

    @Override
    public void checkUpdateOnFail(String message) {
        getView().checkUpdateError(message);

    }

    @Override
    public void searchActivityFail(String message) {
    }

    @Override
    public void searchActivitySuccess(String data, String searchWords) {
        getView().searchActivity(data, searchWords);

    }

    @Override
    public void getMallIndexTopInfo(){
        mModel.getMallIndexTopInfo();
    }

    @Override
    public void searchActivity(String searchWords)
    {
        // The words are set first because searchActivityProduct takes no argument and reads them
        // from the model's field.
        mModel.setSearchWords(searchWords);
        mModel.searchActivityProduct();
    }

    @Override
    public void onSucceed(String data) {
        getView().getTopInfoSuccess(data);
    }

    @Override
    public void onFail(String message) {
        // Failures of top info and search are only printed to standard output; the view is not
        // told.
        System.out.println(message);

    }
}
