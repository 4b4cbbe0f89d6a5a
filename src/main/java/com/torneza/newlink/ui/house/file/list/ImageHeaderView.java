/*
 * Builds a header view that previews the most recently uploaded images above a history list.
 * update chooses what is shown. With no recent images, only the history title may appear. With
 * recent images, it shows the latest title, the history title when hasData is set, and a
 * two-column grid of the images. The grid is a new RecyclerView with its own ImageListAdapter,
 * built on every update to replace the previous one. Only the one-argument constructor inflates
 * the layout and sets mContext, and update uses both.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.decoration.GridItemDecoration;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

/**
 * @desc 最新上传的图片预览区
 */
public class ImageHeaderView extends LinearLayout {

    private Context mContext;
    private LinearLayout container;
    private LinearLayout bottomLayout;
    private TextView topTv;
    private TextView bottomTv;

    private View divider;
    private ImageListAdapter mAdapter;

    public ImageHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public ImageHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        inflate(getContext(),R.layout.file_image_preview_dvd,this);
        // RecyclerView layout params make this view fill the width and wrap its height when it is
        // placed as a RecyclerView row.
        setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        container = (LinearLayout) findViewById(R.id.container);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        topTv = (TextView) findViewById(R.id.tv_top_title);
        bottomTv = (TextView) findViewById(R.id.tv_bottom_title);
        divider = findViewById(R.id.divider);
    }

    public void update(PreviewHeaderBean data) {
        if (CollectionUtil.isEmpty(data.list)) {
            container.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);

            // With no recent images, hasData alone decides whether the history title appears in
            // the top text view.
            if (data.hasData) {
                topTv.setVisibility(View.VISIBLE);
                topTv.setText(data.historyTitle);
            } else {
                topTv.setVisibility(View.GONE);
            }
        } else {
            if(data.hasData) {
                bottomLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            } else
                bottomLayout.setVisibility(View.GONE);

            topTv.setVisibility(View.VISIBLE);
            topTv.setText(data.latestTitle);
            bottomTv.setText(data.historyTitle);
            container.setVisibility(View.VISIBLE);
            // The old grid is removed first so that repeated updates leave only one grid.
            container.removeAllViews();

            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            // Cells are spaced 10 dp apart, converted to pixels for this device, with white in the
            // gaps.
            recyclerView.addItemDecoration(new GridItemDecoration.Builder().space(DensityUtil.dip2px(mContext, 10)).color(Color.WHITE).build());
            mAdapter = new ImageListAdapter();
            mAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(data.list);
            container.addView(recyclerView);
        }

    }
}
