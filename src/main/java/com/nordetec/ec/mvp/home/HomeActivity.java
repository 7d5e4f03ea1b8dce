/*
 * Main tabbed shop screen: a ViewPager holds five web-backed ShopMvpFragment pages, and a custom
 * tab bar switches them and highlights the chosen tab. The current tab index and the cart count
 * live in the GlobalCartNum singleton, so they survive across HomeActivity instances. Web pages
 * report the cart count through a JavaScript bridge, and the tab bar is shown or hidden through
 * the same methods. As the ECShopProtocol for its first page, it handles each URL change by
 * starting a new HomeActivity. On every resume after the first, it checks for a missing login
 * token and may close itself or fall back to the home tab.
 */
package com.nordetec.ec.mvp.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.base.BaseFragmentAdapter;
import com.nordetec.ec.R;
import com.nordetec.ec.common.MyActivity;
import com.nordetec.ec.common.MyLazyFragment;
import com.nordetec.ec.helper.ActivityStackManager;
import com.nordetec.ec.helper.DoubleClickHelper;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.GlobalCartNum;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;
import com.nordetec.ec.mvp.shop.ShopMvpFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

public final class HomeActivity extends MyActivity implements ViewPager.OnPageChangeListener , ECShopProtocol{

    /**
     * These views are looked up in initView; every method below that touches them needs initView
     * to have run first.
     */
    ViewPager mViewPager;
    View tabBar;
    View blockHome;
    View blockCategory;
    View blockCart;
    View blockMy;
    View blockMember;
    ImageView imageHome;
    TextView textHome;
    ImageView imageCategory;
    TextView textCategory;
    ImageView imageCart;
    TextView textCart;
    ImageView imageMy;
    TextView textMy;
    View viewCartNumber;
    TextView textCartNumber;
    ImageView imageMember;
    TextView textMember;

    /**
     * Pages are added in tab order: 0 home, 1 category, 2 member, 3 cart, 4 my. These match the
     * indices used by TabClickListener and onResume.
     */
    private BaseFragmentAdapter<MyLazyFragment> mPagerAdapter;

    //记录全局购物车数量以及当前页面tab id
    private GlobalCartNum globalCartNum = GlobalCartNum.getInstance();

    private boolean isCurrentRunningForeground = true;
    private String TAG = "homeActivity";


    /**
     * Pairs with the MobclickAgent.onResume call in onResume so Umeng analytics sees both ends of
     * the session.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Stays true until the end of the first onResume, so the sign-in check below skips the resume
     * that follows creation.
     */
    private boolean firstResume = true;
    /**
     * Set only from the EC_URL extra in initData. It stays null for an instance started without
     * that extra, and such an instance is never finished by the sign-in check.
     */
    private String currentUrl;

    /**
     * Substrings, not full URLs: a current URL containing any of them counts as a page that needs
     * a login.
     */
    private String[] mustSignInUrl = {"signPoints","myPage","sets","pointsMall"};

