/*
 * Reuses the privacy page's layout and flow, changing only the title and the address it loads.
 */
package com.nordetec.ec.ui.activity;

/**
 * 用户服务协议：与隐私声明同样的页面，换成协议的标题和网址
 */
public final class UserAgreementActivity extends PrivacyActivity {

    @Override
    protected String getPageTitle() {
        return "用户服务协议";
    }

    @Override
    protected String getPageUrl() {
        return "https://mobile.demoshop.example/ts9/userAgreement?memberID=79AK";
    }
}
