/*
 * Web page fragment that adds one right-hand title button with the icon_zhuye drawable; tapping it
 * passes a fixed key string to BusUtil.askOfficialAccountProfile. The button is attached in
 * initView, after the base web view setup has run.
 */
package com.torneza.newlink.house.feed;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;
import com.cydetec.common.browser.model.BaseRightButtonBean;
import com.cydetec.common.ui.utils.UIUtil;

/**
 * 动态官方号
 */
public class HouseDynamicOfficialFragment extends CommonWebFragment {

    @Override
    protected void initView(View root) {
        super.initView(root);
        // Runs after super.initView so the base page's views exist before the button is added to
        // them.
        addButton();
    }

    public static HouseDynamicOfficialFragment newInstance(Bundle dataBundle) {
        HouseDynamicOfficialFragment fragment = new HouseDynamicOfficialFragment();
        fragment.setArguments(dataBundle);
        return fragment;
    }

    public void addButton() {
        BaseRightButtonBean bean = new BaseRightButtonBean();
        bean.drawable = UIUtil.getDrawable(LibConfig.getContext(), R.drawable.icon_zhuye);
        bean.action = new Runnable() {
            @Override
            public void run() {
                // The key string is passed unchanged; nothing from the page or its arguments goes
                // into this call.
                BusUtil.askOfficialAccountProfile("NEWH_BUILD_DYNAMIC");
            }
        };
        addRightButton(bean, true);
    }
}
