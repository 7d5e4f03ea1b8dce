/*
 * Tests the phone-number and SMS-code login screen and the country picker it opens. openPicker is
 * public and static so the area picker test can start from the same state. It clicks the
 * country-code label and keeps the intent only once that intent carries the country list loaded
 * when the screen opened. The send-code test runs validation, the countdown, a code looked up on
 * AppTestSupport's server, and the login in that order, and each step relies on the one before it.
 */
package com.nordetec.ec.mvp.phoneLogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.hjq.bar.TitleBar;
import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.helper.TokenHelper;
import com.nordetec.ec.model.ECCookieModel;
import com.nordetec.ec.mvp.area.AreaSelectActivity;
import com.nordetec.ec.mvp.home.HomeActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginMvpActivityTest {

    private LoginMvpActivity activity;
    private Button send;
    private Button login;

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
        activity = Robolectric.buildActivity(LoginMvpActivity.class).setup().get();
        send = activity.findViewById(R.id.btn_send_vcode);
        login = activity.findViewById(R.id.btn_login_commit);
    }

    private void typePhone(String mobile) {
        ((EditText) activity.findViewById(R.id.et_login_name)).setText(mobile);
    }

    private void typeCode(String code) {
        ((EditText) activity.findViewById(R.id.et_login_password)).setText(code);
    }

    /** Opens the country picker once the country lists have arrived; returns its intent. */
    public static Intent openPicker(LoginMvpActivity activity) {
        Intent[] picker = new Intent[1];
        // This lambda is the condition given to waitFor. Each evaluation clicks again, takes the
        // newest started intent, and counts only when its countryCodeList extra is set.
        AppTestSupport.waitFor(() -> {
            activity.findViewById(R.id.lb_mobile_country_code).performClick();
            picker[0] = shadowOf(activity).getNextStartedActivity();
            return picker[0].getSerializableExtra("countryCodeList") != null;
        });
        return picker[0];
    }

    @Test
    public void countryListsArriveWhenTheScreenOpens() {
        Intent picker = openPicker(activity);
        assertEquals(AreaSelectActivity.class.getName(), picker.getComponent().getClassName());
        assertNotNull(picker.getSerializableExtra("commonlyUsedList"));
    }

    @Test
    public void sendCodeChecksTheNumberThenCountsDown() {
        // A ten-digit number fails the length check with its own toast, and an eleven-digit number
        // starting with 12 passes that check but fails the number rule.
        typePhone("1380013800");
        send.performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        typePhone("12800138000");
        send.performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());

        typePhone("19900199000");
        send.performClick();
        // The button turns disabled as soon as a valid number is sent, before the server answers.
        assertFalse(send.isEnabled());
        AppTestSupport.waitFor(() -> "发送验证码成功".equals(ShadowToast.getTextOfLatestToast()));
        // Advancing the main looper by 2.1 seconds lets the countdown tick, so the label shows the
        // remaining seconds and the button stays disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(send.getText().toString().endsWith("s后重新发送"));
        assertFalse(send.isEnabled());

        String code = AppTestSupport.server().sentCode("86", "19900199000");
        // The typed code is always different from the real one: 111111 if the server's code is
        // 000000, otherwise 000000. Login stays disabled until the exact code is typed.
        typeCode("000000".equals(code) ? "111111" : "000000");
        assertFalse(login.isEnabled());
        typeCode(code);
        assertTrue(login.isEnabled());

        login.performClick();
        AppTestSupport.waitFor(() -> TokenHelper.hasSavedToken(activity));
        ECCookieModel token = TokenHelper.getTokenFromSharedPreferences(activity);
        assertEquals("19900199000", token.getMobile());
        assertEquals("86", token.getMobileCountryCode());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNumberOfAnotherCountryGetsACode() {
        // These extras match what the picker returns, so the screen switches to +1 with a 10-digit
        // length. The server records the code under "1".
        Intent picked = new Intent().putExtra("countryCode", "+1").putExtra("mobileLength", "10");
        activity = Robolectric.buildActivity(LoginMvpActivity.class, picked).setup().get();
        typePhone("2025550123");
        activity.findViewById(R.id.btn_send_vcode).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.server().sentCode("1", "2025550123") != null);
    }

    @Test
    public void titleBackWithoutUrlGoesBack() {
        TitleBar title = activity.findViewById(R.id.tb_login_title);
        // Child 0 of the TitleBar is its left view. With no url extra, that view finishes the
        // activity.
        title.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }
}
