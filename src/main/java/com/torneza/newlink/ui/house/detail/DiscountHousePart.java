/*
 * Shows a project's discounted rooms in a short list under a header that gives the server's total
 * and links to the full discount screen. init configures the adapter with
 * setMaxCount(MAX_VISIBLE_COUNT), sets thin dividers and sets a linear layout. onBindData feeds
 * the adapter the discountRoom list and puts discountRoomTotal in the header. Tapping the header
 * opens DiscountHouseActivity with the project id.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.ui.house.discount.DiscountHouseActivity;
import com.torneza.newlink.ui.house.discount.DiscountHouseAdapter;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.torneza.newlink.ui.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

import java.util.List;

public class DiscountHousePart extends BasePart<NewHouseResBlockDetailBean> {

    /**
     * Passed to the adapter's setMaxCount. The header count does not depend on it, because the
     * header always shows discountRoomTotal.
     */
    private static final int MAX_VISIBLE_COUNT = 2;

    @BindView(R.id.tib_specialprice)
    RelativeLayout mTibSpecialPriceRl;
    @BindView(R.id.tv_cheap_house_count)
    CommonTextView mCheapHouseCountTv;

    @BindView(R.id.newhouse_detail_cheap_house_listview)
    RecyclerView mCheapHouseRecyclerView;
    private DiscountHouseAdapter mCheapHosueAdapter;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Data counts as valid only with a non-empty discountRoom list; a discountRoomTotal alone
        // is not enough.
        return data != null && data.discountRoom != null && data.discountRoom.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_cheap_house);
    }

    @Override
    protected void init(View view) {
        mCheapHosueAdapter = new DiscountHouseAdapter();
        mCheapHosueAdapter.setMaxCount(MAX_VISIBLE_COUNT);
        // The divider is 0.6dp converted to pixels and drawn in divider_color.
        mCheapHouseRecyclerView.addItemDecoration(new ListItemDecoration.Builder()
                .space(DensityUtil.dip2px(getContext(), 0.6f))
                .color(getContext().getResources().getColor(R.color.divider_color))
                .build()
        );
        mCheapHouseRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the page, not this list, does the scrolling.
        mCheapHouseRecyclerView.setNestedScrollingEnabled(false);
        mCheapHouseRecyclerView.setAdapter(mCheapHosueAdapter);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        List<DiscountHouseBean> cheapHouseList = data.discountRoom;
        mCheapHouseCountTv.setText(getContext().getString(R.string.newhouse_cheap_house_total_count, data.discountRoomTotal));
        mCheapHosueAdapter.setData(cheapHouseList);
    }

    @OnClick({
            R.id.tib_specialprice,
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tib_specialprice:
                Bundle bundle = new Bundle();
                // The project id is read from getData() at click time and stored under the key
                // "id".
                bundle.putString("id", getData().projectId);
                IntentUtil.goToOthers(getContext(), DiscountHouseActivity.class, bundle);
                break;
        }
    }
}
