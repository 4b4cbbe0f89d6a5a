/*
 * Wraps a single MultiFilterView with reset and confirm buttons. setData passes the option bean on
 * to it, reset clears its picks, and confirm sends its current picked options to the listener if
 * one is set. Setting the visibility to GONE first calls the inner view's updateData.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.business_house_center.R;
import com.cydetec.common.ui.view.RoundTextView;

/**
 * 多选view
 */

public class MultiFilterChooseView extends LinearLayout {

    private Context mContext;
    private TextView mFilterResetText;
    private RoundTextView mFilterSureText;
    private MultiFilterView mMultiFilterView;
    private FilterClickListener mClickListener;
    private FilterOptionBean mOptionBean;

    public MultiFilterChooseView(Context context) {
        this(context, null);
    }

    public MultiFilterChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setData(FilterOptionBean optionBean) {
        this.mOptionBean = optionBean;
        // mMultiFilterView comes from the layout inflated in initView, which both constructors run
        // before any setData call.
        mMultiFilterView.setData(optionBean);
    }

    private void initView(Context context) {

        mContext = context;
        View view = View.inflate(context, R.layout.hc_view_multi_filter_choose, this);
        mFilterResetText = view.findViewById(R.id.tv_filter_reset);
        mMultiFilterView = view.findViewById(R.id.fv_multi_view);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiFilterView.resetData();
            }
        });

        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mClickListener != null){
                    // Without a listener, confirm does nothing. The picked options are read at
                    // click time, not cached.
                    mClickListener.onFilterClick(mMultiFilterView.getCurrentChooseOptions());
                }
            }
        });

    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // updateData runs before the framework hides the view, and only for GONE.
        if (visibility == GONE) {
            mMultiFilterView.updateData();
        }
        super.setVisibility(visibility);
    }

    /**
     * Has the same effect as the reset button, for callers outside the view; it does not notify
     * the listener.
     */
    public void resetStatus() {
        mMultiFilterView.resetData();
    }


}
