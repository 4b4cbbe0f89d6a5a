/*
 * Shows a web page built on CommonWebFragment and adds one icon button on the right side of its
 * top bar. Tapping the button asks the event bus to open the official account profile keyed
 * NEWH_BUILD_DYNAMIC.
 */
package com.torneza.business_house_center.house.feed;

import android.os.Bundle;
import android.view.View;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.UIUtil;

public class HouseDynamicOfficialFragment extends CommonWebFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        // Runs after the base class has built its views, so the button goes onto the finished
        // page.
        addButton();
    }

    /**
     * The bundle is stored unchanged as the fragment arguments, which the framework keeps when the
     * fragment is recreated.
     */
    public static HouseDynamicOfficialFragment newInstance(Bundle bundle) {
        HouseDynamicOfficialFragment houseDynamicOfficialFragment = new HouseDynamicOfficialFragment();
        houseDynamicOfficialFragment.setArguments(bundle);
        return houseDynamicOfficialFragment;
    }

    public void addButton(){
        BaseRightButtonBean rightButtonBean = new BaseRightButtonBean();
        rightButtonBean.drawable = UIUtil.getDrawable(LibConfig.getContext(),R.drawable.hc_icon_zhuye);
        // The bean keeps this action and runs it on each tap; it sends only the fixed key and
        // needs no fragment state.
        rightButtonBean.action = new Runnable() {
            @Override
            public void run() {
                BusUtil.askOfficialAccountProfile("NEWH_BUILD_DYNAMIC");
            }
        };
        addRightButton(rightButtonBean,true);
    }
}
