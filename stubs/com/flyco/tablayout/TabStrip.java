// Stand-in for FlycoTabLayout (com.flyco.tablayout): the shared tab bar: a row of equal-width titled tabs, an underline under the current one, and per-tab dots/messages.
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

public abstract class TabStrip extends FrameLayout {

    private final LinearLayout mTabsContainer;
    private final List<TextView> mTitles = new ArrayList<>();
    private final List<TextView> mMsgs = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mSelectColor = Color.parseColor("#3072F6");
    private int mUnselectColor = Color.parseColor("#666666");

    public TabStrip(Context context) {
        this(context, null);
    }

    public TabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * attrs reach only FrameLayout: none of FlycoTabLayout's tl_ attributes (colours, indicator
     * size, text size) are read, so every strip gets the fixed 44dp height, 14sp titles and the
     * colours above.
     */
    public TabStrip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        mTabsContainer = new LinearLayout(context);
        mTabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mTabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, dp(44)));
        mIndicatorPaint.setColor(mSelectColor);
    }

    int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Rebuilds the tabs from the titles. */
    void setTitles(List<String> titles) {
        mTabsContainer.removeAllViews();
        mTitles.clear();
        mMsgs.clear();
        for (int i = 0; i < titles.size(); i++) {
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(titles.get(i));
            title.setGravity(Gravity.CENTER);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            TextView msg = new TextView(getContext());
            msg.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            msg.setTextColor(Color.WHITE);
            msg.setGravity(Gravity.CENTER);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.parseColor("#FD481F"));
            bg.setCornerRadius(dp(8));
            msg.setBackground(bg);
            msg.setVisibility(GONE);
            tab.addView(msg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCurrentTab != position) {
                        setCurrentTab(position);
                        if (mListener != null) {
                            mListener.onTabSelect(position);
                        }
                    } else if (mListener != null) {
                        mListener.onTabReselect(position);
                    }
                }
            });
            mTabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            mTitles.add(title);
            mMsgs.add(msg);
        }
        if (mCurrentTab >= titles.size()) {
            mCurrentTab = 0;
        }
        updateTabStyles();
    }

    /** Changes the title texts in place (same count). */
    void updateTitles(List<String> titles) {
        if (titles.size() != mTitles.size()) {
            setTitles(titles);
            return;
        }
        for (int i = 0; i < titles.size(); i++) {
            mTitles.get(i).setText(titles.get(i));
        }
    }

    private void updateTabStyles() {
        for (int i = 0; i < mTitles.size(); i++) {
            mTitles.get(i).setTextColor(i == mCurrentTab ? mSelectColor : mUnselectColor);
        }
        invalidate();
    }

    public void setCurrentTab(int currentTab) {
        if (currentTab < 0 || currentTab >= mTitles.size()) {
            return;
        }
        mCurrentTab = currentTab;
        updateTabStyles();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public int getTabCount() {
        return mTitles.size();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public TextView getTitleView(int tab) {
        return tab >= 0 && tab < mTitles.size() ? mTitles.get(tab) : null;
    }

    public void setTextSelectColor(int color) {
        mSelectColor = color;
        // Unlike the library, where the indicator keeps its own colour, this also recolours the
        // underline; a later setIndicatorColor still wins.
        mIndicatorPaint.setColor(color);
        updateTabStyles();
    }

    public void setTextUnselectColor(int color) {
        mUnselectColor = color;
        updateTabStyles();
    }

    public void setIndicatorColor(int color) {
        mIndicatorPaint.setColor(color);
        invalidate();
    }

    /** A number in a red bubble on the tab (num <= 0: a dot). */
    public void showMsg(int position, int num) {
        // An out-of-range position is ignored here; the library moves a too-large position to the
        // last tab.
        if (position < 0 || position >= mMsgs.size()) {
            return;
        }
        TextView msg = mMsgs.get(position);
        msg.setVisibility(VISIBLE);
        if (num <= 0) {
            msg.setText("");
            msg.setLayoutParams(new LayoutParams(dp(8), dp(8), Gravity.CENTER));
        } else {
            msg.setText(num > 99 ? "99+" : String.valueOf(num));
            msg.setPadding(dp(4), 0, dp(4), 0);
            msg.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, dp(16), Gravity.CENTER));
        }
        // Every call resets the offset to zero, dropping an earlier setMsgMargin; the library
        // applies its default offset only on a tab's first showMsg.
        placeMsg(position, 0, 0);
    }

    public void showDot(int position) {
        showMsg(position, 0);
    }

    public void hideMsg(int position) {
        if (position >= 0 && position < mMsgs.size()) {
            mMsgs.get(position).setVisibility(GONE);
        }
    }

    public TextView getMsgView(int position) {
        return position >= 0 && position < mMsgs.size() ? mMsgs.get(position) : null;
    }

    /** Moves the message right of the title's end by leftPadding dp and down by bottomPadding dp. */
    public void setMsgMargin(int position, float leftPadding, float bottomPadding) {
        placeMsg(position, leftPadding, bottomPadding);
    }

    private void placeMsg(final int position, final float leftPadding, final float bottomPadding) {
        if (position < 0 || position >= mMsgs.size()) {
            return;
        }
        final TextView title = mTitles.get(position);
        final TextView msg = mMsgs.get(position);
        title.post(new Runnable() {
            @Override
            public void run() {
                msg.setTranslationX(title.getWidth() / 2f + dp(leftPadding) + msg.getWidth() / 2f);
                msg.setTranslationY(-title.getHeight() / 2f + dp(bottomPadding));
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTitles.isEmpty() || mTabsContainer.getChildCount() <= mCurrentTab) {
            return;
        }
        // The underline jumps straight to the current tab at a fixed 20dp by 2dp; the library's
        // indicator moves with the pager scroll or an animation.
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        float w = dp(20);
        float h = dp(2);
        float cx = tab.getLeft() + tab.getWidth() / 2f;
        float bottom = mTabsContainer.getBottom();
        canvas.drawRect(cx - w / 2, bottom - h, cx + w / 2, bottom, mIndicatorPaint);
    }
}
