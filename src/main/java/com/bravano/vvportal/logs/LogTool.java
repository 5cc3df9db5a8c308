/*
 * Sends errors to logcat under one tag, using the exception's toString as the message.
 */
package com.bravano.vvportal.logs;

import android.util.Log;

public class LogTool {

    private static final String TAG = "vvportal";

    /**
     * Logs the error with its stack trace.
     */
    public static void logError(Throwable e) {
        Log.e(TAG, e.toString(), e);
    }
}
