/*
 * Shows every tool after the first five, split into rows of five. It hides itself when the list
 * has five or fewer entries, which is when the first page already holds them all. bindList cuts
 * the tail of the list into full five-entry slices, adds a final short slice for any remainder,
 * and gives each slice its own five-slot HouseNewSingleToolsView.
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

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 作战工具第二页，展示除第一页外的所有工具，工具多于5个才会显示
 */
public class HouseNewToolsPageTwoView extends RelativeLayout {

    private Context mContext;
    private LinearLayout mAllToolContainer;
    private static final int MAX_LINE_COUNT = 5;

    public HouseNewToolsPageTwoView(Context context) {
        this(context, null);
    }

    public HouseNewToolsPageTwoView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HouseNewToolsPageTwoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        @SuppressLint("InflateParams") View rootView = LayoutInflater.from(context).inflate(R.layout.hc_house_new_tool_page_view, null);
        addView(rootView, -1, -2);
        mAllToolContainer = rootView.findViewById(R.id.ll_all_tool_container);
    }

    public void bindList(List<HouseListBusiness.PromoteItemBean> list) {
        if ((list == null) || list.size() <= MAX_LINE_COUNT) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mAllToolContainer.removeAllViews();
        List<List<HouseListBusiness.PromoteItemBean>> pageTwoList = new ArrayList<>();
        // i advances inside the body. The loop stops at the first position with fewer than five
        // entries left, leaving that remainder to the step below.
        for (int i = MAX_LINE_COUNT; i < list.size(); ) {
            if (i + MAX_LINE_COUNT > list.size()) {
                break;
            }
            pageTwoList.add(list.subList(i, i + MAX_LINE_COUNT));
            i += MAX_LINE_COUNT;
        }
        // The remainder is taken from the total size, which lines up because page two starts at
        // index 5, a multiple of the row length. For 13 entries, the loop adds 5–9 and stops at 10
        // since 15 > 13, then 13 % 5 = 3 adds 10–12. For 10 entries, only 5–9 is added.
        if (list.size() % MAX_LINE_COUNT != 0) {
            pageTwoList.add(list.subList(list.size() - list.size() % MAX_LINE_COUNT, list.size()));
        }
        for (int j = 0; j < pageTwoList.size(); j++) {
            List<HouseListBusiness.PromoteItemBean> singleLineData = pageTwoList.get(j);
            HouseNewSingleToolsView pageOneLine = new HouseNewSingleToolsView(mContext);
            // Each row always has five slots, so a short last row is padded with invisible items
            // and its tools keep the same width as those above.
            pageOneLine.bindData(singleLineData, MAX_LINE_COUNT);
            mAllToolContainer.addView(pageOneLine, -1, -2);
        }
    }
}
