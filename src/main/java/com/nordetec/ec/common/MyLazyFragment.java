/*
 * Base fragment for pager pages that delays setup until the page is first visible. lazyLoad needs
 * both an existing view and a true visibility hint, and whichever of onActivityCreated or
 * setUserVisibleHint sees both runs it. It runs once, optionally makes the status bar transparent,
 * then calls initFragment, which runs initView and initData. mActivity is set in onAttach and
 * requires the host to be a MyActivity, or the cast fails.
 */
package com.nordetec.ec.common;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 懒加载 Fragment 基类：页面第一次可见时才调用 initView 和 initData
 */
public abstract class MyLazyFragment extends Fragment {

    protected MyActivity mActivity;

    /**
     * Set on the first lazyLoad, so swiping back to a page does not rerun initView and initData.
     */
    private boolean isLazyLoad;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MyActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Covers a page already visible when its view is created, such as the pager's current
        // page.
        if (getUserVisibleHint()) {
            lazyLoad();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView is null when the hint arrives before onCreateView; that case is then handled by
        // onActivityCreated.
        if (isVisibleToUser && getView() != null) {
            lazyLoad();
        }
    }

    private void lazyLoad() {
        if (isLazyLoad) {
            return;
        }
        isLazyLoad = true;
        if (isStatusBarEnabled()) {
            initStatusBar();
        }
        initFragment();
    }

    /**
     * A hook around initView and initData; MvpLazyFragment overrides it to create its presenter
     * first.
     */
    protected void initFragment() {
        initView();
        initData();
    }

    // 沉浸式状态栏：内容画到透明的状态栏下面
    private void initStatusBar() {
        Window window = mActivity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older systems keep their
        // default status bar icons.
        if (statusBarDarkFont() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    protected abstract int getLayoutId();

    protected abstract int getTitleId();

    protected abstract void initView();

    protected abstract void initData();

    protected View findViewById(int id) {
        return getView().findViewById(id);
    }

    public void finish() {
        mActivity.finish();
    }

    // 返回键交给页面处理，处理了返回 true
    public boolean handleBackButtonPress() {
        return false;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    // 是否启用沉浸式状态栏
    public boolean isStatusBarEnabled() {
        return false;
    }

    // 是否使用深色的状态栏字体
    protected boolean statusBarDarkFont() {
        return true;
    }
}
