/*
 * Fills a bottom bar with two text buttons from a StoreDetailInfo. One button opens a QR code
 * dialog and the other opens the store people manager screen. bindView sets each button's
 * visibility from flags on the bean and splits the available width evenly when both buttons show.
 * It then attaches click listeners that read the bean captured at bind time.
 */
package com.torneza.newlink.fjh.company.store.detail.widgets;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.dialog.QRCodeDialog;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.people.StorePeopleManagerActivity;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cyrivia.support.component.KeVoWidget;

public class StoreDetailBottomWidget extends KeVoWidget<StoreDetailInfo> {

    @BindView(R.id.bottom_store_qrcode)
    TextView storeQrcode;

    @BindView(R.id.bottom_store_manager_peo)
    TextView managerPeo;

    public StoreDetailBottomWidget(Context context) {
        super(context);
    }

    @Override
    public int requestLayoutId() {
        return R.layout.view_store_bottom_info;
    }

    @Override
    protected boolean isValid(StoreDetailInfo storeDetailInfo) {
        return storeDetailInfo != null;
    }

    @Override
    protected void bindView(View view, final StoreDetailInfo bean) {
        // The width left for the buttons is the screen width minus twice dip2px(20) minus
        // dip2px(8). For example, a 1080 screen where dip2px gives 60 and 24 leaves 1080 - 120 -
        // 24 = 936.
        int totalWidth = DeviceUtil.getScreenWidth(view.getContext()) - 2 * DensityUtil.dip2px(view.getContext(), 20) - DensityUtil.dip2px(view.getContext(), 8);
        // Both buttons show only when show_shopagent_button is 1 and shop_qrcode exists with
        // is_show 1. Each then gets half the width, 468 in the example above.
        if (bean.show_shopagent_button==1 && bean.shop_qrcode!=null && bean.shop_qrcode.is_show==1) {
            int per  = (int) (totalWidth / 2d);
            storeQrcode.getLayoutParams().width = per;
            managerPeo.getLayoutParams().width = per;
        }

        // Visibility is set in both branches, so a rebind with different flags hides or shows the
        // button again.
        if (bean.show_shopagent_button==1) {
            managerPeo.setVisibility(View.VISIBLE);
        } else {
            managerPeo.setVisibility(View.GONE);
        }

        if (bean.shop_qrcode!=null && bean.shop_qrcode.is_show ==1) {
            storeQrcode.setVisibility(View.VISIBLE);
        } else {
            storeQrcode.setVisibility(View.GONE);
        }

        storeQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog still opens when shop_qrcode is null, just without an image URL set.
                QRCodeDialog dialog = new QRCodeDialog(view.getContext());
                dialog.setCanceledOnTouchOutside(false);
                if (bean.shop_qrcode!=null)
                    dialog.setData(bean.shop_qrcode.img_url);
                dialog.show();
                dialog.setmQrCodeTitle("门店二维码");
            }
        });

        managerPeo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without shop_info there is no shop code to pass, so the click does nothing.
                if (bean.shop_info!=null) {
                    StorePeopleManagerActivity.startStorePeopleManagerActivity(view.getContext(),bean.shop_info.shop_code);
                }
            }
        });
    }
}
