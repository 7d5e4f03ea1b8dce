// Stand-in for the EasyHttp client library (not on Maven Central): an HTTP POST request; its body
// holds the values added with params(key, value), form-encoded, and is empty without them.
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
