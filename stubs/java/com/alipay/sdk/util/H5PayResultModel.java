// Stand-in for the Alipay SDK (not on Maven Central): an H5 payment result.
package com.alipay.sdk.util;

public class H5PayResultModel {

    private final String returnUrl;
    private final String resultCode;

    public H5PayResultModel(String returnUrl, String resultCode) {
        this.returnUrl = returnUrl;
        this.resultCode = resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }
}
