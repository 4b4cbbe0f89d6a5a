/*
 * Feeds a bottom drawer RecyclerView with project items from the map. Each row shows the item's
 * type name and description, marks focused items, greys out items whose status is not "1", and
 * opens the house detail page on tap. setDataList replaces the stored list and redraws every row,
 * which onBindViewHolder fills through ViewHolder.bind.
 */
package com.torneza.business_house_center.house.house_map.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.view.map.bean.MapResblockItemBean;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;

import java.util.ArrayList;
import java.util.List;

public class MapBottomDrawerAdapter extends RecyclerView.Adapter<MapBottomDrawerAdapter.ViewHolder> {
    List<MapResblockItemBean> mDataList;

    public void setDataList(List<MapResblockItemBean> dataList) {
        // The list is stored as given, not copied, and notifyDataSetChanged rebinds every row
        // rather than diffing.
        mDataList = dataList;
        notifyDataSetChanged();
    }

    Context mContext;

    public MapBottomDrawerAdapter(Context context) {
        mContext = context;
        // Starting with an empty list lets the adapter work before any data is set.
        mDataList = new ArrayList<>();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.hc_item_map_bottom_drawer, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MapResblockItemBean data = mDataList.get(position);
        holder.bind(data);
    }

    @Override
    public int getItemCount() {
        // A null list, as from setDataList(null), yields zero rows instead of a
        // NullPointerException.
        return mDataList != null ? mDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_focus;
        public TextView tv_loupan;
        public TextView tv_price;
        public LinearLayout ll_root;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_focus = (ImageView) itemView.findViewById(R.id.iv_focus);
            tv_loupan = (TextView) itemView.findViewById(R.id.tv_loupan);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            ll_root = (LinearLayout) itemView.findViewById(R.id.ll_root);
        }

        public void bind(MapResblockItemBean data) {
            // Each text is passed to SensitiveDataMonitor.monitor before it is set on a view.
            SensitiveDataMonitor.monitor(data.property_type_name);
            tv_loupan.setText(data.property_type_name);
            SensitiveDataMonitor.monitor(data.description);
            tv_price.setText(data.description);
            // Only the exact string "1" shows the focus icon; null or any other value hides it.
            if ("1".equals(data.is_focus)) {
                iv_focus.setVisibility(View.VISIBLE);
            } else {
                iv_focus.setVisibility(View.GONE);
            }
            // Any b_status other than "1", null included, gets a semi-transparent grey background
            // with white text, and "1" gets white with dark text. Both branches set all three
            // colors because recycled rows keep the previous styling.
            if (!"1".equals(data.b_status)) {
                ll_root.setBackgroundColor(Color.parseColor("#c0cccccc"));
                tv_loupan.setTextColor(Color.WHITE);
                tv_price.setTextColor(Color.WHITE);
            } else {
                ll_root.setBackgroundColor(Color.WHITE);
                tv_loupan.setTextColor(Color.parseColor("#101D37"));
                tv_price.setTextColor(Color.parseColor("#101D37"));
            }
            // A new listener on every bind ties the click to the item now bound. It logs a click
            // with the focus flag, project id, agent id and city code, then opens that project's
            // detail with the tag "map_detail".
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map", new DigActionParams.Builder()
                            .put("is_focus", data.is_focus)
                            .put("project_name", data.project_id)
                            .put("agent_ucid", BaseSharedPreferences.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                            .build());
                    BusUtil.goToHouseDetail(mContext,data.project_id,"map_detail");
                }
            });
        }
    }
}
