/*
 * Shows a read-only summary of one shop that arrives as JSON in the launching Intent.
 * startStoreBaseInfoActivity serializes the info, initIntentData parses it back, and init fills
 * the bound TextViews, using empty text for any missing nested object. An edit button, shown only
 * when show_edit is 1, opens the edit screen with the same info. When a StoreAddSuccessEvent
 * arrives over EventBus, this screen finishes. It registers in init and unregisters in onDestroy.
 */
package com.torneza.newlink.fjh.company.store.baseinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.company.store.addstore.AddStoreActivity;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.event.StoreAddSuccessEvent;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.cydetec.common.utils.json.JsonTools;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreBaseInfoActivity extends BaseTitleActivity {
    @BindView(R.id.tv_company_name_title)
    TextView tvCompanyNameTitle;
    @BindView(R.id.store_base_info_contain_company_tv)
    TextView contain_company_tv;
    @BindView(R.id.store_base_info_hz_city_tv)
    TextView hz_city_tv;
    @BindView(R.id.store_base_info_store_city_tv)
    TextView store_city_tv;
    @BindView(R.id.store_base_info_store_country_tv)
    TextView store_country_tv;
    @BindView(R.id.store_base_info_store_name_tv)
    TextView store_name_tv;
    @BindView(R.id.store_base_info_store_location_tv)
    TextView store_location_tv;
    @BindView(R.id.store_base_info_store_category_tv)
    TextView store_category_tv;
    @BindView(R.id.store_base_info_store_sell_tv)
    TextView info_store_sell_tv;
    @BindView(R.id.store_base_info_store_edit)
    View store_edit;

    /**
     * The starter and initIntentData both use this key, so they must agree for the shop info to
     * reach the screen.
     */
    public static final String DATA_KEY = "data_key";

    private StoreBasicInfo storeBasicInfo;


    /**
     * A null info adds no extra, so the screen opens with only its title set.
     */
    public static void startStoreBaseInfoActivity(Context context, StoreBasicInfo info) {
        Intent intent = new Intent(context, StoreBaseInfoActivity.class);
        if (info != null) {
            intent.putExtra(DATA_KEY, JsonTools.toJson(info));
        }
        context.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (mIntentData != null) {
            String jsonStr = mIntentData.getString(DATA_KEY);
            // An absent or empty extra leaves storeBasicInfo null, which init treats as nothing to
            // show.
            if (!TextUtils.isEmpty(jsonStr)) {
                storeBasicInfo = JsonTools.fromJson(jsonStr, StoreBasicInfo.class);
            }
        }
    }

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        // Registering before the null check means every path through init registers, which matches
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        titleBar.setTitle(R.string.string_store_base_info_title);
        if (storeBasicInfo == null) {
            return;
        }
        tvCompanyNameTitle.setText(storeBasicInfo.shop_name);
        contain_company_tv.setText(storeBasicInfo.fxs_name);

        // Each nested object may be absent from the parsed JSON. Its name is read only when the
        // object exists; otherwise the view is set to empty text.
        if (storeBasicInfo.city != null) {
            hz_city_tv.setText(storeBasicInfo.city.name);
        } else {
            hz_city_tv.setText("");
        }

        if (storeBasicInfo.address_city != null) {
            store_city_tv.setText(storeBasicInfo.address_city.name);
        } else {
            store_city_tv.setText("");
        }
        if (storeBasicInfo.address_district != null) {
            store_country_tv.setText(storeBasicInfo.address_district.name);
        } else {
            store_country_tv.setText("");
        }

        store_name_tv.setText(storeBasicInfo.shop_name);
        store_location_tv.setText(storeBasicInfo.address);
        if (storeBasicInfo.shop_type != null) {
            store_category_tv.setText(storeBasicInfo.shop_type.type_text);
        } else {
            store_category_tv.setText("");
        }
        info_store_sell_tv.setText(StoreBasicInfo.getZoonStr(storeBasicInfo.zones));

        // Any value other than 1 hides the edit button. The click listener below is attached
        // either way.
        if(storeBasicInfo.show_edit == 1) {
            store_edit.setVisibility(View.VISIBLE);
        } else {
            store_edit.setVisibility(View.GONE);
        }
        store_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddStoreActivity.startEditStoreAcitivity(StoreBaseInfoActivity.this, storeBasicInfo);
            }
        });
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_store_basic_info;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(StoreAddSuccessEvent event) {
        finish();
    }

}
