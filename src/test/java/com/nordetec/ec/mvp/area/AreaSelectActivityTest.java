/*
 * Drives the country picker from end to end: it opens from the phone login, is checked for its
 * sections and side-bar jumps, and a pick is taken back into a new login screen. header builds a
 * row view through the adapter and reads its section tag, returning null when the tag is hidden.
 * touch presses and releases the side bar at the height of a letter's slot. The last steps depend
 * on the intent returned by the picker, so they run in order within one test.
 */
package com.nordetec.ec.mvp.area;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nordetec.ec.AppTestSupport;
import com.nordetec.ec.R;
import com.nordetec.ec.dlsidebar.DLSideBar;
import com.nordetec.ec.model.AreaPhoneBean;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivity;
import com.nordetec.ec.mvp.phoneLogin.LoginMvpActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AreaSelectActivityTest {

    private static String header(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        TextView tag = row.findViewById(R.id.txt_tag);
        // A hidden tag means the row continues the section above it, so null stands for "no
        // header".
        return tag.getVisibility() == View.VISIBLE ? tag.getText().toString() : null;
    }

    private static void touch(DLSideBar bar, String letter) {
        // The point is the top of the letter's slot plus one pixel, so it falls just inside that
        // slot. For example, a 540-pixel bar with a letter at index 2 of 27 gives y = 540 * 2 / 27
        // + 1 = 41.
        float y = (float) bar.getHeight() * java.util.Arrays.asList(DLSideBar.LETTERS).indexOf(letter) / DLSideBar.LETTERS.length + 1;
        long now = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    @Test
    public void pickerListsCountriesJumpsByLetterAndReturnsThePick() {
        AppTestSupport.setUpHost();
        LoginMvpActivity login = Robolectric.buildActivity(LoginMvpActivity.class).setup().get();
        // The picker must be started with the intent the login screen built, because that intent
        // carries the country lists.
        Intent pickerIntent = LoginMvpActivityTest.openPicker(login);
        AreaSelectActivity picker = Robolectric.buildActivity(AreaSelectActivity.class, pickerIntent).setup().get();
        ListView list = picker.findViewById(R.id.lv_area);

        // the common countries first, then all countries by pinyin with a header per letter
        assertEquals("常用国家/地区", header(list, 0));
        // Rows 0 and 1 are the common countries, with a tag only on the first; row 2 opens A and
        // row 3 already opens D, so only one country sits under A.
        assertEquals(null, header(list, 1));
        assertEquals("A", header(list, 2));
        assertEquals("澳大利亚", ((AreaPhoneBean) list.getItemAtPosition(2)).name);
        assertEquals("D", header(list, 3));
        // The search starts at the first pinyin row because the position of Japan depends on how
        // many countries come before it. The loop assumes the country is in the list.
        int japan = 2;
        while (!"日本".equals(((AreaPhoneBean) list.getItemAtPosition(japan)).name)) {
            japan++;
        }
        assertEquals("R", header(list, japan));

        DLSideBar bar = picker.findViewById(R.id.sb_index);
        touch(bar, "A");
        // The condition already holds, so this call only gives the list whatever time or looper
        // work waitFor performs before it checks, letting the scroll settle.
        AppTestSupport.waitFor(() -> true);
        assertEquals(2, list.getFirstVisiblePosition());
        // Touching "#" scrolls back to row 0, the common section.
        touch(bar, "#");
        AppTestSupport.waitFor(() -> true);
        assertEquals(0, list.getFirstVisiblePosition());

        // Clicking a row returns the pick as extras, carrying the dial code with its plus and the
        // expected number length, and it finishes the picker.
        list.performItemClick(null, japan, japan);
        Intent back = shadowOf(picker).getNextStartedActivity();
        assertTrue(picker.isFinishing());
        assertEquals(LoginMvpActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("+81", back.getStringExtra("countryCode"));
        assertEquals("11", back.getStringExtra("mobileLength"));
        // FLAG_ACTIVITY_CLEAR_TOP brings back the existing login screen instead of stacking a new
        // one on top of the picker.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // the phone login now checks numbers by the +81 rule
        LoginMvpActivity japanLogin = Robolectric.buildActivity(LoginMvpActivity.class, back).setup().get();
        assertEquals("+81", ((TextView) japanLogin.findViewById(R.id.lb_mobile_country_code)).getText().toString());
        EditText phone = japanLogin.findViewById(R.id.et_login_name);
        Button send = japanLogin.findViewById(R.id.btn_send_vcode);
        // Under +81 an 11-digit number starting with 13 is rejected, while one starting with 80 is
        // accepted. The accepted number disables the button and is recorded by the server under
        // "81", without the plus.
        phone.setText("13800138000");
        send.performClick();
        assertEquals("手机号不合法", ShadowToast.getTextOfLatestToast());
        phone.setText("80123456789");
        send.performClick();
        assertFalse(send.isEnabled());
        AppTestSupport.waitFor(() -> AppTestSupport.server().sentCode("81", "80123456789") != null);
    }
}
