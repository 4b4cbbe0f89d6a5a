/*
 * Lays out one row of tool items, each taking an equal share of the width. bindData creates a
 * fresh HouseNewToolItem for every slot. It binds list entries in order and binds null for slots
 * past the end of the list, which leaves those slots invisible but still taking space.
 */
package com.torneza.business_house_center.house.house_list.view.tools.new_tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;

import java.util.List;

/**
 * @description: 页面中一行的工具列表
 */
public class HouseNewSingleToolsView extends RelativeLayout {

    private Context mContext;
    /**
     * Row container, rebuilt from scratch on each bindData call.
     */
    private LinearLayout mSingleLineContainer;

    public HouseNewSingleToolsView(Context context) {
        this(context, null);
    }

    public HouseNewSingleToolsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public HouseNewSingleToolsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        @SuppressLint("InflateParams") View rootView = LayoutInflater.from(context).inflate(R.layout.hc_house_new_tool_single_view, null);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving the inflated layout full width and
        // its own height.
        addView(rootView, -1, -2);
        mSingleLineContainer = rootView.findViewById(R.id.ll_house_tool_container);
    }

    public void bindData(List<HouseListBusiness.PromoteItemBean> itemBeanList, int showLineCount) {
        // Hides the row on empty input or a zero count, and shows it otherwise.
        if (itemBeanList == null || itemBeanList.size() == 0 || showLineCount == 0) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        mSingleLineContainer.removeAllViews();
        // The slot count, not the list size, bounds the loop, so entries past showLineCount are
        // not shown. With 3 entries and a count of 5, the last 2 slots get null. A negative count
        // empties the row but leaves it visible.
        for (int i = 0; i < showLineCount; i++) {
            HouseNewToolItem item = new HouseNewToolItem(mContext);
            if (i < itemBeanList.size()) {
                item.bindItem(itemBeanList.get(i));
            } else {
                item.bindItem(null);
            }
            // Zero width with weight 1 splits the row evenly, so each of 5 slots gets a fifth
            // whether it is filled or not.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.weight = 1;
            item.setLayoutParams(layoutParams);
            mSingleLineContainer.addView(item);
        }
    }
}
