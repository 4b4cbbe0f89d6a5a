/*
 * Extends TextView with a sans-serif typeface, an optional fake-bold paint, a rotation around the
 * view's center while drawing, and a character limit that cuts longer text and appends an
 * ellipsis. The two-argument constructor reads these settings from XML, while the one-argument
 * constructor leaves all of them at their defaults.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.plugin.newlink.R;

public class CommonTextView extends TextView {

    public CommonTextView(Context context) {
        super(context);
    }

    private static final String NAMESPACE = "http://schemas.cydetec.com/res/android";
    private static final String ATTR_ROTATE = "rotate";
    private static final int DEFAULTVALUE_DEGREES = 0;
    private int mDegrees;

    private boolean mIsCustomLineSpace;

    /** 最多显示的字符数，超出部分以"..."截断，0 表示不限制 */
    private int mRealMaxEms = 0;

    public CommonTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.SANS_SERIF);
        if (attrs != null) {
            // The rotation is read as a raw attribute from a custom namespace rather than from the
            // styleable, and defaults to 0 degrees.
            mDegrees = attrs.getAttributeIntValue(NAMESPACE, ATTR_ROTATE, DEFAULTVALUE_DEGREES);
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CommonTextView);
            mRealMaxEms = a.getInteger(2, 0);
            mIsCustomLineSpace = a.getBoolean(1, false);
            boolean isBold = a.getBoolean(0, false);
            setBold(isBold);
            a.recycle();
            // The superclass constructor had already set the XML text while the limit was still 0,
            // so setting the text again applies the truncation.
            if (mRealMaxEms > 0) {
                setText(getText());
            }
        }
    }

    public void setBold(boolean isBold) {
        TextPaint tp = getPaint();
        tp.setFakeBoldText(isBold);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Rotating the canvas before super.onDraw turns everything drawn by the TextView around
        // its center point.
        canvas.rotate(mDegrees, getMeasuredWidth() / 2, getMeasuredHeight() / 2);
        super.onDraw(canvas);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // Example: with a limit of 5, "HelloWorld" becomes "Hello..."; text of 5 characters or
        // fewer, or any text when the limit is 0, is shown as given. Truncated text becomes a
        // plain String, so any styling spans are dropped.
        if (mRealMaxEms == 0 || text == null || text.length() <= mRealMaxEms) {
            super.setText(text, type);
        } else {
            super.setText(text.subSequence(0, mRealMaxEms) + "...", type);
        }
    }
}
