/*
 * Shows MapResblockItemBean rows in a RecyclerView, with one item_map_bottom_drawer view per bean.
 * onBindViewHolder passes each bean to ViewHolder.bind. bind fills the texts, toggles the focus
 * icon, dims rows whose b_status is not "1" and sets a click handler. A click first records an
 * analytics event, then opens the house detail screen for b_status "1" or shows a toast otherwise.
 */
package com.torneza.newlink.house.house_map.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_map.bean.MapResblockItemBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

import java.util.ArrayList;
import java.util.List;

public class MapBottomDrawerAdapter extends RecyclerView.Adapter<MapBottomDrawerAdapter.ViewHolder> {

    Context mContext;
    List<MapResblockItemBean> mDataList;

    /**
     * Keeps the given list reference and redraws every row. A null list is allowed, since
     * getItemCount then reports 0 and nothing is bound.
     */
    public void setDataList(List<MapResblockItemBean> dataList) {
        mDataList = dataList;
        notifyDataSetChanged();
    }

    public MapBottomDrawerAdapter(Context context) {
        mContext = context;
        mDataList = new ArrayList<>();//初始化为一个空的mDataList
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_map_bottom_drawer, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(mDataList.get(position));// 绑定
    }


    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    /**
     * 自定义的ViewHolder，持有每个Item的的所有界面元素
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_focus;
        public TextView tv_loupan, tv_price;
        public LinearLayout ll_root;
        /**
         * These are read from the freshly inflated layout before any bind, so a reused holder that
         * was dimmed can be reset for a b_status "1" bean.
         */
        private final Drawable defaultBackground;
        private final ColorStateList defaultLoupanColors, defaultPriceColors;

        public ViewHolder(View view) {
            super(view);

            iv_focus = (ImageView) view.findViewById(R.id.iv_focus);
            tv_loupan = (TextView) view.findViewById(R.id.tv_loupan);
            tv_price = (TextView) view.findViewById(R.id.tv_price);

            ll_root = view.findViewById(R.id.ll_root);
            defaultBackground = ll_root.getBackground();
            defaultLoupanColors = tv_loupan.getTextColors();
            defaultPriceColors = tv_price.getTextColors();
        }

        public void bind(MapResblockItemBean bean) {

            tv_loupan.setText(bean.property_type_name);
            tv_price.setText(bean.description);

            // Comparing against the literal first means a null is_focus just hides the icon.
            if ("1".equals(bean.is_focus)) {
                iv_focus.setVisibility(View.VISIBLE);
            } else {
                iv_focus.setVisibility(View.GONE);
            }

            // Any other b_status, null included, gets a fixed ARGB background and white text. Each
            // branch sets all three properties, so nothing carries over from the previous bean.
            if (!"1".equals(bean.b_status)) {
                ll_root.setBackground(new ColorDrawable(Color.parseColor("#c0cccccc")));

                tv_loupan.setTextColor(Color.WHITE);
                tv_price.setTextColor(Color.WHITE);
            } else {
                ll_root.setBackground(defaultBackground);

                tv_loupan.setTextColor(defaultLoupanColors);
                tv_price.setTextColor(defaultPriceColors);
            }
            // The listener is replaced on every bind so it captures this bean, not one the holder
            // showed earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // 点击埋点
                    DigStatisticsManager.saveEvent("21311", "AppClick",
                            "newhouse/project/map",
                            new DigActionParams.Builder()
                                    .put("is_focus", bean.is_focus)
                                    .put("project_name", bean.project_id)
                                    .put("agent_ucid", BaseSharedPreferences.getAgentId())
                                    .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .build());
                    // The event is saved before this check, so clicks on dimmed rows are counted
                    // too. Only b_status "1" navigates, passing project_id and the source tag
                    // "map_detail".
                    if ("1".equals(bean.b_status)) {

                        BusUtil.goToHouseDetail(mContext, bean.project_id, "map_detail");
                    } else {

                        // The toast is queued on the row view's message queue instead of being
                        // shown directly in the click callback.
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
