/*
 * Issues the shop screen's HTTP requests with EasyHttp and reports each outcome to a
 * ShopOnListener. Callers first store inputs such as product ID, version number or search words
 * through the setters, then call the request method, which reads them at that moment. Most
 * requests go to one API base and carry a timestamp, a fixed device ID, a JSON params string and a
 * sign computed from those three; the update check calls a separate server with a plain query
 * instead. Results arrive asynchronously, and each success overwrites the shared data field before
 * the listener is called.
 */
package com.nordetec.ec.mvp.shop;

import com.google.gson.JsonObject;
import com.nordetec.ec.helper.HYSignUtils;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.model.UpdateModel;
import com.nordetec.ec.mvp.MvpModel;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class ShopModel extends MvpModel<ShopOnListener> {

    /**
     * Holds the body of whichever request succeeded last and is shared by all request methods;
     * here it is only passed straight on to the listener.
     */
    private String data;
    private String productID;
    private String versionNo;
    private String searchWords;

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setSearchWords(String searchWords) {
        this.searchWords = searchWords;
    }

    //获取产品分享信息
    public void getProductShareInfo() {
        String reqBaseURL = "https://api-server.example:446/api/ec/";
        String reqURL = "product/getProductShareInfo";
        // Timestamp as 14 digits of local date and time; Locale.US keeps the digits ASCII whatever
        // the device locale. The same ts string is both signed and sent, so both must come from
        // this one value.
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String reqDeviceID = "1111";
        String reqParams = String.format("{\"productID\":\"%s\"}",getProductID());
        // The sign covers ts, device ID and the exact params text, in that argument order; any
        // change to reqParams after this line would send params that no longer match the sign.
        String reqSign = HYSignUtils.createSign(ts, reqDeviceID, reqParams);
        // The params JSON is pasted into the query as it is, and this relative path plus query is
        // combined with reqBaseURL by EasyHttp.
        final String getURL = String.format("%s?sign=%s&ts=%s&deviceID=%s&params=%s", reqURL, reqSign, ts, reqDeviceID, reqParams);

        // Read and connect timeouts are 3000 and write is 300; getMallIndexTopInfo and
        // searchActivityProduct use 30000 for read and connect.
        EasyHttp.get(getURL)

                .baseUrl(reqBaseURL)               //可以设置baseUrl

                .readTimeOut(3000)//读取超时时间
                .writeTimeOut(300)//写入超时时间
                .connectTimeout(3000)//连接超时时间

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onGetProductShareInfoFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A null body fires neither callback, so in that case the listener hears
                        // nothing for this request.
                        if(result != null)
                        {
                            data = result;
                            getListener().onGetProductShareInfoSucceed(data);
                        }
                    }
                });

    }

    //获取买家分享信息
    public void getBuyerShareInfo() {
        String reqBaseURL = "https://api-server.example:446/api/ec/";
        String reqURL = "account/getBuyerShareInfo";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String reqDeviceID = "1111";
        // An empty JSON object is signed and sent like any other params value.
        String reqParams = "{}";
        String reqSign = HYSignUtils.createSign(ts, reqDeviceID, reqParams);

        final String postURL = String.format("%s?sign=%s&ts=%s&deviceID=%s&params=%s", reqURL, reqSign, ts, reqDeviceID, reqParams);
        // Sent as POST, yet every field still travels in the URL query and no body is set here.
        EasyHttp.post(postURL)

                .baseUrl(reqBaseURL)               //可以设置baseUrl

                .readTimeOut(3000)//读取超时时间
                .writeTimeOut(300)//写入超时时间
                .connectTimeout(3000)//连接超时时间

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onGetBuyerShareInfoFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if(result != null)
                        {
                            data = result;
                            getListener().onGetBuyerShareInfoSucceed(data);
                        }
                    }
                });

    }

    //获取Oss信息
    public void getOssInfo() {
        String reqBaseURL = "https://api-server.example:446/api/ec/";
        String reqURL = "common/getOssBucketInfo";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String reqDeviceID = "1111";
        String reqParams = "{}";
        String reqSign = HYSignUtils.createSign(ts, reqDeviceID, reqParams);

        final String postURL = String.format("%s?sign=%s&ts=%s&deviceID=%s&params=%s", reqURL, reqSign, ts, reqDeviceID, reqParams);
        EasyHttp.post(postURL)

                .baseUrl(reqBaseURL)               //可以设置baseUrl

                .readTimeOut(3000)//读取超时时间
                .writeTimeOut(300)//写入超时时间
                .connectTimeout(3000)//连接超时时间

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        getListener().onGetOssInfoFail("网络异常，请重试");

                    }

                    @Override
                    public void onSuccess(String result) {
                        if(result != null)
                        {
                            data = result;
                            getListener().onGetOssInfoSucceed(data);
                        }
                    }
                });

    }

    //检查更新
    public void checkUpdate()
    {
        // Uses a different base URL and no sign; versionNo is joined by string concatenation, so a
        // null value is sent as the text null.
        EasyHttp.get("api/version?phoneType=3&versionNo="+versionNo)
                .baseUrl("https://update-server.example/guide/")
                .execute(new SimpleCallBack<UpdateModel>(){

                    @Override
                    public void onError(ApiException e) {
                        getListener().checkUpdateOnFail("检查更新失败");
                    }

                    @Override
                    public void onSuccess(UpdateModel response) {
                        if(response!=null)
                        {
                            getListener().checkUpdateOnSucceed(response);
                        }
                    }
                });

    }

    //商城首页顶部信息
    public void getMallIndexTopInfo() {
        String reqBaseURL = "https://api-server.example:446/api/ec/";
        String reqURL = "account/getMallIndexTopInfo";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String reqDeviceID = "1111";
        // memberId comes from a freshly created ECCookieModel on each call, not from a field of
        // this model.
        String reqParams = String.format("{\"memberId\":\"%s\"}",new ECCookieModel().getMemberID());
        String reqSign = HYSignUtils.createSign(ts, reqDeviceID, reqParams);
        final String getURL = String.format("%s?sign=%s&ts=%s&deviceID=%s&params=%s", reqURL, reqSign, ts, reqDeviceID, reqParams);
        EasyHttp.get(getURL)

                .baseUrl(reqBaseURL)               //可以设置baseUrl

                .readTimeOut(30000)//读取超时时间
                .writeTimeOut(300)//写入超时时间
                .connectTimeout(30000)//连接超时时间

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Errors here go to the listener's generic onFail, which this model also
                        // uses for search errors.
                        getListener().onFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if(result != null)
                        {
                            data = result;
                            getListener().onSucceed(data);
                        }
                    }
                });

    }

    public void searchActivityProduct()
    {
        String reqBaseURL = "https://api-server.example:446/api/ec/";
        String reqURL = "product/searchActivityProduct";
        String ts = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        String reqDeviceID = "1111";
        // Captured in a final local because the anonymous callback can only use effectively final
        // locals, and the searchWords field may change before the response arrives.
        final String reqWords = searchWords;
        JsonObject paramsJson = new JsonObject();
        paramsJson.addProperty("searchWords", reqWords);
        String reqParams = paramsJson.toString();
        String reqSign = HYSignUtils.createSign(ts, reqDeviceID, reqParams);
        // Only sign, ts and deviceID go into the path; params is added through params() below,
        // built with Gson so the words are escaped as JSON, and the sign is computed over that
        // same JSON text.
        final String getURL = String.format("%s?sign=%s&ts=%s&deviceID=%s", reqURL, reqSign, ts, reqDeviceID);
        EasyHttp.get(getURL)

                .baseUrl(reqBaseURL)               //可以设置baseUrl
                .params("params", reqParams)

                .readTimeOut(30000)//读取超时时间
                .writeTimeOut(300)//写入超时时间
                .connectTimeout(30000)//连接超时时间

                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // Search errors are reported through onFail, not searchActivityFail, so
                        // they reach the listener's top-info failure path.
                        getListener().onFail("网络异常，请重试");
                    }

                    @Override
                    public void onSuccess(String result) {
                        if(result != null)
                        {
                            data = result;
                            // Hands back the words this request searched for, even when a newer
                            // search started meanwhile.
                            getListener().searchActivitySuccess(data,reqWords);
                        }
                    }
                });
    }
}
