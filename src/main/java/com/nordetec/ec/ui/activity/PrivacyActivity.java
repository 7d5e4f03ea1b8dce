/*
 * A titled web page: initView puts getPageTitle in the title bar and initData loads getPageUrl
 * into the WebView, so a subclass changes the page by overriding just those two methods.
 */
package com.nordetec.ec.ui.activity;

import android.webkit.WebView;

import com.hjq.bar.TitleBar;
import com.nordetec.ec.R;
import com.nordetec.ec.common.MyActivity;

/**
 * 隐私声明：标题栏加商城网站的隐私声明页面
 */
public class PrivacyActivity extends MyActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_browser;
    }

    @Override
    protected int getTitleId() {
        // Returning this id also makes MyActivity wire the title bar's back button.
        return R.id.tb_browser_title;
    }

    @Override
    protected void initView() {
        ((TitleBar) findViewById(getTitleId())).setTitle(getPageTitle());
    }

    @Override
    protected void initData() {
        ((WebView) findViewById(R.id.wv_browser)).loadUrl(getPageUrl());
    }

    protected String getPageTitle() {
        return "隐私声明";
    }

    protected String getPageUrl() {
        return "https://mobile.demoshop.example/ts9/privacyStatement?memberID=79AK";
    }
}
