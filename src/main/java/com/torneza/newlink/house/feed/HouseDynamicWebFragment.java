/*
 * Plain web page fragment with no extra UI of its own; newInstance hands the given bundle over as
 * its arguments.
 */
package com.torneza.newlink.house.feed;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;

/**
 * 房源动态
 */
public class HouseDynamicWebFragment extends CommonWebFragment {
    /**
     * The system needs a public no-argument constructor to recreate a fragment.
     */
    public HouseDynamicWebFragment() {
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
    }

    public static HouseDynamicWebFragment newInstance(Bundle dataBundle) {
        HouseDynamicWebFragment fragment = new HouseDynamicWebFragment();
        fragment.setArguments(dataBundle);
        return fragment;
    }
}
