/*
 * Shows discounted rooms for the project, with a total count and a header that opens the full list
 * screen. The adapter and RecyclerView are set up once in onCreate, and bindView then pushes each
 * new list and total into them. The adapter is given a cap of MAX_VISIBLE_COUNT. The card appears
 * only when discount_room has a non-empty list. A module exposure event with location "204" is
 * recorded when extra_info and focus_info are present.
 */
package com.torneza.newlink.house.house_detail.widgets;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.discount.DiscountHouseActivity;
import com.torneza.newlink.house.house_detail.widgets.discount.adapter.DiscountHouseAdapter;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.KeVoWidget;

import java.util.List;

/**
 * 便宜房列表
 */
public class DiscountHouseWidget extends KeVoWidget<HouseDetailBean> {

    @BindView(R2.id.tib_specialprice)
    RelativeLayout mTibSpecialPriceRl;
    @BindView(R2.id.tv_cheap_house_count)
    TextView mCheapHouseCountTv;
    @BindView(R2.id.newhouse_detail_cheap_house_listview)
    RecyclerView mCheapHouseRecyclerView;
    private DiscountHouseAdapter mCheapHosueAdapter;
    /**
     * Cap handed to the adapter; the header count comes from discount_room.total, so it is
     * independent of how many rows the adapter displays.
     */
    private static final int MAX_VISIBLE_COUNT = 2;

    public DiscountHouseWidget(Context context) {
        super(context);
        bindLifecycle();
    }

    @Override
    public void onCreate(View root) {
        super.onCreate(root);
        // The adapter must exist before bindView, because bindView only calls setData on it.
        mCheapHosueAdapter = new DiscountHouseAdapter();
        mCheapHosueAdapter.setMaxCount(MAX_VISIBLE_COUNT);
        // Divider height is given as 0.6dp and converted to pixels with the device density.
        mCheapHouseRecyclerView.addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 0.6f))
                .color(getContext().getResources().getColor(R.color.divider_color)).build());
        mCheapHouseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list leaves scrolling to the enclosing detail page.
        mCheapHouseRecyclerView.setNestedScrollingEnabled(false);
        mCheapHouseRecyclerView.setAdapter(mCheapHosueAdapter);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_cheap_house;
    }

    @Override
    public boolean isValid(HouseDetailBean data) {
       // A non-empty list is required; a positive total with an empty or null list still hides the
       // card.
       return data != null
               && data.discount_room != null
               && data.discount_room.list != null
               && data.discount_room.list.size() > 0;
    }

    @OnClick(R2.id.tib_specialprice)
    public void OnClick(View view) {
        // Clicks are ignored when extra_info is missing, because the project id passed to the full
        // list screen comes from it.
        if (view.getId() == R.id.tib_specialprice && getData().extra_info != null){
            Bundle bundle = new Bundle();
            // The full list screen is keyed by project id, which comes from extra_info.
            bundle.putString("id", getData().extra_info.project_id);
            IntentUtil.goToOthers(getContext(), DiscountHouseActivity.class, bundle);
        }
    }

    @Override
    protected void bindView(View view, HouseDetailBean data) {
        // discount_room is dereferenced without a check, relying on the data having passed
        // isValid.
        List<HouseDetailBean.DiscountRoomBean.DiscountHouseBean> discountHouseBeans = data.discount_room.list;
        // total fills the string resource's format argument; for example, a total of 12 shows 12
        // even though the adapter is capped at 2.
        mCheapHouseCountTv.setText(getContext().getString(R.string.newhouse_cheap_house_total_count, data.discount_room.total));
        mCheapHosueAdapter.setData(discountHouseBeans);

        // is_focus is sent as "1" or "0" and the city comes from the stored login result; nothing
        // is recorded if either block is missing.
        if (data.extra_info != null && data.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634", "AppModuleExpo", "newhouse/project/detail", new DigActionParams.Builder()
                    .put("agent_ucid", AgentConfig.getAgentId())
                    .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                    .put("project_name", data.extra_info.project_name)
                    .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                    .put("location", "204")
                    .build());
        }
    }
}
