/*
 * Shows a single-choice vertical list of filter entries, each row a label plus an icon. setData
 * seeds each entry's chosen flag from its default and hands the list to the adapter. A row tap
 * moves the choice to that entry, redraws every row and reports the entry to the listener.
 * resetStatus restores the defaults on the same list. The beans' isChoosed flags are the shared
 * state: this view writes them and the row holders read them when drawing.
 */
package com.torneza.business_house_center.house.house_list.view.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * listfilter
 */

public class ListFilterView extends RecyclerView {

    private AbsRecyclerViewAdapter mAdapter;
    private FilterClickListener mClickListener;
    /**
     * Set only by setData. The tap handler loops over it, which works because the adapter has no
     * rows to tap until setData gives it this same list.
     */
    private List<ListFilterBean> mList;

    public ListFilterView(Context context) {
        this(context, null);
    }

    public ListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {

        setBackgroundColor(Color.WHITE);
        setLayoutManager(new LinearLayoutManager(context));
        mAdapter = new AbsRecyclerViewAdapter<ListFilterBean>(context) {
            @Override
            protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<ListFilterBean>>> list) {
                list.add(SortViewHolder.class);
            }
        };
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<ListFilterBean>() {
            @Override
            public void onItemClick(ListFilterBean catListBean, View itemView, int position) {
                // Tapping the entry that is already chosen does nothing: no redraw and no
                // callback.
                if (catListBean.isChoosed) {
                    return;
                }
                // Clears every flag first, so after a tap only the tapped entry is chosen, even if
                // several defaults were set.
                for (ListFilterBean choose : mList) {
                    choose.isChoosed = false;
                }
                catListBean.isChoosed = true;
                // A full refresh is used because both the previously chosen row and the new one
                // change their look.
                mAdapter.notifyDataSetChanged();
                if (mClickListener != null) {
                    mClickListener.onFilterClick(catListBean);
                }
            }
        });
        setAdapter(mAdapter);
    }

    public void setFilterClickListener(FilterClickListener listener) {
        mClickListener = listener;
    }

    public void setData(final List<ListFilterBean> list) {
        // Null or empty input keeps the previous list and rows as they were.
        if (CollectionUtil.isEmpty(list))
            return;
        for (ListFilterBean bean : list) {
            // Each entry starts from its default, so several true defaults mark several rows until
            // the first tap.
            bean.isChoosed = bean.default_value;
        }
        this.mList = list;
        mAdapter.initList(list);
    }

    /**
     * Returns every entry to its default from setData without calling the listener. It does
     * nothing before setData.
     */
    public void resetStatus() {
        if (mList == null || mAdapter == null) {
            return;
        }
        for (ListFilterBean bean : mList) {
            bean.isChoosed = bean.default_value;
        }
        mAdapter.notifyDataSetChanged();
    }

    static class SortViewHolder extends AbsRecycleViewHolder<ListFilterBean> {
        @BindView(R2.id.tv_filter_choose_text)
        TextView filterTextView; //筛选name
        @BindView(R2.id.iv_filter_choose_image)
        ImageView filterImageView; //筛选icon

        public SortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ListFilterBean bean, int position, Context context) {
            SensitiveDataMonitor.monitor(bean.name);
            filterTextView.setText(bean.name);
            // A chosen row uses the theme color and shows the icon. Other rows use the grey color
            // and set the icon INVISIBLE, which keeps its space so the label does not shift.
            int colorRes = bean.isChoosed ? com.torneza.newlink.libcore.R.color.theme_color_app_base_color : R.color.color_4a4e59;
            int color = context.getResources().getColor(colorRes);
            filterTextView.setTextColor(color);
            filterImageView.setVisibility(bean.isChoosed ? VISIBLE : INVISIBLE);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_sort_filter_view;
        }
    }
}
