/*
 * Shows one titled group of filter options as a three-column grid and tracks which options are
 * chosen; taps change a pending choice that is later committed or discarded. Each
 * StoreMultiFilterBean carries two flags: isActionChoosed, which the grid draws and taps edit, and
 * isConfirmedChoosed, the last committed choice. setData seeds both flags from default_value.
 * getCurrentOptions copies pending to committed and returns the chosen beans, updateData reverts
 * pending to committed, and resetData returns pending to the defaults. Each of these ends with
 * notifyDataSetChanged so the rows redraw their colours.
 */
package com.torneza.newlink.storemap.filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.SpaceItemDecoration;
import com.torneza.newlink.storemap.filter.bean.StoreFilterOptionBean;
import com.torneza.newlink.storemap.filter.bean.StoreMultiFilterBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreMultiFilterView extends LinearLayout {
    private Context mContext;
    private TextView mTitleTextView;
    private RecyclerView mRecyclerView;
    /**
     * Source bean from setData; getCurrentOptions copies its is_multi, name and key into each
     * result.
     */
    private StoreFilterOptionBean mActionOptionBean;
    /**
     * Same list object as mActionOptionBean.options, so flag changes here change the caller's
     * beans; it stays null until setData receives a non-empty list.
     */
    private List<StoreMultiFilterBean> mActionList;
    private AbsRecyclerViewAdapter mViewAdapterEx;
    /**
     * Picks the tap rule in updateOptionData: toggling with an exclusive first item when true,
     * single choice when false.
     */
    private boolean mIsMulti;

    public StoreMultiFilterView(Context context) {
        this(context, null);
    }

    public StoreMultiFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = View.inflate(context, R.layout.view_multi_filter_view, this);
        mTitleTextView = view.findViewById(R.id.tv_title_text);
        mRecyclerView = view.findViewById(R.id.rv_desc_list);
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        // The decoration is given 12dp converted to pixels, plus the same column count of 3 the
        // grid uses.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 12.0F), 3));
        // The adapter registers FilterViewHolder as its only row type, so each option is drawn
        // with item_filter_view.
        mViewAdapterEx = new AbsRecyclerViewAdapter(context) {
            @Override
            protected void onBindVHLayoutId(List list) {
                list.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
        // Taps reach updateOptionData with the tapped bean and its adapter position.
        mViewAdapterEx.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<StoreMultiFilterBean>() {
            @Override
            public void onItemClick(StoreMultiFilterBean o, View itemView, int position) {
                updateOptionData(o, position);
            }
        });
    }

    /**
     * Applies one tap to the pending flags only; committed flags change in getCurrentOptions.
     * Position 0 acts as the option that excludes the others.
     */
    private void updateOptionData(StoreMultiFilterBean option, int position) {
        // Tapping an already chosen first item never deselects it, in either mode.
        if (position == 0 && option.isActionChoosed) {
            return;
        }

        if (mIsMulti) {
            option.isActionChoosed = !option.isActionChoosed;

            // Multi mode, just deselected: the scan also covers the tapped bean, now false, and if
            // nothing is left chosen the first item is chosen again. Example: options [first, A,
            // B] with only A chosen; tapping A leaves none chosen, so first becomes chosen.
            if (!option.isActionChoosed) {
                boolean isOtherMutiTypeChoosed = false;
                for (StoreMultiFilterBean multiFilterOption : mActionList) {
                    if (multiFilterOption.isActionChoosed) {
                        isOtherMutiTypeChoosed = true;
                        break;
                    }
                }
                if (!isOtherMutiTypeChoosed) {
                    mActionList.get(0).isActionChoosed = true;
                }
            } else {
                /**
                 * 点击不限, 刷新
                 */
                if (position == 0) {
                    // Choosing the first item clears all the others.
                    for (int i = 1; i < mActionList.size(); i++) {
                        mActionList.get(i).isActionChoosed = false;
                    }
                } else {
                    // Choosing any other item clears only the first. Example: with first chosen,
                    // tapping B gives [false, false, true], and A keeps whatever flag it had.
                    mActionList.get(0).isActionChoosed = false;
                }
            }
        } else {
            // Single mode: tapping the chosen item does nothing; otherwise all flags are cleared
            // and the tapped one is set, leaving exactly one chosen.
            if (option.isActionChoosed) {
                return;
            }
            for (StoreMultiFilterBean o : mActionList) {
                o.isActionChoosed = false;
            }
            option.isActionChoosed = true;
        }
        mViewAdapterEx.notifyDataSetChanged();


    }

    /**
     * Returns the pending flags to each bean's default_value without touching the committed flags;
     * before any data is set it does nothing.
     */
    public void resetData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        for (StoreMultiFilterBean option : mActionList) {
            option.isActionChoosed = option.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * Commits the pending choice and returns a new StoreFilterOptionBean holding only the chosen
     * beans, in list order. It reads mActionList and mActionOptionBean without checks, so setData
     * must first have accepted data.
     */
    public StoreFilterOptionBean getCurrentOptions() {
        StoreFilterOptionBean option = new StoreFilterOptionBean();
        List<StoreMultiFilterBean> options = new ArrayList<>();
        for (StoreMultiFilterBean o : mActionList) {
            o.isConfirmedChoosed = o.isActionChoosed;
            if (o.isConfirmedChoosed) {
                options.add(o);
            }
        }
        option.options = options;
        option.is_multi = mActionOptionBean.is_multi;
        option.name = mActionOptionBean.name;
        option.key = mActionOptionBean.key;
        return option;
    }

    /**
     * Discards uncommitted taps by copying isConfirmedChoosed back into isActionChoosed.
     */
    public void updateData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        for (StoreMultiFilterBean option : mActionList) {
            option.isActionChoosed = option.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * Data is taken only when sourceOption has options; otherwise the view keeps its previous
     * state. Both flags start at default_value, and the tap mode comes from sourceOption.is_multi.
     */
    public void setData(StoreFilterOptionBean sourceOption, boolean isMulti) {
        if (sourceOption != null && !CollectionUtil.isEmpty(sourceOption.options)) {
            for (StoreMultiFilterBean option : sourceOption.options) {
                option.isConfirmedChoosed = option.default_value;
                option.isActionChoosed = option.default_value;
            }
            mActionOptionBean = sourceOption;
            mActionList = sourceOption.options;
            mIsMulti = sourceOption.is_multi;
            SensitiveDataMonitor.monitor(sourceOption.name);
            mTitleTextView.setText(sourceOption.name);
            mViewAdapterEx.initList(mActionList);
        }
    }

    /**
     * One option cell. Its colours follow isActionChoosed, so a cell changes only after the
     * adapter is notified.
     */
    static class FilterViewHolder extends AbsRecycleViewHolder<StoreMultiFilterBean> {
        @BindView(R.id.tv_option_text)
        TextView optionTextView;

        @Override
        public int requestLayoutId() {
            return R.layout.item_filter_view;
        }

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(StoreMultiFilterBean data, int position, Context context) {
            SensitiveDataMonitor.monitor(data.name);
            optionTextView.setText(data.name);
            final int bgResId = data.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(bgResId);

            final int textColor = data.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            optionTextView.setTextColor(context.getResources().getColor(textColor));
        }

    }
}
