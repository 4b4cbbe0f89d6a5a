/*
 * Shows a row of tool entries in a horizontal list that refuses sideways scrolling; each entry
 * shows an icon, an optional "new" badge and a name, and opens the entry's scheme when tapped.
 * setData hides the row for an empty list and skips any list equal to the last one. Otherwise it
 * logs one exposure event naming every tool and installs a freshly built adapter. The adapter has
 * a single holder type, and each holder sizes its item to one fifth of the screen width less a
 * 10dp margin on each side.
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

public class EntranceToolNewView extends RecyclerView {
    // 工具组件
    private Context mContext;
    /**
     * Last list passed to setData, kept even when empty so the next call can compare against it;
     * null until the first call.
     */
    private List<HouseListBusiness.ToolsBean> tools;

    public EntranceToolNewView(Context context) {
        this(context, null);
    }

    public EntranceToolNewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EntranceToolNewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        // Items are laid out left to right, but horizontal scrolling is switched off, so entries
        // past the visible width cannot be dragged into view.
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false) {
            @Override
            public boolean canScrollHorizontally() {
                //禁止横向滑动
                return false;
            }
        });
    }

    public void setData(List<HouseListBusiness.ToolsBean> tools) {
        // An empty list hides the view but is still stored, so a later non-empty list never
        // compares equal to a stale one and always rebuilds.
        if (CollectionUtil.isEmpty(tools)) {
            setVisibility(GONE);
            this.tools = tools;
            return;
        }
        // List.equals compares element by element in order using each bean's equals, so an equal
        // list causes no rebuild and no second exposure event.
        if (tools.equals(this.tools)) {
            return;
        }
        //数据埋点
        List<String> list = new ArrayList<>();
        for (int i = 0; i < tools.size(); i++) {
            list.add(tools.get(i).name);
        }
        // One exposure event carries all tool names, in list order, under tab_title.
        DigStatisticsManager.saveEvent("46715", "AppElementExpo", "newhouse/project",
                new DigActionParams.Builder()
                        .put("tab_title", list)
                        .build());
        this.tools = tools;
        setVisibility(VISIBLE);
        // A new adapter is built on every change instead of updating the old one, so all item
        // views are recreated.
        ToolsListAdapter toolsAdapter = new ToolsListAdapter(mContext);
        toolsAdapter.addList(tools);
        setAdapter(toolsAdapter);
    }

    public static class ToolsListAdapter extends AbsRecyclerViewAdapter<HouseListBusiness.ToolsBean> {

        public ToolsListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List list) {
            // Registers the only holder class this adapter creates.
            list.add(ToolsViewHolder.class);
        }

        @Override
        protected Class requestViewType(int position, HouseListBusiness.ToolsBean data) {
            // Every position maps to the same holder type, whatever the data.
            return ToolsViewHolder.class;
        }

        static class ToolsViewHolder extends AbsRecycleViewHolder<HouseListBusiness.ToolsBean> {
            LinearLayout mLlContainer;
            RelativeLayout rlToolsContainer;
            TextView mtvEnter;
            ImageView mIvEnter;
            ImageView mIviconnew;

            public ToolsViewHolder(View itemView) {
                super(itemView);
                // Child views are looked up once per holder and reused on every rebind.
                mLlContainer = itemView.findViewById(R.id.ll_conatiner);
                rlToolsContainer = itemView.findViewById(R.id.rl_tools_container);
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
                // Example: a 1080px screen at density 3 gives 10dp = 30px, so the width is (1080 -
                // 60) / 5 = 204px. The new width is written into the container's existing layout
                // params object.
                layoutParams.width = (DeviceUtil.getScreenWidth(getContext()) - DensityUtil.dip2px(getContext(), 10.0F) * 2) / 5;
            }

            @Override
            public int requestLayoutId() {
                return R.layout.hc_item_house_list_tools_entrance;
            }

            @Override
            protected void bindView(HouseListBusiness.ToolsBean data, int position, Context context) {
                CydetecImageLoader.load(context, data.icon, mIvEnter);
                CydetecImageLoader.load(context, data.icon_new, mIviconnew);
                String name = data.name;
                SensitiveDataMonitor.monitor(name);
                mtvEnter.setText(name);
                initItemW(rlToolsContainer);
                // The listener is replaced on each bind and captures this bind's data, so a
                // recycled holder opens the item it currently shows.
                mLlContainer.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An item without a schema ignores taps entirely, so no click event is
                        // logged for it.
                        if (TextUtils.isEmpty(data.schema)) {
                            return;
                        }
                        BusUtil.startActivityByScheme(context, data.schema);
                        DigStatisticsManager.saveEvent("46710", "AppClick", "newhouse/project",
                                new DigActionParams.Builder()
                                        .put("tab_title", data.name)
                                        .build());
                    }
                });
                // A zero is_new hides the badge and any other value shows it; both branches set
                // visibility explicitly because a recycled holder keeps the previous item's state.
                if (data.is_new == 0){
                    mIviconnew.setVisibility(View.GONE);
                }else {
                    mIviconnew.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
