/*
 * Makes text in a TextView bold. The whole text is done through the view's Paint, and a chosen
 * range through spans that also set size and color. The Paint flag stays on the view, so text set
 * later through other calls also shows bold.
 */
package com.torneza.newlink.libcore.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

public class TextSpanUtils {

    /**
     * Shows the view's own text in bold.
     */
    public static void bold(TextView textView) {
        if (textView != null) {
            textView.getPaint().setFakeBoldText(true);
            textView.invalidate();
        }
    }

    /**
     * Sets the text, all of it bold.
     */
    public static void bold(TextView textView, CharSequence text) {
        if (textView == null) {
            return;
        }
        textView.setText(text);
        bold(textView);
    }

    /**
     * Sets the text with characters start to end (both included) bold, sizeSp large and in color.
     */
    public static void bold(TextView textView, CharSequence text, int start, int end, int sizeSp, int color) {
        if (textView == null) {
            return;
        }
        if (text == null) {
            textView.setText(null);
            return;
        }
        // start and end are clamped to the text, so out-of-range values never throw. With
        // "abcdef", start 2 and end 10 give from 2 and to 6, covering "cdef". An end below start
        // gives an empty range, so nothing is styled.
        int from = Math.max(0, Math.min(start, text.length()));
        int to = Math.max(from, Math.min(end + 1, text.length()));
        SpannableString span = new SpannableString(text);
        span.setSpan(new StyleSpan(Typeface.BOLD), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sizeSp, true), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(color), from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }
}
