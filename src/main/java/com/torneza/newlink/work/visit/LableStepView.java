/*
 * Lays out one equal-width TextView per label in a horizontal row and recolours the labels
 * whenever the current step changes. setLables rebuilds the row and resets the step to 0. next and
 * previous move the step by one within the label count, and refresh applies the colours.
 */
package com.torneza.newlink.work.visit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 步骤条: one label per step in a row; the labels up to and including the current step are
 * highlighted. next() and previous() move the current step and stay within the labels.
 */
public class LableStepView extends LinearLayout {

    private static final int COLOR_DONE = Color.parseColor("#0984F9");
    private static final int COLOR_TODO = Color.parseColor("#999999");

    private String[] mLables = new String[0];
    private int mCurrentStep;

    public LableStepView(Context context) {
        this(context, null);
    }

    public LableStepView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LableStepView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setLables(String[] lables) {
        // Null becomes an empty array, so an empty row stays at step 0 and next does nothing.
        mLables = lables == null ? new String[0] : lables;
        mCurrentStep = 0;
        removeAllViews();
        for (int i = 0; i < mLables.length; i++) {
            TextView label = new TextView(getContext());
            label.setGravity(Gravity.CENTER);
            // Labels are numbered from 1, so the first label shows 1, a space and then its text.
            label.setText((i + 1) + " " + mLables[i]);
            // Width 0 with weight 1 gives every label the same share of the row.
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
            addView(label, params);
        }
        refresh();
    }

    public void next() {
        // With three labels the step stays between 0 and 2.
        if (mCurrentStep < mLables.length - 1) {
            mCurrentStep++;
            refresh();
        }
    }

    public void previous() {
        if (mCurrentStep > 0) {
            mCurrentStep--;
            refresh();
        }
    }

    public int getCurrentStep() {
        return mCurrentStep;
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a TextView, which holds as long as only setLables adds views.
            TextView label = (TextView) getChildAt(i);
            label.setTextColor(i <= mCurrentStep ? COLOR_DONE : COLOR_TODO);
            // Steps up to the current one are coloured as done, but only the current one is
            // selected.
            label.setSelected(i == mCurrentStep);
        }
    }
}
