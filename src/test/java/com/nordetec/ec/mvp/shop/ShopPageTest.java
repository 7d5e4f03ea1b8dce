/*
 * Checks what the shop page's WebView can ask of the app by calling its WebViewClient,
 * WebChromeClient and script interface directly with URLs. open rebuilds the home screen through
 * AppTestSupport.startHome, optionally with a start URL, and refreshes the home, mall, web and
 * client fields, so every assertion after an open applies to the newest activity. The token saved
 * through TokenHelper persists across opens within a test, and several checks depend on it being
 * saved or cleared first. UI changes posted to the main looper only appear after idle or idleFor
 * runs it.
 */
package com.nordetec.ec.mvp.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.mvp.home.HomeActivity;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** What the page asks of the app: routing, app calls, page finished, cart badge, back, file chooser. */
@RunWith(RobolectricTestRunner.class)
public class ShopPageTest {

    /**
     * Base of the shop site: routing URLs are built on it and compared with intent extras.
     */
    private static final String SITE = "https://mobile.demoshop.example/";

    private HomeActivity home;
    private ShopMvpFragment mall;
    private WebView web;
    private WebViewClient client;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
        open(null);
    }

    /**
     * A null ecUrl gives the default start page. Any other value is handed to startHome, and the
     * routing checks feed redirects and wallet links in this way.
     */
    private void open(String ecUrl) {
        home = AppTestSupport.startHome(ecUrl);
        mall = AppTestSupport.page(home, 0);
        web = mall.shopView;
        // The client belongs to this web view, so open must be called again to reach the client of
        // a newer home.
        client = shadowOf(web).getWebViewClient();
    }

    private Intent started() {
        return shadowOf(home).getNextStartedActivity();
    }

    /**
     * The token has an access token and a mobile but no member ID, and it is stored against the
     * current home.
     */
    private void saveToken(String mobile) {
        ECCookieModel token = new ECCookieModel();
        token.setAccessTocken("t1");
        token.setMobile(mobile);
        TokenHelper.saveTokenToSharedPreferences(token, home);
    }

    /**
     * Runs every pending main-looper task, which is where the badge and bar changes from
     * intercepted requests take effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void routing() {
        // A link to another site page is overridden, returning true, and opens a new screen
        // carrying the URL as EC_URL and an empty text extra.
        assertTrue(client.shouldOverrideUrlLoading(web, SITE + "ts9/orderList"));
        Intent next = started();
        assertEquals(SITE + "ts9/orderList", next.getStringExtra("EC_URL"));
        assertEquals("", next.getStringExtra("text"));

        saveToken("13800138000");
        // Opening bindMobile with a saved token clears the token, starts the phone login and
        // finishes the home.
        open(SITE + "order/bindMobile?buyerID=79AK");
        assertFalse(TokenHelper.hasSavedToken(home));
        assertEquals(LoginMvpActivity.class.getName(), started().getComponent().getClassName());
        assertTrue(home.isFinishing());

        // the billing stand-in answers unpaid and does not intercept: the URL goes to an intent
        open("alipays://platformapi/startapp?appId=20000067");
        // An alipays link becomes an intent that keeps its scheme and has the BROWSABLE category.
        next = started();
        assertEquals("alipays", next.getData().getScheme());
        assertTrue(next.hasCategory(Intent.CATEGORY_BROWSABLE));

        // A weixin link becomes a plain ACTION_VIEW intent with the whole URL as its data.
        open("weixin://wap/pay?prepayid=1");
        next = started();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("weixin://wap/pay?prepayid=1", next.getDataString());

        String tenpay = "https://wx.tenpay.com/cgi-bin/mmpayweb-bin/checkmweb?prepay_id=1&redirect_url=https%3A%2F%2Fmobile.demoshop.example%2Fts9%2FpayResult";
        // This payment page stays in the web view, loaded with a fixed Referer header added to the
        // request.
        open(tenpay);
        assertEquals(tenpay, shadowOf(web).getLastLoadedUrl());
        assertEquals("http://www.pay-referer.example", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));

        // with no app for a wallet link, the page does not try to load it itself
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // From here on, Robolectric only starts intents that some activity resolves, so the weixin
        // link has no handler; the client still returns true for it.
        open("weixin://wap/pay?prepayid=1");
        assertTrue(client.shouldOverrideUrlLoading(web, "weixin://wap/pay?prepayid=1"));
    }

    @Test
    public void appCallsFromThePage() {
        View tabBar = home.findViewById(R.id.tab_bar);
        // Intercepted app URLs act as commands: the number after updateCartCount/ fills the badge,
        // which becomes visible only after the looper runs.
        client.shouldInterceptRequest(web, "http://app.demoshop.example/updateCartCount/5");
        idle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_cart_number).getVisibility());
        assertEquals("5", ((TextView) home.findViewById(R.id.text_cart_number)).getText().toString());

        // hidebar hides the tab bar and sets a bottom margin of 30 on the web view, and showbar
        // makes the bar visible again.
        client.shouldInterceptRequest(web, "http://app.com/shoppingcart/hidebar");
        idle();
        assertEquals(View.GONE, tabBar.getVisibility());
        assertEquals(30, ((RelativeLayout.LayoutParams) web.getLayoutParams()).bottomMargin);
        client.shouldInterceptRequest(web, "http://app.com/shoppingcart/showbar");
        idle();
        assertEquals(View.VISIBLE, tabBar.getVisibility());

        // the page's own share on the fifty-off page asks a logged-out buyer to log in first
        open(SITE + "ts9/fiftyOff?memberID=79AK");
        // The login link reuses the memberID of the current page as buyerID, so 79AK comes out as
        // buyerID=79AK.
        client.shouldInterceptRequest(web, "http://app.com/share/fiftyOff");
        assertEquals(SITE + "order/bindMobile?buyerID=79AK", started().getStringExtra("EC_URL"));

        saveToken("13800138000");
        // With a saved token, chatroom shows a toast that includes the saved mobile.
        client.shouldInterceptRequest(web, "http://app.com/chatroom");
        idle();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("13800138000"));

        client.shouldInterceptRequest(web, "http://app.com/noticeAppLinkToShoppingCart");
        // The cart link starts a home whose intent selects pager page 3, which building a home
        // from that intent confirms.
        HomeActivity cart = Robolectric.buildActivity(HomeActivity.class, started()).setup().get();
        assertEquals(3, ((ViewPager) cart.findViewById(R.id.vp_home_pager)).getCurrentItem());
        client.shouldInterceptRequest(web, "http://app.com/noticeAppLinkToHomeIndex");
        // The home-index link passes its own URL as fromUrl.
        assertEquals("http://app.com/noticeAppLinkToHomeIndex", started().getStringExtra("fromUrl"));

        client.shouldInterceptRequest(web, "http://app.com/noticeAppExit");
        // noticeAppExit clears the token right away and starts the phone login with the URL in its
        // url extra.
        assertFalse(TokenHelper.hasSavedToken(home));
        Intent login = started();
        assertEquals(LoginMvpActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("http://app.com/noticeAppExit", login.getStringExtra("url"));
    }

    @Test
    public void pageFinishedSavesTheSiteLoginAndShowsTheSearchWord() {
        String url = SITE + "mall/mallIndex?memberID=79AK";
        // The site's cookies for the page URL are copied into the saved token when the page
        // finishes; path=/ makes each cookie apply to that URL.
        for (String cookie : new String[]{"memberID=M10001", "mobile=13800138000", "mobileCountryCode=86", "accessToken=tok"}) {
            CookieManager.getInstance().setCookie(url, cookie + "; path=/");
        }
        client.onPageFinished(web, url);
        ECCookieModel token = TokenHelper.getTokenFromSharedPreferences(home);
        assertEquals("M10001", token.getMemberID());
        assertEquals("13800138000", token.getMobile());
        assertEquals("86", token.getMobileCountryCode());
        assertEquals("tok", token.getAccessTocken());

        // On a search results page, the bar's second child shows the searchWords value decoded and
        // wrapped in double quotes.
        String results = SITE + "ts9/searchResults?memberID=79AK&searchWords=%E6%AF%9B%E8%A1%A3";
        open(results);
        client.onPageFinished(web, results);
        assertEquals(View.VISIBLE, mall.searchResultBar.getVisibility());
        assertTrue(((TextView) mall.searchResultBar.getChildAt(1)).getText().toString().contains("\"毛衣\""));
    }

    @Test
    public void cartBadgeFromThePageScript() throws Exception {
        // INTERFACE is the name under which the script object is registered. processContent is
        // reached by reflection, so it must stay a public processContent(String), and
        // setAccessible lets the call through even when the declaring class is not public.
        Object page = shadowOf(web).getJavascriptInterface("INTERFACE");
        java.lang.reflect.Method processContent = page.getClass().getMethod("processContent", String.class);
        processContent.setAccessible(true);
        View badge = home.findViewById(R.id.view_cart_number);
        processContent.invoke(page, "3");
        idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("3", ((TextView) home.findViewById(R.id.text_cart_number)).getText().toString());
        // A count of 0 hides the badge with INVISIBLE, not GONE. When 3 is followed by an empty
        // string before idle, the badge ends hidden too.
        processContent.invoke(page, "0");
        idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
        processContent.invoke(page, "3");
        processContent.invoke(page, "");
        idle();
        assertEquals(View.INVISIBLE, badge.getVisibility());
    }

    @Test
    public void backGoesBackInThePageThenLeavesOnTheSecondPress() {
        // With two history entries, a back press goes back inside the web view instead of leaving.
        shadowOf(web).pushEntryToHistory(SITE + "mall/mallIndex?memberID=79AK");
        shadowOf(web).pushEntryToHistory(SITE + "ts9/orderList");
        home.onBackPressed();
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        HomeActivity first = home;
        // The fresh home has no pushed history, so back presses reach the exit logic: the first
        // shows a toast and the second moves the task to the back.
        open(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        home.onBackPressed();
        assertTrue(shadowOf(home).isTaskMovedToBack());

        // the app then finishes every activity and calls System.exit(0), which this JVM refuses
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            // All other permission checks pass and only exit throws, so the delayed System.exit
            // surfaces as an exception from the looper run below.
            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        } catch (RuntimeException expected) {
            // System.exit refused
        } finally {
            // Removing the manager in finally leaves later tests with normal exit behaviour.
            System.setSecurityManager(null);
        }
        // The home from before open(null) is finished as well.
        assertTrue(first.isFinishing());
        assertTrue(home.isFinishing());
    }

    @Test
    public void fileChooserHandsTheChosenFileOrNullToThePage() {
        Uri[][] chosen = new Uri[1][];
        // The callback keeps whatever the page would receive, and the client starts a chooser
        // intent for a result.
        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        // RESULT_OK with data hands back a one-element array holding that URI.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/1")));
        assertArrayEquals(new Uri[]{Uri.parse("content://media/images/1")}, chosen[0]);

        shadowOf(web).getWebChromeClient().onShowFileChooser(web, files -> chosen[0] = files, null);
        request = shadowOf(home).getNextStartedActivityForResult();
        // A cancelled result delivers null, which replaces the earlier array.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen[0]);
    }
}
