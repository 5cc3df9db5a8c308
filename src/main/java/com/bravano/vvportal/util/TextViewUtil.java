/*
 * Static setters for a TextView's text, from a string where null shows as empty, or from a string
 * resource id.
 */
package com.bravano.vvportal.util;

import android.widget.TextView;

public class TextViewUtil {

    /**
     * null shows as blank.
     */
    public static void setText(TextView tv, String text) {
        tv.setText(text == null ? "" : text);
    }

    public static void setTextRes(TextView tv, int resId) {
        tv.setText(resId);
    }
}
