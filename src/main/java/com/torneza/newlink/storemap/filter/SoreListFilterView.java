/*
 * A vertical, single-choice list of filter options on a white background. Each row shows the
 * option's text, and the selected row gets the theme color and a visible image. Selection is
 * stored in each bean's selected field (1 means selected), and the beans are changed in place, so
 * the caller's list sees every change. A tap moves the selection and notifies the listener, while
 * resetStatus clears all selections without notifying it.
 */
package com.torneza.newlink.storemap.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.ListFilterBean;
import com.torneza.newlink.storemap.filter.bean.StoreFilterBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class SoreListFilterView extends RecyclerView {
    /**
     * Holds the same list reference passed to setData, so row taps and resetStatus change those
     * beans directly.
     */
    private List<StoreFilterBean> mList;
    private AbsRecyclerViewAdapter mAdapter;

    private IFilterClickListener mClickListener;

    public SoreListFilterView(Context context) {
        this(context, null);
    }

    public SoreListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        setBackgroundColor(Color.WHITE);
        setLayoutManager(new LinearLayoutManager(context));

        // SortViewHolder is the only row holder registered, so every row uses
        // item_sort_filter_view.
        mAdapter = new AbsRecyclerViewAdapter<ListFilterBean>(context) {
            @Override
            protected void onBindVHLayoutId(List list) {
                list.add(SortViewHolder.class);
            }
        };
        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<StoreFilterBean>() {
            @Override
            public void onItemClick(StoreFilterBean model, View view, int position) {
                // Tapping the row that is already selected does nothing, so the listener is not
                // told twice about the same choice.
                if (model.selected == 1) {
                    return;
                }
                // Every bean is cleared before the tapped one is marked, so after a tap only the
                // tapped bean is selected.
                for (StoreFilterBean bean : mList) {
                    bean.selected = 0;
                }
                model.selected = 1;
                mAdapter.notifyDataSetChanged();
                if (mClickListener != null) {
                    mClickListener.onFilterClick(model, true);
                }
            }
        });
        setAdapter(mAdapter);
    }

    public void setFilterClickListener(IFilterClickListener listener) {
        mClickListener = listener;
    }

    public void setData(List<StoreFilterBean> list) {
        // A null or empty list is ignored, and the previous list and selection stay on screen.
        if (CollectionUtil.isEmpty(list)) { return; }
        mList = list;
        mAdapter.initList(list);
    }

    public void setData(List<StoreFilterBean> list, StoreFilterBean selectBean, boolean isNotifyUi) {
        if (CollectionUtil.isEmpty(list)) { return; }
        // selectBean is marked and reported before the list is shown, and the other beans in the
        // list are not cleared here. isNotifyUi is only passed on to the listener; the listener is
        // called whether it is true or false.
        if (selectBean != null) {
            selectBean.selected = 1;
            if (mClickListener != null) {
                mClickListener.onFilterClick(selectBean, isNotifyUi);
            }
        }
        mList = list;
        mAdapter.initList(list);
    }

    public void resetStatus() {
        // Before the first setData call, mList is null and this method does nothing.
        if (mList != null && mAdapter != null) {
            for (StoreFilterBean bean : mList) {
                bean.selected = 0;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    static class SortViewHolder extends AbsRecycleViewHolder<StoreFilterBean> {
        @BindView(R.id.tv_filter_choose_text)
        TextView filterTextView;
        @BindView(R.id.iv_filter_choose_image)
        ImageView filterImageView;

        @Override
        public int requestLayoutId() {
            return R.layout.item_sort_filter_view;
        }

        public SortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(StoreFilterBean model, int position, Context context) {
            SensitiveDataMonitor.monitor(model.showText);
            filterTextView.setText(model.showText);

            int colorId;
            // Only the value 1 counts as selected. An unselected row hides its image with
            // INVISIBLE, so the image still takes up space and the text does not shift.
            if (model.selected == 1) {
                colorId = context.getResources().getColor(R.color.theme_color_app_base_color);
            } else {
                colorId = context.getResources().getColor(R.color.color_4a4e59);
            }
            filterTextView.setTextColor(colorId);
            filterImageView.setVisibility(model.selected == 1 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
