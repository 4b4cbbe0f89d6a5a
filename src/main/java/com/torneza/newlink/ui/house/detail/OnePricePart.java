/*
 * A detail-page section for one-price sales with two halves: a header of sell counts from saleInfo
 * and a horizontal list of frames. Binding fills the two halves independently, and each hides
 * itself when its data is absent, which is why isValid accepts either one. Tapping the section
 * opens ResblockDynamicSaleListActivity with the on-sell status filter. Tapping a list item opens
 * it too, but also narrows the request to that frame.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import androidx.annotation.NonNull;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.util.ListViewMeasureHeightTools;
import com.torneza.newlink.libcore.view.HorizontalListView;
import com.torneza.newlink.house.model.NewHouseOnePriceFrameBean;
import com.torneza.newlink.house.model.NewHouseOnePriceInfoBean;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.torneza.newlink.house.model.OnePriceFilterRequestInfo;
import com.torneza.newlink.house.sale.ResblockDynamicSaleListActivity;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.collect.CollectionUtil;

/**
 * 一口价模块
 */
public class OnePricePart extends BasePart<NewHouseResBlockDetailBean> implements AdapterView.OnItemClickListener {
    @BindView(R.id.tv_can_sell_count)
    CommonTextView tvCanSellCount;
    @BindView(R.id.tv_all_count)
    CommonTextView tvAllCount;
    @BindView(R.id.tv_yesterday_sell_count)
    CommonTextView tvYesterdaySellCount;
    @BindView(R.id.tv_week_sell_count)
    CommonTextView tvWeekSellCount;
    @BindView(R.id.tv_month_sell_count)
    CommonTextView tvMonthSellCount;
    @BindView(R.id.btn_entry_dongtai_xiaokong)
    CommonTextView btnEntryDongtaiXiaokong;
    @BindView(R.id.oneprice_list_view)
    HorizontalListView onPriceListView;
    @BindView(R.id.tv_newhouse_oneprice_all_house)
    CommonTextView tvNewhouseOnepriceAllHouse;
    @BindView(R.id.ll_onprice_header)
    LinearLayout llOnpriceHeader;

    /**
     * Sent as sell_status_id on every navigation, together with the newhouse_sell_state_zaishou
     * label under "sell_status".
     */
    private static final String ONSELL_STATE = "1";

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Passes when onePriceInfo exists and has either saleInfo or at least one frame; the
        // setters' @NonNull parameter relies on this check.
        return data.onePriceInfo != null && (data.onePriceInfo.saleInfo != null || CollectionUtil.isNotEmpty(data.onePriceInfo.frames));
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_oneprice_frame);
    }

    @Override
    protected void init(View view) {
        // The whole section navigates without a frame filter; taps on list items go to onItemClick
        // instead.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                go(null);
            }
        });
        onPriceListView.setOnItemClickListener(this);
    }

    /**
     * True for exactly two propertyType codes; the result is stored in the bundle as "type".
     */
    private boolean isVillaOrDishang(String propertyType) {
        return "107500000004".equals(propertyType) || "107500000016".equals(propertyType);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        setOnePriceSaleInfo(data.onePriceInfo);
        setOnePriceFrame(data.onePriceInfo);
    }

    private void setOnePriceSaleInfo(@NonNull NewHouseOnePriceInfoBean data) {
        NewHouseOnePriceInfoBean.NewHouseOnePriceSaleInfoBean saleInfo = data.saleInfo;
        // Without saleInfo the header is hidden and no counts are set. Each count passes through
        // DataUtil.getFormatValue before it is placed in its string resource.
        if (saleInfo == null) {
            llOnpriceHeader.setVisibility(View.GONE);
            return;
        }
        llOnpriceHeader.setVisibility(View.VISIBLE);
        tvCanSellCount.setText(DataUtil.getFormatValue(saleInfo.canSellHouseNum));
        tvAllCount.setText(this.getContext().getString(R.string.newhouse_all_count, DataUtil.getFormatValue(saleInfo.totalHouseNum)));
        tvYesterdaySellCount.setText(this.getContext().getString(R.string.newhouse_yesterday_count, DataUtil.getFormatValue(saleInfo.yesterdaySellNum)));
        tvWeekSellCount.setText(this.getContext().getString(R.string.newhouse_week_count, DataUtil.getFormatValue(saleInfo.pastSevenSellNum)));
        tvMonthSellCount.setText(this.getContext().getString(R.string.newhouse_montch_count, DataUtil.getFormatValue(saleInfo.currentMonthDellNum)));
    }

    private void setOnePriceFrame(@NonNull NewHouseOnePriceInfoBean data) {
        // A null or empty frame list hides both the list and the all-house text.
        if (CollectionUtil.isEmpty(data.frames)) {
            onPriceListView.setVisibility(View.GONE);
            tvNewhouseOnepriceAllHouse.setVisibility(View.GONE);
            return;
        }
        onPriceListView.setVisibility(View.VISIBLE);
        tvNewhouseOnepriceAllHouse.setVisibility(View.VISIBLE);

        // A new adapter is built on every bind. The height helper runs after setDatas so it
        // measures with the rows present.
        NewHouseOnePriceAdapter adapter = new NewHouseOnePriceAdapter(getContext());
        onPriceListView.setAdapter(adapter);
        adapter.setDatas(data.frames);
        ListViewMeasureHeightTools.setHorizontalListViewHeight(onPriceListView);
    }

    /**
     * data is null for section taps, so frame_id and the "frames" extra are left out then.
     * Property type and resblock id come from the currently bound detail at tap time.
     */
    private void go(NewHouseOnePriceFrameBean data) {
        Bundle bundle = new Bundle();
        OnePriceFilterRequestInfo requestInfo = new OnePriceFilterRequestInfo();
        if (data != null) {
            requestInfo.frame_id = data.frameNameKey;
            bundle.putString("frames", data.filterName);
        }
        requestInfo.property_type = getData().stateFunction;
        requestInfo.resblock_id = getData().resblockId;
        requestInfo.sell_status_id = ONSELL_STATE;
        bundle.putSerializable("info", requestInfo);
        bundle.putBoolean("type", isVillaOrDishang(getData().stateFunction));
        bundle.putString("sell_status", this.getContext().getString(R.string.newhouse_sell_state_zaishou));
        IntentUtil.goToOthers(this.getContext(), ResblockDynamicSaleListActivity.class, bundle);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter is read back from the list view instead of a field, so it is whichever one
        // the last bind installed; the item at position is the tapped frame.
        NewHouseOnePriceAdapter adapter = (NewHouseOnePriceAdapter) onPriceListView.getAdapter();
        NewHouseOnePriceFrameBean data = adapter.getItem(position);
        go(data);
    }
}
