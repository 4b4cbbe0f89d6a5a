/*
 * A TextView subclass that adds no behavior: its three constructors pass straight to TextView, so
 * all wrapping and span drawing are TextView's own.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 图文混排的文字控件：文字（可含 Spannable 图片）按普通 TextView 换行显示
 */
public class MixtureTextView extends TextView {

    public MixtureTextView(Context context) {
        super(context);
    }

    public MixtureTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MixtureTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
