/*
 * Tests the account-and-password login screen against the host prepared by
 * AppTestSupport.setUpHost. Each test types into the name and password fields and clicks commit.
 * It then checks the toasts, whether commit is enabled, the token held by TokenHelper, or the next
 * started activity. Requests finish asynchronously, so outcomes are awaited through
 * AppTestSupport.waitFor instead of being read right after the click.
 */
package com.nordetec.ec.mvp.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.mvp.home.HomeActivity;

import java.net.CookieHandler;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMvpActivityTest {

    private LoginMvpActivity activity;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
        activity = Robolectric.buildActivity(LoginMvpActivity.class).setup().get();
    }

    private void type(String name, String password) {
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(password);
    }

    private void commit() {
        activity.findViewById(R.id.btn_login_commit).performClick();
    }

    @Test
    public void checksTheFormBeforeSending() {
        // With both fields empty the name is checked first, then the password.
        commit();
        assertEquals("请输入登录名", ShadowToast.getTextOfLatestToast());
        type("13800138000", "");
        commit();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // From this pair, five characters keep commit disabled and six enable it, so the check
        // runs as the text changes, not on click.
        type("13800138000", "abc12");
        assertFalse(activity.findViewById(R.id.btn_login_commit).isEnabled());
        type("13800138000", "abc123");
        assertTrue(activity.findViewById(R.id.btn_login_commit).isEnabled());

        // Clicking img_check turns the agreement off, since the other tests log in without
        // touching it. Commit then stops at the agreement toast and starts nothing.
        activity.findViewById(R.id.img_check).performClick();
        commit();
        assertEquals("请先阅读并同意用户服务协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordSavesTheTokenAndOpensHome() {
        type("13800138000", "abc123");
        commit();
        // The saved token holds the member ID, the typed mobile and the country code 86, after
        // which the home screen is started.
        AppTestSupport.waitFor(() -> TokenHelper.hasSavedToken(activity));
        ECCookieModel token = TokenHelper.getTokenFromSharedPreferences(activity);
        assertEquals("M10001", token.getMemberID());
        assertEquals("13800138000", token.getMobile());
        assertEquals("86", token.getMobileCountryCode());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void passwordGoesInTheRequestBodyWithItsReservedCharacters() {
        List<URI> sent = Collections.synchronizedList(new ArrayList<>());
        // The previous handler is kept and put back in finally, so later tests get the cookie
        // handling they had before.
        CookieHandler before = CookieHandler.getDefault();
        CookieHandler.setDefault(new CookieHandler() { // sees the URL of every request
            @Override
            public Map<String, List<String>> get(URI uri, Map<String, List<String>> headers) {
                sent.add(uri);
                return Collections.emptyMap();
            }

            @Override
            public void put(URI uri, Map<String, List<String>> headers) {
            }
        });
        try {
            // The password holds a space, &, + and #, characters that would split or cut off a
            // query string.
            type("13900139000", "qwe 4&5+6#");
            commit();
            AppTestSupport.waitFor(() -> TokenHelper.hasSavedToken(activity));
        } finally {
            CookieHandler.setDefault(before);
        }
        assertEquals("M10002", TokenHelper.getTokenFromSharedPreferences(activity).getMemberID());
        // Exactly one request is seen, to account/loginByAccount, and its URL does not contain the
        // password, so the password is not sent in the URL.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).getPath().endsWith("account/loginByAccount"));
        assertFalse(sent.get(0).toString().contains("qwe"));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        type("13800138000", "wrong-password");
        commit();
        // The toast shows the server's message text, and no token is saved.
        AppTestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(TokenHelper.hasSavedToken(activity));
    }

    @Test
    public void networkErrorShowsAToast() {
        // Pointing easyhttp.server at port 1 on localhost makes the connection fail. The earlier
        // value is restored in finally.
        String server = System.getProperty("easyhttp.server");
        System.setProperty("easyhttp.server", "http://127.0.0.1:1");
        try {
            type("13800138000", "abc123");
            commit();
            AppTestSupport.waitFor(() -> "网络异常，请重试".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("easyhttp.server", server);
        }
    }
}
