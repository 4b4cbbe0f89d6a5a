/*
 * Horizontal filter bar whose titles live in mTitleBeanList; updateTitleView inflates one
 * equal-width item per title and binds its tap to clickFilterTitle with that index. A tap on a
 * title without data asks the listener to load it, and setFilterState then marks it loaded; later
 * taps toggle its panel and the shared background, closing any other open panel first.
 * mOpenedFilterPosition tracks the single open title, and closeFilterView, resetStatus and
 * background taps close a panel, store the chosen text and notify the listener.
 */
package com.torneza.newlink.libbase.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选标题栏：一行等分的标题，每个标题对应一个点开的筛选面板
 * 标题要在 updateTitleView 之前加好，位置就是加入的顺序
 */
public class FilterTitleLayout extends LinearLayout {

    /**
     * Marks that no title is open; valid positions run from 0 to size - 1.
     */
    private static final int CLOSE_STATE = -1;

    /**
     * List order is both the position used by every public method and the child order built by
     * updateTitleView.
     */
    private final List<FilterTitleBean> mTitleBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * 当前打开的标题位置，没有打开的为 CLOSE_STATE
     */
    private int mOpenedFilterPosition = CLOSE_STATE;
    private View mFilterBgView;
    private FilterTitleClickListener mListener;
    /**
     * When false, taps only call onFilterDataChange and no panel ever opens.
     */
    private boolean mFilterTitleClickable = true;

    public FilterTitleLayout(Context context) {
        this(context, null);
    }

    public FilterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 添加标题
     */
    public void addFilterTitleList(String originText, View view, String dataPoint) {
        // No duplicate check here; the new title takes the next position but appears only after
        // updateTitleView.
        mTitleBeanList.add(new FilterTitleBean(originText, view, dataPoint));
    }

    /**
     * 没有同样的标题时才添加
     *
     * @return 是否添加了
     */
    public boolean addFilterTitleListIfNotAdded(String originText, View view, String dataPoint) {
        // A duplicate has the same two texts and the very same panel instance.
        if (haveFilterTitleList(originText, view, dataPoint) != null) {
            return false;
        }
        mTitleBeanList.add(new FilterTitleBean(originText, view, dataPoint));
        return true;
    }

    /**
     * 删除标题
     */
    public void removeFilterTitleList(String originText, View view, String dataPoint) {
        FilterTitleBean bean = haveFilterTitleList(originText, view, dataPoint);
        if (bean == null) {
            return;
        }
        int index = mTitleBeanList.indexOf(bean);
        // Removing the open title first hides its panel and the background, so nothing stays shown
        // without a title.
        if (index == mOpenedFilterPosition) {
            mOpenedFilterPosition = CLOSE_STATE;
            if (bean.mView != null) {
                bean.mView.setVisibility(GONE);
            }
            if (mFilterBgView != null) {
                mFilterBgView.setVisibility(GONE);
            }
        }
        mTitleBeanList.remove(bean);
    }

