/*
 * Builds a horizontal bar of filter titles, one cell per registered entry, and opens or closes a
 * dropdown panel under each. Callers add entries with addFilterTitleList and then call
 * updateTitleView, which inflates the cells and stores each cell's text and arrow views in its
 * FilterTitleBean. setFilterState and the open and close methods write through those stored views,
 * so updateTitleView has to run before them. A click on a title that has no data only asks the
 * listener to refresh. Otherwise it toggles that title's panel, closing any other panel it had
 * opened, and shows the background view or the divider line to match.
 */
package com.torneza.newlink.onlinelook.mainlook.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部筛选布局
 */
public class ScheduleFilterTitleLayout extends LinearLayout {
    /**
     * 顶部筛选展示的View列表
     */
    private List<FilterTitleBean> mTitleBeanList = new ArrayList<>();

    private Context mContext;

    private FilterTitleClickListener mListener;

    /**
     * Index of the title whose panel is open, or CLOSE_STATE (-1) when none is; clickFilterTitle
     * sets it and closeFilterView resets it.
     */
    private int mOpenedFilterPosition = CLOSE_STATE;

    /**
     * Optional background that is shown while a panel is open; clicking it closes the open panel
     * (see setFilterBgView).
     */
    private View mFilterBgView;

    /**
     * Optional divider that is shown only while no panel is open.
     */
    private View mFilterLine;

    private static final int CLOSE_STATE = -1;

    /**
     * 构造函数
     * @param context 上下文
     */
    public ScheduleFilterTitleLayout(Context context) {
        this(context, null);
    }

