/*
 * Overrides setText(CharSequence, BufferType), which TextView's other text setters end in, so the
 * cursor moves to the end after any text change made in code.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框：代码设置文字后光标放到末尾
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        CharSequence now = getText();
        // Reading getText after the call picks up what input filters kept, so the end is the
        // stored length. A view that is not focusable keeps the default cursor.
        if (now != null && isFocusable()) {
            try {
                setSelection(now.length());
            } catch (RuntimeException ignore) {
                // 过滤器截断等情况下长度可能对不上，保持默认光标
            }
        }
    }
}
