/*
 * Stacks one MultiFilterView for each option group in a vertical layout and adds reset and confirm
 * buttons. Confirm collects each group's getCurrentOptions() result, skips groups whose options
 * list is empty, and passes the list to the listener. Reset calls resetData on every group.
 * Setting the panel to GONE calls updateData on each group. notifyDataChange pushes new options
 * into groups that are already built. The casts in reset, confirm and hide assume every child of
 * mFilterLayout is a MultiFilterView.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class MoreFilterView extends LinearLayout {

    private Context mContext;
    private LinearLayout mFilterLayout;
    private FilterClickListener mClickListener;
    private RoundTextView mFilterSureText;
    private TextView mFilterResetText;
    private List<FilterOptionBean> mBeanList;

    public MoreFilterView(Context context) {
        this(context, null);
    }

    public MoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * A null or empty list is ignored and the old groups stay. Otherwise every group view is
     * rebuilt from scratch.
     */
    public void setData(List<FilterOptionBean> list) {
        if (CollectionUtil.isEmpty(list))
            return;
        mBeanList = list;
        mFilterLayout.removeAllViews();
        for (FilterOptionBean bean : mBeanList) {
            MultiFilterView filterView = new MultiFilterView(mContext);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // The 28dp gap above each group is converted to pixels for the device density.
            params.topMargin = DensityUtil.dip2px(mContext, 28);
            filterView.setLayoutParams(params);
            filterView.setData(bean);
            mFilterLayout.addView(filterView);
        }
    }

    /**
     * The option groups' chosen flags changed elsewhere: redraws each group from the new list.
     * Does nothing when the list is empty or does not match the groups on show one to one.
     */
    public void notifyDataChange(List<FilterOptionBean> beanList) {
        if (CollectionUtil.isEmpty(beanList)) {
            return;
        }
        // Example: 3 groups on show and 4 beans means no change, and mBeanList keeps its old
        // value.
        if (mFilterLayout.getChildCount() != beanList.size()) {
            return;
        }
        mBeanList = beanList;
        for (int index = 0; index < beanList.size(); index++) {
            View child = mFilterLayout.getChildAt(index);
            FilterOptionBean bean = beanList.get(index);
            // Children and beans are matched by index. A null bean or a child of another type is
            // skipped.
            if (child instanceof MultiFilterView && bean != null) {
                ((MultiFilterView) child).resetData(bean.options);
            }
        }
    }

    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.view_more_filter_view, this);
        mFilterLayout = view.findViewById(R.id.ll_more_filter_layout);
        mFilterResetText = view.findViewById(R.id.tv_filter_reset);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                resetStatus();
            }
        });
        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                filterClick();
            }
        });
    }

    /**
     * 重置筛选条件
     */
    public void resetStatus() {
        // The cast throws if a child is not a MultiFilterView.
        if (mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView multiFilterView = (MultiFilterView) mFilterLayout.getChildAt(i);
                multiFilterView.resetData();
            }
        }
    }

    private void filterClick() {
        List<FilterOptionBean> options = new ArrayList<>();
        // Without a listener, or with no groups, nothing is sent. If groups exist but all are
        // skipped, an empty list is still sent.
        if (mClickListener != null && mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView multiFilterView = (MultiFilterView) mFilterLayout.getChildAt(i);

                // getCurrentOptions is called a second time when the group is added.
                if (multiFilterView.getCurrentOptions().options.size() > 0) {
                    options.add(multiFilterView.getCurrentOptions());
                }
            }
            mClickListener.onFilterClick(options);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE triggers updateData; INVISIBLE does not.
        if (visibility == View.GONE && mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView multiFilterView = (MultiFilterView) mFilterLayout.getChildAt(i);
                multiFilterView.updateData();
            }
        }
        super.setVisibility(visibility);
    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }
}