    /**
     * 构造函数
     * @param context 上下文
     * @param attrs AttributeSet
     */
    public ScheduleFilterTitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        setOrientation(LinearLayout.HORIZONTAL);
    }

    /**
     * 初始化顶部筛选的内容
     * @param originText title
     * @param view 筛选view
     * @param changeText 切换title内容
     */
    public void addFilterTitleList(String originText, View view, String changeText) {
        FilterTitleBean bean = new FilterTitleBean(originText, view, changeText);
        // Entries are kept in call order, and that order is the position every other method takes;
        // nothing appears on screen until updateTitleView runs.
        mTitleBeanList.add(bean);
    }

    /**
     * 标记title已有数据
     * @param position 位置
     */
    public void setFilterState(int position) {
        setFilterState(position, "");
    }

    /**
     * 标记title已有数据，并设置展示内容
     * @param position 位置
     * @param text 展示内容
     */
    public void setFilterState(int position, String text) {
        // A position that was never added throws; bean.mTextView is set only by initFilterView, so
        // updateTitleView must have run before a non-empty text is passed.
        FilterTitleBean bean = mTitleBeanList.get(position);
        bean.mHasData = true;
        // An empty text marks the title as loaded but leaves its label and checked state as they
        // were.
        if (!TextUtils.isEmpty(text)) {
            bean.isChecked = true;
            bean.mCheckedText = text;
            bean.mTextView.setText(bean.mCheckedText);
        }
    }

    /**
     * 刷新顶部按钮
     */
    public void updateTitleView() {
        // With no entries, any existing child views are left in place.
        if (CollectionUtil.isEmpty(mTitleBeanList)) {
            return;
        }
        // Clearing first lets repeated calls rebuild the bar without duplicating cells.
        removeAllViews();
        for (int i = 0; i < mTitleBeanList.size(); i++) {
            final FilterTitleBean bean = mTitleBeanList.get(i);
            if(bean.mView != null) {
                //filterView添加点击事件
                bean.mView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //将点击事件拦截,防止点击过滤弹窗的内容
                    }
                });
            }
            RelativeLayout filterTextRelLayout = (RelativeLayout) View.inflate(mContext, R.layout.view_schedule_filter_title_text, null);
            filterTextRelLayout.setGravity(Gravity.CENTER);

            initFilterView(filterTextRelLayout, i, bean);
            // Weight 1.0 on every cell splits the bar's leftover width equally among them.
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1.0f);
            filterTextRelLayout.setLayoutParams(params);
            addView(filterTextRelLayout);
        }
    }

    /**
     * 初始化筛选内容
     * @param view 筛选view，加载了Layout的显示View
     * @param position 位置
     * @param bean FilterTitleBean 筛选实体Bean
     */
    public void initFilterView(View view, final int position, FilterTitleBean bean) {
        TextView titleText = view.findViewById(R.id.tv_filter_title_text);
        // A checked title keeps showing its chosen text after a rebuild.
        titleText.setText(bean.isChecked ? bean.mCheckedText : bean.mOriginText);
        ImageView titleImage = view.findViewById(R.id.tv_filter_title_image);
        titleImage.setImageResource(R.drawable.icon_arrow_gray_down);

        // Stored so later state changes can update this cell without looking it up again.
        bean.mTextView = titleText;
        bean.mImageView = titleImage;

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured per cell, so it matches the list order at the time of
                // the last updateTitleView.
                clickFilterTitle(position);
            }
        });
    }

    /**
     * 点击顶部筛选按钮
     * @param position 点击位置
     */
    public void clickFilterTitle(final int position) {
        // An unloaded title does not open; the listener is asked for data, and a click after
        // setFilterState marks the title loaded will open it.
        if (!mTitleBeanList.get(position).mHasData) {
            if(mListener != null) {
                mListener.refreshFilterData(position);
            }
            return;
        }
        // Example: with title 0 open, clicking title 1 toggles 0 closed and then toggles 1 open,
        // leaving the index at 1; clicking 1 again toggles it closed and the index returns to
        // CLOSE_STATE.
        if (mOpenedFilterPosition != CLOSE_STATE && mOpenedFilterPosition != position) {
            //关闭正在开启的
            updateTitleStyle(mOpenedFilterPosition);
        }
        //将现在的开启或关闭
        updateTitleStyle(position);
        //将状态值进行更新
        mOpenedFilterPosition = !mTitleBeanList.get(position).isOpen ? CLOSE_STATE : position;
        // The background and the line are opposites: the background shows only while a panel is
        // open, and the line only while none is.
        if(mFilterBgView != null) {
            //如果filter外部背景存在
            mFilterBgView.setVisibility(mOpenedFilterPosition == CLOSE_STATE ? View.GONE : View.VISIBLE);
        }
        if(mFilterLine != null) {
            mFilterLine.setVisibility(mOpenedFilterPosition == CLOSE_STATE ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 更新title的样式
     * @param position 位置
     */
    private void updateTitleStyle(int position) {
        // This flips isOpen instead of setting it, so two calls restore the previous state; the
        // arrow and the panel's visibility follow the new flag.
        FilterTitleBean bean = mTitleBeanList.get(position);
        bean.isOpen = !bean.isOpen;
        int imageRes;
        if (!bean.isOpen) {
            imageRes = R.drawable.icon_arrow_gray_down;
        } else {
            imageRes = R.drawable.icon_arrow_gray_up;
        }
        bean.mImageView.setImageResource(imageRes);
        if (mTitleBeanList.get(position).mView != null) {
            mTitleBeanList.get(position).mView.setVisibility(bean.isOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 设置点击Title需要的接口
     * @param listener 监听类
     */
    public void setFilterTitleClickListener(FilterTitleClickListener listener) {
        mListener = listener;
    }

    /**
     * 关闭筛选标签
     * @param position 标签位置
     * @param filterValue 筛选值 不为空表示有筛选
     *
     */
    public void closeFilterView(int position, String filterValue) {
        // Unlike the toggle path, this sets every open-related value to closed outright, so
        // calling it on an already closed title leaves that title closed.
        mOpenedFilterPosition = CLOSE_STATE;
        // A non-empty value becomes the label and marks the title checked, while an empty one
        // restores the original label; for example, the background click passes "" and mOriginText
        // is shown again.
        boolean isHaveChecked = !TextUtils.isEmpty(filterValue);
        mTitleBeanList.get(position).isOpen = false;
        mTitleBeanList.get(position).isChecked = isHaveChecked;
        String text = isHaveChecked ? filterValue : mTitleBeanList.get(position).mOriginText;
        TextView textView = mTitleBeanList.get(position).mTextView;
        // The label colour is reset here; the toggle path never changes it.
        textView.setTextColor(mContext.getResources().getColor(R.color.color_4a4e59));
        textView.setText(text);
        mTitleBeanList.get(position).mImageView.setImageResource(R.drawable.icon_arrow_gray_down);
        if (mTitleBeanList.get(position).mView != null) {
            mTitleBeanList.get(position).mView.setVisibility(View.GONE);
        }
        if(mFilterBgView != null) {
            //如果filter外部背景存在
            mFilterBgView.setVisibility(View.GONE);
        }
        if(mFilterLine != null) {
            mFilterLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置横线的view
     * @param line 横线
     */
    public void setFilterLine(View line) {
        mFilterLine = line;
    }

    /**
     * 设置filter外部背景的View，点击时关闭已打开的筛选
     * @param relativeLayout 背景View
     */
    public void setFilterBgView(View relativeLayout) {
        mFilterBgView = relativeLayout;
        // Tapping the background closes whichever panel is open with an empty value, which also
        // clears that title's checked label.
        mFilterBgView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mOpenedFilterPosition != CLOSE_STATE) {
                    closeFilterView(mOpenedFilterPosition, "");
                }
            }
        });
    }
}