    /**
     * Strings compare by content, with two nulls counted as equal; the panel compares by identity.
     * Returns the first match or null.
     */
    public FilterTitleBean haveFilterTitleList(String originText, View view, String dataPoint) {
        for (FilterTitleBean bean : mTitleBeanList) {
            if (TextUtils.equals(bean.mOriginText, originText) && bean.mView == view
                    && TextUtils.equals(bean.mDataPoint, dataPoint)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 标记该标题的数据已加载，不改标题文字
     */
    public void setFilterState(int position) {
        // Empty text leaves any earlier selection untouched and only sets mHasData.
        setFilterState(position, "");
    }

    /**
     * 标记该标题的数据已加载；checkedText 不为空时换成选中文字和选中样式
     */
    public void setFilterState(int position, String checkedText) {
        if (position < 0 || position >= mTitleBeanList.size()) {
            return;
        }
        FilterTitleBean bean = mTitleBeanList.get(position);
        // Once this is set, the next tap on this title opens its panel instead of calling
        // refreshFilterData.
        bean.mHasData = true;
        if (!TextUtils.isEmpty(checkedText)) {
            bean.isChecked = true;
            bean.mCheckedText = checkedText;
            if (bean.mTextView != null) {
                bean.mTextView.setText(checkedText);
                bean.mTextView.setTextColor(getResources().getColor(R.color.theme_color_app_base_color));
            }
            if (bean.mImageView != null) {
                bean.mImageView.setImageResource(R.drawable.ic_filter_select_down);
            }
        }
    }

    /**
     * 全部恢复成未选、收起的状态
     */
    public void resetStatus() {
        // Each title goes through closeFilterView with empty text, so the listener gets
        // onFilterDataChange once per title.
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean bean = mTitleBeanList.get(i);
            bean.isChecked = false;
            bean.mCheckedText = "";
            closeFilterView(i, "");
        }
    }

    /**
     * 按标题列表重建标题栏
     */
    public void updateTitleView() {
        // Old items are dropped and rebuilt; each bean's mTextView and mImageView are replaced by
        // the new ones.
        removeAllViews();
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean bean = mTitleBeanList.get(i);
            if (bean.mView != null) {
                bean.mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拦截点击事件，防止点到面板上时被背景收起
                    }
                });
            }
            // Inflated without a parent, so the weight-1 params set below give every title an
            // equal share of the width.
            RelativeLayout filterTextLayout = (RelativeLayout) View.inflate(mContext, R.layout.lib_filter_title_text, null);
            filterTextLayout.setGravity(Gravity.CENTER);
            initFilterView(filterTextLayout, i, bean);
            filterTextLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(filterTextLayout);
        }
        // Drops a stale open index when titles were removed.
        if (mOpenedFilterPosition >= mTitleBeanList.size()) {
            mOpenedFilterPosition = CLOSE_STATE;
        }
    }

    private void initFilterView(View filterTextLayout, final int position, FilterTitleBean bean) {
        TextView filterTextView = filterTextLayout.findViewById(R.id.tv_filter_title_text);
        ImageView filterImageView = filterTextLayout.findViewById(R.id.tv_filter_title_image);
        // Styles come from the bean, so a rebuilt bar keeps each title's checked and open look.
        filterTextView.setText(bean.isChecked ? bean.mCheckedText : bean.mOriginText);
        boolean highlight = bean.isChecked || bean.isOpen;
        filterTextView.setTextColor(getResources().getColor(highlight ? R.color.theme_color_app_base_color : R.color.color_4a4e59));
        int image;
        if (bean.isOpen) {
            image = R.drawable.ic_filter_select_up;
        } else if (bean.isChecked) {
            image = R.drawable.ic_filter_select_down;
        } else {
            image = R.drawable.ic_filter_unselect_down;
        }
        filterImageView.setImageResource(image);
        bean.mTextView = filterTextView;
        bean.mImageView = filterImageView;
        filterTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index is fixed when the item is built; after titles are added or removed,
                // updateTitleView must run again so taps map to the right title.
                clickFilterTitle(position);
            }
        });
    }

    /**
     * 点击标题：没有数据时让 listener 去加载；有数据时展开/收起对应面板
     */
    public void clickFilterTitle(int position) {
        if (position < 0 || position >= mTitleBeanList.size()) {
            return;
        }
        FilterTitleBean bean = mTitleBeanList.get(position);
        if (!mFilterTitleClickable) {
            // A bar that is only a copy (e.g. inside a list row) opens no panel; the tap goes to the listener
            if (mListener != null) {
                mListener.onFilterDataChange(position, mTitleBeanList);
            }
            return;
        }
        // Without data nothing toggles; the bar waits for the caller to load the data and call
        // setFilterState.
        if (!bean.mHasData) {
            if (mListener != null) {
                mListener.refreshFilterData(position);
            }
            return;
        }
        // Example: title 0 is open and title 1 is tapped, so 0 toggles closed, 1 toggles open and
        // the open index becomes 1; a second tap on 1 toggles it closed and the index becomes
        // CLOSE_STATE.
        if (mOpenedFilterPosition != CLOSE_STATE && mOpenedFilterPosition != position) {
            updateTitleStyle(mOpenedFilterPosition);
        }
        updateTitleStyle(position);
        // The open index follows this title's state after the toggle.
        mOpenedFilterPosition = bean.isOpen ? position : CLOSE_STATE;
        if (mFilterBgView != null) {
            mFilterBgView.setVisibility(mOpenedFilterPosition == CLOSE_STATE ? View.GONE : View.VISIBLE);
        }
        // A click event with the agent id, this title's mDataPoint and the login city code (null
        // when there is no login info) is saved only when a panel opens, not when it closes.
        if (bean.isOpen) {
            AgentInfoVo info = BaseSharedPreferences.getInstance().getLoginResultInfo();
            DigStatisticsManager.saveEvent("22628", "AppClick", "newhouse/project",
                    new DigActionParams.Builder().put("agent_ucid", AgentConfig.getAgentId())
                            .put("select_tab", bean.mDataPoint)
                            .put("city", info == null ? null : info.cityCode).build());
        }
    }

    /**
     * 切换该标题的展开状态并更新样式
     */
    private void updateTitleStyle(int position) {
        // Callers check the range before calling. Flipping isOpen drives the color, the arrow and
        // the panel visibility together.
        FilterTitleBean bean = mTitleBeanList.get(position);
        bean.isOpen = !bean.isOpen;
        boolean highlight = bean.isOpen || bean.isChecked;
        if (bean.mTextView != null) {
            bean.mTextView.setTextColor(getResources().getColor(highlight ? R.color.theme_color_app_base_color : R.color.color_4a4e59));
        }
        if (bean.mImageView != null) {
            int image;
            if (bean.isOpen) {
                image = R.drawable.ic_filter_select_up;
            } else if (bean.isChecked) {
                image = R.drawable.ic_filter_select_down;
            } else {
                image = R.drawable.ic_filter_unselect_down;
            }
            bean.mImageView.setImageResource(image);
        }
        if (bean.mView != null) {
            bean.mView.setVisibility(bean.isOpen ? VISIBLE : GONE);
        }
    }

    public void setFilterTitleClickListener(FilterTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * 收起该标题的面板
     *
     * @param checkedText 选中的文字；为空时恢复成原标题、未选样式
     */
    public void closeFilterView(int position, String checkedText) {
        if (position < 0 || position >= mTitleBeanList.size()) {
            return;
        }
        // Whichever title was open, the bar now counts as fully closed.
        mOpenedFilterPosition = CLOSE_STATE;
        FilterTitleBean bean = mTitleBeanList.get(position);
        // The given text replaces the stored selection: empty text clears an earlier choice and
        // restores the original title.
        boolean isChecked = !TextUtils.isEmpty(checkedText);
        bean.isOpen = false;
        bean.isChecked = isChecked;
        bean.mCheckedText = isChecked ? checkedText : "";
        if (bean.mTextView != null) {
            bean.mTextView.setTextColor(getResources().getColor(isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59));
            bean.mTextView.setText(isChecked ? checkedText : bean.mOriginText);
        }
        if (bean.mImageView != null) {
            bean.mImageView.setImageResource(isChecked ? R.drawable.ic_filter_select_down : R.drawable.ic_filter_unselect_down);
        }
        if (bean.mView != null) {
            bean.mView.setVisibility(GONE);
        }
        if (mFilterBgView != null) {
            mFilterBgView.setVisibility(View.GONE);
        }
        // Called on every close, including background taps and resetStatus.
        if (mListener != null) {
            mListener.onFilterDataChange(position, mTitleBeanList);
        }
    }

    /**
     * 面板后面的半透明背景，点击时收起打开的面板
     */
    public void setFilterBgView(View filterBgView) {
        mFilterBgView = filterBgView;
        if (mFilterBgView == null) {
            return;
        }
        mFilterBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closing from the background passes empty text, so the open title's selection is
                // cleared as well.
                if (mOpenedFilterPosition != CLOSE_STATE) {
                    closeFilterView(mOpenedFilterPosition, "");
                }
            }
        });
    }

    public void setFilterTitleClickable(boolean filterTitleClickable) {
        mFilterTitleClickable = filterTitleClickable;
    }

    public List<FilterTitleBean> getTitleData() {
        // Returns the live list, so changes made through it alter this bar's titles.
        return mTitleBeanList;
    }

    /**
     * 把另一标题栏的状态抄过来（按位置；标题个数不同时不抄）；openedPosition >= 0 时改为点开该标题
     */
    public void simpleCopyTitle(int openedPosition, List<FilterTitleBean> titleList) {
        if (titleList == null || titleList.size() != mTitleBeanList.size()) {
            return;
        }
        // With an open position, the call only taps that title on this bar and copies no state.
        if (openedPosition >= 0) {
            clickFilterTitle(openedPosition);
            return;
        }
        for (int i = 0; i < titleList.size(); i++) {
            FilterTitleBean srcBean = titleList.get(i);
            FilterTitleBean copyBean = mTitleBeanList.get(i);
            // Only state and texts are copied; panels, views and ids stay this bar's own.
            copyBean.isOpen = srcBean.isOpen;
            copyBean.isChecked = srcBean.isChecked;
            copyBean.mOriginText = srcBean.mOriginText;
            copyBean.mCheckedText = srcBean.mCheckedText;
            copyBean.mHasData = srcBean.mHasData;
            copyBean.mDataPoint = srcBean.mDataPoint;
        }
        // The bar is rebuilt so the copied state shows.
        updateTitleView();
    }
}
