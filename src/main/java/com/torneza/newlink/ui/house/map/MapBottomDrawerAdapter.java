/*
 * Feeds a RecyclerView with project rows built from MapResblockItemBean items. setDataList swaps
 * in the caller's list and redraws. Each bind fills in the name and description, shows the focus
 * icon when is_focus is "1", and styles the row by b_status. A click records an analytics event,
 * then either opens the project detail for a b_status "1" row or posts a toast.
 */
package com.torneza.newlink.ui.house.map;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MapBottomDrawerAdapter extends RecyclerView.Adapter<MapBottomDrawerAdapter.ViewHolder> {

    /**
     * Keeps the caller's list by reference rather than copying it; setDataList(null) is allowed
     * because getItemCount treats null as zero rows.
     */
    List<MapResblockItemBean> mDataList;
    Context mContext;

    public void setDataList(List<MapResblockItemBean> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public MapBottomDrawerAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but without attaching lets the RecyclerView apply the parent's
        // layout params and add the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_bottom_drawer, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bind(mDataList.get(position));
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_loupan, tv_price;
        public ImageView iv_focus;
        public LinearLayout ll_root;
        /**
         * Captured in the constructor, before any bind changes them, so they hold the layout's own
         * background and text colours for restoring later.
         */
        private final Drawable defaultBackground;
        private final ColorStateList defaultLoupanColors, defaultPriceColors;

        public ViewHolder(View view) {
            super(view);
            iv_focus = (ImageView) view.findViewById(R.id.iv_focus);
            tv_loupan = (TextView) view.findViewById(R.id.tv_loupan);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            ll_root = (LinearLayout) view.findViewById(R.id.ll_root);
            defaultBackground = ll_root.getBackground();
            defaultLoupanColors = tv_loupan.getTextColors();
            defaultPriceColors = tv_price.getTextColors();
        }

        /**
         * Resets every view state, including visibility and the click listener, because the holder
         * may be recycled from another row.
         */
        public void bind(final MapResblockItemBean data) {
            tv_loupan.setText(data.property_type_name);
            tv_price.setText(data.description);

            // Only the exact string "1" shows the focus icon; null or any other value hides it.
            if ("1".equals(data.is_focus)) {
                iv_focus.setVisibility(View.VISIBLE);
            } else {
                iv_focus.setVisibility(View.GONE);
            }

            // Any b_status other than "1" greys the row; a "1" row gets the layout's own colours
            // back, so a recycled holder does not keep the grey style from an earlier row.
            if (!"1".equals(data.b_status)) {
                // The colour string is read as ARGB, so the grey background is partly transparent.
                ll_root.setBackground(new ColorDrawable(Color.parseColor("#c0cccccc")));
                tv_loupan.setTextColor(Color.WHITE);
                tv_price.setTextColor(Color.WHITE);
            } else {
                ll_root.setBackground(defaultBackground);
                tv_loupan.setTextColor(defaultLoupanColors);
                tv_price.setTextColor(defaultPriceColors);
            }

            // A new listener on each bind captures this row's data, so a recycled holder reports
            // and opens the row it now shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The event is saved before the branch, so every click is recorded whatever
                    // b_status holds.
                    DigStatisticsManager.saveEvent("21311", "AppClick", "newhouse/project/map",
                            new DigActionParams.Builder()
                                    .put("is_focus", data.is_focus)
                                    .put("project_name", data.project_id)
                                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .build());

                    if ("1".equals(data.b_status)) {
                        BusUtil.goToHouseDetail(mContext, data.project_id);
                    } else {
                        // The toast is posted to the view's message queue and uses the item's own
                        // context.
                        itemView.post(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(itemView.getContext(), "该楼盘为非合作盘", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            });
        }
    }
}
