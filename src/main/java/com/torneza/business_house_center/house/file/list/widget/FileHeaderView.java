/*
 * Header row for a file preview list, inflated from a layout and sized to fit inside a
 * RecyclerView. update() rebuilds it from a PreviewHeaderBean. With an empty list, only the top
 * title can show: it carries historyTitle when hasData is set, and otherwise the whole header
 * collapses. With items, the top title shows latestTitle, the bottom section with historyTitle
 * appears when hasData is set, and a fresh nested RecyclerView backed by a FileListAdapter
 * replaces the container's contents. Each title passes through SensitiveDataMonitor.monitor before
 * it is set.
 */
package com.torneza.business_house_center.house.file.list.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.file.list.adapter.FileListAdapter;
import com.torneza.business_house_center.house.model.PreviewHeaderBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

public class FileHeaderView extends LinearLayout {
    private FileListAdapter mFileListAdapter;

    private TextView topTv;
    private TextView bottomTv;

    private LinearLayout container;
    private Context mContext;
    private LinearLayout bottomLayout;
    private View dividerView;

    public FileHeaderView(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    private void init() {
        inflate(mContext, R.layout.hc_file_doc_preview_dvd, this);
        // RecyclerView.LayoutParams lets this view sit directly as a RecyclerView child, at full
        // width with height following its content.
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        container = findViewById(R.id.container);
        bottomLayout = findViewById(R.id.bottom_layout);
        topTv = findViewById(R.id.tv_top_title);
        bottomTv = findViewById(R.id.tv_bottom_title);
        dividerView = findViewById(R.id.divider);
    }

    /**
     * bean must be non-null, since its fields are read without a check.
     */
    public void update(PreviewHeaderBean bean) {
        // Empty-list case: the nested list and bottom section are hidden, and historyTitle moves
        // up into the top title.
        if (CollectionUtil.isEmpty(bean.list)) {
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if (bean.hasData) {
                topTv.setVisibility(VISIBLE);
                SensitiveDataMonitor.monitor(bean.historyTitle);
                topTv.setText(bean.historyTitle);
            } else {
                topTv.setVisibility(GONE);
            }
        } else {
            if (bean.hasData) {
                bottomLayout.setVisibility(VISIBLE);
                dividerView.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            SensitiveDataMonitor.monitor(bean.latestTitle);
            topTv.setText(bean.latestTitle);

            SensitiveDataMonitor.monitor(bean.historyTitle);
            // bottomTv is filled even when hasData hides bottomLayout, so the text is already set
            // if a later update shows it.
            bottomTv.setText(bean.historyTitle);

            container.setVisibility(VISIBLE);
            // Clearing first makes repeated update calls replace the nested list instead of
            // stacking new ones.
            container.removeAllViews();

            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // A new adapter is built on every update, and its presenter is initialized from this
            // view's context before data is set.
            mFileListAdapter = new FileListAdapter();
            mFileListAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mFileListAdapter);
            mFileListAdapter.setData(bean.list);
            container.addView(recyclerView);
        }
    }
}
