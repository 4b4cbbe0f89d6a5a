/*
 * Hosts a vertical stack of multi-select filter groups built from a list of option beans, with a
 * reset button and a confirm button. setData rebuilds one MultiFilterView per bean. Reset clears
 * each group's picks, and confirm collects the groups that have picked options and sends them to
 * the listener. notifyDataChange pushes new option lists into the existing groups by position.
 * Setting the visibility to GONE first lets each group run updateData. Most methods cast every
 * child of the group container to MultiFilterView, so only views added by setData may live there.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * more filter
 */

public class MoreFilterView extends LinearLayout {

    private Context mContext;
    private LinearLayout mFilterLayout;
    private TextView mFilterResetText;
    private RoundTextView mFilterSureText;
    private FilterClickListener mClickListener;
    private List<FilterOptionBean> mBeanList;

    public MoreFilterView(Context context) {
        this(context, null);
    }

    public MoreFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(List<FilterOptionBean> beanList) {
        if (CollectionUtil.isEmpty(beanList))
            return;
        mBeanList = beanList;
        // Removes the old groups so each call leaves one group per bean, in list order.
        mFilterLayout.removeAllViews();
        for (FilterOptionBean filter : mBeanList) {
            MultiFilterView filterView = new MultiFilterView(mContext);
            LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts a 28dp top gap to pixels for the screen density; for example, 84px at
            // density 3.
            params.topMargin = DensityUtil.dip2px(mContext, 28);
            // The flag is set on the caller's own bean before the group reads it in setData.
            filter.show_more = true;
            filterView.setLayoutParams(params);
            filterView.setData(filter);
            mFilterLayout.addView(filterView);
        }
    }

    public void notifyDataChange(List<FilterOptionBean> beanList) {
        if (CollectionUtil.isEmpty(beanList)) {
            return;
        }
        // Updates only when the count matches the groups already built, so bean i maps to the
        // group at child i. Otherwise the call is ignored and the stored list is not replaced.
        if(mFilterLayout.getChildCount() != beanList.size()){
            return;
        }
        mBeanList = beanList;
        // An exception from any group ends the loop with no report; groups after it keep their old
        // options.
        try {
            for (int index = 0; index<beanList.size(); index++){
                ((MultiFilterView)mFilterLayout.getChildAt(index)).resetData(beanList.get(index).options);
            }
        } catch (Exception e) {
        }


    }

    private void initView(Context context) {
        mContext = context;
        View moreFilterView = View.inflate(context, R.layout.hc_view_more_filter_view, this);
        mFilterLayout = moreFilterView.findViewById(R.id.ll_more_filter_layout);

        mFilterResetText = moreFilterView.findViewById(R.id.tv_filter_reset);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                resetStatus();
            }
        });

        mFilterSureText = moreFilterView.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                filterClick();
            }
        });

    }

    /**
     * Resets every group without calling the listener, so the cleared choice is reported only on
     * the next confirm.
     */
    public void resetStatus() {
        if (mFilterLayout.getChildCount() <= 0) return;
        for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
            MultiFilterView filterView = (MultiFilterView) mFilterLayout.getChildAt(i);
            filterView.resetData();
        }
    }

    private void filterClick() {
        List<FilterOptionBean> optionBeanList = new ArrayList<>();
        // With no listener or no groups, nothing is collected or sent.
        if (null == mClickListener || mFilterLayout.getChildCount() <= 0)
            return;
        for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
            MultiFilterView filterView = (MultiFilterView) mFilterLayout.getChildAt(i);
            // Groups with nothing picked are left out, so a confirm with no picks sends an empty
            // list rather than null.
            if (filterView.getCurrentChooseOptions().options.size() > 0) {
                optionBeanList.add(filterView.getCurrentChooseOptions());
            }
        }
        mClickListener.onFilterClick(optionBeanList);
    }

    /**
     * Unlike filterClick, this keeps a group whenever its options list is non-null, even if it is
     * empty, and it never calls the listener.
     */
    public List<FilterOptionBean> getFilterChooseData() {
        List<FilterOptionBean> optionsBeans = new ArrayList<>();
        if (mFilterLayout != null && mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView filterView = (MultiFilterView) mFilterLayout.getChildAt(i);
                FilterOptionBean optionsBean = filterView.getCurrentChooseOptions();
                if (optionsBean.options != null) {
                    optionsBeans.add(optionsBean);
                }
            }
        }
        return optionsBeans;
    }

    /**
     * Has the same shape as getFilterChooseData but reads each group's getCurrentOptions instead
     * of its picked options.
     */
    public List<FilterOptionBean> getFilterData() {
        List<FilterOptionBean> optionsBeans = new ArrayList<>();
        if (mFilterLayout != null && mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView filterView = (MultiFilterView) mFilterLayout.getChildAt(i);
                FilterOptionBean optionsBean = filterView.getCurrentOptions();
                if (optionsBean.options != null) {
                    optionsBeans.add(optionsBean);
                }
            }
        }
        return optionsBeans;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE triggers updateData on the groups; other visibility values go straight to the
        // framework.
        if (visibility == GONE && mFilterLayout.getChildCount() > 0) {
            for (int i = 0; i < mFilterLayout.getChildCount(); i++) {
                MultiFilterView filterView = (MultiFilterView) mFilterLayout.getChildAt(i);
                filterView.updateData();
            }
        }
        super.setVisibility(visibility);
    }

    public void setFilterClickListener(FilterClickListener listener) {
        mClickListener = listener;
    }
}
