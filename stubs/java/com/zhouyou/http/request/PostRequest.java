// Stand-in for the EasyHttp client library (not on Maven Central): an HTTP POST request with an
// empty body (the app puts every parameter in the query string).
package com.zhouyou.http.request;

import com.zhouyou.http.callback.CallBack;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }

    public <T> void execute(CallBack<T> callBack) {
        send("POST", callBack);
    }
}
