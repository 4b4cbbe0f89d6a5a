/*
 * A list header that shows the latest images as a two-column grid above a history title. The
 * one-argument constructor inflates the layout and caches the child views. Each update call then
 * sets titles and visibility from a PreviewHeaderBean. When the bean's list has items, update
 * swaps the container's content for a new grid RecyclerView backed by an ImageListAdapter.
 */
package com.torneza.newlink.house.file.list.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.adapter.ImageListAdapter;
import com.torneza.newlink.house.model.PreviewHeaderBean;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class ImageHeaderView extends LinearLayout {

    private LinearLayout container;
    /**
     * Set by the one-argument constructor and used to build the RecyclerView, its layout manager
     * and its item spacing.
     */
    private Context mContext;
    private ImageListAdapter mAdapter;
    private LinearLayout bottomLayout;
    private TextView topTv;
    private TextView bottomTv;
    private View divider;

    public ImageHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    /**
     * This constructor only passes the context and attributes to LinearLayout. It does not inflate
     * the layout or assign the cached child views.
     */
    public ImageHeaderView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    private void init() {
        inflate(getContext(), R.layout.file_image_preview_dvd, this);
        setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        container = (LinearLayout) findViewById(R.id.container);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        topTv = (TextView) findViewById(R.id.tv_top_title);
        bottomTv = (TextView) findViewById(R.id.tv_bottom_title);
        divider = findViewById(R.id.divider);
    }

    public void update(PreviewHeaderBean bean) {
        // With no items, the header shows only the top title, carrying the history title, and only
        // when hasData is true.
        if (CollectionUtil.isEmpty(bean.list)) {
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if (bean.hasData){
                topTv.setVisibility(VISIBLE);
                topTv.setText(bean.historyTitle);
            }else {
                topTv.setVisibility(GONE);
            }
        } else {
            // With items, the bottom section and divider appear only when hasData is true. The top
            // title then holds the latest title and the bottom one the history title.
            if (bean.hasData){
                bottomLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            }else {
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            topTv.setText(bean.latestTitle);
            bottomTv.setText(bean.historyTitle);
            container.setVisibility(VISIBLE);
            // Removing old children first keeps exactly one grid in the container across repeated
            // update calls.
            container.removeAllViews();
            //生成RecyclerView
            RecyclerView recyclerView = new RecyclerView(mContext);

            //布局属性设置
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2);
            recyclerView.setLayoutManager(layoutManager);
            // Items are spaced by 10 dp, converted to pixels for the current screen density and
            // drawn in white.
            recyclerView.addItemDecoration(new GridItemDecoration.Builder()
                    .space(DensityUtil.dip2px(mContext, 10))
                    .color(Color.WHITE).build());
            mAdapter = new ImageListAdapter();
            // The adapter's presenter is initialised with this view's context before the image
            // list is set.
            mAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(bean.list);
            //装配进来
            container.addView(recyclerView);
        }

    }
}
