/*
 * Abstract TextView for a selected-filter tag. The constructor sets padding, a left margin and
 * centered single-line ellipsized text, then calls the three abstract hooks in the order
 * background, text color, text. These hooks run inside the superclass constructor, before subclass
 * field initializers, so subclasses should rely only on constants and resources there.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 已选条件标签的基类：单行居中的文字，子类给出背景、文字颜色和默认文字
 */
public abstract class TagBase extends TextView {

    public TagBase(Context context) {
        super(context);
        // 10dp horizontal and 4dp vertical padding; the horizontal value is reused as the left
        // margin below.
        int h = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                context.getResources().getDisplayMetrics());
        int v = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4,
                context.getResources().getDisplayMetrics());
        setPadding(h, v, h, v);
        // 标签排成一行时按 LinearLayout.LayoutParams 读左间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.leftMargin = h;
        setLayoutParams(params);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setBackGround();
        setTextColor();
        // The no-argument setText() is this class's hook, an overload alongside TextView's
        // setText(CharSequence).
        setText();
    }

    /**
     * 设置标签背景
     */
    public abstract void setBackGround();

    /**
     * 设置默认文字（调用方一般随后用 setText(CharSequence) 覆盖）
     */
    public abstract void setText();

    /**
     * 设置文字颜色和字号
     */
    public abstract void setTextColor();
}
