/*
 * A list header that shows a block of latest files above a history title. The layout is inflated
 * once in the constructor and its child views are cached. Each update call then sets titles and
 * visibility from a PreviewHeaderBean. When the bean has items, update replaces the container's
 * content with a fresh vertical RecyclerView whose FileListAdapter is given those items.
 */
package com.torneza.newlink.house.file.list.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.file.list.adapter.FileListAdapter;
import com.torneza.newlink.house.model.PreviewHeaderBean;
import com.cydetec.common.utils.collect.CollectionUtil;

public class FileHeaderView extends LinearLayout {

    private LinearLayout container;
    private Context mContext;
    private FileListAdapter mFileListAdapter;
    private LinearLayout bottomLayout;
    private TextView topTv;
    private TextView bottomTv;
    private View divider;

    public FileHeaderView(Context context) {
        super(context);
        mContext = context;
        init();
    }


    private void init() {
        inflate(mContext, R.layout.file_doc_preview_dvd, this);
        // RecyclerView.LayoutParams let this view be added directly as a full-width, content-high
        // item of a RecyclerView.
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

        // With an empty list, both the item container and the bottom section are hidden. The top
        // title shows the history title only when hasData is true, so no items with hasData false
        // leaves the top title hidden too.
        if (CollectionUtil.isEmpty(bean.list)) {
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if (bean.hasData) {
                topTv.setVisibility(VISIBLE);
                topTv.setText(bean.historyTitle);
            } else {
                topTv.setVisibility(GONE);
            }
        } else {
            // With items, the bottom section and divider are shown only when hasData is true. The
            // top title then carries the latest title and the bottom one the history title.
            if (bean.hasData) {
                bottomLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            } else {
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            topTv.setText(bean.latestTitle);
            bottomTv.setText(bean.historyTitle);
            container.setVisibility(VISIBLE);
            // Clearing first means repeated update calls replace the previous RecyclerView instead
            // of stacking another below it.
            container.removeAllViews();
            //生成RecyclerView
            RecyclerView recyclerView = new RecyclerView(mContext);

            //布局属性设置
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            recyclerView.setLayoutManager(layoutManager);

            mFileListAdapter = new FileListAdapter();
            // The adapter's presenter is initialised with this view's context before the data is
            // set.
            mFileListAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mFileListAdapter);
            mFileListAdapter.setData(bean.list);
            //装配进来
            container.addView(recyclerView);
        }


    }
}
