/*
 * Inflates its own layout into itself, then holds tab items added one at a time and tracks a
 * single selected child index. Clicks only report the tab and its position to the listener, and
 * the selection changes only when the caller calls setCurrentTab. Removing all views resets the
 * selection to none.
 */
package com.torneza.business_house_center.house.house_detail.widgets.tabview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.business_house_center.R;

public class TabWidget extends LinearLayout {


    /**
     * -1 means no tab is selected; any other value is a child position whose view is currently
     * selected.
     */
    private int mSelectedTab = -1;

    public TabWidget(Context context) {
        this(context, null);
    }

    public TabWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.hc_layout_tabwiget_view,
                this, true);
    }

    public void setCurrentTab(int index) {
        // an out-of-range index or the already selected tab takes no effect
        if (index < 0 || index >= getChildCount() || index == mSelectedTab)
            return;

        // The old tab is deselected before the new one is selected; for example, with tab 1
        // selected, setCurrentTab(2) clears child 1 and selects child 2.
        if (mSelectedTab != -1) {
            getChildAt(mSelectedTab).setSelected(false);
        }
        mSelectedTab = index;
        getChildAt(mSelectedTab).setSelected(true);
    }

    public void addItemView(View itemView) {
        // Items without layout params get width 0 and weight 1, which splits a horizontal row
        // evenly; params that are already set are kept.
        if (itemView.getLayoutParams() == null) {
            LinearLayout.LayoutParams params = new LayoutParams(
                    0,ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.setMargins(0, 0, 0, 0);
            itemView.setLayoutParams(params);
        }
        itemView.setFocusable(true);
        itemView.setClickable(true);
        addView(itemView);
        // The click position is captured when the item is added as its index among all children,
        // so it counts any views inflated from the layout.
        itemView.setOnClickListener(new TabClickListener(getChildCount() - 1));
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        // Without this reset, the stale index would point at a child that no longer exists when
        // setCurrentTab deselects it.
        mSelectedTab = -1;
    }

    private class TabClickListener implements OnClickListener {

        private final int mTabIndex;

        private TabClickListener(int tabIndex) {
            mTabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            if (mSelectionChangedListener != null) {
                // The clicked view is cast to TabView, so only TabView items may be added while a
                // listener is set.
                mSelectionChangedListener.onTabSelectionChanged((TabView) v, mTabIndex);
            }
        }
    }

    /**
     * May be null, in which case tab clicks do nothing.
     */
    OnTabSelectionChanged mSelectionChangedListener;

    public void setTabSelectionListener(OnTabSelectionChanged listener) {
        mSelectionChangedListener = listener;
    }

    public interface OnTabSelectionChanged {
        public void onTabSelectionChanged(TabView tabIndex, int clickPos);
    }
}
