// Stand-in for the EasyHttp client library (not on Maven Central): result callback of a request,
// always called on the main thread. The type argument T decides how the body is delivered:
// String gives the raw body, any other type is parsed from JSON with Gson.
package com.zhouyou.http.callback;

import com.zhouyou.http.exception.ApiException;

public abstract class CallBack<T> {

    public abstract void onError(ApiException e);

    public abstract void onSuccess(T t);
}
