/*
 * Hosts the house-detail tab bar, whose TabWidget is bound by HouseTabWidget_ViewBinding, and on
 * onCreate shows a guide popup dropped down from the given parent view. A shared-preference flag
 * stops the guide once it has been acknowledged. The flag is written only when the popup is
 * tapped, so a guide closed any other way, such as by onDestroy, appears again on a later
 * onCreate.
 */
package com.torneza.newlink.house.house_detail.widgets.tabview;

import android.content.Context;
import android.view.View;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.widgets.common_view.GuidePopWindow;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.component.KeWidget;

public class HouseTabWidget extends KeWidget {
    GuidePopWindow guidePopWindow;
    @BindView(R.id.tab_widget)
    public TabWidget tabWidget;

    public HouseTabWidget(Context context) {
        super(context);
        bindLifecycle();
    }

    @Override
    public void onCreate(View parent) {
        showAnchorGuideTip(parent);
    }

    private void showAnchorGuideTip(View parent) {
        // The default is false, so when no value is stored the guide is shown.
        boolean alreadyShow = BaseSharedPreferences.getInstance().getSpHelper().getBoolean("guide_show_house_detail_anchor_tip", false);
        if (alreadyShow){
            return;
        }
        guidePopWindow = new GuidePopWindow(getContext());
        guidePopWindow.setText("新增锚点定位，模块切换一触即达").setUpTriMargin(38)
                .setPadding(DensityUtil.dip2px(getContext(), 10), 0, 0, 0)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        guidePopWindow.dismiss();
                        BaseSharedPreferences.getInstance().getSpHelper().put("guide_show_house_detail_anchor_tip", true);
                    }
                })
                .showAsDropDown(parent, 20, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // guidePopWindow stays null when the guide was already acknowledged, because
        // showAnchorGuideTip returns before creating it.
        if (guidePopWindow != null) {
            guidePopWindow.dismiss();
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.house_detail_widget;
    }
}
