// Stand-in for the EasyHttp client library (not on Maven Central): the callback the app
// subclasses anonymously, e.g. new SimpleCallBack<String>() { ... }.
package com.zhouyou.http.callback;

public abstract class SimpleCallBack<T> extends CallBack<T> {
}
