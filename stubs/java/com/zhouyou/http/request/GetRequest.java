// Stand-in for the EasyHttp client library (not on Maven Central): an HTTP GET request.
package com.zhouyou.http.request;

import com.zhouyou.http.callback.CallBack;

public class GetRequest extends BaseRequest<GetRequest> {

    public GetRequest(String url) {
        super(url);
    }

    public <T> void execute(CallBack<T> callBack) {
        send("GET", callBack);
    }
}
