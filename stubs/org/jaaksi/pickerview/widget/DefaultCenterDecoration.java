// Stand-in for the pickerview library (org.jaaksi.pickerview): two lines framing the centre item.
package org.jaaksi.pickerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import org.jaaksi.pickerview.util.Util;

public class DefaultCenterDecoration {

    /** Line width in dp. */
    public static float sDefaultLineWidth = 1f;
    public static int sDefaultLineColor = Color.parseColor("#e5e5e5");
    /** Margins of the lines: left/right shorten them, top/bottom move them (negative: outwards). */
    public static Rect sDefaultMarginRect;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect mMarginRect = new Rect();

    public DefaultCenterDecoration(Context context) {
        mPaint.setColor(sDefaultLineColor);
        mPaint.setStrokeWidth(Util.dip2px(context, sDefaultLineWidth) > 0 ? Util.dip2px(context, sDefaultLineWidth) : 1);
        if (sDefaultMarginRect != null) {
            mMarginRect.set(sDefaultMarginRect);
        }
    }

    public DefaultCenterDecoration setLineColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    public DefaultCenterDecoration setMargin(int left, int top, int right, int bottom) {
        mMarginRect.set(left, top, right, bottom);
        return this;
    }

    /** Draws the lines above and below the centre item's rectangle. */
    public void drawIndicator(PickerView pickerView, Canvas canvas, int left, int top, int right, int bottom) {
        float l = left + mMarginRect.left;
        float r = right - mMarginRect.right;
        float t = top + mMarginRect.top;
        float b = bottom - mMarginRect.bottom;
        canvas.drawLine(l, t, r, t, mPaint);
        canvas.drawLine(l, b, r, b, mPaint);
    }
}
