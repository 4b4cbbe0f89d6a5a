/*
 * Header view for a file list that shows either just a history title or a latest section with its
 * own nested list plus a history title. The constructor inflates the layout into this view and
 * looks up the child views once. update then sets visibility and text from a PreviewHeaderBean.
 * When the bean's list has items, update builds a new nested RecyclerView and FileListAdapter on
 * every call.
 */
package com.torneza.newlink.ui.house.file.list;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.house.model.PreviewHeaderBean;
import com.cydetec.common.utils.collect.CollectionUtil;

public class FileHeaderView extends LinearLayout{

    private LinearLayout container;
    private LinearLayout bottomLayout;
    private TextView topTv;
    private TextView bottomTv;
    private Context mContext;
    private FileListAdapter mFileListAdapter;
    private View divider;

    public FileHeaderView(Context context){
        super(context);
        mContext = context;
        init();
    }
    private void init(){
        inflate(mContext, R.layout.file_doc_preview_dvd, this);
        // RecyclerView layout params with full width and wrapped height let this view be added as
        // a RecyclerView child.
        setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
        );
        container = (LinearLayout) findViewById(R.id.container);
        bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);
        topTv = (TextView)findViewById(R.id.tv_top_title);
        bottomTv = (TextView)findViewById(R.id.tv_bottom_title);
        divider = findViewById(R.id.divider);
    }

    public void update(PreviewHeaderBean bean){
        // With an empty list, both list sections are hidden and only the top title can show; it
        // carries historyTitle when hasData is set.
        if(CollectionUtil.isEmpty(bean.list)){
            container.setVisibility(GONE);
            bottomLayout.setVisibility(GONE);
            if(bean.hasData){
                topTv.setVisibility(VISIBLE);
                topTv.setText(bean.historyTitle);
            }else{
                topTv.setVisibility(GONE);
            }
        }else{
            // With items, hasData decides whether the bottom history row and the divider appear,
            // and the top title changes to latestTitle.
            if(bean.hasData){
                bottomLayout.setVisibility(VISIBLE);
                divider.setVisibility(VISIBLE);
            }else{
                bottomLayout.setVisibility(GONE);
            }
            topTv.setVisibility(VISIBLE);
            topTv.setText(bean.latestTitle);
            bottomTv.setText(bean.historyTitle);
            container.setVisibility(VISIBLE);
            // The old nested list is removed before the new one is added, so repeated updates do
            // not pile up lists.
            container.removeAllViews();
            RecyclerView recyclerView = new RecyclerView(mContext);
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            mFileListAdapter = new FileListAdapter();
            // initPresenter runs before setData, so the adapter has its context before items
            // arrive.
            mFileListAdapter.initPresenter(getContext());
            recyclerView.setAdapter(mFileListAdapter);
            mFileListAdapter.setData(bean.list);
            container.addView(recyclerView);
        }
    }
}
