/*
 * Builds a row of equal-width sort tabs, one inflated view per entity, and rebuilds every tab from
 * the entities whenever state changes. The entities hold selection and sort direction, and
 * mLastPos records the selected index. Tapping a different tab clears the old one and selects the
 * new one; tapping the selected tab flips its direction. The listener hears of each tap and of the
 * initial selection found by setData. The chained setters return this and take effect at the next
 * rebuild.
 */
package com.torneza.newlink.libcore.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.libcore.R;
import com.cydetec.common.browser.util.ToolsUtils;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class SortBarLayout extends LinearLayout {

    /**
     * Mutable state for one tab. The layout itself writes isSelected, isAsc and position, so the
     * caller's objects see these changes.
     */
    public static class SortTabEntity {

        public boolean isSelected;
        public boolean isAsc;
        public String text;
        public String value;
        public int position;

        public SortTabEntity(String text, String value, boolean isSelected, boolean isAsc, int position) {
            this.text = text;
            this.value = value;
            this.isSelected = isSelected;
            this.isAsc = isAsc;
            this.position = position;
        }
    }

    /**
     * Holds the caller's list by reference. notifyDataSetChanged and getTabEntity need setData to
     * have stored a non-empty list first.
     */
    private List<SortTabEntity> mTabEntities;
    private int mLastPos = -1; // 上次选中的position
    private OnClickTabListener mClickTabListener;
    /**
     * -1 means unset. addTab replaces any negative value with the default selector resource id,
     * which is then read through getColorStateList.
     */
    private int mTabTextColor = -1;       // ColorStateList
    private int mIconRes = R.drawable.icon_paixu; // 图标
    private int mTabTextSize = 15; // dp
    private int mIconLeftMargin = 15; // dp
    private boolean mDefaultAsc = false;
    private boolean mIsHighLightIcon = true;

    private static final int DEFAULT_TEXTSIZE = 15;
    private static final int DEFAULT_ICON_LEFTMARGIN = 15;

    public SortBarLayout(Context context) {
        super(context, null);
    }

    public SortBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getLastPos() {
        return mLastPos;
    }

    public SortTabEntity getTabEntity(int position) {
        return mTabEntities.get(position);
    }

    public SortBarLayout setTabTextColor(int tabTextColor) {
        mTabTextColor = tabTextColor;
        return this;
    }

    public SortBarLayout setIconRes(int iconRes) {
        mIconRes = iconRes;
        return this;
    }

    public SortBarLayout setHighLightIcon(boolean isHighLightIcon) {
        mIsHighLightIcon = isHighLightIcon;
        return this;
    }

    public SortBarLayout setTabTextSize(int tabTextSize) {
        mTabTextSize = tabTextSize;
        return this;
    }

    public SortBarLayout setIconLeftMargin(int iconLeftMargin) {
        mIconLeftMargin = iconLeftMargin;
        return this;
    }

    public SortBarLayout setDefaultAsc(boolean defaultAsc) {
        mDefaultAsc = defaultAsc;
        return this;
    }

    public SortBarLayout setOnClickTabListener(OnClickTabListener clickTabListener) {
        mClickTabListener = clickTabListener;
        return this;
    }

    /**
     * 设置TabEntity
     *
     * @param tabEntitys
     */
    public void setData(List<SortTabEntity> tabEntitys) {
        // A null or empty list leaves the previous list, tabs and mLastPos unchanged.
        if (tabEntitys == null || tabEntitys.size() == 0) {
            return;
        }
        mTabEntities = tabEntitys;
        // Only the first entity flagged selected counts; any later flagged ones keep isSelected =
        // true and also render selected. With no flagged entity, mLastPos is -1.
        mLastPos = -1;
        for (int i = 0; i < tabEntitys.size(); i++) {
            if (tabEntitys.get(i).isSelected) {
                mLastPos = i;
                break;
            }
        }
        // The rebuild runs before the listener call, so the listener sees the tabs already drawn
        // with the selection.
        notifyDataSetChanged();
        if (mLastPos != -1 && mClickTabListener != null) {
            mClickTabListener.onClickTab(mLastPos, mTabEntities.get(mLastPos), false);
        }
    }

    /**
     * 刷新数据
     */
    public void notifyDataSetChanged() {
        // Every tab is removed and inflated again, so each change rebuilds all tab views and their
        // click listeners.
        removeAllViews();
        View tabView;
        for (int i = 0; i < mTabEntities.size(); i++) {
            tabView = View.inflate(getContext(), R.layout.view_sort_tab, null);
            addTab(i, tabView);
        }
    }

    /**
     * 恢复tab默认选中状态和排序
     *
     * @param position
     */
    private void resetTabEntity(int position) {
        // The direction goes back to mDefaultAsc, so moving away from a tab forgets its order.
        SortTabEntity en = mTabEntities.get(position);
        en.isSelected = false;
        en.isAsc = mDefaultAsc;
    }

    private void addTab(final int position, View tabView) {
        final SortTabEntity tabEntity = mTabEntities.get(position);
        // The stored position is overwritten with the list index on every build.
        tabEntity.position = position;
        TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
        ImageView iv_tab_icon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
        // The icon margin in dp is turned into pixels and applied as left padding on the icon.
        iv_tab_icon.setPadding(DensityUtil.dip2px(getContext(), mIconLeftMargin) /*left*/
                , 0/*top*/, 0/*right*/, 0/*bottom*/);

        if (mTabTextColor < 0) {
            mTabTextColor = R.color.link_sort_title_selector;
        }
        ColorStateList colorStateList = getResources().getColorStateList(mTabTextColor);
        tv_tab_title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mTabTextSize);
        tv_tab_title.setTextColor(colorStateList);

        // 改变drawable的颜色
        Drawable iconDrawable = ToolsUtils.tintListDrawable(getResources().getDrawable(mIconRes),
                colorStateList);
        // Mutating keeps the tint and state of this icon separate from other drawables loaded from
        // the same resource.
        iconDrawable = iconDrawable.mutate();

        tv_tab_title.setSelected(tabEntity.isSelected);
        tv_tab_title.setText(tabEntity.text);
        // With highlighting off, the icon is never marked selected and always shows its unselected
        // colour.
        if (mIsHighLightIcon) {
            iv_tab_icon.setSelected(tabEntity.isSelected);
        }
        iv_tab_icon.setImageDrawable(iconDrawable);
        // Ascending order is shown by flipping the icon 180 degrees about its X axis; descending
        // uses it as drawn.
        if (tabEntity.isAsc) {
            iv_tab_icon.setRotationX(180);
        }

        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with mLastPos 0, tapping tab 2 resets tab 0 and selects tab 2 with its
                // current isAsc. Tapping tab 2 again flips isAsc. With mLastPos -1, nothing is
                // reset and the direction is kept.
                SortTabEntity entity = mTabEntities.get(position);
                // #点击了其他位置的tab
                if (position != mLastPos && mLastPos != -1) {
                    resetTabEntity(mLastPos);
                }

                entity.isSelected = true;
                // #点击同一个位置的tab,切换排序方式
                if (position == mLastPos) {
                    entity.isAsc = !entity.isAsc;
                }

                notifyDataSetChanged();
                if (mClickTabListener != null) {
                    mClickTabListener.onClickTab(position, mTabEntities.get(position), true);
                }
                // Updated after the listener call, so getLastPos inside onClickTab still returns
                // the previous tab.
                mLastPos = position;
            }
        });
        // A width of 0 with weight 1 gives each tab an equal share of the row.
        LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
        addView(tabView, lp);
    }

    public interface OnClickTabListener {
        /**
         * 点击tab回调
         *
         * @param position
         * @param tabEntity
         * @param isUserClick true-用户点击  false-setData时自动选中
         */
        public void onClickTab(int position, SortTabEntity tabEntity, boolean isUserClick);
    }
}
