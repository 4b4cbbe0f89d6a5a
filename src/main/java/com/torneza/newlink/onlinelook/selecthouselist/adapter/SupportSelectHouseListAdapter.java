/*
 * Shows house rows with optional multi-select. The selection lives in selectHouseMap, keyed by
 * projectId in insertion order. initSelectHouseMap seeds the map, and each row's select callback
 * adds or removes its item. The listener receives the whole map after every change. Binding marks
 * items found in the map as selected before drawing, so ticks reappear when rows are rebound or
 * reloaded.
 */
package com.torneza.newlink.onlinelook.selecthouselist.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.onlinelook.addlook.adapter.house.NewHouseView;
import com.torneza.newlink.onlinelook.selecthouselist.SupportSelectHouseListActivity;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupportSelectHouseListAdapter extends AbsRecyclerViewAdapter<NewhousesItem> {


    /**
     * Keyed by projectId, so the same project ticked twice stays one entry; LinkedHashMap keeps
     * the order of ticking.
     */
    private Map<String, NewhousesItem> selectHouseMap = new LinkedHashMap<>();
    /**
     * When false, rows are bound without a select listener and cannot change the map.
     */
    private boolean isCanSelect;
    private OnSelectHouseCountChangeListener onSelectHouseCountChangeListener;

    public SupportSelectHouseListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewhousesItem>>> list) {
        // Registers a single holder type, so every row uses SelectHouseViewHolder.
        list.add(SelectHouseViewHolder.class);
    }


    static class SelectHouseViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
        @BindView(R.id.select_house_view)
        NewHouseView houseView;

        public SelectHouseViewHolder(View itemView) {
            super(itemView);

        }

        @Override
        protected void bindView(NewhousesItem item, int position, Context mContext) {
            // The cast relies on this holder only being created by SupportSelectHouseListAdapter.
            final SupportSelectHouseListAdapter supportSelectHouseListAdapter =( SupportSelectHouseListAdapter)getAdapter();
            if (supportSelectHouseListAdapter.isCanSelect) {
                houseView.enableSupportSelectHouse(new NewHouseView.onHouseSelectChangeListener() {
                    @Override
                    public void onSelectChange(NewhousesItem houseItem) {
                        // Items without a projectId are neither stored nor reported.
                        if (houseItem != null && !TextUtils.isEmpty(houseItem.projectId)) {
                            if (supportSelectHouseListAdapter.selectHouseMap != null) {
                                // The item's isLocalHouseSelect flag decides between adding and
                                // removing.
                                if (houseItem.isLocalHouseSelect) {//选中
                                    supportSelectHouseListAdapter.selectHouseMap.put(houseItem.projectId, houseItem);
                                } else {//取消选中
                                    supportSelectHouseListAdapter.selectHouseMap.remove(houseItem.projectId);
                                }
                                if (supportSelectHouseListAdapter.onSelectHouseCountChangeListener != null) {
                                    supportSelectHouseListAdapter.onSelectHouseCountChangeListener.onSelectCountChange(supportSelectHouseListAdapter.selectHouseMap);
                                }
                            }

                        }
                    }
                });
            }


            // This only ever sets the flag to true; an item missing from the map keeps whatever
            // flag it already had.
            if(item!=null && supportSelectHouseListAdapter.selectHouseMap!=null && supportSelectHouseListAdapter.selectHouseMap.containsKey(item.projectId)){
                item.isLocalHouseSelect=true;
            }

            houseView.bindData(item);
            // Each bind records an exposure event with the project name and agent id; item is
            // dereferenced here.
            DigStatisticsManager.saveExposureEvent(itemView,
                    "21312",
                    "AppElementExpo",
                    SupportSelectHouseListActivity.HOUSE_LIST_UICODE,
                    new DigActionParams.Builder().put("project_name",item.projectName)
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .build()
            );
        }

        @Override
        public int requestLayoutId() {
            return R.layout.view_support_selecthouse_layout;
        }
    }

    //设置是否支持选择
    public void isCanSupportSelect(boolean isCanSelect) {
        this.isCanSelect = isCanSelect;
    }

    //初始化已选的信息
    public void initSelectHouseMap(List<NewhousesItem> selectHouseList){
        // A null or empty list leaves the map unchanged. Later items with the same projectId
        // overwrite earlier ones.
        if(CollectionUtils.isNotEmpty(selectHouseList)){
            for(NewhousesItem item:selectHouseList){
                selectHouseMap.put(item.projectId,item);
            }
        }
    }

    public void setOnSelectHouseCountChangeListener(OnSelectHouseCountChangeListener onSelectHouseCountChangeListener) {
        this.onSelectHouseCountChangeListener = onSelectHouseCountChangeListener;
    }


}
