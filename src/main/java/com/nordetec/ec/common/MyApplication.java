/*
 * At process start, initializes ToastUtils for the activities' toast calls and registers the stack
 * manager, so every activity created afterwards is tracked.
 */
package com.nordetec.ec.common;

import android.app.Application;

import com.hjq.toast.ToastUtils;
import com.nordetec.ec.helper.ActivityStackManager;

/**
 * 应用入口：初始化吐司工具，并登记 Activity 栈管理
 */
public final class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ToastUtils.init(this);
        registerActivityLifecycleCallbacks(ActivityStackManager.getInstance());
    }
}
