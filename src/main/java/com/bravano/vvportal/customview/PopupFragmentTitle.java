/*
 * Title bar whose return view calls a ReturnListener and whose background takes the host's colour
 * only for micro-lib hosts.
 */
package com.bravano.vvportal.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravano.vvportal.listener.ReturnListener;
import com.publish.alcXMn2.R;

/**
 * Title bar: a back word and the title, both from the layout.
 */
public class PopupFragmentTitle extends LinearLayout {

    public PopupFragmentTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPTFReturnCallback(ReturnListener listener) {
        // The tv_pft_return child must already be inflated inside this bar; each call replaces the
        // previous click listener.
        findViewById(R.id.tv_pft_return).setOnClickListener(v -> listener.onReturn());
    }

    /**
     * Micro-lib hosts colour the bar with their title style.
     */
    public void setStyle(boolean microLib, int titleStyle) {
        // There is no else branch, so a bar that was coloured once keeps that colour.
        if (microLib) setBackgroundColor(titleStyle);
    }
}
