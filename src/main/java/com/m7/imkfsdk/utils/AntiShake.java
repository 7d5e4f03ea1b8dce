/*
 * Debounces repeated calls such as button clicks. check keys a timer by a tag or, without one, by
 * the calling method's name, and returns true when that key was last accepted under a second ago.
 * Each key gets its own OneClickUtil, kept in a list for the life of the AntiShake instance and
 * found by a linear scan.
 */
package com.m7.imkfsdk.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AntiShake {
    private List<OneClickUtil> utils = new ArrayList<>();

    /**
     * 无参重载，以调用者的方法名作为tag
     *
     * @return Boolean，true表示在抖动
     */
    public boolean check() {
        return check(null);
    }

    /**
     * 判断是否重复点击
     *
     * @param tag 标签，同一标签的方法防抖才生效，不同标签的方法无法被防抖
     * @return Boolean，true表示在抖动
     */
    public boolean check(Object tag) {
        String methodName;
        if (tag == null) {
            // The caller is the first frame after this class's own (check() and check(Object)).
            StackTraceElement[] stack = Thread.currentThread().getStackTrace();
            // Frame 0 is usually Thread.getStackTrace itself, so the first loop advances to this
            // class's frames before the second loop skips past them.
            int i = 0;
            while (!stack[i].getClassName().equals(AntiShake.class.getName())) i++;
            while (stack[i].getClassName().equals(AntiShake.class.getName())) i++;
            methodName = stack[i].getMethodName();
        } else {
            // Tags are matched by their string form, so distinct objects with equal toString
            // output share one timer.
            methodName = tag.toString();
        }
        for (OneClickUtil util : utils) {//查找OneClickUtil
            if (util.getMethodName().equals(methodName)) {
                return util.check();//找到直接返回check结果
            }
        }
        // On the first call for a key, lastClickTime starts at 0, so this check records the time
        // and returns false.
        OneClickUtil util = new OneClickUtil(methodName);
        utils.add(util);
        return util.check();//OneClickUtil新对象的check
    }

    private class OneClickUtil {
        private static final int MIN_CLICK_DELAY_TIME = 1000;
        private long lastClickTime = 0;
        private String methodName;

        private OneClickUtil(String methodName) {
            this.methodName = methodName;
        }

        private String getMethodName() {
            return methodName;
        }

        private boolean check() {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // With a last accepted time of 5000 ms, a call at 5800 gives 800, not over 1000, so it
            // returns true. A call at 6001 gives 1001, so it is accepted and restarts the window.
            // A rejected call leaves lastClickTime alone, so rapid taps cannot stretch the block.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                return false;
            }
            return true;
        }
    }
}