    @Override
    protected void onResume() {
        super.onResume();

        // With no token on a later resume, the activity finishes if the current URL contains any
        // listed substring. For example, a URL containing "pointsMall" matches the fourth entry
        // and finishes the activity.
        if(TokenHelper.getTokenFromSharedPreferences(getActivity()) == null && !firstResume){
            for (String url : mustSignInUrl){
                if (currentUrl != null && currentUrl.contains(url)){
                    this.finish();
                    return;
                }
            }

        }

        // Tab index "4" is recorded on a My-tab click even when there was no token and login was
        // opened instead. If the user is still not signed in, the screen falls back to the home
        // tab and page 0 and makes sure the tab bar is visible.
        if(TokenHelper.getTokenFromSharedPreferences(getActivity()) == null && globalCartNum.getCurrentTabIndex().equals("4")){
            updateTabBarUI(R.id.block_home);
            mViewPager.setCurrentItem(0, false);
            setTab(true);
        }

        // Refreshes the badge from the shared count, which another instance or page may have
        // changed. confirmCartNum posts its update, while backChangeCartNum applies it at once.
        confirmCartNum(globalCartNum.getCartNum());
        backChangeCartNum();
        MobclickAgent.onResume(this);

        // Cleared last so that the checks above during this first call still see it as true.
        firstResume = false;
    }


    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }

    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.vp_home_pager);
        tabBar = findViewById(R.id.tab_bar);
        blockHome = findViewById(R.id.block_home);
        blockCategory = findViewById(R.id.block_category);
        blockCart = findViewById(R.id.block_cart);
        blockMy = findViewById(R.id.block_my);
        blockMember = findViewById(R.id.block_member);
        imageHome = findViewById(R.id.image_home);
        textHome = findViewById(R.id.text_home);
        imageCategory = findViewById(R.id.image_category);
        textCategory = findViewById(R.id.text_category);
        imageCart = findViewById(R.id.image_cart);
        textCart = findViewById(R.id.text_cart);
        viewCartNumber = findViewById(R.id.view_cart_number);
        textCartNumber = findViewById(R.id.text_cart_number);
        imageMy = findViewById(R.id.image_my);
        textMy = findViewById(R.id.text_my);
        imageMember = findViewById(R.id.image_member);
        textMember = findViewById(R.id.text_member);

        // The page-change callbacks below are empty; the listener is removed again in onDestroy.
        mViewPager.addOnPageChangeListener(this);
        // 设置一个监听器
        TabClickListener listener = new TabClickListener();
        //设置标签的点击事件监听器
        blockHome.setOnClickListener(listener);
        blockCategory.setOnClickListener(listener);
        blockMember.setOnClickListener(listener);
        blockCart.setOnClickListener(listener);
        blockMy.setOnClickListener(listener);

        // Installs the global-layout listener that runs the soft-keyboard height check.
        setListenerToRootView();
    }

    @Override
    protected void initData(){
        mPagerAdapter = new BaseFragmentAdapter<>(this);

        ShopMvpFragment fragmentOne = ShopMvpFragment.newInstance();
        ShopMvpFragment fragmentTwo = ShopMvpFragment.newInstance();
        ShopMvpFragment fragmentThree = ShopMvpFragment.newInstance();
        ShopMvpFragment fragmentFour = ShopMvpFragment.newInstance();
        ShopMvpFragment fragmentFive = ShopMvpFragment.newInstance();

        // Only the first page gets the protocol, so only that page can open a new HomeActivity or
        // finish this one.
        fragmentOne.setEcShopProtocol(this);

        String initUrl = getIntent().getStringExtra("EC_URL");
        String searchBarText = getIntent().getStringExtra("text");

        // When EC_URL is present (as when started from handleUrlChange), only page one gets a URL.
        // Otherwise all five pages get their default shop URLs.
        if (initUrl != null){
            fragmentOne.setInitUrl(initUrl);
            currentUrl = initUrl;
        }else {
            fragmentOne.setInitUrl("https://mobile.shop.example/mall/mallIndex?memberID=79AK");
            fragmentTwo.setInitUrl("https://mobile.shop.example/ts9/mallSort?memberID=79AK");
            fragmentThree.setInitUrl("https://mobile.shop.example/ts9/memberCenter?memberID=79AK");
            fragmentFour.setInitUrl("https://mobile.shop.example/ts9/shoppingCart?memberID=79AK");
            fragmentFive.setInitUrl("https://mobile.shop.example/ts9/myPage?memberID=79AK");
        }

        // Passed even when the "text" extra is absent, in which case it is null.
        fragmentOne.setSearchBarText(searchBarText);

        mPagerAdapter.addFragment(fragmentOne);
        mPagerAdapter.addFragment(fragmentTwo);
        mPagerAdapter.addFragment(fragmentThree);
        mPagerAdapter.addFragment(fragmentFour);
        mPagerAdapter.addFragment(fragmentFive);
        mViewPager.setAdapter(mPagerAdapter);
        //需要不被销毁实例
        mViewPager.setOffscreenPageLimit(mPagerAdapter.getCount());

        //通知进入购物车
        if(getIntent().getStringExtra("fromUrl") != null && getIntent().getStringExtra("fromUrl").contains("noticeAppLinkToShoppingCart")){
            updateTabBarUI(R.id.block_cart);
            mViewPager.setCurrentItem(3,false);
        }

        // These checks are independent and run in order, so the last match wins. A fromUrl
        // containing both "memberCenter" and "myPage" ends on page 4.
        if(getIntent().getStringExtra("fromUrl") != null && getIntent().getStringExtra("fromUrl").contains("memberCenter")){
            updateTabBarUI(R.id.block_member);
            mViewPager.setCurrentItem(2,false);
        }
        if(getIntent().getStringExtra("fromUrl") != null && getIntent().getStringExtra("fromUrl").contains("myPage")){
            updateTabBarUI(R.id.block_my);
            mViewPager.setCurrentItem(4,false);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The current page gets key events first; when it consumes one, the activity's default
        // handling is skipped.
        if (mPagerAdapter.getCurrentFragment().onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // The current page gets first chance at Back. If it declines, a first press only shows the
        // exit hint, and a press that DoubleClickHelper reports as a double click sends the task
        // to the background. After 300 ms, it then finishes every stacked activity and ends the
        // process.
        if (!mPagerAdapter.getCurrentFragment().handleBackButtonPress()) {
            if (!DoubleClickHelper.isOnDoubleClick()) {
                toast(getResources().getString(R.string.home_exit_hint));
                return;
            } else {
                moveTaskToBack(false);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 回收其他所有在栈中的 Activity
                        ActivityStackManager.getInstance().finishAllActivities();
                        // 自杀
                        System.exit(0);
                    }
                }, 300);
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    @Override
    protected void onDestroy() {
        // Detaches this activity and the adapter from the pager before the base teardown runs.
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.setAdapter(null);
        super.onDestroy();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so Umeng share flows started from this activity receive
        // their callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    private void setListenerToRootView() {
        // The listener runs isKeyboardShown on every global layout pass of the content view.
        final View activityRootView = getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(
                () -> isKeyboardShown(activityRootView));
    }
    private boolean isKeyboardShown(View rootView) {
        // The threshold is 100 dp converted to pixels: at density 3 it is 300 px. heightDiff is
        // the root view's bottom minus the visible frame's bottom, and a larger gap counts as a
        // shown keyboard.
        final int softKeyboardHeight = 100;
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        int heightDiff = rootView.getBottom() - r.bottom;
        return heightDiff > softKeyboardHeight * dm.density;
    }


    @Override
    public Boolean handleUrlChange(String url, String searchBarText) {
        //跳转路由
        Intent intent = new Intent(getActivity(), HomeActivity.class);
        intent.putExtra("EC_URL", url);
        intent.putExtra("text", searchBarText);
        startActivity(intent);
        return true;
    }

    @Override
    public void finishSelfActivity() {
        this.finish();
    }


    /**
     * 标签栏点击事件回调
     */
    private class TabClickListener implements View.OnClickListener {

        /**
         * updateTabBarUI runs first to reset every tab, then the chosen page is shown. The tab
         * index is stored as a string equal to the page index.
         */
        @Override
        public void onClick(View v) {
            //初始化所有Tab颜色,图片
            updateTabBarUI(v.getId());
            //选择状态
            switch (v.getId()) {
                case R.id.block_home:
                    globalCartNum.setCurrentTabIndex("0");
                    mViewPager.setCurrentItem(0,false);
                    break;
                case R.id.block_cart:
                    globalCartNum.setCurrentTabIndex("3");
                    mViewPager.setCurrentItem(3,false);
                    ((ShopMvpFragment) mPagerAdapter.getItem(3)).reloadCartPage();
                    break;
                case R.id.block_category:
                    globalCartNum.setCurrentTabIndex("1");
                    mViewPager.setCurrentItem(1, false);
                    break;
                case R.id.block_member:
                    globalCartNum.setCurrentTabIndex("2");
                    mViewPager.setCurrentItem(2, false);
                    textMember.setTextColor(Color.parseColor("#FD7291"));
                    break;
                case R.id.block_my:
                    globalCartNum.setCurrentTabIndex("4");

                    // Without a token, the login screen opens and the pager stays on its previous
                    // page, while the tab bar already highlights My and the index is "4". onResume
                    // later reverts to home if still not signed in.
                    if(TokenHelper.getTokenFromSharedPreferences(getActivity()) == null){
                        startActivity(new Intent(getActivity(), LoginMvpActivity.class)
                                .putExtra("url",""));

                    }else {
                        mViewPager.setCurrentItem(4, false);
                    }
                    break;
            }
        }
    }


    /**
     * The tab whose id matches gets its color icon and #FD7291 text, and every other tab gets its
     * grey icon and #2F2F2F text. The member tab only changes text color. An id matching no tab
     * turns all five grey.
     */
    public void updateTabBarUI(int id) {
        // 首页
        if (id != R.id.block_home) {
            imageHome.setImageResource(R.mipmap.home_grey);
            textHome.setTextColor(Color.parseColor("#2F2F2F"));
        } else {
            imageHome.setImageResource(R.mipmap.home_color);
            textHome.setTextColor(Color.parseColor("#FD7291"));
        }
        // 分类
        if (id != R.id.block_category) {
            imageCategory.setImageResource(R.mipmap.category_grey);
            textCategory.setTextColor(Color.parseColor("#2F2F2F"));
        } else {
            imageCategory.setImageResource(R.mipmap.category_color);
            textCategory.setTextColor(Color.parseColor("#FD7291"));
        }

        // 会员中心
        if (id != R.id.block_member) {
            textMember.setTextColor(Color.parseColor("#2F2F2F"));
        } else {
            textMember.setTextColor(Color.parseColor("#FD7291"));
        }
        // 购物车
        if (id != R.id.block_cart) {
            imageCart.setImageResource(R.mipmap.cart_grey);
            textCart.setTextColor(Color.parseColor("#2F2F2F"));
        } else {
            imageCart.setImageResource(R.mipmap.cart_color);
            textCart.setTextColor(Color.parseColor("#FD7291"));
        }
        // 我的
        if (id != R.id.block_my) {
            imageMy.setImageResource(R.mipmap.my_grey);
            textMy.setTextColor(Color.parseColor("#2F2F2F"));
        } else {
            imageMy.setImageResource(R.mipmap.my_color);
            textMy.setTextColor(Color.parseColor("#FD7291"));
        }
    }

    /*获取页面上Cart数量 */
    public void setCartNum(WebView wv) {

        // Exposes an object named INTERFACE to the page's JavaScript. Calls from JavaScript run on
        // a WebView background thread, so view changes are posted. The badge shows for any
        // non-empty value other than "0": "3" shows it, while "" or "0" hides it, though the text
        // is set either way.
        wv.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void processContent(final String aContent) {
                viewCartNumber.post(new Runnable() {
                    @Override
                    public void run() {
                        if(aContent.length() > 0 && !aContent.equals("0")) {
                            viewCartNumber.setVisibility(View.VISIBLE);
                        }else {
                            viewCartNumber.setVisibility(View.INVISIBLE);
                        }

                        textCartNumber.setText(aContent);
                    }
                });
                // This runs on the bridge thread right away, usually before the posted badge
                // update.
                globalCartNum.setCartNum(aContent);
            }

        }, "INTERFACE");
    }

    /*确认点击更新Cart数量 */
    public void confirmCartNum(final String cartNum) {

        // Uses the same show/hide rule as the bridge; onResume calls it with the stored count. The
        // badge change is posted, while the shared count is stored at once.
        viewCartNumber.post(()-> {
            if(cartNum.length() > 0 && !cartNum.equals("0")) {
                viewCartNumber.setVisibility(View.VISIBLE);
            }else {
                viewCartNumber.setVisibility(View.INVISIBLE);
            }

            textCartNumber.setText(cartNum);
        });
        globalCartNum.setCartNum(cartNum);
    }

    public void backChangeCartNum() {
        // Runs directly on the caller's thread, so it must be called on the UI thread.
        if(globalCartNum.getCartNum().length() > 0 && !globalCartNum.getCartNum().equals("0")) {
            viewCartNumber.setVisibility(View.VISIBLE);
        }else {
            viewCartNumber.setVisibility(View.INVISIBLE);
        }
        textCartNumber.setText(globalCartNum.getCartNum());
    }

    public void setTabBarIsShow(WebView wv,boolean isShow) {
        // Changes are posted to the tab bar so this can be called off the UI thread. Hiding the
        // bar gives the web view a 30 px bottom margin; showing it clears the margin. The web view
        // must use RelativeLayout.LayoutParams.
        if(isShow) {
            tabBar.post(()-> {
                tabBar.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wv.getLayoutParams();
                lp.setMargins(0, 0, 0, 0);
                wv.setLayoutParams(lp);
            });

        }else {
            tabBar.post(()-> {
                tabBar.setVisibility(View.GONE);
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wv.getLayoutParams();

                lp.setMargins(0, 0, 0, 30);
                wv.setLayoutParams(lp);
            });
        }
    }

    /**
     * Unlike setTabBarIsShow, this changes visibility immediately, so callers must be on the UI
     * thread.
     */
    public void setTab(boolean isShow) {
        if(isShow) {
            tabBar.setVisibility(View.VISIBLE);
        }else {
            tabBar.setVisibility(View.GONE);
        }
    }

    /**
     * Sets a -30 px bottom margin on the pager when isShow is true and zero otherwise; the pager
     * must use LinearLayout.LayoutParams. The params object is edited in place, so the margin
     * applies on the pager's next layout pass.
     */
    public void ViewHeight(boolean isShow) {

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
        if(isShow) {
            lp.setMargins(0, 0, 0, -30);
        }else {
            lp.setMargins(0, 0, 0, 0);
        }

    }

}
