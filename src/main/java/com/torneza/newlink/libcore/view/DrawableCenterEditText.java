/*
 * An EditText that, while the center flag is on, draws its left drawable and its text (or its hint
 * when empty) as one block in the middle of the padded width. It does this only in onDraw by
 * translating the canvas before the normal drawing. Layout, touch and text handling stay those of
 * a plain EditText. setCenter also hides the cursor, which would otherwise be drawn at an
 * unshifted place.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 左侧图标和提示文字可整体居中的输入框（搜索框未输入时用）；不居中时按普通输入框从左排
 */
public class DrawableCenterEditText extends EditText {

    private boolean mCenter;

    public DrawableCenterEditText(Context context) {
        super(context);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isCenter() {
        return mCenter;
    }

    /**
     * 居中时光标隐藏，图标和提示（或文字）整体挪到中间
     */
    public void setCenter(boolean center) {
        mCenter = center;
        setCursorVisible(!center);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCenter) {
            CharSequence shown = TextUtils.isEmpty(getText()) ? getHint() : getText();
            // The block is the text width plus the left drawable and its padding, the same block
            // the normal drawing puts at the left edge. Example: 300 available and 100 of content
            // give dx 100.
            float textWidth = shown == null ? 0 : getPaint().measureText(shown.toString());
            float contentWidth = textWidth;
            Drawable left = getCompoundDrawables()[0];
            if (left != null) {
                contentWidth += left.getIntrinsicWidth() + getCompoundDrawablePadding();
            }
            float available = getWidth() - getPaddingLeft() - getPaddingRight();
            float dx = (available - contentWidth) / 2f;
            // When the content fills the space or more, dx is not positive and the text draws
            // unshifted, so long text is never pushed past the left edge.
            if (dx > 0) {
                int save = canvas.save();
                canvas.translate(dx, 0);
                super.onDraw(canvas);
                canvas.restoreToCount(save);
                return;
            }
        }
        super.onDraw(canvas);
    }
}
