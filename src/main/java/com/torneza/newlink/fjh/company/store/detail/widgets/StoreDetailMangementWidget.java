/*
 * Shows a store's sales zones, its sell status text and a switch for that status. A click on the
 * switch's container asks StoreDetailViewModel to change the status. The switch state comes only
 * from the bound data. The click never flips the switch itself: it shows loading and sends the
 * request through the ViewModel scoped to the hosting activity.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.detail.viewmodel.StoreDetailViewModel;
import com.torneza.newlink.fjh.company.store.people.view.CustomeCheckView;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.cyrivia.support.component.KeVoWidget;

public class StoreDetailMangementWidget extends KeVoWidget<StoreDetailInfo> {

    @BindView(R.id.check_switch)
    CustomeCheckView busStateCheck;

    @BindView(R.id.check_switch_container)
    View checkViewContainer;

    @BindView(R.id.store_managerment_sell)
    TextView managerSell;

    @BindView(R.id.store_yingye_state)
    TextView managerSellState;


    public StoreDetailMangementWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_store_mangerment_info;
    }

    @Override
    protected boolean isValid(StoreDetailInfo storeDetailInfo) {
        // Both the bean and its shop_info must be present before binding.
        return storeDetailInfo!=null && storeDetailInfo.shop_info!=null;
    }

    @Override
    protected void bindView(View view, StoreDetailInfo data) {
        final StoreBasicInfo shop_info = data.shop_info;
        if (shop_info!=null) {
            final BaseTitleActivity activity;
            // Clicks can only reach the ViewModel when the context is a BaseTitleActivity. With
            // any other context, activity stays null and the click does nothing.
            if (view.getContext() instanceof BaseTitleActivity) {
                activity = (BaseTitleActivity) view.getContext();
            } else {
                activity = null;
            }

            managerSell.setText(StoreBasicInfo.getZoonStr(shop_info.zones));

            final StoreBasicInfo.SellStatus sell_status = shop_info.sell_status;
            if (sell_status!=null) {
                managerSellState.setText(sell_status.status_text);
            }
            // Only a value of 1 enables the click. Otherwise the listener is cleared, so a rebind
            // cannot leave an earlier one in place.
            if (data.sell_status_button==1) {
                checkViewContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (activity!=null) {
                            activity.showLoading();
                            // ViewModelProviders.of(activity) returns the instance tied to that
                            // activity, so any other caller using the same activity shares it.
                            StoreDetailViewModel storeDetailViewModel = ViewModelProviders.of(activity).get(StoreDetailViewModel.class);
                            boolean checked = busStateCheck.isChecked();
                            // The value sent follows the switch state at click time: a checked
                            // switch sends "2" and an unchecked one sends "1".
                            String target = "1";
                            if (checked) target = "2";
                            storeDetailViewModel.loadUpdateShopSellStatus(target, shop_info.shop_code);
                        }
                    }
                });
            } else {
                checkViewContainer.setOnClickListener(null);
            }

            if (sell_status!=null) {
                // Checked only when status equals StoreBasicInfo.SELL_STATUS_OK. A missing
                // sell_status leaves it unchecked.
                busStateCheck.setChecked(sell_status.status== StoreBasicInfo.SELL_STATUS_OK);
            } else {
                busStateCheck.setChecked(false);
            }
        }
    }
}
