/*
 * Hands out a fresh yyyy-MM-dd formatter per call, so callers never share one SimpleDateFormat
 * across threads.
 */
package com.bravano.vvportal.helper;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateHelper {

    public static SimpleDateFormat getDateFormat() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    }
}
