package com.nordetec.ec.mvp.shop;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.hjq.toast.ToastUtils;
import com.m7.imkfsdk.KfStartHelper;
import com.nordetec.base.BaseDialog;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ApiDictModel;
import com.nordetec.ec.model.BuyerShareInfo;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.model.GlobalCartNum;
import com.nordetec.ec.model.OssInfo;
import com.nordetec.ec.model.ProductShareInfo;
import com.nordetec.ec.model.UpdateModel;
import com.nordetec.ec.model.VersionModel;
import com.nordetec.ec.mvp.MvpLazyFragment;
import com.nordetec.ec.mvp.home.ECShopProtocol;
import com.nordetec.ec.mvp.home.HomeActivity;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;
import com.nordetec.ec.ui.dialog.UpdateDialog;
import com.squareup.picasso.Picasso;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class ShopMvpFragment extends MvpLazyFragment<ShopPresenter> implements ShopContract.View {

    /**
     * The single WebView that every page of the fragment is loaded into.
     */
    WebView shopView;
    TitleBar statusBar;
    TitleBar navBar;
    View mainTitleBar;
    ImageView headerPicLeft;
    ImageView headerPicRight;
    TextView searchBox;
    LinearLayout inputBar;
    EditText searchBarBox;
    LinearLayout hotSale;
    TabLayout scrollHotSale;
    View searchTitleBar;
    TextView searchCancel;
    TitleBar searchResultBar;
    TitleBar shopCart;
    BaseDialog dialog;

    /**
     * URL whose substrings drive updateUI and the per-page scripts. It starts empty, so every
     * contains check is false before the first load. pageLoadingHandel, the go-back branch of
     * shouldOverrideUrlLoading, onPageFinished and webViewGoBack all overwrite it.
     */
    String currentUrl = "";
    /**
     * Set from the WebView title in onPageFinished; used as the nav bar title and as the title of
     * shared links.
     */
    String currentPageTitle = "";
    /**
     * When set, gets the first chance to handle every URL except initUrl in pageLoadingHandel; may
     * be null.
     */
    private ECShopProtocol ecShopProtocol;
    /**
     * First page loaded by initWebSettings; pageLoadingHandel never offers this exact URL to
     * ecShopProtocol.
     */
    private String initUrl;
    /**
     * Applied as the hint of searchBarBox each time a searchBar page finishes loading; also used
     * as the search keyword when the box is left empty.
     */
    String searchBarText;
    /**
     * Shown in the search result bar title; filled from the searchWords query in onPageFinished or
     * from the keyword passed to searchActivity.
     */
    String searchKeyWord = "";
    /**
     * Cart manage toggle flipped by the shopCart right button; its new value picks which right
     * title is shown.
     */
    private boolean managerClick = false;
    private String subUrl = "";
    /**
     * Text after cancelPayReturnUrl in a tenpay redirect; webViewGoBack uses it to pick which home
     * page to open instead of stepping back into a payment page.
     */
    private String pageName = "";
    /**
     * Must be loaded before a share board is opened; its access URL is prefixed to the share
     * thumbnail paths.
     */
    private OssInfo ossInfo;
    private GlobalCartNum globalCartNum = GlobalCartNum.getInstance();
    /**
     * Sent as the Referer header when a wx.tenpay.com page is loaded.
     */
    private final String wx_referer = "http://www.pay-referer.example";


    public void setInitUrl(String initUrl) {
        this.initUrl = initUrl;
    }

    public void setSearchBarText(String searchBarText) {
        this.searchBarText = searchBarText;
    }

    /**
     * Request code that ties the chooser started in onShowFileChooser to onActivityResult.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;

    /**
     * Set when a share to WEIXIN starts; onResume turns it into a success toast once and clears
     * it.
     */
    private Boolean isWeShare = false;
    /**
     * Set when leaving the settings page; the next onPageFinished clears history so the back stack
     * no longer holds the settings pages.
     */
    boolean needClearHistory = false;
    /**
     * Set right before shopView.goBack(); shouldOverrideUrlLoading consumes it so the navigation
     * caused by going back skips pageLoadingHandel.
     */
    boolean webviewGoBack = false;

    public void setEcShopProtocol(ECShopProtocol ecShopProtocol) {
        this.ecShopProtocol = ecShopProtocol;
    }

    public static ShopMvpFragment newInstance() {
        return new ShopMvpFragment();
    }


    /**
     * Pending file chooser callback. At most one is kept; it is answered with a result or null and
     * then cleared.
     */
    private ValueCallback<Uri[]> mUploadMessage;


    HomeActivity homeActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a HomeActivity; any other context makes this cast throw
        // ClassCastException.
        homeActivity = (HomeActivity) context;
    }

    @Override
    protected ShopPresenter createPresenter() {
        return new ShopPresenter();
    }

    @Override
    protected void initView() {

        shopView = (WebView) findViewById(R.id.webview_shop);
        statusBar = (TitleBar) findViewById(R.id.tb_status_bar);
        navBar = (TitleBar) findViewById(R.id.tb_nav_bar);
        mainTitleBar = findViewById(R.id.tb_main_title_bar);
        headerPicLeft = (ImageView) findViewById(R.id.header_pic_left);
        headerPicRight = (ImageView) findViewById(R.id.header_pic_right);
        searchBox = (TextView) findViewById(R.id.search_box);
        inputBar = (LinearLayout) findViewById(R.id.input_bar);
        hotSale = (LinearLayout) findViewById(R.id.hot_sale);
        scrollHotSale = (TabLayout) findViewById(R.id.scroll_hot_sale);
        searchTitleBar = findViewById(R.id.tb_search_title_bar);
        searchBarBox = (EditText) findViewById(R.id.search_bar_box);
        searchCancel = (TextView) findViewById(R.id.search_cancel);
        searchResultBar = (TitleBar) findViewById(R.id.search_result_bar);
        shopCart = (TitleBar) findViewById(R.id.shop_cart);

        // The status strip takes the system status bar height and stays invisible until the first
        // page finishes loading.
        statusBar.getLayoutParams().height = getStatusBarHeight();
        statusBar.setLineVisible(false);
        statusBar.setVisibility(View.INVISIBLE);

        navBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Steps back through web history; when there is none, the screen is closed.
                if (!webViewGoBack()) {
                    finish();
                }
            }

            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // On the fiftyOff page without a saved token, the bindMobile URL is loaded, which
                // pageLoadingHandel turns into the login screen. Otherwise product pages share the
                // product and other pages share buyer info, with the results arriving in
                // getProductShareInfoSuccess or onGetBuyerShareInfoSucceed.
                if (currentUrl.contains("fiftyOff") && TokenHelper.getTokenFromSharedPreferences(getActivity()) == null) {
                    pageLoadingHandel(shopView, "https://mobile.demoshop.example/order/bindMobile?buyerID=79AK");
                } else {
                    if (currentUrl.contains("productDetails")) {
                        shareProduct();
                    } else {
                        getPresenter().getBuyerShareInfo();
                    }
                }
            }
        });

        headerPicRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoadingHandel(shopView, "https://mobile.demoshop.example/pointsShop/pointsMall?memberID=79AK");
            }
        });

        inputBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the last query before the search page opens, so an empty box falls back
                // to the hint.
                searchBarBox.setText("");
                pageLoadingHandel(shopView, "https://mobile.demoshop.example/ts9/searchBar?memberID=79AK");
            }
        });

        searchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!webViewGoBack()) {
                    finish();
                }
            }
        });

        searchResultBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                if (!webViewGoBack()) {
                    finish();
                }
            }
            @Override
            public void onTitleClick(View v) {
            }
            @Override
            public void onRightClick(View v) {
            }
        });

        shopCart.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
            }
            @Override
            public void onTitleClick(View v) {
            }

            @Override
            public void onRightClick(View v) {
                // Each tap flips managerClick and sets the right title to match; the page's
                // showManageCheckBox function is called on every tap.
                managerClick = !managerClick;
                if (managerClick) {
                    shopCart.setRightTitle("取消");
                    shopView.loadUrl("javascript:showManageCheckBox();");
                } else {
                    shopCart.setRightTitle("管理");
                    shopView.loadUrl("javascript:showManageCheckBox();");
                }
            }
        });

        scrollHotSale.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selected hot keyword is searched like typed text; the presenter replies
                // through searchActivity(json, keyWord).
                getPresenter().searchActivity(tab.getText().toString());
            }
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.println(tab);
            }
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println(tab);
            }
        });

        searchBarBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The editor action is only handled while the search page is shown; returning
                // false leaves the default IME behaviour.
                if (!currentUrl.contains("searchBar")) {
                    return false;
                }
                // Accepts the IME send action or a hardware Enter key; event is null for IME
                // actions, hence the null check.
                if (actionId == EditorInfo.IME_ACTION_SEND || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // 转义引号，避免关键词破坏JS语句
                    if (searchBarBox.getText().length() > 0) {
                        // Backslashes are escaped before quotes so the added escapes are not
                        // doubled; for example, a'b is sent as 'a\'b'. The keyword is stored by
                        // the page before the presenter looks it up.
                        shopView.loadUrl("javascript:setLocalStorage('" + searchBarBox.getText().toString().replace("\\", "\\\\").replace("'", "\\'") + "');");
                        getPresenter().searchActivity(searchBarBox.getText().toString());
                    } else {
                        // With an empty box the hint, which holds searchBarText, is stored and
                        // searched.
                        shopView.loadUrl("javascript:setLocalStorage('" + searchBarBox.getHint().toString().replace("\\", "\\\\").replace("'", "\\'") + "');");
                        getPresenter().searchActivity(searchBarBox.getHint().toString());
                    }
                    return true;
                }
                return false;
            }
        });


        // Share boards need ossInfo, so it is requested while the view is set up.
        getPresenter().getOssInfo();

        // initWebSettings ends by loading initUrl, so it runs after all views and listeners are in
        // place.
        initWebSettings();

    }

    /**
     * 初始化webView设置
     */
    private void initWebSettings() {
        // Settings are applied before the clients are attached and before the first page load at
        // the end of this method.
        WebSettings webSettings = shopView.getSettings();
        webSettings.setLoadWithOverviewMode(true);
        /*设置是否支持JavaScript*/
        webSettings.setJavaScriptEnabled(true);

        // Appends a marker to the default user agent so every request from this WebView carries
        // it.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " Name/demoshopAndroid");

        homeActivity.setCartNum(shopView);

        //允许加载网络图片
        webSettings.setBlockNetworkImage(false);
        //允许JS自动打开窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webSettings.setAllowFileAccess(true);//允许加载本地文件
        webSettings.setDomStorageEnabled(true);//开启DOM storage API功能
        // 允许访问Content Provider
        webSettings.setAllowContentAccess(true);

        /*设置字体默认缩放大小*/
        webSettings.setTextZoom(100);
        /*支持变焦*/
        webSettings.setSupportZoom(true);/*支持屏幕缩放*/

        /**
         * 关闭内置缩放控件
         */
        webSettings.setBuiltInZoomControls(false);
        /*不显示webView缩放按钮*/
        webSettings.setDisplayZoomControls(false);
        /*使用普通布局算法*/
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

        /**
         * 允许同时加载Https和Http混合内容
         */
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);

        /*默认缓存模式*/
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        /**
         * 更新Cookie
         */
        updateCookie();

        // Attached before the first load so every navigation and request of shopView passes
        // through these callbacks.
        shopView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 由goBack触发的跳转直接放行
                if (webviewGoBack) {
                    // The flag is reset at once, so later navigations go through pageLoadingHandel
                    // again. Returning false lets the WebView load the URL itself.
                    webviewGoBack = false;
                    currentUrl = url;
                    // 更新界面
                    navBar.setTitle("");
                    updateUI();
                    return false;
                }
                // pageLoadingHandel loads the URL itself and returns true, or returns false after
                // an unexpected exception so the WebView loads it instead.
                return pageLoadingHandel(view, url);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                // These checks read currentUrl as set before the load started; it is replaced with
                // the finished URL further down.
                if (currentUrl.contains("mallSort")) {
                    shopView.loadUrl("javascript:(function() { document.getElementById('swiper-container-1').style.paddingBottom=16; })()");
                }

                if (currentUrl.contains("memberCenter")) {
                    shopView.loadUrl("javascript:(function() { document.getElementsByClassName('openButtonContainer')[0].style.bottom='20px'; })()");
                }

                if (currentUrl.contains("mallIndex")) {
                    shopView.loadUrl("javascript:showGuessYouLike();");
                }

                if (currentUrl.contains("shoppingCart")) {
                    shopView.loadUrl("javascript:(function() { document.getElementsByClassName('manageCheckBox')[0].style.bottom='14px'; })()");
                }

                if (currentUrl.contains("allinBindUnionPay")) {
                    shopView.loadUrl("javascript:(function() { document.getElementsByClassName('acctTitle')[0].style.display='none'; })()");
                }

                if (currentUrl.contains("searchBar")) {
                    searchBarBox.setHint(searchBarText);
                }

                if (currentUrl.contains("searchResults")) {
                    // Adding 12 skips "searchWords=" (11 letters plus '='). For example,
                    // searchWords=red%20tea decodes to "red tea".
                    int index = currentUrl.indexOf("searchWords");
                    try {
                        searchKeyWord = URLDecoder.decode(currentUrl.substring(index + 12), "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // Until a token is saved, the login state is read from the page's cookies. A
                // cookie string such as "memberID=12; mobile=13" splits on ';' into "memberID=12"
                // and " mobile=13", and the values are trimmed.
                if (!TokenHelper.hasSavedToken(getActivity())) {
                    String[] cookies;
                    if (CookieManager.getInstance().getCookie(url) == null) {
                        cookies = new String[]{};
                    } else {
                        cookies = CookieManager.getInstance().getCookie(url).split(";");
                    }
                    ECCookieModel ecCookieModel = new ECCookieModel();
                    for (String str: cookies) {
                        if (str.contains("memberID")) {
                            ecCookieModel.setMemberID(str.replace("memberID=", "").trim());
                        } else if (str.trim().startsWith("mobile=")) {
                            ecCookieModel.setMobile(str.replace("mobile=", "").trim());
                        } else if (str.contains("accessToken")) {
                            ecCookieModel.setAccessTocken(str.replace("accessToken=", "").trim());
                        } else if (str.contains("mobileCountryCode")) {
                            ecCookieModel.setMobileCountryCode(str.replace("mobileCountryCode=", "").trim());
                        } else if (str.contains("memberNickName")) {
                            ecCookieModel.setMemberNickName(str.replace("memberNickName=", "").trim());
                        } else if (str.contains("avatarPic")) {
                            ecCookieModel.setAvatarPic(str.replace("avatarPic=", "").trim());
                        }
                    }
                    // A cookie set is saved only when it has a non-empty memberID; updateCookie
                    // then writes the saved values back as cookies.
                    if (ecCookieModel.getMemberID() != null && ecCookieModel.getMemberID().length() > 0) {
                        TokenHelper.saveTokenToSharedPreferences(ecCookieModel, getActivity());
                        updateCookie();
                    }

                }
                // Runs after the page loaded by webViewGoBack from the settings page, so that
                // page's entry stays and the earlier ones are removed.
                if (needClearHistory) {
                    needClearHistory = false;
                    view.clearHistory();
                }

                super.onPageFinished(view, url);
                // The finished URL, after any redirects, replaces the URL recorded when the
                // navigation started.
                currentUrl = url;
                currentPageTitle = view.getTitle();
                if (navBar != null) {
                    navBar.setTitle(currentPageTitle);
                }

                updateUI();

                shopView.setVisibility(View.VISIBLE);
                // Revealed here after the first finished page, having been set invisible in
                // initView.
                statusBar.setVisibility(View.VISIBLE);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

                // This callback runs off the main thread, which is why the branches that change
                // pages post to runOnUiThread. The path after the prefix is the cart count, so a
                // request ending in /updateCartCount/3 passes "3".
                if (url.contains("http://app.demoshop.example/updateCartCount/")) {
                    String cartNum = url.replace("http://app.demoshop.example/updateCartCount/", "");
                    homeActivity.confirmCartNum(cartNum);

                    // Answering with an empty response keeps these command URLs from reaching the
                    // network.
                    return new WebResourceResponse("application/json","utf-8",null);
                }

                if (url.contains("http://app.com/share/fiftyOff")) {
                    if (currentUrl.contains("fiftyOff") && TokenHelper.getTokenFromSharedPreferences(getActivity()) == null) {
                        // Same rule as the nav bar share button: without a saved token the
                        // bindMobile URL is loaded, which leads to login.
                        getActivity().runOnUiThread(() -> pageLoadingHandel(shopView, "https://mobile.demoshop.example/order/bindMobile?buyerID=79AK"));
                    } else {
                        getPresenter().getBuyerShareInfo();
                    }
                    return new WebResourceResponse("application/json","utf-8",null);
                }
                if (url.contains("http://app.com/shoppingcart/hidebar")) {
                    homeActivity.setTabBarIsShow(shopView , false);
                    return new WebResourceResponse("application/json","utf-8",null);

                }
                if (url.contains("http://app.com/shoppingcart/showbar")) {
                    homeActivity.setTabBarIsShow(shopView , true);
                    return new WebResourceResponse("application/json","utf-8",null);
                }

                if (url.contains("http://app.com/chatroom")) {
                    // Starts the customer chat with the saved mobile number, or empty strings when
                    // no token is saved.
                    ECCookieModel ecCookieModel = TokenHelper.getTokenFromSharedPreferences(getActivity());
                    KfStartHelper helper = new KfStartHelper(getActivity());
                    helper.initSdkChat("YOUR_KF_ACCESS_ID",
                            ecCookieModel == null ? "" : ecCookieModel.getMobile(),
                            ecCookieModel == null ? "" : ecCookieModel.getMobile()
                    );
                    return new WebResourceResponse("application/json","utf-8",null);
                }

                // These branches start an activity or go back, then fall through to return null,
                // so the WebView still performs the request.
                if (url.contains("http://app.com/noticeAppExit")) {
                    // The token is cleared before the login screen opens; the request URL is
                    // passed along as the "url" extra.
                    clearTokenFromSharedPreferences();
                    Intent intent = new Intent(getActivity(), LoginMvpActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else if (url.contains("http://app.com/noticeAppLinkToHomeIndex")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("fromUrl", "http://app.com/noticeAppLinkToHomeIndex");
                    startActivity(intent);
                } else if (url.contains("http://app.com/noticeAppLinkToShoppingCart")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("fromUrl", "http://app.com/noticeAppLinkToShoppingCart");
                    startActivity(intent);
                } else if (url.contains("http://app.com/noticeAppBack")) {
                    getActivity().runOnUiThread(() -> {
                        if (!webViewGoBack()) {
                            finish();
                        }
                    });
                }

                // Null means no interception; the WebView loads the request normally.
                return null;
            }

        });
        /*WebChromeClient 用于辅助WebView处理JavaScript的对话框、网站图标、网站标题等*/
        shopView.setWebChromeClient(new MyWebChromeClient());

        shopView.setScrollbarFadingEnabled(true);
        shopView.setVerticalScrollBarEnabled(false);
        shopView.setHorizontalScrollBarEnabled(false);

        // Long presses are consumed, so the WebView shows no long-press menu or selection.
        shopView.setOnLongClickListener(v -> true);
        shopView.setLongClickable(false);

        // The first page goes through pageLoadingHandel too, but since it equals initUrl it is not
        // offered to ecShopProtocol.
        pageLoadingHandel(shopView, initUrl);

    }

    /**
     * Answers page file inputs with the system content chooser, limited to openable images.
     */
    private class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // A still-pending callback is answered with null before it is replaced, so no earlier
            // request is left waiting.
            if (mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
            }
            mUploadMessage = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            // Started from the fragment, so the result arrives in this fragment's onActivityResult
            // under FILECHOOSER_RESULTCODE.
            startActivityForResult(Intent.createChooser(intent, "File Chooser"),
                    FILECHOOSER_RESULTCODE
            );
            return true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == FILECHOOSER_RESULTCODE) {
            // A cancelled or failed pick answers the page with null and clears the pending
            // callback.
            if (resultCode != Activity.RESULT_OK && mUploadMessage != null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                return;
            }
            // With no pending callback, or a successful result without an intent, nothing is
            // delivered here.
            if (mUploadMessage == null || intent == null || resultCode != Activity.RESULT_OK) {
                return;
            }
            String dataString = intent.getDataString();
            Uri[] results = null;
            // Only the single data URI is read; a result without a data string is passed on as
            // null.
            if (dataString != null)
                results = new Uri[]{Uri.parse(dataString)};
            mUploadMessage.onReceiveValue(results);
            mUploadMessage = null;
        }
    }

    /**
     * 更新cookies
     */
    final void updateCookie() {
        // 添加isApp=1标志
        String appCookie = String.format("isApp=%s; path=/", "1");
        // isApp=1 is written whether or not a user is saved; with path=/ the cookies apply to
        // every page on that host.
        CookieManager.getInstance().setCookie("https://mobile.demoshop.example/mall/mallIndex?memberID=79AK", appCookie);
        // When a token is saved, its member ID, access token, mobile and country code are written
        // as separate cookies on the same host and path.
        ECCookieModel ecCookieModel = TokenHelper.getTokenFromSharedPreferences(getActivity());
        if (ecCookieModel != null) {
            String memberIDCookie = String.format("memberID=%s; path=/", ecCookieModel.getMemberID());
            String accessTokenCookie = String.format("accessToken=%s; path=/", ecCookieModel.getAccessTocken());
            String mobileCookie = String.format("mobile=%s; path=/", ecCookieModel.getMobile());
            String mobileCountryCodeCookie = String.format("mobileCountryCode=%s; path=/", ecCookieModel.getMobileCountryCode());
            CookieManager.getInstance().setCookie("https://mobile.demoshop.example/mall/mallIndex?memberID=79AK", memberIDCookie);
            CookieManager.getInstance().setCookie("https://mobile.demoshop.example/mall/mallIndex?memberID=79AK", accessTokenCookie);
            CookieManager.getInstance().setCookie("https://mobile.demoshop.example/mall/mallIndex?memberID=79AK", mobileCookie);
            CookieManager.getInstance().setCookie("https://mobile.demoshop.example/mall/mallIndex?memberID=79AK", mobileCountryCodeCookie);
        }

    }


    /**
     * Compared with UpdateModel.getIsForce() to decide whether the update dialog is forced.
     */
    private static final int FORCE_UPDATE = 1; //强制更新
    /**
     * URL substrings of pages that get no share button; updateUI hides the nav bar right view when
     * currentUrl contains any of them.
     */
    private final String[] avoidShareList = {"points/myPoints",
            "ts9/coupons",
            "points/pointsRecord",
            "points/coinsRecord",
            "pointsShop/pointsDoc",
            "pointsShop/pointsMall",
            "pointsShop/signPoints",
            "pointsShop/coinsRecord",
            "ts9/myCollection",
            "ts9/orderNew",
            "ts9/myCommentList",
            "ts9/historyLook",
            "setting",
            "ts9/csAndHelp",
            "ts9/otherCsAndHelp",
            "ts9/csAndHelpDetail",
            "ts9/feedback",
            "ts9/payOrder",
            "ts9/searchBar",
            "ts9/searchResults",
            "ts9/newMemberInfo",
            "ts9/productReviews",
            "allinBindUnionPay",
            "allinpay/qpay/allinUnionPay",
            "order/payResult",
            "message/leavemessage"};

    @Override
    protected void initData() {

        String version = null;
        try {
            // The installed version name is sent to the update check; if the package lookup fails,
            // no check is made.
            version = getContext().getPackageManager().getPackageInfo(getContext().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (version != null) {
            getPresenter().checkUpdate(version);
        }

        // The reply arrives in getTopInfoSuccess and fills the search box, header images and hot
        // keyword tabs.
        getPresenter().getMallIndexTopInfo();

    }


    @Override
    public void searchActivity(String json, String keyWord) {
        // Reads the "data" object of the presenter's reply into a map, then picks the page to load
        // from its fields.
        JSONObject result = null;
        try {
            JSONObject jsonObject = new JSONObject(json);
            result = (JSONObject) jsonObject.get("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> resultMap = new HashMap<>();
        Iterator<String> keys = result.keys();
        while (keys.hasNext()){
            String key = keys.next();
            Object obj = null;
            try {
                obj = result.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultMap.put(key, obj);
        }
        String memberID = (String) resultMap.get("memberID");
        String activityName = (String) resultMap.get("activityName");
        Boolean ifRootActivity = (Boolean) resultMap.get("ifRootActivity");
        String parentActivityID = (String) resultMap.get("parentActivityID");
        String activityID = (String) resultMap.get("activityID");
        Boolean ifActivity = (Boolean) resultMap.get("ifActivity");


        // ifRootActivity and parentActivityID are only read when ifActivity is true. A root
        // activity opens the search page, an activity with a parent opens the category page with
        // the IDs and the encoded name, and any other activity opens its info page by activityID.
        if (ifActivity) {
            String base = "";
            if (ifRootActivity) {
                base = "https://mobile.demoshop.example/ts9/searchBar?memberID=79AK";
                pageLoadingHandel(shopView, base);
            } else {
                if (parentActivityID != null) {
                    base = "https://mobile.demoshop.example/ts9/categorySort?memberID=79AK";
                    String queryItem = "&parentActivityID=" + parentActivityID + "&activityID=" + activityID + "&categoryName=" + Uri.encode(activityName);
                    pageLoadingHandel(shopView, base + queryItem);
                } else {
                    base = "https://mobile.demoshop.example/mall/info/79AK/"+activityID;
                    pageLoadingHandel(shopView, base);
                }
            }
        } else {
            // Stored before loading because pageLoadingHandel calls updateUI, which puts the
            // keyword into the result bar title. Uri.encode turns "red tea" into "red%20tea".
            searchKeyWord = keyWord;
            String base = "https://mobile.demoshop.example/ts9/searchResults?memberID=79AK&searchWords=";
            pageLoadingHandel(shopView, base + Uri.encode(keyWord));
        }
    }

    @Override
    public void checkUpdateSuccess(UpdateModel responseData) {
        // Nothing is shown when the list is empty; otherwise the last entry of the list is
        // offered.
        if (responseData.getAppVersionList().size() > 0) {
            VersionModel versionModel = responseData.getAppVersionList().get(responseData.getAppVersionList().size() - 1);
            new UpdateDialog.Builder(getActivity())
                    // 版本名
                    .setVersionName(versionModel.getAppVersionNo())
                    // 文件大小
                    .setFileSize(versionModel.getAppMega())
                    // 是否强制更新
                    .setForceUpdate(responseData.getIsForce() == FORCE_UPDATE)
                    // 更新日志
                    .setUpdateLog(versionModel.getAppVersionInfo())
                    .setWidth(800)
                    // 下载 URL
                    .setDownloadUrl(versionModel.getDownloadAddress())
                    .show();
        }
    }

    @Override
    public void checkUpdateError(String errorMsg) {

    }

    @Override
    public void getTopInfoSuccess(String str) {
        // Copies the "data" object into a map and passes its four strings to topInfo.
        JSONObject result = null;
        try {
            JSONObject jsonObject = new JSONObject(str);
            result = (JSONObject) jsonObject.get("data");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Map<String, Object> resultMap = new HashMap<>();
        Iterator<String> keys = result.keys();
        while (keys.hasNext()){
            String key = keys.next();
            Object obj = null;
            try {
                obj = result.get(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultMap.put(key, obj);
        }
        String searchBox = (String) resultMap.get("searchBox");
        String headerPicLeft = (String) resultMap.get("headerPicLeft");
        String headerPicRight = (String) resultMap.get("headerPicRight");
        String hotKeyWords = (String) resultMap.get("hotKeyWords");
        // hotKeyWords is a comma-separated string; for example, "tea,rice" gives the tabs "tea"
        // and "rice".
        topInfo(searchBox, headerPicLeft, headerPicRight, Arrays.asList(hotKeyWords.split(",")));
    }

    public void topInfo (String searchBox, String headerPicLeft, String headerPicRight, List<String> searchList) {

        // Image fields are paths relative to the image host; the right header image is loaded as a
        // GIF.
        this.searchBox.setText(searchBox);
        Picasso.get().load("http://img.demoshop.example/" + headerPicLeft).into(this.headerPicLeft);

        Glide.with(this).asGif().load("http://img.demoshop.example/" + headerPicRight).into(this.headerPicRight);

        for (int i = 0; i < searchList.size(); i++) {
            // Passing false adds the tab without selecting it, so building the tabs does not start
            // a search.
            scrollHotSale.addTab(scrollHotSale.newTab().setText(searchList.get(i)), false);
        }

    }

    // 是否启用沉浸式状态栏
    @Override
    public boolean isStatusBarEnabled() {
        // Returns the opposite of the base class setting.
        return !super.isStatusBarEnabled();
    }

    // 是否使用深色的状态栏字体
    @Override
    protected boolean statusBarDarkFont() {
        return super.statusBarDarkFont();
    }

    @Override
    public boolean handleBackButtonPress() {
        // Returns true when the web view handled the back press; false leaves the back press to
        // the caller.
        if (webViewGoBack()) {
            return true;
        }
        return false;
    }

    /**
     * 返回WebView历史页面
     * @return true: WebView返回到上一个历史页面， false：不存在历史页面/有第三方支付/返回主页面
     */
    final boolean webViewGoBack() {
        // Without web history the method returns false, and callers then close the screen.
        if (shopView.canGoBack()) {
            WebBackForwardList list = shopView.copyBackForwardList();
            // Going back from the settings page loads myPage instead and marks history for
            // clearing, so back from myPage does not return to settings.
            if (list.getItemAtIndex(list.getCurrentIndex()).getUrl().contains("setting/sets")) {
                needClearHistory = true;
                pageLoadingHandel(shopView, "https://mobile.demoshop.example/ts9/myPage?memberID=79AK");
                return true;
            }

            if (list.getCurrentIndex() > 0) {
                // currentUrl is moved to the previous entry first, and the checks below decide on
                // the page the user would land on.
                currentUrl = list.getItemAtIndex(list.getCurrentIndex()-1).getUrl();
            }

            // Going back into a payment page is avoided; HomeActivity is opened instead, with
            // pageName choosing the target. For example, a pageName containing "myPage" sends
            // "ts9/myPage" as fromUrl.
            if (currentUrl.contains("wx.tenpay.com") || currentUrl.contains("mclient.alipay.com") ||
                    currentUrl.contains("allinpay/qpay") || currentUrl.contains("alipay/requestAlipay")) {
                if (pageName.contains("memberCenter") || pageName.contains("birthGifts")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("fromUrl", "ts/memberCenter");
                    startActivity(intent);
                } else if (pageName.contains("myPage")) {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("fromUrl", "ts9/myPage");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), HomeActivity.class);
                    intent.putExtra("fromUrl", "http://app.com/noticeAppLinkToShoppingCart");
                    startActivity(intent);
                }
            } else if (currentUrl.contains("shoppingCart")) {
                // When the previous page is the cart, HomeActivity is opened on the cart instead
                // of stepping back in the WebView.
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                intent.putExtra("fromUrl", "http://app.com/noticeAppLinkToShoppingCart");
                startActivity(intent);
            } else {
                // The flag is set before goBack() so shouldOverrideUrlLoading lets the back
                // navigation through without reprocessing it.
                webviewGoBack = true;
                shopView.goBack();
            }
            // Returns true in every branch that had history, including the ones that started
            // HomeActivity.
            return true;
        }
        return false;
    }

    /**
     * 获取ProductShareInfo失败
     * @param errorMsg 错误原因
     */
    @Override
    public void getProductShareInfoError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    /**
     * After a successful share-info reply one of these two is set and the other cleared; the share
     * board listener uses buyerShareInfo when it is non-null.
     */
    private BuyerShareInfo buyerShareInfo;
    private ProductShareInfo productShareInfo;

    /**
     * 获取ProductShareInfo成功
     * @param jsonString 接口返回的JSON
     */
    @Override
    public void getProductShareInfoSuccess(String jsonString) {
        // The reply is parsed with Gson into ApiDictModel<ProductShareInfo>; the board opens only
        // for code 0 with ossInfo already loaded.
        Gson gson = new Gson();
        Type type = new TypeToken<ApiDictModel<ProductShareInfo>>(){}.getType();
        ApiDictModel<ProductShareInfo> responseMap = gson.fromJson(jsonString, type);
        if (responseMap != null && responseMap.getCode() == 0 && ossInfo != null) {
            buyerShareInfo = null;
            productShareInfo = responseMap.getData();
            // share
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            // Offers three platforms plus a "sharelink" button; the listener identifies that
            // button by its keyword when share_media is null.
            new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                    .addButton("复制链接", "sharelink", "sharelink", "sharelink")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open(config);


        } else {
            ToastUtils.show(responseMap.getMessage());
        }
    }

    /**
     * 获取BuyerShareInfo失败
     * @param errorMsg 错误原因
     */
    @Override
    public void onGetBuyerShareInfoError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    /**
     * 获取BuyerShareInfo成功
     * @param jsonString 接口返回的JSON
     */
    @Override
    public void onGetBuyerShareInfoSucceed(String jsonString) {
        // Same flow as the product reply, but for buyer info: code 0 and a loaded ossInfo are
        // required before the board opens.
        Gson gson = new Gson();
        Type type = new TypeToken<ApiDictModel<BuyerShareInfo>>(){}.getType();
        ApiDictModel<BuyerShareInfo> responseMap = gson.fromJson(jsonString, type);
        if (responseMap != null && responseMap.getCode() == 0 && ossInfo != null) {
            buyerShareInfo = responseMap.getData();
            productShareInfo = null;
            // share
            ShareBoardConfig config = new ShareBoardConfig();
            config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_CIRCULAR);
            new ShareAction(getActivity()).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA)
                    .addButton("复制链接", "sharelink", "sharelink", "sharelink")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open(config);

        } else {
            ToastUtils.show(responseMap.getMessage());
        }
    }

    /**
     * 商品分享
     */
    private void shareProduct() {
        // The product ID is everything after the details path; for example, a URL ending in
        // .../ts9/productDetails/79AK/1234 gives "1234".
        int index = currentUrl.indexOf("ts9/productDetails/79AK/");
        String productID = currentUrl.substring(index + "ts9/productDetails/79AK/".length());
        getPresenter().getProductShareInfo(productID);
    }

    /**
     * 获取OssInfo失败
     * @param errorMsg 错误原因
     */
    @Override
    public void onGetOssInfoError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    /**
     * 获取OssInfo成功
     * @param jsonString 接口返回的JSON
     */
    @Override
    public void onGetOssInfoSucceed(String jsonString) {
        // On code 0 the info is kept for sharing and also stored through TokenHelper.
        Gson gson = new Gson();
        Type type = new TypeToken<ApiDictModel<OssInfo>>(){}.getType();
        ApiDictModel<OssInfo> responseMap = gson.fromJson(jsonString, type);
        if (responseMap != null && responseMap.getCode() == 0) {
            ossInfo = responseMap.getData();
            TokenHelper.saveOssInfo(responseMap.getData(), getActivity());
        } else {
            ToastUtils.show(responseMap.getMessage());
        }
    }

    /**
     * 清空本地token
     */
    public void clearTokenFromSharedPreferences() {
        // The token entries are overwritten with empty strings rather than removed; apply() writes
        // them asynchronously.
        SharedPreferences sp = mActivity.getSharedPreferences("token_value", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("token", "");
        editor.putString("memberID", "");
        editor.putString("mobile", "");
        editor.apply();
    }

    /**
     * 获取状态栏高度
     * @return 状态栏高度
     */
    public int getStatusBarHeight() {
        // Returns 0 when the platform defines no status_bar_height resource.
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    final void updateUI(){
        // The status strip colour follows the page: mallIndex and searchBar get #FFEDF1, the cart,
        // myPage and memberCenter get rgb(242, 242, 242), and every other page gets white.
        if (currentUrl.contains("mallIndex") || currentUrl.contains("searchBar")) {
            statusBar.setBackgroundColor(Color.parseColor("#FFEDF1"));
        } else if (!currentUrl.contains("shoppingCart") && !currentUrl.contains("myPage") && !currentUrl.contains("memberCenter")) {
            statusBar.setBackgroundColor(Color.WHITE);
        } else {
            statusBar.setBackgroundColor(Color.rgb(242, 242, 242));
        }

        // The main title bar and the hot keyword row appear only on mallIndex.
        if (currentUrl.contains("mallIndex")) {
            mainTitleBar.setVisibility(View.VISIBLE);
            hotSale.setVisibility(View.VISIBLE);
        } else {
            mainTitleBar.setVisibility(View.GONE);
            hotSale.setVisibility(View.GONE);
        }

        if (currentUrl.contains("searchResults")) {
            searchResultBar.setVisibility(View.VISIBLE);
            searchResultBar.setTitle("搜索\"" + searchKeyWord + "\"的结果");
        } else {
            searchResultBar.setVisibility(View.GONE);
        }

        if (currentUrl.contains("shoppingCart")) {
            shopCart.setVisibility(View.VISIBLE);
        } else {
            shopCart.setVisibility(View.GONE);
        }

        if (currentUrl.contains("searchBar")) {
            searchTitleBar.setVisibility(View.VISIBLE);
            searchBarBox.setVisibility(View.VISIBLE);
        } else {
            searchTitleBar.setVisibility(View.GONE);
            searchBarBox.setVisibility(View.GONE);
        }


        // These five top-level pages hide the nav bar and show the host's tabs. Other pages show
        // the nav bar, except the two search pages, and reset the WebView margins to zero.
        if (currentUrl.contains("mallIndex") || currentUrl.contains("mallSort") || currentUrl.contains("shoppingCart") || currentUrl.contains("myPage") || currentUrl.contains("memberCenter")) {
            homeActivity.ViewHeight(true);
            navBar.setVisibility(View.GONE);
            homeActivity.setTab(true);
        } else {
            homeActivity.ViewHeight(false);
            if (!currentUrl.contains("searchBar") && !currentUrl.contains("searchResults")) {
                navBar.setVisibility(View.VISIBLE);
            } else {
                navBar.setVisibility(View.GONE);
            }
            homeActivity.setTab(false);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) shopView.getLayoutParams();
            params.setMargins(0, 0, 0, 0);
            shopView.setLayoutParams(params);
        }
        // 以下页面不显示分享按钮
        Boolean avoid = false;
        for (String shareavoid: avoidShareList) {
            if (currentUrl.contains(shareavoid)) {
                avoid = true;
            }
        }
        // Hidden first and shown again only when currentUrl matches no entry of avoidShareList.
        navBar.getRightView().setVisibility(View.INVISIBLE);
        if (!avoid) {
            navBar.getRightView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Handles a URL and returns true when it was loaded here or passed elsewhere. It returns false
     * only when an unexpected exception occurs, so a caller in shouldOverrideUrlLoading lets the
     * WebView load the URL itself.
     */
    final boolean pageLoadingHandel(WebView webView, String url) {
        if (ecShopProtocol != null && !url.equals(initUrl)) {
            // For the search page the current search box text is passed along; a true result means
            // the protocol took the URL and nothing is loaded here.
            boolean flag = ecShopProtocol.handleUrlChange(url, url.contains("ts9/searchBar") ? searchBox.getText().toString() : "");
            if (flag) {
                return true;
            }
        }

        try {
            if (url.contains("order/bindMobile")) {
                // bindMobile clears the saved token, opens the login screen with the URL and
                // closes the host through ecShopProtocol.
                clearTokenFromSharedPreferences();
                Intent intent = new Intent(getActivity(), LoginMvpActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                ecShopProtocol.finishSelfActivity();
                return true;
            }
            // Recorded before any load so updateUI and the onPageFinished checks see the new page.
            currentUrl = url;
            navBar.setTitle("");

            if (url.startsWith("alipays://")){

                PayTask task = new PayTask(getActivity());
                // The Alipay SDK gets the first chance at the link; when it intercepts, the return
                // URL from its callback is loaded on the UI thread.
                boolean isIntercepted = task.payInterceptorWithUrl(url, true, new H5PayCallback() {
                    @Override
                    public void onPayResult(H5PayResultModel result) {
                        final String url = result.getReturnUrl();
                        getActivity().runOnUiThread(() -> {
                            webView.loadUrl(url);
                        });
                    }
                });
                if(!isIntercepted) {
                    // Otherwise the link is parsed as an intent, limited to browsable handlers
                    // with no fixed component, and started. Both paths return true.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME );
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    startActivity(intent);
                    return true;
                }
                return true;
            }

            if (url.startsWith("weixin://")){
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                webView.loadUrl(subUrl);
                return true;
            }
        } catch (ActivityNotFoundException e) { // no app for the wallet link: nothing to load
            return true;
        } catch (Exception e) {
            return false;
        }

        if(url.contains("https://wx.tenpay.com")) {
            Map<String, String> headers = new HashMap<>();
            headers.put("Referer", wx_referer);
            // Adding 13 skips "redirect_url=" (12 letters plus '='); the rest is decoded as GBK.
            int index = url.indexOf("redirect_url") + 13;
            try {
                subUrl = URLDecoder.decode(url.substring(index), "GBK");
                if (subUrl.contains("cancelPayReturnUrl")) {
                    int deleteIndex = subUrl.indexOf("cancelPayReturnUrl");
                    // Adding 19 skips "cancelPayReturnUrl="; the cut at deleteIndex-1 also drops
                    // the separator before it. For example, "R&cancelPayReturnUrl=P" gives subUrl
                    // "R" and pageName "P".
                    pageName = subUrl.substring(deleteIndex+19);
                    subUrl = subUrl.substring(0, deleteIndex-1);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Tenpay pages are loaded with the Referer header and without an updateUI call first.
            webView.loadUrl(url, headers);
        } else {
            // The native bars switch before the page loads instead of waiting for onPageFinished.
            updateUI();
            webView.loadUrl(url);
        }
        return true;
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop;
    }

    @Override
    protected int getTitleId() {
        return 0;
    }




    /*分享面板点击回调*/
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        // The shared link is a register page carrying the saved member ID as inviter on the
        // fiftyOff page, and currentUrl otherwise.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            String url;
            if (currentUrl.contains("fiftyOff")) {
                url = "https://mobile.demoshop.example/ts9/register?memberID=79AK&inviterID=" + TokenHelper.getTokenFromSharedPreferences(getActivity()).getMemberID();
            } else {
                url = currentUrl;
            }
            // A null platform means the custom button was tapped; the "sharelink" keyword copies
            // the link to the clipboard.
            if (share_media == null) {
                if (snsPlatform.mKeyword.equals("sharelink")) {
                    ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("示例商店", url);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.show("链接已复制成功!");
                }
            } else {
                String description;
                UMImage image;
                // buyerShareInfo wins when set; otherwise the product info from the last product
                // reply supplies the text and image. Image paths are appended to the OSS access
                // URL.
                if (buyerShareInfo != null) {
                    description = buyerShareInfo.getSlogan();
                    image = new UMImage(getActivity(), ossInfo.getAccessUrl() + buyerShareInfo.getAvatarPic());
                } else {
                    description = productShareInfo.getProductTitle();
                    image = new UMImage(getActivity(), ossInfo.getAccessUrl() + productShareInfo.getPicUrl());
                }
                UMWeb share = new UMWeb(url);
                share.setTitle(currentPageTitle);
                share.setThumb(image);
                share.setDescription(description);
                new ShareAction(getActivity()).setPlatform(share_media).withMedia(share)
                        .setCallback(new UMShareListener() {
                            @Override
                            public void onStart(final SHARE_MEDIA share_media) {
                                System.out.println("start");
                                // On the fiftyOff page the page's nowShare() is called as soon as
                                // sharing starts.
                                if (currentUrl.contains("fiftyOff")) {
                                    shopView.loadUrl("javascript:(function() { nowShare(); })()");
                                }
                                // A WEIXIN share sets isWeShare, which onResume reports as
                                // success.
                                if (share_media.toString().equals("WEIXIN")){
                                    isWeShare = true;
                                }
                            }

                            @Override
                            public void onResult(SHARE_MEDIA share_media) {
                                ToastUtils.show("分享成功");
                            }

                            @Override
                            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                                ToastUtils.show("分享失败");
                            }

                            @Override
                            public void onCancel(SHARE_MEDIA share_media) {
                                ToastUtils.show("已取消分享");
                            }
                        }).share();
            }
        }
    };

    @Override
    public void onResume() {
        System.out.println(ShopMvpFragment.this);
        super.onResume();
        // Reports a WEIXIN share started earlier and resets the flag so the toast appears once.
        if (isWeShare) {
            ToastUtils.show("分享成功");
            isWeShare = false;
        }
    }

    public void reloadCartPage() {
        // Resets the cart button to its manage title before reloading the current page.
        shopCart.setRightTitle("管理");
        shopView.reload();
    }

    public void reloadMyPage() {
        // Reloads whichever page is currently shown.
        shopView.reload();
    }
}
