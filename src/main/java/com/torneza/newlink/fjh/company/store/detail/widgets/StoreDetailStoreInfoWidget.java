/*
 * Fills in a store's name, code, address and fxs_name value from the shop_info of a
 * StoreDetailInfo. It also makes the name container open StoreBaseInfoActivity for that same
 * shop_info object. Binding does nothing when shop_info is null.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.baseinfo.StoreBaseInfoActivity;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.cyrivia.support.component.KeVoWidget;

public class StoreDetailStoreInfoWidget extends KeVoWidget<StoreDetailInfo> {

    @BindView(R.id.store_detail_info_name_container)
    View storeCompanyNameContainer;

    @BindView(R.id.store_detail_info_name)
    TextView storeInfoName;

    @BindView(R.id.store_detail_store_code_name_value)
    TextView storeCodeName;

    @BindView(R.id.store_detail_location_value)
    TextView mStoreLocation;

    @BindView(R.id.store_detail_info_company_value)
    TextView storeCompanyName;

    public StoreDetailStoreInfoWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_store_base_info;
    }

    @Override
    protected boolean isValid(StoreDetailInfo storeDetailInfo) {
        // Requires shop_info as well as the bean, since every view here reads from shop_info.
        return storeDetailInfo!=null && storeDetailInfo.shop_info!=null;
    }

    @Override
    protected void bindView(View view, final StoreDetailInfo data) {
        final StoreBasicInfo shop_info = data.shop_info;
        if (shop_info!=null) {
            storeInfoName.setText(shop_info.shop_name);
            storeCodeName.setText(shop_info.shop_code);
            mStoreLocation.setText(shop_info.address);
            storeCompanyName.setText(shop_info.fxs_name);
            // Each bind sets a new listener that replaces the previous one, so the opened screen
            // gets the shop_info of the latest bind.
            storeCompanyNameContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StoreBaseInfoActivity.startStoreBaseInfoActivity(view.getContext(),shop_info);
                }
            });
        }
    }
}
