/*
 * Shows a row of promotion entries in a horizontal list that can be scrolled sideways; each entry
 * shows an icon, an optional "new" badge and a name, and opens its scheme when tapped. setData
 * hides the row for an empty list and ignores a list equal to the last one. Otherwise it logs one
 * exposure event with every entry name and replaces the adapter with a new one. The adapter uses a
 * single holder type whose item width is one fifth of the screen width after a 10dp margin on each
 * side.
 */
package com.torneza.business_house_center.house.house_list.view.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class PromoteToolNewView extends RecyclerView {
    // 工具组件
    private Context mContext;
    /**
     * Last list given to setData, stored even when empty so later calls compare against the latest
     * input; null before the first call.
     */
    private List<HouseListBusiness.PromoteItemBean> tools;

    public PromoteToolNewView(Context context) {
        this(context, null);
    }

    public PromoteToolNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PromoteToolNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Horizontal scrolling is allowed here, so entries beyond the five that fit the screen
        // width can be dragged into view.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                return true;
            }
        });
    }

    public void setData(List<HouseListBusiness.PromoteItemBean> tools) {
        // An empty list hides the row and is still stored, so the next non-empty list is never
        // mistaken for the previous content.
        if (CollectionUtil.isEmpty(tools)) {
            setVisibility(GONE);
            this.tools = tools;
            return;
        }
        // Lists compare by element equality in order, so resending the same content skips both the
        // rebuild and the exposure event.
        if (tools.equals(this.tools)) {
            return;
        }
        //数据埋点
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tools.size(); i++) {
            list.add(tools.get(i).name);
        }
        // The exposure event lists all entry names, in order, under tab_title.
        DigStatisticsManager.saveEvent("46714", "AppElementExpo", "newhouse/project",
                new DigActionParams.Builder()
                        .put("tab_title", list)
                        .build());
        this.tools = tools;
        setVisibility(VISIBLE);
        // A fresh adapter is created for each changed list, so every item view is rebuilt rather
        // than updated in place.
        ShoppingListAdapter shoppingAdapter = new ShoppingListAdapter(getContext());
        shoppingAdapter.addList(tools);
        setAdapter(shoppingAdapter);
    }

    public static class ShoppingListAdapter extends AbsRecyclerViewAdapter<HouseListBusiness.PromoteItemBean> {

        public ShoppingListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List list) {
            // Registers the single holder class used for all items.
            list.add(ShoppingViewHolder.class);
        }

        @Override
        protected Class requestViewType(int position, HouseListBusiness.PromoteItemBean data) {
            // All positions share one view type regardless of the bean.
            return ShoppingViewHolder.class;
        }

        public static class ShoppingViewHolder extends AbsRecycleViewHolder<HouseListBusiness.PromoteItemBean> {
            LinearLayout mLlContainer;
            RelativeLayout rlToolsContainer;
            TextView mtvEnter;
            ImageView mIvEnter;
            ImageView mIviconnew;
            public ShoppingViewHolder(View itemView) {
                super(itemView);
                // Views are found once when the holder is created and reused each time it is
                // rebound.
                mLlContainer = itemView.findViewById(R.id.ll_conatiner);
                rlToolsContainer = itemView.findViewById(R.id.rl_promote_container);
                mtvEnter = itemView.findViewById(R.id.tv_enter);
                mIvEnter = itemView.findViewById(R.id.iv_icon);
                mIviconnew = itemView.findViewById(R.id.iv_icon_new);
            }
            private void initItemW(RelativeLayout rlContainer) {
                if (rlContainer == null) {
                    return;
                }
                ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
                if (layoutParams == null || getContext() == null) {
                    return;
                }
                // Worked example: with a 1080px screen and 10dp = 30px, the width becomes (1080 -
                // 30 * 2) / 5 = 204px. The value is set on the container's current layout params.
                layoutParams.width = (DeviceUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 10.0F) * 2) / 5;
            }

            @Override
            public int requestLayoutId() {
                return R.layout.hc_item_house_list_tools_promote;
            }

            @Override
            protected void bindView(HouseListBusiness.PromoteItemBean data, int position, Context context) {
                CydetecImageLoader.load(context, data.icon, mIvEnter);
                CydetecImageLoader.load(context, data.icon_new, mIviconnew);
                String name = data.name;
                SensitiveDataMonitor.monitor(name);
                mtvEnter.setText(name);
                initItemW(rlToolsContainer);
                // A new listener is set on every bind and closes over that bind's data, so a
                // recycled holder never opens an earlier item's scheme.
                mLlContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Entries with an empty schema do nothing on tap and log no click event.
                        if (TextUtils.isEmpty(data.schema)) {
                            return;
                        }
                        // Navigation starts before the click event is recorded.
                        BusUtil.startActivityByScheme(context, data.schema);
                        DigStatisticsManager.saveEvent("46713", "AppClick", "newhouse/project",
                                new DigActionParams.Builder()
                                        .put("tab_title", data.name)
                                        .build());
                    }
                });

                // The badge is hidden only when is_new is exactly zero; visibility is set in both
                // cases so a reused holder does not keep the last item's badge.
                if (data.is_new == 0){
                    mIviconnew.setVisibility(View.GONE);
                }else {
                    mIviconnew.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
