/*
 * Before each horizontal measure with a bounded width, fitTextSize works out one scale factor for
 * all visible TextView children and resizes them, and only then does the normal LinearLayout
 * measure run with the new sizes. Text is always measured at each child's first-seen size from
 * mOriginSizes, so shrinking is undone once room returns. Non-text children count with their last
 * measured width; margins and compound paddings count as fixed space.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 横向 LinearLayout：子 TextView 加起来放不下时，按同一比例缩小它们的字号
 * （最小到原字号的 60%），让一行内容尽量完整显示；放得下时用原字号
 */
public class AutoSizeLinearLayout extends LinearLayout {

    /**
     * Lower bound for the scale: text never drops below 60% of its first-seen size, even if it
     * still overflows.
     */
    private static final float MIN_SCALE = 0.6f;

    /**
     * 每个子 TextView 第一次量时的字号
     */
    private final Map<TextView, Float> mOriginSizes = new WeakHashMap<>();
    private final Paint mTestPaint = new Paint();

    public AutoSizeLinearLayout(Context context) {
        super(context);
    }

    public AutoSizeLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoSizeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An UNSPECIFIED width gives no limit to fit into, and vertical layouts are left alone.
        if (getOrientation() == HORIZONTAL && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
            fitTextSize(MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight());
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private float originSize(TextView tv) {
        Float size = mOriginSizes.get(tv);
        // The first time a TextView is seen, its current size is stored as its base; weak keys let
        // removed children be collected.
        if (size == null) {
            size = tv.getTextSize();
            mOriginSizes.put(tv, size);
        }
        return size;
    }

    private void fitTextSize(int available) {
        if (available <= 0) {
            return;
        }
        // 按原字号算文字总宽，其他子 View 按上次量的宽度
        float textWidth = 0;
        int otherWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            otherWidth += lp.leftMargin + lp.rightMargin;
            if (child instanceof TextView) {
                TextView tv = (TextView) child;
                CharSequence text = tv.getText();
                // A scratch paint copies the child's paint, so measuring at the base size does not
                // change what the child draws.
                mTestPaint.set(tv.getPaint());
                mTestPaint.setTextSize(originSize(tv));
                textWidth += mTestPaint.measureText(text == null ? "" : text.toString());
                otherWidth += tv.getCompoundPaddingLeft() + tv.getCompoundPaddingRight();
            } else {
                // This is the width from the previous measure pass, which is 0 before the first
                // one.
                otherWidth += child.getMeasuredWidth();
            }
        }
        float scale = 1f;
        int textSpace = available - otherWidth;
        if (textWidth > 0 && textWidth > textSpace) {
            // Example: available 300px, other space 60px and text 320px give scale 240/320 = 0.75;
            // text of 500px gives 0.48, which is raised to 0.6; no room left at all also gives
            // 0.6.
            scale = textSpace > 0 ? Math.max(MIN_SCALE, textSpace / textWidth) : MIN_SCALE;
        }
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TextView && child.getVisibility() != GONE) {
                TextView tv = (TextView) child;
                float size = originSize(tv) * scale;
                // The half-pixel tolerance keeps an unchanged size from calling setTextSize again,
                // which would request another layout during measure.
                if (Math.abs(tv.getTextSize() - size) > 0.5f) {
                    tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                }
            }
        }
    }
}
