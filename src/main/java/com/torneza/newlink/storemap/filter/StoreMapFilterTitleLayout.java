/*
 * A horizontal row of drop-down filter titles, each backed by a FilterTitleBean that holds its
 * text, a panel view and a tracking label. Callers first register titles and then call
 * updateTitleView to build one weighted title cell per bean. Clicking a title asks the listener to
 * load data until setFilterState marks that title as loaded; after that, clicks toggle its panel
 * open or closed. mOpenedFilterPosition tracks the one open panel, and the optional background
 * view is shown while a panel is open. Clicking the background, or calling closeFilterView, closes
 * the panel and shows either the chosen text or the original title.
 */
package com.torneza.newlink.storemap.filter;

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

import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.libcore.R;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

public class StoreMapFilterTitleLayout extends LinearLayout {

    /**
     * The order of this list defines the position used by every method, and removing an entry
     * shifts every later position down by one.
     */
    private List<FilterTitleBean> mTitleBeanList = new ArrayList<>();

    private Context mContext;

    /**
     * Index of the open drop-down, or CLOSE_STATE when none is open.
     */
    private int mOpenedFilterPosition = CLOSE_STATE;
    /**
     * -1 is never a valid list index, so it cannot clash with a real position.
     */
    private static final int CLOSE_STATE = -1;

    private View mFilterBgView;

    private FilterTitleClickListener mListener;

    public StoreMapFilterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public StoreMapFilterTitleLayout(Context context) {
        this(context, null);
    }

    /**
     * 添加标题
     *
     * @param originText
     * @param view
     * @param dataPoint
     */
    public void addFilterTitleList(String originText, View view, String dataPoint) {
        // Adds the title without checking for duplicates. New titles appear only after
        // updateTitleView rebuilds the row.
        mTitleBeanList.add(new FilterTitleBean(originText, view, dataPoint));
    }

    /**
     * 添加标题
     *
     * @param originText
     * @param view
     * @param dataPoint
     */
    public boolean addFilterTitleListIfNotAdded(String originText, View view, String dataPoint) {
        // Returns false and adds nothing when an entry with the same text, the same view instance
        // and the same tracking label already exists.
        if (haveFilterTitleList(originText, view, dataPoint) != null) {
            return false;
        }
        mTitleBeanList.add(new FilterTitleBean(originText, view, dataPoint));
        return true;
    }

    /**
     * 删除标题
     *
     * @param originText
     * @param view
     * @param dataPoint
     */
    public void removeFilterTitleList(String originText, View view, String dataPoint) {
        FilterTitleBean bean = haveFilterTitleList(originText, view, dataPoint);
        // Removal needs the same three values that were used when adding, and an entry that is not
        // found is ignored. The row is not rebuilt here.
        if (bean == null) { return; }
        mTitleBeanList.remove(bean);
    }

