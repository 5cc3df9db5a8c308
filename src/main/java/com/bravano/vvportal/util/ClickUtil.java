/*
 * Drops repeat clicks: a click within 500 ms of the last accepted one reports fast and leaves the
 * window where it was.
 */
package com.bravano.vvportal.util;

import android.os.SystemClock;

public class ClickUtil {

    private static long lastClick;

    /**
     * True within 500 ms of the last accepted click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClick < 500) return true;
        lastClick = now;
        return false;
    }
}
