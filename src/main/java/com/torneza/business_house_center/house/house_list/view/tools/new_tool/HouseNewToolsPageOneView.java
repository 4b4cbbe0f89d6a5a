/*
 * Shows the first page of tools: at most the first five entries of the list, in a single five-slot
 * row. bindList hides the page for a null or empty list; otherwise it replaces the page's contents
 * with one HouseNewSingleToolsView.
 */
package com.torneza.business_house_center.house.house_list.view.tools.new_tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;

import java.util.List;

/**
 * @description: 作战工具列表第一页
 */

public class HouseNewToolsPageOneView extends RelativeLayout{

    private Context mContext;
    private LinearLayout mAllToolContainer;
    /**
     * Number of tools per row and on this page.
     */
    private static final int MAX_LINE_COUNT = 5;

    public HouseNewToolsPageOneView(Context context) {
        this(context,null);
    }

    public HouseNewToolsPageOneView(Context context, AttributeSet attrs) {
        this(context, attrs,-1);
    }

    public HouseNewToolsPageOneView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext=context;
        @SuppressLint("InflateParams") View rootView= LayoutInflater.from(context).inflate(R.layout.hc_house_new_tool_page_view, null);
        addView(rootView, -1, -2);
        mAllToolContainer=rootView.findViewById(R.id.ll_all_tool_container);
    }

    public void bindList(List<HouseListBusiness.PromoteItemBean> list){
        if(list == null || list.size() == 0){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Removing old rows keeps repeated binds from stacking lines.
        mAllToolContainer.removeAllViews();
        // subList is a view over the caller's list. A list of 3 gives entries 0–2, and a list of
        // 12 gives entries 0–4.
        List<HouseListBusiness.PromoteItemBean> pageOneList=list.subList(0,Math.min(list.size(),MAX_LINE_COUNT));
        HouseNewSingleToolsView pageOneLine=new HouseNewSingleToolsView(mContext);
        // The literal 5 matches MAX_LINE_COUNT. With 3 entries, the row shows them in the first 3
        // slots and leaves 2 invisible placeholders.
        pageOneLine.bindData(pageOneList,5);
        mAllToolContainer.addView(pageOneLine,-1,-2);
    }

}
