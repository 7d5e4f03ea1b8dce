/*
 * Detects double presses from one shared timestamp: each call stores the current uptime and
 * returns true if the previous call was under 1500 ms before. The very first call, with sLastTime
 * still 0, returns false.
 */
package com.nordetec.ec.helper;

import android.os.SystemClock;

/**
 * 双击判断，例如两次返回键退出
 */
public final class DoubleClickHelper {

    // 双击的时间窗口，毫秒
    private static final long TIME = 1500;

    private static long sLastTime;

    // 上一次调用在 1.5 秒以内时返回 true
    public static boolean isOnDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean doubleClick = sLastTime != 0 && now - sLastTime < TIME;
        sLastTime = now;
        return doubleClick;
    }
}
