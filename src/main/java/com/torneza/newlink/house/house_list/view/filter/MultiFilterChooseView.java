/*
 * Wraps one MultiFilterView from its layout with reset and confirm buttons. Reset calls its
 * resetData, and confirm passes its getCurrentOptions() result to the listener. Setting the view
 * to GONE calls updateData before the view is hidden.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.cydetec.common.ui.view.RoundTextView;

public class MultiFilterChooseView extends LinearLayout {

    private Context mContext;
    private MultiFilterView mMultiFilterView;
    private RoundTextView mFilterSureText;
    private TextView mFilterResetText;
    private FilterClickListener mClickListener;
    private FilterOptionBean mOptionBean;

    public MultiFilterChooseView(Context context) {
        this(context, null);
    }

    public MultiFilterChooseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The bean is kept in mOptionBean and passed to the inner view, which builds its options from
     * it.
     */
    public void setData(FilterOptionBean bean) {
        mOptionBean = bean;
        mMultiFilterView.setData(mOptionBean);
    }

    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(mContext, R.layout.view_multi_filter_choose, this);
        mFilterResetText = view.findViewById(R.id.tv_filter_reset);
        mMultiFilterView = view.findViewById(R.id.fv_multi_view);
        mFilterResetText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultiFilterView.resetData();
            }
        });
        mFilterSureText = view.findViewById(R.id.tv_filter_sure);
        mFilterSureText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, the confirm tap has no effect.
                if (mClickListener != null) {
                    mClickListener.onFilterClick(mMultiFilterView.getCurrentOptions());
                }
            }
        });
    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }

    @Override
    public void setVisibility(int visibility) {
        // Only GONE runs updateData, and it runs before super hides the view; INVISIBLE skips it.
        if (visibility == View.GONE) {
            mMultiFilterView.updateData();
        }
        super.setVisibility(visibility);
    }

    /**
     * Does the same as tapping the reset button.
     */
    public void resetStatus() {
        mMultiFilterView.resetData();
    }
}
