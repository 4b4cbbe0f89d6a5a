/*
 * Shows as many tag TextViews as fit side by side within the layout's inner width and leaves out
 * the rest. The tags live in a private list; setTagViews replaces it and addView appends to it.
 * Both then rebuild the row, deferring until the first global layout while the width is still 0.
 * refreshView removes every child, measures each tag without limits and re-adds tags in order
 * until the running width passes the limit.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class TagLayout extends LinearLayout {

    private List<TextView> mTagColorViews;

    public TagLayout(Context context) {
        super(context);
        if (!isInEditMode()) {
            init(context, null, 0);
        }
    }

    public TagLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            init(context, attrs, 0);
        }
    }

    public TagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (!isInEditMode()) {
            init(context, attrs, defStyle);
        }
    }

    private void init(Context context, AttributeSet attrs, int style) {
        mTagColorViews = new ArrayList<>();
    }

    public void setTagViews(List<TextView> list) {
        this.mTagColorViews = list;
        refreshViewWithWidthCheck();
    }

    @Override
    public void addView(View child) {
        // Only TextView children are accepted; any other view makes this cast throw.
        TextView tagColorView = (TextView) child;
        this.mTagColorViews.add(tagColorView);
        refreshViewWithWidthCheck();
    }

    @Override
    public void removeAllViews() {
        // Clearing the list as well keeps a later rebuild from re-adding the old tags.
        mTagColorViews.clear();
        super.removeAllViews();
    }

    @SuppressWarnings("deprecation")
    private void refreshViewWithWidthCheck() {
        // Before the first layout pass the width is 0, which would leave no room for any tag.
        if (getWidth() == 0) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    refreshView();
                    // Removed after the first callback so the rebuild happens once, not on every
                    // later layout.
                    getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            });
        } else {
            refreshView();
        }
    }

    private void refreshView() {
        // Uses the superclass methods here and below so the overridden addView and removeAllViews,
        // which edit the tag list, are bypassed.
        super.removeAllViews();
        // A null list from setTagViews leaves the row empty.
        if (mTagColorViews == null) return;
        int widthLimit = getWidth() - getPaddingLeft() - getPaddingRight();
        int currentTotalWidth = 0;
        for (TextView tagColorView : mTagColorViews) {
            tagColorView.measure(MeasureSpec.makeMeasureSpec((1 << 29) - 1, MeasureSpec.UNSPECIFIED), MeasureSpec
                    .makeMeasureSpec((1 << 29) - 1, MeasureSpec.UNSPECIFIED));
            int itemWidth = tagColorView.getMeasuredWidth();
            currentTotalWidth += itemWidth;
            // A tag's own width is checked before its margins are added, so margins count only
            // against later tags. Example: limit 300, tags 100, 100, 120 with 10 px side margins:
            // 100 fits (total 120), 220 fits (total 240), 360 exceeds and stops, so two tags show.
            if (currentTotalWidth > widthLimit) {
                break;
            }
            super.addView(tagColorView);
            // When the child has no params, super.addView(View) gives it LinearLayout defaults,
            // which extend MarginLayoutParams.
            MarginLayoutParams layoutParams = (MarginLayoutParams) tagColorView.getLayoutParams();
            currentTotalWidth += layoutParams.rightMargin + layoutParams.leftMargin;
        }
    }
}
