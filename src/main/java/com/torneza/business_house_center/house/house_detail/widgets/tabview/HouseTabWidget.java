/*
 * Hosts the tab strip inflated from a layout resource and, on creation, shows a one-time guide
 * popup below the root view. A preferences flag that is only set when the popup is tapped decides
 * whether the guide appears, so a guide that is not tapped shows again next time. The popup is
 * dismissed when the widget is destroyed.
 */
package com.torneza.business_house_center.house.house_detail.widgets.tabview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.house_detail.widgets.common_view.GuidePopWindow;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.KeWidget;

public class HouseTabWidget extends KeWidget {

    @BindView(R2.id.tab_widget)
    public TabWidget tabWidget;
    /**
     * Stays null when the guide was already seen, which is why onDestroy checks it before
     * dismissing.
     */
    GuidePopWindow guidePopWindow;

    public HouseTabWidget(Context context) {
        super(context);
        bindLifecycle();
    }


    @Override
    public int requestLayoutId() {
        return R.layout.hc_house_detail_widget;
    }

    @Override
    public void onCreate(View rootView) {
        showAnchorGuideTip(rootView);
    }

    //首次进楼盘详情页面引导文案
    private void showAnchorGuideTip(View rootView) {
        // The flag defaults to false, so the guide shows the first time and on every later
        // creation until the popup is tapped.
        boolean isShow = BaseSharedPreferences.getInstance().getSpHelper().getBoolean("guide_show_house_detail_anchor_tip", false);
        if (isShow) {
            return;
        }
        guidePopWindow = new GuidePopWindow(getContext());
        guidePopWindow.setText("新增锚点定位，模块切换一触即达")
                .setUpTriMargin(38)
                .setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopWindow.dismiss();
                        // Only a tap records the flag; dismissing the popup any other way leaves
                        // it unset.
                        BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_house_detail_anchor_tip", true);
                    }
                }).showAsDropDown(rootView, 20, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (guidePopWindow != null) {
            guidePopWindow.dismiss();
        }
    }
}
