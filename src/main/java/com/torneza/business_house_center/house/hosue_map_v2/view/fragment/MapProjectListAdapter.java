/*
 * RecyclerView adapter that renders each MapProjectItem as a MapBottomResblockView card. Each bind
 * logs an exposure event, and each click logs an event before opening the item's detail scheme.
 * The owning MapProjectDetailFragment supplies the plugin layout inflater and the activity, and
 * the source string is the tab value sent with both events. The list is kept by reference, not
 * copied.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.MapBottomResblockView;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.MultiClickUtil;

import java.util.List;

public class MapProjectListAdapter extends RecyclerView.Adapter<MapProjectListAdapter.MapProjectListViewHolder> {

    private List<MapProjectCardVo.MapProjectItem> mList;
    private MapProjectDetailFragment mFragment;
    /**
     * Sent as the value field of the exposure and click events.
     */
    public String mSource;


    public MapProjectListAdapter(List<MapProjectCardVo.MapProjectItem> data, MapProjectDetailFragment fragment, String source) {
        mList = data;
        mFragment = fragment;
        mSource = source;
    }

    @NonNull
    @Override
    public MapProjectListAdapter.MapProjectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Uses the fragment's plugin inflater when there is one, and otherwise the LibConfig
        // context. Because inflation uses a null parent, the root's XML layout params are not
        // applied.
        View view;
        if (mFragment != null && mFragment.getPluginLayoutInflater() != null) {
            view = mFragment.getPluginLayoutInflater().inflate(R.layout.hc_item_map_bottom_list, null);
            return new MapProjectListAdapter.MapProjectListViewHolder(view);
        } else {
            view = LayoutInflater.from(LibConfig.getContext()).inflate(R.layout.hc_item_map_bottom_list, null);
            return new MapProjectListAdapter.MapProjectListViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull MapProjectListAdapter.MapProjectListViewHolder holder, int position) {
        // Skips binding for any position past the end of the list.
        if (mList != null && position < mList.size()) {
            holder.bindData(mList.get(position), position);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    class MapProjectListViewHolder extends RecyclerView.ViewHolder {

        private MapBottomResblockView mHouseCardView;
        private View mLineDivideView;

        public MapProjectListViewHolder(@NonNull View itemView) {
            super(itemView);

            mHouseCardView = itemView.findViewById(R.id.map_list_house_card);
        }

        /**
         * Runs on every bind, so the loading setup, the exposure event and the click listener are
         * applied again each time a holder is reused.
         */
        public void bindData(MapProjectCardVo.MapProjectItem bean, int position) {


            if (mFragment != null) {
                // The card's loading setup needs the fragment's activity, which is null while the
                // fragment is detached.
                mHouseCardView.initLoading(mFragment.getActivity());
            }
            // bindData is called even when bean is null; only the event logging and click handling
            // check for null.
            mHouseCardView.bindData(bean);

            if (bean != null) {
                // order_id is one-based, so position 0 is sent as 1. is_submit is "1" only when
                // recommend_desc is non-empty, and a missing pid is sent as an empty string.
                DigStatisticsManager.saveEvent("66649", "AppElementExpo", "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("project_id",bean.project_id)
                                .put("pic_id",TextUtils.isEmpty(bean.pid)?"":bean.pid)
                                .put("project_name",bean.project_name)
                                .put("order_id",position + 1)
                                .put("projectName",bean.resblock_name)
                                .put("is_submit",TextUtils.isEmpty(bean.recommend_desc)?"0":"1")
                                .put("is_focus",bean.is_focus)
                                .put("source", "二手")
                                .put("value", mSource)
                                .build());
            }

            // The listener captures this bind's bean and position and is replaced on each rebind.
            mHouseCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mFragment != null && bean != null) {
                        // A click that MultiClickUtil reports as repeated is dropped before
                        // anything is logged.
                        if (MultiClickUtil.isMultiClick()) {
                            return;
                        }
                        DigStatisticsManager.saveEvent("52035","AppClick", "newhouse/project/new_map",
                                new DigActionParams.Builder()
                                        .put("project_id",bean.project_id)
                                        .put("pic_id",TextUtils.isEmpty(bean.pid)?"":bean.pid)
                                        .put("project_name",bean.project_name)
                                        .put("order_id",position + 1)
                                        .put("projectName",bean.resblock_name)
                                        .put("is_submit",TextUtils.isEmpty(bean.recommend_desc)?"0":"1")
                                        .put("is_focus",bean.is_focus)
                                        .put("source", "二手")
                                        .put("value", mSource)
                                        .build());

                        // Without a detail scheme, a short toast is shown instead of opening a
                        // page.
                        if (!TextUtils.isEmpty(bean.detail_schema)) {
                            BusUtil.startActivityByScheme(LibConfig.getContext(), bean.detail_schema);
                        } else {
                            Toast.makeText(LibConfig.getContext(), "无法跳转到详情页(-1)", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            });

        }

    }
}