    /**
     * 添加标题是否存在
     *
     * @param originText
     * @param view
     * @param dataPoint
     */
    public FilterTitleBean haveFilterTitleList(String originText, View view, String dataPoint) {
        FilterTitleBean bean = null;
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            bean = mTitleBeanList.get(i);
            // The view is compared by identity, and the strings are compared by content, with null
            // matching null.
            if (TextUtils.equals(bean.mOriginText, originText) && bean.mView == view && TextUtils.equals(bean.mDataPoint, dataPoint)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * 将该标题设置为已加载状态，不改变标题文本
     *
     * @param position
     */
    public void setFilterState(int position) {
        setFilterState(position, "");
    }

    /**
     * 将标题的文本更换checkedText
     * 并将该标题设置为已加载状态
     * 如果checkedText为空，则不改变标题文本
     * 本方法用于更换标题文本
     *
     * @param position
     * @param checkedText
     */
    public void setFilterState(int position, String checkedText) {
        // Writes to the bean's text view and image view, so updateTitleView must have run first.
        // An out-of-range position makes get throw.
        FilterTitleBean bean = mTitleBeanList.get(position);
        bean.mHasData = true;
        if (!TextUtils.isEmpty(checkedText)) {
            bean.isChecked = true;
            bean.mCheckedText = checkedText;
            SensitiveDataMonitor.monitor(bean.mCheckedText);
            bean.mTextView.setText(bean.mCheckedText);
            bean.mTextView.setTextColor(mContext.getResources().getColor(R.color.theme_color_app_base_color));
            bean.mImageView.setImageResource(R.drawable.ic_filter_select_down);
        }
    }

    /**
     * 重置筛选状态
     */
    public void resetStatus() {
        if (mTitleBeanList == null) { return; }
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean bean = mTitleBeanList.get(i);
            // Each title loses its chosen text and is then closed, which also hides its panel and
            // the background view.
            bean.isChecked = false;
            bean.mCheckedText = "";
            // Passing empty text restores the original title text and the unchecked style.
            closeFilterView(i, "");
        }
    }

    /**
     * 更新TittleView样式
     */
    public void updateTitleView() {
        if (CollectionUtil.isEmpty(mTitleBeanList)) { return; }
        // Old cells are dropped, and initFilterView replaces the text and image views stored on
        // each bean with those of the new cell.
        removeAllViews();
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            FilterTitleBean mBean = mTitleBeanList.get(i);
            if (mBean.mView != null) {
                // A new listener is set on each rebuild, which replaces any click listener the
                // caller had put on the panel view.
                mBean.mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //拦截点击事件，防止点击filterView时closeFilterView让filterView消失
                    }
                });
            }
            RelativeLayout filterTextLayout = (RelativeLayout) View.inflate(mContext, R.layout.view_map_store_filter_title_text, null);
            filterTextLayout.setGravity(Gravity.CENTER);
            initFilterView(filterTextLayout, i, mBean);
            // WRAP_CONTENT width with weight 1 splits the spare width evenly among the title
            // cells.
            filterTextLayout.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            addView(filterTextLayout);
        }
    }

    /**
     * 初始化标题
     *
     * @param filterTextLayout
     */
    public void initFilterView(View filterTextLayout, final int position, FilterTitleBean bean) {
        TextView filterTextView = filterTextLayout.findViewById(R.id.tv_filter_title_text);
        ImageView filterImageView = filterTextLayout.findViewById(R.id.tv_filter_title_image);
        String text;
        // A checked title shows its chosen text in the theme color with the selected arrow. Any
        // other title shows its original text in color_4a4e59 with the unselected arrow.
        if (bean.isChecked) {
            text = bean.mCheckedText;
        } else {
            text = bean.mOriginText;
        }
        SensitiveDataMonitor.monitor(text);
        filterTextView.setText(text);
        int colorId = bean.isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
        filterTextView.setTextColor(mContext.getResources().getColor(colorId));
        filterImageView.setImageResource(bean.isChecked ? R.drawable.ic_filter_select_down : R.drawable.ic_filter_unselect_down);
        // Storing these views lets setFilterState, updateTitleStyle and closeFilterView restyle
        // the title without looking the views up again.
        bean.mTextView = filterTextView;
        bean.mImageView = filterImageView;
        filterTextLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is fixed for each cell when it is built, so it becomes stale if
                // titles are added or removed without calling updateTitleView again.
                clickFilterTitle(position);
            }
        });
    }

    /**
     * 点击Title时触发事件
     * 如果该选项在没有数据时点击，重新刷新该选项的Data
     * 如果有数据，根据状态对标题进行更新
     *
     * @param position
     */
    public void clickFilterTitle(int position) {
        // A click on a title without data only asks the listener to refresh it. The panel opens
        // only after setFilterState has marked the data as loaded and the title is clicked again.
        if (!mTitleBeanList.get(position).mHasData) {
            //刷新数据
            if (mListener != null) {
                mListener.refreshFilterData(position);
            }
        } else {
            //更新标题
            if (mOpenedFilterPosition != CLOSE_STATE && mOpenedFilterPosition != position) {
                updateTitleStyle(mOpenedFilterPosition);
            }
            // Toggles this title, so clicking the open title again closes it and leaves
            // mOpenedFilterPosition at CLOSE_STATE. The background stays visible only while a
            // panel is open.
            updateTitleStyle(position);
            mOpenedFilterPosition = mTitleBeanList.get(position).isOpen ? position : CLOSE_STATE;
            if (mFilterBgView != null) {
                mFilterBgView.setVisibility(mOpenedFilterPosition == CLOSE_STATE ? View.GONE : View.VISIBLE);
            }

            //数据埋点
            if (mTitleBeanList.get(position).isOpen) {
                DigStatisticsManager.saveEvent("22628", "AppClick",
                        "newhouse/project",
                        new DigActionParams.Builder().put("agent_ucid", AgentConfig.getAgentId())
                                .put("select_tab", mTitleBeanList.get(position).mDataPoint)
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).build());
            }
        }
    }

    /**
     * 更新Title样式
     *
     * @param position
     */
    private void updateTitleStyle(int position) {
        // Flips isOpen and restyles from the new state. An open title gets the theme color and the
        // up arrow, a closed but checked title gets the theme color and the down arrow, and any
        // other title gets color_4a4e59 and the unselected arrow.
        FilterTitleBean bean = mTitleBeanList.get(position);
        bean.isOpen = !bean.isOpen;
        int colorId;
        if (bean.isOpen) {
            colorId = R.color.theme_color_app_base_color;
        } else if (bean.isChecked) {
            colorId = R.color.theme_color_app_base_color;
        } else {
            colorId = R.color.color_4a4e59;
        }
        bean.mTextView.setTextColor(mContext.getResources().getColor(colorId));
        int lvDrawable;
        if (bean.isOpen) {
            lvDrawable = R.drawable.ic_filter_select_up;
        } else if (bean.isChecked) {
            lvDrawable = R.drawable.ic_filter_select_down;
        } else {
            lvDrawable = R.drawable.ic_filter_unselect_down;
        }
        bean.mImageView.setImageResource(lvDrawable);
        if (mTitleBeanList.get(position).mView != null) {
            // The panel view is shown only while its title is open, and a title without a panel
            // view only changes its style.
            mTitleBeanList.get(position).mView.setVisibility(bean.isOpen ? VISIBLE : GONE);
        }
    }

    /**
     * 设置标题点击事件Listener
     *
     * @param l
     */
    public void setFilterTitleClickListener(FilterTitleClickListener l) {
        mListener = l;
    }

    /**
     * 关闭筛选
     *
     * @param position
     * @param checkedText 筛选之后选用的文字
     */
    public void closeFilterView(int position, String checkedText) {
        mOpenedFilterPosition = CLOSE_STATE;
        // Non-empty checkedText marks the title as checked and shows that text, while empty text
        // unchecks the title and restores its original text.
        boolean isChecked = !TextUtils.isEmpty(checkedText);
        mTitleBeanList.get(position).isOpen = false;
        mTitleBeanList.get(position).isChecked = isChecked;
        int colorId = isChecked ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
        String originText = isChecked ? checkedText : mTitleBeanList.get(position).mOriginText;
        int drawableLevel = isChecked ? R.drawable.ic_filter_select_down : R.drawable.ic_filter_unselect_down;
        TextView filterTextView = mTitleBeanList.get(position).mTextView;
        filterTextView.setTextColor(mContext.getResources().getColor(colorId));
        SensitiveDataMonitor.monitor(originText);
        filterTextView.setText(originText);
        mTitleBeanList.get(position).mImageView.setImageResource(drawableLevel);
        if (mTitleBeanList.get(position).mView != null) {
            // The panel and the background are hidden whenever they exist, even if this title was
            // not open.
            mTitleBeanList.get(position).mView.setVisibility(GONE);
        }
        if (mFilterBgView != null) {
            mFilterBgView.setVisibility(View.GONE);
        }
    }

    /**
     * 设置背景View
     * 该View的点击事件为收齐筛选选框
     *
     * @param filterBgView
     */
    public void setFilterBgView(View filterBgView) {
        // filterBgView must not be null, because a click listener is set on it at once.
        mFilterBgView = filterBgView;
        mFilterBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the background while nothing is open does nothing. Otherwise it closes
                // the open panel with empty text, which also unchecks that title and restores its
                // original text.
                if (mOpenedFilterPosition != CLOSE_STATE) {
                    closeFilterView(mOpenedFilterPosition, "");
                }
            }
        });
    }

}
