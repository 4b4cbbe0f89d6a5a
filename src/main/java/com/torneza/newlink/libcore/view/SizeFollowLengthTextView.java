/*
 * Picks a pixel text size, and possibly a line count, so the text fits the view's box after
 * padding. It runs again whenever the text or the view size changes. Each loop pass either allows
 * more lines when the height holds more at the current size, or shrinks the size by 1px, down to
 * the minimum. Measuring uses a copy of the view's paint, so trial sizes don't touch the drawn
 * text until setTextSize at the end.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.torneza.newlink.libcore.util.LogUtil;

/**
 * 根据宽度动态调整字体大小能多行自适应
 */
@Deprecated
public class SizeFollowLengthTextView extends TextView {
    private static final float DEFAULT_MAX_TEXT_SIZE = 50;
    private static final float DEFAULT_MIN_TEXT_SIZE = 10;

    private float maxTextSize;
    private float minTextSize;
    private TextPaint testPaint;

    public SizeFollowLengthTextView(Context context) {
        this(context, null);
    }

    public SizeFollowLengthTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SizeFollowLengthTextView(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // 把当前的画笔复制一份保存起来。
        testPaint = new TextPaint();
        testPaint.set(this.getPaint());
        // 最大字号为 getTextSize()
        maxTextSize = getTextSize();
        // 获取真实场景的最大字号
        if (maxTextSize <= DEFAULT_MIN_TEXT_SIZE) {
            // A starting size of 10px or less is replaced by 50px, so a tiny size from the layout
            // is not used as the upper bound.
            maxTextSize = DEFAULT_MAX_TEXT_SIZE;
        }
        // 最小字号 10px
        minTextSize = DEFAULT_MIN_TEXT_SIZE;
    }

    /**
     * 动态调整字号
     *
     * @param text      内容
     * @param textWidth 可用宽度
     */
    private void refitText(String text, int textWidth, int height) {
        // Returns before layout has given a size, for example when onTextChanged runs while the
        // width is still 0.
        if (textWidth <= 0 || height <= 0) {
            return;
        }

        // 去除内边距
        textWidth = textWidth - getPaddingLeft() - getPaddingRight();
        height = height - getPaddingBottom() - getPaddingTop();

        // 这是行间距乘数，默认为1
        float spacingmult = getLineSpacingMultiplier();
        // 这是行间距增加值，默认为0
        float spacingAdd = getLineSpacingExtra();

        // 当前字号
        float targetTextSize = maxTextSize;
        // 测试画笔复制文本格式，并设置字号
        testPaint.setTextSize(targetTextSize);

        // 当前最大行数， 当前区间内最大可用长度
        int bestLine = 1;
        // Holds the width budget across all allowed lines: with 300px of width and bestLine 2 it
        // is 600px. Text fits when its one-line width is below this budget.
        int maxAvalableWidth = textWidth;

        // 通过与最小字号比较，不断缩小来适合宽度
        while (targetTextSize > minTextSize) {
            // 计算长度，如果小于可用宽度则跳出
            int textWidthWithTextSize = (int) testPaint.measureText(text);
            // 获取一行的高度
            int oneLineHeight = round(
                    testPaint.getFontMetricsInt(null) * spacingmult + spacingAdd);
            // 如果可用宽度大于文本宽度
            if (textWidthWithTextSize < maxAvalableWidth) {
                break;
            }

            // 计算当前可占用行数
            int canHoldLines = height / oneLineHeight;
            if (canHoldLines > bestLine) {
                // # 当可占用行数大于当前行数 减小换行宽度
                bestLine = canHoldLines;
                // 可以多换一行了
                maxAvalableWidth = textWidth * bestLine;
            } else {
                // # 当可占用行数没有大于当前行数 减小字号
                targetTextSize -= 1;
                if (targetTextSize <= minTextSize) {
                    targetTextSize = minTextSize;
                    // The minimum size is kept even if the text still overflows.
                    break;
                }

                testPaint.setTextSize(targetTextSize);
            }
        }

        // Line settings change only for two or more lines. For one line, the existing single-line
        // and max-lines settings are left as they are.
        if (bestLine >= 2) {
            this.setSingleLine(false);
            this.setMaxLines(bestLine);
        }
        // Set in pixels because the sizes come from getTextSize, which is in pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start,
                                 final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        refitText(text.toString(), this.getWidth(), getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        LogUtil.e("TagSizeChange","new(" + w +"," + h +") old(" +oldw+ oldh +")");
        // Refits only on a real size change.
        if (w != oldw || h != oldh) {
            refitText(this.getText().toString(), w, h);
        }
    }

    /**
     * Rounds to the nearest int with 24-bit fixed point. For 2.5: 2.5·2^24 + 2^23 = 3·2^24, which
     * shifts down to 3. For 2.4, the sum stays below 3·2^24, giving 2.
     */
    public static int round(float value) {
        long lx = (long) (value * (1 << 24));
        return (int) (((lx + (1 << 23)) >> 24));
    }
}
