package com.nordetec.ec.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;

import butterknife.ButterKnife;

/**
 * Activity 基类：设置布局、绑定控件，标题栏左边返回，然后依次调用 initView 和 initData
 */
public abstract class MyActivity extends AppCompatActivity {

    /**
     * Static and bound to the main looper, so runnables given to postDelayed run on the UI thread;
     * one handler serves every subclass instance.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Base activity whose onCreate runs a fixed order: initLayout sets the layout from
        // getLayoutId and binds views, the title bar from getTitleId gets its left button wired to
        // onBackPressed, then initView and initData run. Views are bound before initView so it can
        // use them at once. toast depends on ToastUtils having been initialized, which
        // MyApplication does at startup.
        initLayout();
        // A title id of 0 means no title bar; any other id is cast to TitleBar, so it must name
        // one.
        if (getTitleId() != 0) {
            ((TitleBar) findViewById(getTitleId())).setOnTitleBarListener(new OnTitleBarListener() {
                @Override
                public void onLeftClick(View v) {
                    onBackPressed();
                }

                @Override
                public void onTitleClick(View v) {
                }

                @Override
                public void onRightClick(View v) {
                }
            });
        }
        initView();
        initData();
    }

    /**
     * 设置布局并绑定 ButterKnife 生成的 _ViewBinding
     */
    protected void initLayout() {
        setContentView(getLayoutId());
        ButterKnife.bind(this);
    }

    // 布局 ID
    protected abstract int getLayoutId();

    // 标题栏 ID，没有时为 0
    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    public Activity getActivity() {
        return this;
    }

    // 是否支持侧滑返回
    public boolean isSupportSwipeBack() {
        return false;
    }

    public void toast(CharSequence text) {
        ToastUtils.show(text);
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }
}
