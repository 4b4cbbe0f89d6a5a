/*
 * Shrinks the measured width of a text view to the width of its text, capped first at a number of
 * text-size units and then at the width the superclass measured. The unit cap comes from the
 * framework maxEms attribute when the view is built from XML, otherwise 20, and the trimming runs
 * on every measure pass.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.newlink.libcore.util.LogUtil;

public class AdaptiveTextView extends TextView {
    private static final String NAMESPACE = "http://schemas.android.com/apk/res/android";
    private static final String ATTR_MAX_EMS = "maxEms";
    private static final int DEFAULT_MAX_EMS = 20;
    private static final String TAG = "AdaptiveTextView";
    private static final boolean DEBUG = true;
    private int mMaxEms = DEFAULT_MAX_EMS;

    public AdaptiveTextView(Context context) {
        super(context);
    }

    public AdaptiveTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Looked up by the framework namespace, so the standard maxEms attribute in XML sets this
        // cap once at construction.
        mMaxEms = attrs.getAttributeIntValue(NAMESPACE, ATTR_MAX_EMS, DEFAULT_MAX_EMS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width1 = getMeasuredWidth();
        int height1 = getMeasuredHeight();

        Paint paint = getPaint();
        int unitSize = (int) getTextSize();
        int textTotalWidth = (int) paint.measureText(getText().toString());
        // Integer division gives the text length in text-size units; e.g. 1000 px of text at 40 px
        // size gives 25 units, which meets the default cap of 20 and trims the width to 800 px.
        int textNums = textTotalWidth / unitSize;
        if (textNums >= mMaxEms) {
            textTotalWidth = mMaxEms * unitSize;
        }
        // 不超过测量出的宽度
        if (textTotalWidth >= width1) {
            textTotalWidth = width1;
        }
        if (DEBUG) {
            LogUtil.d(TAG, "onMeasure width1 = " + width1 + ", unitSize = "
                    + unitSize + ", textTotalWidth = " + textTotalWidth + ",textNums = " + textNums);
        }
        // Height keeps the superclass result, resolved against the height spec, while the width
        // becomes the trimmed text width.
        height1 = resolveSize(height1, heightMeasureSpec);
        setMeasuredDimension(textTotalWidth, height1);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
