/*
 * Plain RadioButton subclass that only forwards the three standard view constructors, so it can be
 * declared in XML or created in code; it adds no behavior of its own.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * MyRadioGroup 里的单选按钮
 */
public class MyRadioButton extends RadioButton {

    public MyRadioButton(Context context) {
        super(context);
    }

    public MyRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
