/*
 * Checks AntiShake's repeat detection: a tagged check is false the first time and true when
 * repeated with that tag right away, and different tags are tracked separately. onPay and onShare
 * are two separate methods, so the untagged checks come from different callers.
 */
package com.m7.imkfsdk.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AntiShakeTest {

    @Test
    public void aSecondCallWithTheSameTagWithinASecondIsARepeat() {
        AntiShake antiShake = new AntiShake();
        assertFalse(antiShake.check("pay"));
        assertTrue(antiShake.check("pay"));
        assertFalse(antiShake.check("share"));
        assertTrue(antiShake.check("share"));

        // without a tag, each calling method has a timer of its own
        assertFalse(onPay(antiShake));
        assertFalse(onShare(antiShake));
        assertTrue(onPay(antiShake));
    }

    private static boolean onPay(AntiShake antiShake) {
        return antiShake.check();
    }

    private static boolean onShare(AntiShake antiShake) {
        return antiShake.check();
    }
}
