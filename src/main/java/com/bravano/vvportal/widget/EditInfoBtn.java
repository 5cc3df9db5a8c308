/*
 * Profile row whose setters look up tv_eib_1, tv_eib_2 and iv_eib_arrow anew on every call, so
 * these children must already be in the row. The value text goes through TextViewUtil, so a null
 * value shows blank, and the arrow can be shown or removed from the layout.
 */
package com.bravano.vvportal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.bravano.vvportal.util.TextViewUtil;
import com.publish.alcXMn2.R;

/**
 * A profile row (layout_eib): a label, a value and an arrow.
 */
public class EditInfoBtn extends LinearLayout {

    public EditInfoBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTV1(int resId) {
        TextViewUtil.setTextRes(findViewById(R.id.tv_eib_1), resId);
    }

    public void setTV2(String text) {
        TextViewUtil.setText(findViewById(R.id.tv_eib_2), text);
    }

    public void showArrow() {
        findViewById(R.id.iv_eib_arrow).setVisibility(VISIBLE);
    }

    public void hideArrow() {
        findViewById(R.id.iv_eib_arrow).setVisibility(GONE);
    }
}
