/*
 * Holds a row of equal-width tabs, rebuilt from scratch from a list of TabDataSet items whenever
 * the data or the selection changes. The selected tab is tracked by its value string in
 * mCurrValue. setDefaultValue must be called before setData, which does nothing without it. A tap
 * on a different tab updates mCurrValue, rebuilds the row and then tells the listener. The styling
 * setters only take effect on the next rebuild.
 */
package com.torneza.newlink.agent.performance.my_performance.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.ThemeHelper;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

/**
 * 横向标签条
 */
public class TabBarLayout extends LinearLayout {

    private static final int DEFAULT_TEXTSIZE = 13;
    private static final int DEFAULT_MARGIN = 2;

    /**
     * Holds a resource id for a colour state list, not a colour. -1 means the id is resolved from
     * the app theme when the first tab is built, and the resolved id is kept after that.
     */
    private int mTabTextColor = -1;
    private int mTabTextSize = DEFAULT_TEXTSIZE;
    private int mMargin = DEFAULT_MARGIN;
    private int mIndicatorRes;

    private OnClickTabListener mClickTabListener;
    private String mCurrValue;
    private List<? extends TabDataSet> mTabDataSets;

    public TabBarLayout(Context context) {
        super(context, null);
    }

    public TabBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public void setIndicatorRes(int indicatorRes) {
        this.mIndicatorRes = indicatorRes;
    }

    public TabBarLayout setTextColor(int tabTextColor) {
        this.mTabTextColor = tabTextColor;
        return this;
    }

    public TabBarLayout setTextSize(int tabTextSize) {
        mTabTextSize = tabTextSize;
        return this;
    }

    public TabBarLayout setMargin(int margin) {
        mMargin = margin;
        return this;
    }

    public TabBarLayout setOnClickTabListener(OnClickTabListener onClickTabListener) {
        mClickTabListener = onClickTabListener;
        return this;
    }

    public void setDefaultValue(String value) {
        mCurrValue = value;
    }

    public String getCurrValue() {
        return mCurrValue;
    }

    /**
     * Null or empty lists and a missing current value are ignored, and the tabs already shown stay
     * as they are.
     */
    public void setData(List<? extends TabDataSet> tabDataSets) {
        if (tabDataSets == null || tabDataSets.size() == 0) {
            return;
        }
        if (mCurrValue == null) {
            return;
        }
        mTabDataSets = tabDataSets;
        notifyDataSetChanged();
    }

    /**
     * Needs a list already stored by setData; if called first, the loop hits a null list. Each
     * call removes every child and inflates one per item. A tab is marked selected when its value
     * equals mCurrValue, which may match no tab.
     */
    public void notifyDataSetChanged() {
        removeAllViews();
        for (TabDataSet tabDataSet : mTabDataSets) {
            View child = View.inflate(getContext(), R.layout.item_tab_bar, null);
            addTab(child, tabDataSet, TextUtils.equals(mCurrValue, tabDataSet.getValue()));
        }
    }

    private void addTab(View child, final TabDataSet tabDataSet, boolean selected) {
        TextView titleTv = (TextView) child.findViewById(R.id.tv_title);
        TextView countTv = (TextView) child.findViewById(R.id.tv_count);

        View indicator = child.findViewById(R.id.indicator);
        // Without an indicator resource every indicator stays invisible. INVISIBLE keeps the
        // view's space, so the tabs line up the same either way.
        if (mIndicatorRes != 0) {
            indicator.setBackgroundResource(mIndicatorRes);
            indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
        } else {
            indicator.setVisibility(INVISIBLE);
        }

        if (mTabTextColor < 0) {
            if (ThemeHelper.getCurrentAppTheme() == R.style.AppTheme_DeYou) {
                mTabTextColor = R.color.deyou_sort_title_selector;
            } else {
                mTabTextColor = R.color.link_sort_title_selector;
            }
        }
        ColorStateList xml = getResources().getColorStateList(mTabTextColor);

        titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize);
        titleTv.setTextColor(xml);
        titleTv.setSelected(selected);
        titleTv.setText(tabDataSet.getTitle());

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) countTv.getLayoutParams();
        // mMargin is in dp, so the default of 2 becomes 2 dp, in pixels, for the count's top
        // margin.
        params.topMargin = DensityUtil.dip2px(getContext(), mMargin);

        countTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize);
        countTv.setTextColor(xml);
        countTv.setSelected(selected);
        countTv.setText(tabDataSet.getCount());

        // Taps on the tab already selected are ignored, so the listener only hears real changes,
        // and isClick is always true here.
        child.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.equals(mCurrValue, tabDataSet.getValue())) {
                    mCurrValue = tabDataSet.getValue();
                    notifyDataSetChanged();
                    if (mClickTabListener != null) {
                        mClickTabListener.onClickTab(tabDataSet, true);
                    }
                }
            }
        });

        // Zero width with weight 1 splits the row evenly, so four tabs each take a quarter.
        addView(child, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
    }


    public interface OnClickTabListener {
        void onClickTab(TabDataSet value, boolean isClick);
    }

    public interface TabDataSet {

        String getTitle();

        String getCount();

        String getValue();
    }
}
