package com.torneza.newlink.house.house_detail.widgets.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.torneza.newlink.R;

public class TabWidget extends LinearLayout {


    /**
     * -1 means nothing is selected; removeAllViews resets to it.
     */
    private int mSelectedTab = -1;

    OnTabSelectionChanged mSelectionChangedListener;

    public interface OnTabSelectionChanged {
        /**
         * Called when a tab is clicked
         *
         * @param tabView clicked tabView
         * @param tabIndex index of the clicked tab
         */
        void onTabSelectionChanged(TabView tabView, int tabIndex);
    }

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_tabwiget_view, this, true);
    }

    /**
     * set current selected tab
     *
     * @param tabIndex tab index to set; ignored if less than 0 or >= tab count
     */
    public void setCurrentTab(int tabIndex) {
        // Out-of-range indexes and reselecting the current tab are no-ops, so setSelected(true) is
        // not repeated.
        if (tabIndex < 0 || tabIndex >= getChildCount() || tabIndex == mSelectedTab) {
            return;
        }
        if (mSelectedTab != -1) {
            // Assumes children were not removed one by one after selection; only removeAllViews
            // resets mSelectedTab.
            getChildAt(mSelectedTab).setSelected(false);
        }
        mSelectedTab = tabIndex;
        getChildAt(mSelectedTab).setSelected(true);

    }


    /**
     * add TabView and set click listener
     *
     * @param view tab item view
     */
    public void addItemView(View view) {
        if (view.getLayoutParams() == null) {
            // Tabs without their own params get weight 1 and width 0, so they share the row
            // evenly.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(0, 0, 0, 0);
            view.setLayoutParams(lp);
        }
        view.setFocusable(true);
        view.setClickable(true);
        addView(view);
        // The index is captured at add time as the new last child, so removing single children
        // would leave click indexes stale.
        view.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        mSelectedTab = -1;
    }

    /**
     * set listener to watch which item is selected
     *
     * @param listener listener to set
     */
    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        mSelectionChangedListener = listener;
    }

    private class TabClickListener implements OnClickListener {


        private final int mTabIndex;

        private TabClickListener(int tabIndex) {
            mTabIndex = tabIndex;
        }

        /**
         * Clicks only report to the listener and never change the selection; the listener must
         * call setCurrentTab. The cast requires every added view to be a TabView.
         */
        @Override
        public void onClick(View v) {
            if (mSelectionChangedListener != null) {
                mSelectionChangedListener.onTabSelectionChanged((TabView) v, mTabIndex);
            }
        }
    }
}
