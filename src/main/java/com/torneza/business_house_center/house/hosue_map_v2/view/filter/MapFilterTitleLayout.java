/*
 * A horizontal row of filter titles for a map screen. Callers register entries (title text, a
 * panel view, an analytics tag) in a shared list, then updateTitleView inflates one equal-width
 * cell per entry and stores each cell's TextView and ImageView back on the entry. Tapping a title
 * either asks the listener to load data, when the entry has none yet, or toggles that entry's
 * panel, closing any other open one, and tracks the single open index. An optional background view
 * closes the open panel when tapped. Most state changes end by reporting an index (or -1) and the
 * whole list to the listener. updateTitleView must run before any method that restyles a title,
 * since mTextView and mImageView are only assigned while cells are built.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class MapFilterTitleLayout extends LinearLayout {
    /**
     * Sentinel for mOpenedFilterPosition meaning no panel is open; it is also sent to
     * onFilterDataChange for changes not tied to opening a title.
     */
    private static final int CLOSE_STATE = -1;

    private List<FilterTitleBean> mTitleBeanList = new ArrayList<>();
    private Context mContext;
    private View mFilterBgView;
    /**
     * At most one entry is open at a time, because clickFilterTitle toggles the previously open
     * entry shut before toggling the tapped one.
     */
    private int mOpenedFilterPosition = CLOSE_STATE;
    /**
     * When false, this layout no longer shows or hides panel views or the background, and
     * clickFilterTitle logs a click event on open instead.
     */
    private boolean mItemNotifyVisibility = true;
    private FilterTitleClickListener mListener;
    /**
     * Position of the title that shows a tip icon, paired with the image URL to load into it; it
     * is read only while cells are built.
     */
    private Pair<Integer, String> mTipData;

    public MapFilterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(HORIZONTAL);
    }

    public MapFilterTitleLayout(Context context) {
        this(context, null);
    }

    /**
     * Appends without a duplicate check; the title appears only after updateTitleView rebuilds the
     * row.
     */
    public void addFilterTitleList(FilterTitleBean.FilterTitleId id, String titleText, View FilterView, String DataPoint) {
        FilterTitleBean titleBean = new FilterTitleBean(id, titleText, FilterView, DataPoint);
        mTitleBeanList.add(titleBean);
    }

    /**
     * Returns true when added and false when an entry with the same text, the same view instance
     * and the same data point already exists; the id plays no part in the match.
     */
    public boolean addFilterTitleListIfNotAdded(FilterTitleBean.FilterTitleId id, String titleText, View FilterView, String DataPoint) {
        FilterTitleBean haveFilterTitleList = haveFilterTitleList(titleText, FilterView, DataPoint);
        if (haveFilterTitleList == null) {
            FilterTitleBean titleBean = new FilterTitleBean(id, titleText, FilterView, DataPoint);
            mTitleBeanList.add(titleBean);
            return true;
        }
        return false;
    }

    /**
     * Removes the first matching entry and does nothing when none matches.
     */
    public void removeFilterTitleList(String titleText, View FilterView, String DataPoint) {
        FilterTitleBean filterTitleBean = haveFilterTitleList(titleText, FilterView, DataPoint);
        if (filterTitleBean == null) {
            return;
        }
        mTitleBeanList.remove(filterTitleBean);
    }

    /**
     * The panel view is compared by identity and the texts with TextUtils.equals, so two nulls
     * match; a checked title still matches by its original text.
     */
    public FilterTitleBean haveFilterTitleList(String titleText, View FilterView, String DataPoint) {
        FilterTitleBean filterTitleBean = null;
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            filterTitleBean = mTitleBeanList.get(i);
            if (TextUtils.equals(filterTitleBean.mOriginText, titleText)
                    && filterTitleBean.mView == FilterView
                    && TextUtils.equals(filterTitleBean.mDataPoint, DataPoint)) {
                return filterTitleBean;
            }
        }
        return null;
    }

    /**
     * Returns the live list, so changes made by the caller change this layout's state.
     */
    public List<FilterTitleBean> getTitleData() {
        return mTitleBeanList;
    }

    /**
     * Copies title state from another list of the same size, pairing entries by id. When
     * openedPosition is 0 or more it only replays a click on that position and copies nothing. A
     * size mismatch does nothing.
     */
    public void simpleCopyTitle(int openedPosition, List<FilterTitleBean> titleList) {
        if (titleList.size() != mTitleBeanList.size()) {
            return;
        }
        if (openedPosition >= 0) {
            clickFilterTitle(openedPosition);
            return;
        }
        for (int i = 0; i < titleList.size(); i++) {
            FilterTitleBean srcBean = titleList.get(i);
            FilterTitleBean copyBean = mTitleBeanList.get(i);
            // Entries at the same index can differ, e.g. source ids [A, B] against [B, A]: for i =
            // 0, A is not B, so the scan finds A at j = 1.
            if (srcBean.id != copyBean.id) {
                for (int j = 0; j < mTitleBeanList.size(); j++) {
                    copyBean = mTitleBeanList.get(j);
                    if (srcBean.id == copyBean.id) {
                        break;
                    }
                }
            }
            copyBean.isOpen = srcBean.isOpen;
            copyBean.isChecked = srcBean.isChecked;
            copyBean.mOriginText = srcBean.mOriginText;
            copyBean.mCheckedText = srcBean.mCheckedText;
            copyBean.mHasData = srcBean.mHasData;
            copyBean.mDataPoint = srcBean.mDataPoint;
        }
        // Rebuilds every cell so the copied text and checked flags are shown.
        updateTitleView();
    }

    public void setFilterState(int position) {
        setFilterState(position, "");
    }

    /**
     * Marks the entry as loaded, so a later tap opens it instead of requesting a refresh; an empty
     * checkedText sets only that flag.
     */
    public void setFilterState(int position, String checkedText) {
        if (CollectionUtils.isEmpty(mTitleBeanList) || position >= mTitleBeanList.size()) {
            return;
        }
        FilterTitleBean titleBean = mTitleBeanList.get(position);
        titleBean.mHasData = true;
        if (!TextUtils.isEmpty(checkedText)) {
            titleBean.isChecked = true;
            titleBean.mCheckedText = checkedText;
            // Every title text in this class is passed to SensitiveDataMonitor before it is shown.
            SensitiveDataMonitor.monitor(titleBean.mCheckedText);
            titleBean.mTextView.setText(titleBean.mCheckedText);
            titleBean.mTextView.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
            titleBean.mImageView.setImageResource(R.drawable.icon_map_new_filter_down_check);
        }
        if (mListener != null) {
            mListener.onFilterDataChange(CLOSE_STATE, mTitleBeanList);
        }
    }

    /**
     * Like setFilterState, but the caller chooses the checked flag; when unchecked, the text is
     * still replaced by checkedText and drawn in the default color with the unchecked arrow.
     */
    public void setFilterStateByCheck(int position, String checkedText, boolean isChecked) {
        if (CollectionUtils.isEmpty(mTitleBeanList) || position >= mTitleBeanList.size()) {
            return;
        }
        FilterTitleBean titleBean = mTitleBeanList.get(position);
        titleBean.mHasData = true;
        if (!TextUtils.isEmpty(checkedText)) {
            titleBean.isChecked = isChecked;
            titleBean.mCheckedText = checkedText;
            SensitiveDataMonitor.monitor(titleBean.mCheckedText);
            titleBean.mTextView.setText(titleBean.mCheckedText);
            titleBean.mTextView.setTextColor(mContext.getResources().getColor(isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59));
            titleBean.mImageView.setImageResource(isChecked ? R.drawable.icon_map_new_filter_down_check : R.drawable.icon_map_new_filter_down_uncheck);
        }
        if (mListener != null) {
            mListener.onFilterDataChange(CLOSE_STATE, mTitleBeanList);
        }
    }

    /**
     * Clears every entry and closes it. Each closeFilterView call notifies the listener, so it
     * receives one call per entry and one more at the end.
     */
    public void resetStatus() {
        if (mTitleBeanList == null) {
            return;
        }
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean titleBean = mTitleBeanList.get(i);
            titleBean.isChecked = false;
            titleBean.mCheckedText = "";
            // An empty checkedText makes closeFilterView treat the entry as unchecked and show its
            // original text.
            closeFilterView(i, "");
        }
        if (mListener != null) {
            mListener.onFilterDataChange(CLOSE_STATE, mTitleBeanList);
        }
    }

    public void updateTitleView() {
        if (CollectionUtil.isEmpty(mTitleBeanList)) {
            return;
        }
        // Cells are rebuilt from scratch, and each entry's view references are replaced.
        removeAllViews();
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean titleBean = mTitleBeanList.get(i);
            if (titleBean.mView != null) {
                // Swallow clicks so they don't fall through the filter panel
                titleBean.mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
            // The layout is inflated without a parent, so its params are set explicitly; a weight
            // of 1.0 splits the width equally between titles.
            RelativeLayout titleView = (RelativeLayout) inflate(mContext, R.layout.hc_map_view_filter_title_text, null);
            titleView.setGravity(Gravity.CENTER);
            titleView.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f));
            addView(titleView);
            initFilterView(titleView, i, titleBean);
        }
    }

    public void initFilterView(View parentLayout, final int position, FilterTitleBean titleBean) {

        if (parentLayout == null) {
            return;
        }

        TextView filterTitleText = (TextView) parentLayout.findViewById(R.id.tv_filter_title_text);
        ImageView filterTitleImage = (ImageView) parentLayout.findViewById(R.id.tv_filter_title_image);
        // Checked titles show their checked text; the others show the original text.
        String text = titleBean.isChecked ? titleBean.mCheckedText : titleBean.mOriginText;
        SensitiveDataMonitor.monitor(text);
        filterTitleText.setText(text);
        int textColorId = titleBean.isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
        filterTitleText.setTextColor(mContext.getResources().getColor(textColorId));
        filterTitleImage.setImageResource(titleBean.isChecked ? R.drawable.icon_map_new_filter_down_check : R.drawable.icon_map_new_filter_down_uncheck);
        // References kept on the entry let later state changes restyle the title without
        // rebuilding the row.
        titleBean.mTextView = filterTitleText;
        titleBean.mImageView = filterTitleImage;
        // The click uses the index this cell had when built, so the row must be rebuilt after
        // entries are added or removed.
        parentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickFilterTitle(position);
            }
        });
        ImageView ico = (ImageView) parentLayout.findViewById(R.id.ico_icon);
        // The tip icon is shown only on the matching position and only when the URL is not empty;
        // every other cell hides it.
        if (mTipData != null && mTipData.first == position && !TextUtils.isEmpty(mTipData.second)) {
            CydetecImageLoader.load(getContext(), mTipData.second, ico);
            ico.setVisibility(View.VISIBLE);
        } else {
            ico.setVisibility(View.GONE);
        }
    }

    /**
     * Example: title 0 is open and title 2 (loaded) is tapped: title 0 is toggled closed, title 2
     * toggled open, and the open index becomes 2. Tapping title 2 again toggles it closed, the
     * open index becomes -1 and the background is hidden.
     */
    public void clickFilterTitle(int position) {
        // An unloaded title only asks the listener to refresh; nothing is toggled until
        // setFilterState marks it loaded.
        if (!mTitleBeanList.get(position).mHasData) {
            if (mListener != null) {
                mListener.refreshFilterData(position);
            }
        } else {
            if (mOpenedFilterPosition != CLOSE_STATE && mOpenedFilterPosition != position) {
                updateTitleStyle(mOpenedFilterPosition);
            }
            updateTitleStyle(position);
            mOpenedFilterPosition = mTitleBeanList.get(position).isOpen ? position : CLOSE_STATE;
            if (mFilterBgView != null && mItemNotifyVisibility) {
                mFilterBgView.setVisibility(mOpenedFilterPosition == CLOSE_STATE ? GONE : VISIBLE);
            }
            // The event is logged only when visibility handling is off and the tapped title has
            // just opened.
            if (!mItemNotifyVisibility && mTitleBeanList.get(position).isOpen) {
                DigStatisticsManager.saveEvent("46558", "AppClick", "newhouse/project",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .put("title", mTitleBeanList.get(position).mDataPoint)
                                .put("city_id", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .build());
            }

            if (mListener != null) {
                // The tapped position is reported even when this tap closed the title.
                mListener.onFilterDataChange(position, mTitleBeanList);
            }
        }
    }

    /**
     * Toggles isOpen and restyles it: an open title gets the highlight color and up arrow, a
     * closed checked title keeps the highlight with the down-check arrow, and any other title gets
     * the default color.
     */
    private void updateTitleStyle(int position) {
        FilterTitleBean titleBean = mTitleBeanList.get(position);
        titleBean.isOpen = !titleBean.isOpen;
        int textColorId = titleBean.isOpen || titleBean.isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
        titleBean.mTextView.setTextColor(mContext.getResources().getColor(textColorId));
        int imageId = titleBean.isOpen ? R.drawable.icon_map_new_filter_up_check : (titleBean.isChecked ? R.drawable.icon_map_new_filter_down_check : R.drawable.icon_map_new_filter_down_uncheck);
        titleBean.mImageView.setImageResource(imageId);
        // The panel follows isOpen only while this layout handles visibility.
        if (mTitleBeanList.get(position).mView != null && mItemNotifyVisibility) {
            mTitleBeanList.get(position).mView.setVisibility(titleBean.isOpen ? VISIBLE : GONE);
        }
    }

    public void setFilterTitleClickListener(FilterTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * Forces the entry closed and resets the open index whatever was open. A null or empty
     * checkedText unchecks it and shows the original text, but leaves its stored mCheckedText as
     * it was.
     */
    public void closeFilterView(int position, String checkedText) {
        mOpenedFilterPosition = CLOSE_STATE;
        boolean isChecked = !TextUtils.isEmpty(checkedText);
        mTitleBeanList.get(position).isOpen = false;
        mTitleBeanList.get(position).isChecked = isChecked;
        if (isChecked) {
            mTitleBeanList.get(position).mCheckedText = checkedText;
        }

        int textColorId = isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
        int imageId = isChecked ? R.drawable.icon_map_new_filter_down_check : R.drawable.icon_map_new_filter_down_uncheck;
        TextView tv = mTitleBeanList.get(position).mTextView;
        tv.setTextColor(mContext.getResources().getColor(textColorId));
        String text = isChecked ? checkedText : mTitleBeanList.get(position).mOriginText;
        SensitiveDataMonitor.monitor(text);
        tv.setText(text);
        mTitleBeanList.get(position).mImageView.setImageResource(imageId);
        if (mTitleBeanList.get(position).mView != null && mItemNotifyVisibility) {
            mTitleBeanList.get(position).mView.setVisibility(GONE);
        }
        if (mFilterBgView != null && mItemNotifyVisibility) {
            mFilterBgView.setVisibility(GONE);
        }
        if (mListener != null) {
            mListener.onFilterDataChange(CLOSE_STATE, mTitleBeanList);
        }
    }

    /**
     * The view must not be null, because a click listener is attached to it at once.
     */
    public void setFilterBgView(View filterBgView) {
        mFilterBgView = filterBgView;
        mFilterBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOpenedFilterPosition != CLOSE_STATE) {
                    // Passing back the open entry's checked text keeps its selection on close;
                    // null would uncheck it.
                    String checkedText = mOpenedFilterPosition < mTitleBeanList.size() && mTitleBeanList.get(mOpenedFilterPosition) != null &&
                            mTitleBeanList.get(mOpenedFilterPosition).isChecked ? mTitleBeanList.get(mOpenedFilterPosition).mCheckedText : null;
                    closeFilterView(mOpenedFilterPosition,
                            checkedText);
                }
            }
        });
    }

    /**
     * Sets only mItemNotifyVisibility; titles stay tappable either way.
     */
    public void setFilterTitleClickable(boolean filterTitleClickable) {
        mItemNotifyVisibility = filterTitleClickable;
    }

    /**
     * Takes effect at the next updateTitleView.
     */
    public void setTipData(int position, String url) {
        mTipData = new Pair<>(position, url);
    }
}
