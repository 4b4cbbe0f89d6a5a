/*
 * An overlay panel holding a ListView of agent filter items; it toggles open and closed and closes
 * on any choice. setData stores the list and hands it to a RouteAgentFilterAdapter, and show opens
 * the overlay only after data has been set. Tapping a row marks it as the single selection,
 * reports it through OnFilterItemClick and closes the panel. Tapping the overlay outside the list
 * also closes it.
 */
package com.torneza.newlink.libcore.ui.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torneza.newlink.libcore.R;

import java.util.List;

public class RouteAgentFilterBlockView extends LinearLayout implements AdapterView.OnItemClickListener {
    private ListView lvGroup;
    private RouteAgentFilterAdapter groupAdapter;

    private List<? extends IRouteAgentFilterDataSet> groupListData;
    private OnFilterItemClick onFilterItemClick;

    public RouteAgentFilterBlockView(Context context) {
        super(context);
        init();
    }


    public RouteAgentFilterBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }


    public void setOnFilterItemClick(OnFilterItemClick onFilterItemClick) {
        this.onFilterItemClick = onFilterItemClick;
    }

    /**
     * Works as a toggle: a visible panel is hidden, and a hidden one is shown only when checkData
     * passes.
     */
    public void show() {
        if (this.getVisibility() == View.VISIBLE) {
            this.setVisibility(View.GONE);
        } else {
            if (checkData()) {
                this.setVisibility(View.VISIBLE);
            } else {
                this.setVisibility(View.GONE);
            }
        }
    }

    public void dismiss() {
        this.setVisibility(View.GONE);
    }

    /**
     * 筛选数据为空时无法点击显示筛选选项
     */
    private boolean checkData() {
        // Only null counts as missing, so an empty list still lets the panel open.
        if (groupListData == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 设置要展示的数据
     */
    public void setData(List<? extends IRouteAgentFilterDataSet> groupListData) {
        this.groupListData = groupListData;
        setUnCheckedData(groupListData);
    }

    private void setUnCheckedData(List listData) {
        groupAdapter.setDatas(listData);
    }


    private void init() {
        setBackgroundResource(R.color.subtransparent);
        // Clicks on the panel background, outside the list rows, close the panel.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        View view = inflate(getContext(), R.layout.lib_route_filter_view, this);
        lvGroup = (ListView) view.findViewById(R.id.lv_group);
        groupAdapter = new RouteAgentFilterAdapter(getContext());
        lvGroup.setAdapter(groupAdapter);
        lvGroup.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Selection is updated before the callback, so the listener already sees this item flagged
        // as selected and the others cleared.
        groupAdapter.selectItemRefresh(i);
        if (onFilterItemClick != null) {
            onFilterItemClick.onFilterItemClick(i, groupAdapter.getItem(i));
        }
        dismiss();
    }

    public interface OnFilterItemClick {
        void onFilterItemClick(int pos, IRouteAgentFilterDataSet item);
    }
}
