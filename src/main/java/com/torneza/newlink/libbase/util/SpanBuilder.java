/*
 * Collects style spans for one piece of text through chained calls, then build lays every
 * collected span over the whole text at once. Spans are kept in call order, so calling color twice
 * leaves two color spans on the same range.
 */
package com.torneza.newlink.libbase.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * 一段带样式的文字，配合 SpanHelper 拼接：SpanBuilder.span("文字").color(c).size(px)
 */
public class SpanBuilder {

    private final CharSequence mText;
    private final List<Object> mSpans = new ArrayList<>();

    private SpanBuilder(CharSequence text) {
        // Null text becomes empty, so build never wraps null.
        mText = text == null ? "" : text;
    }

    public static SpanBuilder span(CharSequence text) {
        return new SpanBuilder(text);
    }

    public SpanBuilder color(int color) {
        mSpans.add(new ForegroundColorSpan(color));
        return this;
    }

    /**
     * 字号（像素）
     */
    public SpanBuilder size(int px) {
        mSpans.add(new AbsoluteSizeSpan(px));
        return this;
    }

    /**
     * With dip true the size is read as dp, e.g. absoluteSize(14, true); with false it is pixels,
     * the same as size().
     */
    public SpanBuilder absoluteSize(int size, boolean dip) {
        mSpans.add(new AbsoluteSizeSpan(size, dip));
        return this;
    }

    public SpanBuilder bold() {
        mSpans.add(new StyleSpan(Typeface.BOLD));
        return this;
    }

    /**
     * Typeface style of the text, e.g. Typeface.BOLD or Typeface.ITALIC.
     */
    public SpanBuilder type(int style) {
        mSpans.add(new StyleSpan(style));
        return this;
    }

    /**
     * Each build makes a new SpannableStringBuilder, but the span objects in mSpans are the same
     * instances, so two builds share them.
     */
    public SpannableStringBuilder build() {
        SpannableStringBuilder ss = new SpannableStringBuilder(mText);
        for (Object span : mSpans) {
            // Exclusive on both ends: text inserted later just before or after this range does not
            // pick up the style.
            ss.setSpan(span, 0, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
