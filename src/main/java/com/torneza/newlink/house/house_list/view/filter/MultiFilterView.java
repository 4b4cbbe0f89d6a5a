/*
 * Shows one filter group as a title over a four-column grid of option cells and tracks which
 * options are picked. Each option has a pending flag (isActionChoosed), which clicks change and
 * the cells draw from, and a confirmed flag (isConfirmedChoosed). setData sets both flags from
 * default_value. getCurrentOptions copies pending into confirmed, updateData copies confirmed back
 * into pending, and resetData returns pending to the defaults. The first option in the list is
 * kept exclusive with all the others in multi mode.
 */
package com.torneza.newlink.house.house_list.view.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiFilterView extends LinearLayout {

    private Context mContext;
    private TextView mTitleTextView;
    private RecyclerView mRecyclerView;
    private AbsRecyclerViewAdapter mViewAdapterEx;


    /**
     * Group last given to setData; getCurrentOptions copies its name, key and is_multi into the
     * bean it returns.
     */
    private FilterOptionBean mActionOptionBean;
    /**
     * Same list object as the group's options, so flag changes edit the caller's option beans in
     * place.
     */
    private List<MultiFilterBean> mActionList;
    private boolean mIsMulti;

    public MultiFilterView(Context context) {
        this(context, null);
    }

    public MultiFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_multi_filter_view, this);

        mTitleTextView = view.findViewById(R.id.tv_title_text);
        mRecyclerView = view.findViewById(R.id.rv_desc_list);

        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // Spacing of 12dp between cells, given the same column count as the grid.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 12), 4));
        // The adapter's only cell type is FilterViewHolder.
        mViewAdapterEx = new AbsRecyclerViewAdapter(context) {
            @Override
            protected void onBindVHLayoutId(List layouts) {
                layouts.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
        mViewAdapterEx.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<MultiFilterBean>() {
            @Override
            public void onItemClick(MultiFilterBean data, View view, int position) {
                updateOptionData(data, position);
            }
        });
    }

    /**
     * Applies the click rules to the pending flags. Multi-mode example with [first, B, C] and only
     * first chosen: clicking B gives [F,T,F]. Clicking B again unchooses it, and with nothing left
     * chosen the first option is chosen again, giving [T,F,F].
     */
    private void updateOptionData(MultiFilterBean data, int position) {
        // A chosen first option cannot be unchosen by tapping it; it only clears when another
        // option is picked.
        if (position == 0 && data.isActionChoosed) {
            return;
        }
        if (mIsMulti) {
            data.isActionChoosed = !data.isActionChoosed;
            if (!data.isActionChoosed) {
                boolean hasOther = false;
                // The scan covers the whole list, the first option included.
                for (MultiFilterBean bean : mActionList) {
                    if (bean.isActionChoosed) {
                        hasOther = true;
                        break;
                    }
                }
                if (!hasOther) {
                    mActionList.get(0).isActionChoosed = true;
                }
            } else {
                // Choosing the first option clears every other option; choosing any other option
                // clears the first.
                if (position == 0) {
                    for (int i = 1; i < mActionList.size(); i++) {
                        mActionList.get(i).isActionChoosed = false;
                    }
                } else {
                    mActionList.get(0).isActionChoosed = false;
                }
            }
        } else {
            // Single mode: tapping the chosen option changes nothing; otherwise every flag is
            // cleared and only the tapped option is set.
            if (data.isActionChoosed) {
                return;
            }
            for (MultiFilterBean bean : mActionList) {
                bean.isActionChoosed = false;
            }
            data.isActionChoosed = true;
        }
        // Redraws every cell, since one click may change several flags.
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * A null group or an empty option list leaves the previous state untouched. Both flags start
     * equal to default_value, so nothing is pending right after setData.
     */
    public void setData(FilterOptionBean bean) {
        if (bean == null || CollectionUtil.isEmpty(bean.options)) {
            return;
        }

        for (MultiFilterBean optionFilterBean : bean.options) {
            optionFilterBean.isConfirmedChoosed = optionFilterBean.default_value;
            optionFilterBean.isActionChoosed = optionFilterBean.default_value;
        }

        mActionOptionBean = bean;
        mActionList = mActionOptionBean.options;
        mIsMulti = mActionOptionBean.is_multi;
        mTitleTextView.setText(mActionOptionBean.name);
        mViewAdapterEx.initList(mActionList);
    }

    /**
     * Restores only the pending flags to their defaults; the confirmed flags stay as they are, so
     * updateData can still undo this.
     */
    public void resetData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        for (MultiFilterBean bean : mActionList) {
            bean.isActionChoosed = bean.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * Commits the pending flags and returns a new group holding only the chosen option beans,
     * which are shared with the list rather than copied. Needs a successful setData first, because
     * it reads mActionList and mActionOptionBean without a null check.
     */
    public FilterOptionBean getCurrentOptions() {
        FilterOptionBean optionBean = new FilterOptionBean();
        List<MultiFilterBean> list = new ArrayList<>();
        for (MultiFilterBean bean : mActionList) {
            bean.isConfirmedChoosed = bean.isActionChoosed;
            if (bean.isConfirmedChoosed) {
                list.add(bean);
            }
        }
        optionBean.options = list;
        optionBean.is_multi = mActionOptionBean.is_multi;
        optionBean.name = mActionOptionBean.name;
        optionBean.key = mActionOptionBean.key;
        return optionBean;
    }

    /**
     * Discards uncommitted clicks by copying each confirmed flag back into the pending one.
     */
    public void updateData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        for (MultiFilterBean bean : mActionList) {
            bean.isActionChoosed = bean.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }


    /**
     * Shows the given options (with their chosen flags as they are) in place of the current
     * ones, for when the flags were changed outside the panel. Empty input changes nothing.
     */
    public void resetData(List<MultiFilterBean> options) {
        if (CollectionUtil.isEmpty(options)) {
            return;
        }
        mActionList = options;
        // Keeps the stored group's options pointing at the same list as mActionList.
        if (mActionOptionBean != null) {
            mActionOptionBean.options = options;
        }
        mViewAdapterEx.initList(mActionList);
    }

    /**
     * Grid cell for one option; its text view is filled in by the generated ViewBinding class.
     */
    static class FilterViewHolder extends AbsRecycleViewHolder<MultiFilterBean> {

        @BindView(R.id.tv_option_text)
        TextView optionTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(MultiFilterBean data, int position, Context context) {
            optionTextView.setText(data.name);
            // Background and text colour follow the pending flag, not the confirmed one.
            int background = data.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(background);
            int textColorId = data.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            optionTextView.setTextColor(context.getResources().getColor(textColorId));
        }

        @Override
        public int requestLayoutId() {
            // Layout inflated for each option cell.
            return R.layout.item_filter_view;
        }
    }
}
