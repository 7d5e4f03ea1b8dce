/*
 * Robolectric tests for the agreement row shared by the password and phone login screens, and for
 * the two agreement screens. One helper runs the same checks on both login activities. It checks
 * that tapping the tick box image and then its text toggles the box image, and that the two links
 * start UserAgreementActivity and PrivacyActivity. The last test checks which page each agreement
 * screen loads into its WebView, and that the privacy screen closes from its title bar.
 */
package com.nordetec.ec.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ImageView;

import com.hjq.bar.TitleBar;
import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.mvp.login.LoginMvpActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The agreement tick box and the two links, on both login screens. */
@RunWith(RobolectricTestRunner.class)
public class AgreementTest {

    @Before
    public void setUp() {
        AppTestSupport.setUpHost();
    }

    /**
     * Reads the drawable resource id from the image's shadow, so it works only when the image was
     * set from a resource.
     */
    private static int checkImage(Activity activity) {
        return shadowOf(((ImageView) activity.findViewById(R.id.img_check)).getDrawable()).getCreatedFromResId();
    }

    /**
     * The box is expected to start ticked. A tap on the image unticks it and a tap on the text
     * ticks it again, which shows that both controls toggle the same state.
     */
    private static void checkAgreementRow(Activity activity) {
        activity.findViewById(R.id.img_check).performClick();
        assertEquals(R.mipmap.uncheck, checkImage(activity));
        activity.findViewById(R.id.txt_check).performClick();
        assertEquals(R.mipmap.check, checkImage(activity));

        activity.findViewById(R.id.login_user_agreement).performClick();
        // getNextStartedActivity removes the intent, so the next check sees only the privacy
        // link's intent.
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.login_privacy_statement).performClick();
        assertEquals(PrivacyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLoginTickBoxAndLinks() {
        checkAgreementRow(Robolectric.buildActivity(LoginMvpActivity.class).setup().get());
    }

    @Test
    public void phoneLoginTickBoxAndLinks() {
        // This class is fully qualified because it shares its simple name with the imported
        // password-login LoginMvpActivity.
        checkAgreementRow(Robolectric.buildActivity(com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity.class).setup().get());
    }

    @Test
    public void agreementScreensShowTheirPages() {
        UserAgreementActivity agreement = Robolectric.buildActivity(UserAgreementActivity.class).setup().get();
        assertEquals("https://mobile.demoshop.example/ts9/userAgreement?memberID=79AK",
                shadowOf((WebView) agreement.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertEquals("https://mobile.demoshop.example/ts9/privacyStatement?memberID=79AK",
                shadowOf((WebView) privacy.findViewById(R.id.wv_browser)).getLastLoadedUrl());
        ((TitleBar) privacy.findViewById(R.id.tb_browser_title)).getChildAt(0).performClick();
        // The tap on the bar's first child, which is the left text in the stub TitleBar, has to
        // finish the privacy screen.
        assertEquals(true, privacy.isFinishing());
    }
}
