// Stand-in for the EasyHttp client library (not on Maven Central): entry points that create
// GET and POST requests; the requests do real HTTP calls with HttpURLConnection.
package com.zhouyou.http;

import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;

public final class EasyHttp {

    private EasyHttp() {
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }
}
