/*
 * Drives the five-page ViewPager of HomeActivity through its bottom tabs. setUp starts the home
 * screen through AppTestSupport with no start URL. page reaches the webview_shop view inside a
 * pager fragment, so URL checks read Robolectric's WebView shadow. The tab test works on one
 * activity, so each step sees the page and token state left by the steps before it.
 */
package com.nordetec.ec.mvp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;
    private ViewPager pager;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
        activity = AppTestSupport.startHome(null);
        pager = activity.findViewById(R.id.vp_home_pager);
    }

    /**
     * The fragment at that index must already have its view, otherwise getView() returns null.
     */
    private WebView page(int index) {
        return AppTestSupport.page(activity, index).getView().findViewById(R.id.webview_shop);
    }

    @Test
    public void launcherOpensFivePagesAndLoadsTheMallIndex() {
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Only page 0 loads during startup, and its URL carries the memberID value as it stands.
        assertEquals("https://mobile.shop.example/mall/mallIndex?memberID=79AK", shadowOf(page(0)).getLastLoadedUrl());
        // the other pages load when first shown
        assertNull(shadowOf(page(1)).getLastLoadedUrl());
    }

    @Test
    public void tabsHighlightAndShowTheirPage() {
        activity.findViewById(R.id.block_category).performClick();
        assertEquals(1, pager.getCurrentItem());
        // The selected tab's text turns #FD7291 and the home tab goes back to #2F2F2F, while the
        // category icon switches to its colored mipmap.
        assertEquals(Color.parseColor("#FD7291"), ((TextView) activity.findViewById(R.id.text_category)).getCurrentTextColor());
        assertEquals(Color.parseColor("#2F2F2F"), ((TextView) activity.findViewById(R.id.text_home)).getCurrentTextColor());
        assertEquals(R.mipmap.category_color, shadowOf(((ImageView) activity.findViewById(R.id.image_category)).getDrawable()).getCreatedFromResId());
        // Page 1 gets its first load when it is shown.
        assertEquals("https://mobile.shop.example/ts9/mallSort?memberID=79AK", shadowOf(page(1)).getLastLoadedUrl());

        activity.findViewById(R.id.block_cart).performClick();
        assertEquals(3, pager.getCurrentItem());
        // Selecting the cart page, index 3, reloads its web view; after this single click the
        // reload count is 1.
        assertEquals(1, shadowOf(page(3)).getReloadInvocations());

        // "my" without a token opens the phone login and keeps the page
        activity.findViewById(R.id.block_my).performClick();
        // Without a saved token, the pager stays on page 3 and a phone login starts instead.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(LoginMvpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        ECCookieModel token = new ECCookieModel();
        token.setAccessTocken("t1");
        token.setMemberID("M10001");
        // Once a token is saved through TokenHelper, the same click switches to page 4 and starts
        // no activity.
        TokenHelper.saveTokenToSharedPreferences(token, activity);
        activity.findViewById(R.id.block_my).performClick();
        assertEquals(4, pager.getCurrentItem());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
