// Stand-in for the Alipay SDK (not on Maven Central): no payment can happen here, so a payment
// URL is never intercepted (the caller falls back to its own handling) and nothing is paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** Always false; the callback is never called. */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        return false;
    }
}
