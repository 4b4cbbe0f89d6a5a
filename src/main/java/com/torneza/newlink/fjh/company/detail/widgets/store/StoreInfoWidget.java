/*
 * Shows a company's stores as a titled list card in a CompanyBaseView. bindView builds a
 * CompanyWidgetInfo from shop_info with one row per StoreBasicInfo. The listener it passes opens
 * the tapped store's detail screen by shop_code, or, from the header add button, opens the
 * add-store screen with the company id and company_info. isValid requires only a non-null bean
 * with non-null shop_info.
 */
package com.torneza.newlink.fjh.company.detail.widgets.store;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.CompanyBaseView;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfo;
import com.torneza.newlink.fjh.company.detail.widgets.baseweiget.bean.CompanyWidgetInfoItem;
import com.torneza.newlink.fjh.company.store.addstore.AddStoreActivity;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.detail.StoreDetailActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cyrivia.support.component.KeVoWidget;

import java.util.ArrayList;
import java.util.List;

public class StoreInfoWidget extends KeVoWidget<CompanyDetailBean> {

    @BindView(R.id.company_account_widget_base_view)
    CompanyBaseView accontBaseView;

    public StoreInfoWidget(Context context) {
        super(context);
    }

    @Override
    protected boolean isValid(CompanyDetailBean companyDetailBean) {
        return companyDetailBean != null && companyDetailBean.shop_info != null;
    }

    @Override
    protected void bindView(View view, CompanyDetailBean companyDetailBean) {
        final String companyId = companyDetailBean.companyId;
        final CompanyDetailBean.DetialStoreInfo storeInfo = companyDetailBean.shop_info;

        final List<StoreBasicInfo> list = storeInfo.list;
        // total is a String appended as is, e.g. "5" gives "5家".
        String total = storeInfo.total;



        final CompanyWidgetInfo info = new CompanyWidgetInfo();
        info.emptyContent = UIUtils.getString(R.string.string_company_detial_store_info_empty);
        info.headerCountDesc = total + "家";
        // isShowAdd is true only when add_button equals 1, e.g. 0 or 2 give false.
        info.isShowAdd = storeInfo.add_button == 1;
        info.headerName = UIUtils.getString(R.string.string_company_detial_store_info);
        info.items = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                StoreBasicInfo storeBasicInfo = list.get(i);
                // One item is added per store, in order, so row positions line up with list
                // indices for onClickItem.
                CompanyWidgetInfoItem item = generateCompanyWidgetInfoItem(storeBasicInfo);
                info.items.add(item);
            }


        }

        accontBaseView.bindData(info, new CompanyBaseView.OnCompanyWidgetItemClickListener() {
            @Override
            public void onClickItem(int position) {
                // The bounds check runs against the list captured at bind time, and the screen
                // starts from the widget view's context rather than a stored Activity.
                if (CollectionUtils.isNotEmpty(list) && position < list.size()) {
                    StoreBasicInfo storeBasicInfo = list.get(position);
                    StoreDetailActivity.startStoreDetailActivity(view.getContext(), storeBasicInfo.shop_code);
                }
            }

            // companyId and companyDetailBean are captured from this bind, so the add screen gets
            // the values from when the card was last bound.
            @Override
            public void onClickHeaderAdd() {
                // 添加门店
                AddStoreActivity.startAddStoreActivity(view.getContext(), companyId,companyDetailBean.company_info);
            }
        });

    }

    /**
     * The subtitle puts an address label before the address; a missing sell_status gives an empty
     * right-hand label rather than null.
     */
    private CompanyWidgetInfoItem generateCompanyWidgetInfoItem(StoreBasicInfo storeBasicInfo) {
        CompanyWidgetInfoItem item = new CompanyWidgetInfoItem();
        item.itemtitle = storeBasicInfo.shop_name;
        item.itemSubTitle = "地址：" + storeBasicInfo.address;
        if (storeBasicInfo.sell_status != null) {
            item.itemRightName = storeBasicInfo.sell_status.status_text;
        } else {
            item.itemRightName = "";
        }

        return item;
    }


    @Override
    public int requestLayoutId() {
        return R.layout.view_company_account;
    }


}
