/*
 * Decides whether a click repeats the last accepted one, using one last id and time shared by the
 * View and MenuItem checks, so a call on either overwrites what the other reads.
 */
package com.zentarel.it.wespocket.util.aspectjx;

import android.view.MenuItem;
import android.view.View;

public class XClickUtil {
    private static long mLastClickTime;
    private static int mLastClickViewId;

    static boolean isFastDoubleClick(View v, Long mDelayMillis) {
        int viewId = v.getId();
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        // Suppressed clicks leave the state alone, so the window counts from the last accepted
        // click. With delay 500, clicks on one id at 1000, 1300 and 1600 give false, true, false.
        if (Math.abs(timeD) < mDelayMillis && viewId == mLastClickViewId) {
            return true;
        } else {
            mLastClickTime = time;
            mLastClickViewId = viewId;
            return false;
        }
    }

    public static boolean isFastDoubleClick2(MenuItem item, Long... mDelayMillis) {
        long delayMillis = 1500L;//默认防抖时间
        if (mDelayMillis.length != 0) {
            delayMillis = mDelayMillis[0];
        }
        int viewId = item.getItemId();
        long time = System.currentTimeMillis();
        long timeD = time - mLastClickTime;
        if (Math.abs(timeD) < delayMillis && viewId == mLastClickViewId) {
            return true;
        } else {
            mLastClickTime = time;
            mLastClickViewId = viewId;
            return false;
        }
    }
}
