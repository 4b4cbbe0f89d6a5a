/*
 * Draws a rounded rectangle, outlined or filled, behind a TextView's text using a separate stroke
 * paint. Settings come from XML attributes in the two-argument constructor or from chainable
 * setters. Width, fill and bold are pushed into the paints at once, while color, alpha and radius
 * are read at draw time. Setters do not redraw, so callers follow them with invokeConfig. Each
 * onDraw first asks checkNeedDraw whether anything visible is to be drawn, then paints the
 * rectangle before the text.
 */
package com.cydetec.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.torneza.plugin.newlink.R;

/**
 * Material 风格的 TextView
 * <p/>
 * 当前实现以下功能：
 * 1.文字描边
 * 2.圆角
 */
public class RoundTextView extends TextView {
    /**
     * Color value from the stroke-color attribute that switches on auto color: the stroke then
     * follows the current text color on every draw.
     */
    private static final int AUTO_COLOR = -2;

    // 配置参数
    private int mStrokeColor;
    /**
     * Expected in 0..1; resetStrokeColor scales it to 0..255, e.g. 0.5 gives (int) 127.5 = 127.
     */
    private float mStrokeAlpha = 1f;
    private float mStrokeWidth;
    private float mCornerRadius;
    private boolean mIsAutoColor;
    private boolean mIsFill;
    private boolean mIsBold;

    // 其它全局变量
    private final RectF mRectF = new RectF();
    private Paint mStrokePaint;

    /**
     * use approved styledAttributes in xml
     */
    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 设置 SANS_SERIF 类型字体
        setTypeface(Typeface.SANS_SERIF);
        if (attrs != null) {
            // 属性索引：0 圆角、1 粗体、2 填充、3 透明度、4 颜色、5 描边宽度
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundTextView);
            mStrokeColor = typedArray.getColor(4, 0);
            if (mStrokeColor == AUTO_COLOR) {
                mIsAutoColor = true;
            }
            mStrokeAlpha = typedArray.getFloat(3, 1f);
            mIsFill = typedArray.getBoolean(2, false);
            mIsBold = typedArray.getBoolean(1, false);
            mStrokeWidth = typedArray.getDimensionPixelSize(5, 0);
            mCornerRadius = typedArray.getDimensionPixelSize(0, 0);
            typedArray.recycle();
        }
        initPaint();
    }

    public RoundTextView(Context context) {
        // Without attributes the stroke color stays 0, so checkNeedDraw skips the rectangle until
        // a color is set.
        this(context, null);
    }

    private void initPaint() {
        if (mStrokePaint == null) {
            // The paint is created once; later calls only re-apply width, fill and bold.
            mStrokePaint = new Paint();
            if (mIsBold)
                getPaint().setFakeBoldText(true);
            mStrokePaint.setAntiAlias(true);
        }
        // 重置画笔
        resetStrokeWidth();
        resetFill();
        resetBold();
    }

    public RoundTextView setBold(boolean bold) {
        if (mIsBold != bold) {
            mIsBold = bold;
            resetBold();
        }
        return this;
    }

    public boolean isBold() {
        return mIsBold;
    }

    public RoundTextView setFill(boolean fill) {
        if (mIsFill != fill) {
            mIsFill = fill;
            resetFill();
        }
        return this;
    }

    public boolean isFill() {
        return mIsFill;
    }

    public RoundTextView setAutoColor(boolean autoColor) {
        // Takes effect on the next draw, when resetStrokeColor copies the text color into
        // mStrokeColor.
        mIsAutoColor = autoColor;
        return this;
    }

    public boolean isAutoColor() {
        return mIsAutoColor;
    }

    public RoundTextView setStrokeColor(int strokeColor) {
        if (mStrokeColor != strokeColor) {
            mStrokeColor = strokeColor;
        }
        return this;
    }

    public int getStrokeColor() {
        return mStrokeColor;
    }


    public RoundTextView setStrokeAlpha(float strokeAlpha) {
        if (mStrokeAlpha != strokeAlpha) {
            mStrokeAlpha = strokeAlpha;
        }
        return this;
    }

    public float getStrokeAlpha() {
        return mStrokeAlpha;
    }

    public RoundTextView setStrokeWidth(float strokeWidth) {
        if (mStrokeWidth != strokeWidth) {
            mStrokeWidth = strokeWidth;
            // 重置画笔
            resetStrokeWidth();
        }
        return this;
    }

    public float getStrokeWidth() {
        return mStrokeWidth;
    }

    public RoundTextView setCornerRadius(float cornerRadius) {
        mCornerRadius = cornerRadius;
        return this;
    }

    public float getCornerRadius() {
        return mCornerRadius;
    }

    public void invokeConfig() {
        // Only requests a redraw, which re-reads color, alpha, radius and size in onDraw.
        invalidate();
    }

    private void resetStrokeWidth() {
        mStrokePaint.setStrokeWidth(mStrokeWidth);
    }

    private void resetStrokeColor() {
        // 如果是自动设置，每次都要更改一遍
        if (mIsAutoColor) {
            // Goes through the setter, so mStrokeColor is overwritten and a later
            // setAutoColor(false) keeps the last text color.
            setStrokeColor(getCurrentTextColor());
        }

        mStrokePaint.setColor(mStrokeColor);
        mStrokePaint.setAlpha((int) (mStrokeAlpha * 255f));
    }

    private void resetBold() {
        mStrokePaint.setFakeBoldText(mIsBold);
        getPaint().setFakeBoldText(mIsBold);
    }

    private void resetFill() {
        if (mIsFill) {
            mStrokePaint.setStyle(Paint.Style.FILL_AND_STROKE);
            return;
        }

        mStrokePaint.setStyle(Paint.Style.STROKE);
    }

    private void initRectF() {
        float halfStroke = mStrokeWidth / 2f;
        // Insets by half the stroke so the stroke, centered on the rect edge, stays inside the
        // view; e.g. width 100 and stroke 4 give left 2 and right 98.
        mRectF.set(halfStroke, halfStroke, getWidth() - halfStroke, getHeight() - halfStroke);
    }

    private boolean checkNeedDraw() {
        // 重置颜色
        resetStrokeColor();

        // A fully transparent color (0) means nothing to draw, whatever the alpha setting.
        if (mStrokeColor == 0x00000000)
            return false;

        if (mIsFill) {
            // Fill mode draws even with no stroke width; the field is raised to 1, which insets
            // the rect by half a pixel.
            if (mStrokeWidth == 0) {
                mStrokeWidth = 1f;
            }
            return true;
        }
        return mStrokeWidth != 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (checkNeedDraw()) {
            initRectF();
            // Drawn before super.onDraw so the text is painted over the rectangle.
            canvas.drawRoundRect(mRectF, mCornerRadius, mCornerRadius, mStrokePaint);
        }
        super.onDraw(canvas);
    }
}
