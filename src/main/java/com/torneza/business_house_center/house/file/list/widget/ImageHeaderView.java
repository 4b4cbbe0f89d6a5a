/*
 * Header row for an image preview list. It mirrors the file header but inflates its own layout and
 * fills a nested list through ImageListAdapter. update() chooses between two states. An empty list
 * shows at most one title, historyTitle, and only when hasData is set. A non-empty list shows
 * latestTitle on top, optionally a bottom section with historyTitle, and a newly built vertical
 * RecyclerView inside the container.
 */
package com.torneza.business_house_center.house.file.list.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.file.list.adapter.ImageListAdapter;
import com.torneza.business_house_center.house.model.PreviewHeaderBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * 图片预览的头布局
 */
public class ImageHeaderView extends LinearLayout {
    /**
     * Replaced with a new instance on each update that has items, so it always belongs to the
     * latest nested list.
     */
    private ImageListAdapter mAdapter;

    private TextView topTv;
    private TextView bottomTv;

    private LinearLayout container;
    /**
     * Holds the constructor's context, which is the same object getContext() returns.
     */
    private Context mContext;
    private LinearLayout bottomLayout;
    private View dividerView;

    /**
     * This constructor sets mContext and calls init, like the single-argument constructor.
     */
    public ImageHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public ImageHeaderView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        // Inflation attaches the layout to this view, so the findViewById lookups below resolve
        // within it.
        inflate(getContext(), R.layout.hc_file_image_preview_dvd, this);
        // Sized as a RecyclerView child: full width, with height wrapping its content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = findViewById(R.id.container);
        bottomLayout = findViewById(R.id.bottom_layout);
        topTv = findViewById(R.id.tv_top_title);
        bottomTv = findViewById(R.id.tv_bottom_title);
        dividerView = findViewById(R.id.divider);
    }

    public void update(PreviewHeaderBean bean) {
        // With nothing to list, the container and the bottom section both stay hidden.
        if (CollectionUtil.isEmpty(bean.list)) {
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if (bean.hasData) {
                topTv.setVisibility(VISIBLE);
                SensitiveDataMonitor.monitor(bean.historyTitle);
                // In this state historyTitle is shown in the top slot, since no latest section
                // exists.
                topTv.setText(bean.historyTitle);
            } else {
                topTv.setVisibility(GONE);
            }
        } else {
            // hasData shows or hides the bottom section and its divider together.
            if (bean.hasData) {
                bottomLayout.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
                dividerView.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            SensitiveDataMonitor.monitor(bean.latestTitle);
            topTv.setText(bean.latestTitle);
            SensitiveDataMonitor.monitor(bean.historyTitle);
            // Set whether or not the bottom section is visible, so a later change of visibility
            // needs no new text.
            bottomTv.setText(bean.historyTitle);
            container.setVisibility(VISIBLE);
            // Old nested lists are removed so each update leaves exactly one RecyclerView in the
            // container.
            container.removeAllViews();
            // Built with mContext, which both constructors set.
            RecyclerView recyclerView = new RecyclerView(mContext);
            // Vertical and not reversed, so images are listed top to bottom in list order.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
            mAdapter = new ImageListAdapter();
            // The adapter's presenter is initialized before data is set, so items can issue
            // requests as soon as they bind.
            mAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mAdapter);
            mAdapter.setData(bean.list);
            container.addView(recyclerView);
        }
    }


}
