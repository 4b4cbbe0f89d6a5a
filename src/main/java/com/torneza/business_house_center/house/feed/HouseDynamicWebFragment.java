/*
 * Web fragment that adds nothing to CommonWebFragment's view setup; newInstance hands the given
 * bundle to it unchanged as its fragment arguments.
 */
package com.torneza.business_house_center.house.feed;

import android.os.Bundle;
import android.view.View;

import com.torneza.newlink.libcore.ui.webview.CommonWebFragment;

public class HouseDynamicWebFragment extends CommonWebFragment {

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
    }

    public static HouseDynamicWebFragment newInstance(Bundle bundle) {
        HouseDynamicWebFragment houseDynamicWebFragment = new HouseDynamicWebFragment();
        houseDynamicWebFragment.setArguments(bundle);
        return houseDynamicWebFragment;
    }
}
