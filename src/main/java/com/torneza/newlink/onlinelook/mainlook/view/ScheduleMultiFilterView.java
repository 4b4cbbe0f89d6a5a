/*
 * Shows a filter's options as a four-column grid of tappable cells and tracks three selection
 * flags on each MultiFilterBean. default_value is what resetData restores, isActionChoosed is what
 * the grid shows and taps change, and isConfirmedChoosed is committed by getCurrentOptions and
 * restored by updateData. setData supplies the list, and taps then follow single-select or
 * multi-select rules depending on is_multi, with the first option acting as a catch-all in multi
 * mode. Each change rebinds the whole adapter so that every cell's colours follow its flag.
 */
package com.torneza.newlink.onlinelook.mainlook.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.house_list.view.filter.SpaceItemDecoration;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class ScheduleMultiFilterView extends LinearLayout {
    private RecyclerView mRecyclerView;

    private Context mContext;

    private AbsRecyclerViewAdapter mViewAdapterEx;

    /**
     * This is the same list object as the bean passed to setData, so flag changes here are visible
     * to any holder of that bean.
     */
    private List<MultiFilterBean> mActionList;

    private FilterOptionBean mActionOptionBean;

    private boolean mIsMulti;

    public ScheduleMultiFilterView(Context context) {
        this(context, null);
    }

    public ScheduleMultiFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化界面
     * @param context 上下文
     */
    private void initView(Context context) {
        mContext = context;
        View v = View.inflate(context, R.layout.view_schedule_multi_filter_view, this);
        mRecyclerView = v.findViewById(R.id.rv_desc_list);
        GridLayoutManager manager = new GridLayoutManager(context, 4);
        mRecyclerView.setLayoutManager(manager);
        // A 10dp spacing is converted to pixels for the current screen density and matched to the
        // grid's 4 columns.
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(DensityUtil.dip2px(mContext, 10), 4));

        mViewAdapterEx = new AbsRecyclerViewAdapter(context) {
            @Override
            protected void onBindVHLayoutId(List list) {
                // Registers FilterViewHolder as the adapter's only item holder type.
                list.add(FilterViewHolder.class);
            }
        };
        mRecyclerView.setAdapter(mViewAdapterEx);
        mViewAdapterEx.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<MultiFilterBean>() {
            @Override
            public void onItemClick(MultiFilterBean menuBean, View view, int position) {
                updateOptionData(menuBean, position);
            }
        });
    }

    /**
     * 更新Option选择状态
     * @param bean 选择的内容
     * @param position 选择位置
     */
    private void updateOptionData(MultiFilterBean bean, int position) {
        // Tapping the first option while it is chosen does nothing, in either mode.
        if (position == 0 && bean.isActionChoosed) {
            return;
        }
        boolean selected;
        // Multi mode, list [All on, A, B]: tapping A sets A and clears All; tapping A again leaves
        // nothing chosen, so All is set back; tapping All while it is off clears A and B.
        if (mIsMulti) {
            bean.isActionChoosed = !bean.isActionChoosed;
            if (!bean.isActionChoosed) {
                selected = false;
                for (MultiFilterBean filterBean : mActionList) {
                    if (filterBean.isActionChoosed) {
                        selected = true;
                        break;
                    }
                }
                if (!selected) {
                    mActionList.get(0).isActionChoosed = true;
                }
            } else {
                if (position == 0) {
                    for (int i = 1; i < mActionList.size(); i++) {
                        mActionList.get(i).isActionChoosed = false;
                    }
                } else {
                    mActionList.get(0).isActionChoosed = false;
                }
            }
        } else {
            // Single mode: tapping the chosen option does nothing, and any other tap clears all
            // flags and sets only the tapped one.
            if (bean.isActionChoosed) {
                return;
            }
            for (MultiFilterBean filterBean : mActionList) {
                filterBean.isActionChoosed = false;
            }
            bean.isActionChoosed = true;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * 设置数据源
     * @param bean 数据源
     */
    public void setData(FilterOptionBean bean) {
        // Null beans or empty options are ignored, which keeps the previous list, mode and grid.
        if (bean == null || CollectionUtil.isEmpty(bean.options)) {
            return;
        }
        mActionOptionBean = bean;
        mActionList = bean.options;
        mIsMulti = bean.is_multi;
        mViewAdapterEx.initList(mActionList);
    }

    /**
     * 重置筛选
     */
    public void resetData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        //设置默认选择数据
        for (MultiFilterBean bean : mActionList) {
            // Resets the pending choices to each option's default; the confirmed flags are left
            // alone.
            bean.isActionChoosed = bean.default_value;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * 获取筛选
     * @return FilterOptionBean
     */
    public FilterOptionBean getCurrentOptions() {
        // Copies each pending flag into isConfirmedChoosed and returns a new bean with only the
        // chosen options plus the stored bean's is_multi, name and key; this relies on setData
        // having stored a list first.
        FilterOptionBean reqestOptions = new FilterOptionBean();
        List<MultiFilterBean> list = new ArrayList<>();
        for (MultiFilterBean bean : mActionList) {
            bean.isConfirmedChoosed = bean.isActionChoosed;
            if (bean.isConfirmedChoosed) {
                list.add(bean);
            }
        }
        reqestOptions.options = list;
        reqestOptions.is_multi = mActionOptionBean.is_multi;
        reqestOptions.name =mActionOptionBean.name;
        reqestOptions.key = mActionOptionBean.key;
        return reqestOptions;
    }

    /**
     * 更新数据为filter正常发请求的数据
     */
    public void updateData() {
        if (CollectionUtil.isEmpty(mActionList)) {
            return;
        }
        //重置成确认状态
        for (MultiFilterBean bean : mActionList) {
            // Drops taps made since the last confirm by copying the confirmed flags back into the
            // shown ones.
            bean.isActionChoosed = bean.isConfirmedChoosed;
        }
        mViewAdapterEx.notifyDataSetChanged();
    }

    /**
     * =============筛选项目===============
     */
    static class FilterViewHolder extends AbsRecycleViewHolder<MultiFilterBean> {

        @BindView(R.id.tv_option_text)
        TextView optionTextView;

        public FilterViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(MultiFilterBean bean, int position, Context context) {
            optionTextView.setText(bean.name);
            //设置背景色
            int bgRes = bean.isActionChoosed ? R.drawable.bg_filter_multi_selected : R.drawable.bg_filter_multi_unselected;
            optionTextView.setBackgroundResource(bgRes);
            int textColor = bean.isActionChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            Resources res = context.getResources();
            optionTextView.setTextColor(res.getColor(textColor));
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_filter_view;
        }
    }
}
