/*
 * Shows sort choices as a vertical white list in which a tap makes the tapped row the only chosen
 * one and reports it to the listener. setData seeds each row's chosen flag from its default_value,
 * and resetStatus puts those defaults back. Both edit the same list object the adapter was given,
 * so the changes appear once the adapter is notified.
 */
package com.torneza.newlink.house.house_list.view.filter;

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
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class ListFilterView extends RecyclerView {


    private FilterClickListener mClickListener;
    private AbsRecyclerViewAdapter mAdapter;
    /**
     * This is the same list handed to the adapter, so flag edits here show on the next rebind.
     */
    private List<ListFilterBean> mList;

    public ListFilterView(Context context) {
        this(context, null);
    }

    public ListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(final Context context) {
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
            public void onItemClick(ListFilterBean item, View itemView, int position) {
                // Tapping the row that is already chosen does nothing and sends no callback.
                if (item.isChoosed)
                    return;
                for (ListFilterBean bean : mList) {
                    bean.isChoosed = false;
                }
                item.isChoosed = true;
                mAdapter.notifyDataSetChanged();
                if (mClickListener != null) {
                    mClickListener.onFilterClick(item);
                }
            }
        });
        setAdapter(mAdapter);
    }

    public void setFilterClickListener(FilterClickListener clickListener) {
        mClickListener = clickListener;
    }

    /**
     * A null or empty list is ignored, and the previous rows and flags stay.
     */
    public void setData(List<ListFilterBean> items) {
        if (CollectionUtil.isEmpty(items))
            return;
        for (ListFilterBean item : items) {
            // Example: defaults false, true, false start with only the second row chosen.
            item.isChoosed = item.default_value;
        }
        mList = items;
        mAdapter.initList(mList);
    }


    static class SortViewHolder extends AbsRecycleViewHolder<ListFilterBean> {

        @BindView(R.id.iv_filter_choose_image)
        ImageView filterImageView;
        @BindView(R.id.tv_filter_choose_text)
        TextView filterTextView;

        public SortViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void bindView(ListFilterBean item, int viewIndex, Context context) {
            filterTextView.setText(item.name);
            // A chosen row gets theme-colored text and a visible image. INVISIBLE keeps the
            // image's space, so the text of unchosen rows stays aligned.
            int textColorId = item.isChoosed ? R.color.theme_color_app_base_color : R.color.color_4a4e59;
            filterTextView.setTextColor(context.getResources().getColor(textColorId));
            filterImageView.setVisibility(item.isChoosed ? VISIBLE : INVISIBLE);
        }

        @Override
        public int requestLayoutId() {
            return R.layout.item_sort_filter_view;
        }
    }

    //可以恢复到默认状态
    public void resetStatus() {
        // Before setData there is nothing to restore.
        if (mList != null && mAdapter != null) {
            for (ListFilterBean bean : mList) {
                bean.isChoosed = bean.default_value;
            }
            mAdapter.notifyDataSetChanged();
        }
    }
}
