/*
 * Collects SpanBuilder pieces in order and joins their built results into one
 * SpannableStringBuilder, which commit writes into the bound TextView. The TextView is set only by
 * newInstance(TextView), so clear, setText, clickable and commit need a helper made that way,
 * while append and build work without one.
 */
package com.torneza.newlink.libbase.util;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class SpanHelper {

    private TextView mTextView;
    /**
     * Never emptied, so each build or commit renders every piece appended so far, not just those
     * added since the last commit.
     */
    private final List<SpanBuilder> mSpanBuilders = new ArrayList<>();

    public SpanHelper() {
    }

    public static SpanHelper newInstance() {
        return new SpanHelper();
    }

    public static SpanHelper newInstance(TextView tv) {
        final SpanHelper helper = new SpanHelper();
        helper.mTextView = tv;
        return helper;
    }

    public SpanHelper clear() {
        mTextView.setText("");
        return this;
    }

    public SpanHelper setText(CharSequence text) {
        mTextView.setText(text);
        return this;
    }

    public SpanHelper append(SpanBuilder builder) {
        mSpanBuilders.add(builder);
        return this;
    }

    public SpanHelper append(CharSequence charSequence) {
        // Null or empty text adds no piece.
        if (TextUtils.isEmpty(charSequence)) {
            return this;
        }
        return append(SpanBuilder.span(charSequence));
    }

    public SpanHelper clickable() {
        // Clickable spans in the text respond to taps only once the TextView has a link movement
        // method.
        mTextView.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public SpannableStringBuilder build() {
        final SpannableStringBuilder span = new SpannableStringBuilder();
        for (SpanBuilder spanBuilder : mSpanBuilders) {
            span.append(spanBuilder.build());
        }
        return span;
    }

    public TextView commit() {
        mTextView.setText(build());
        return mTextView;
    }
}
