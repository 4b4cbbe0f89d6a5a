/*
 * Hosts a new-house web page. It reads `url` and `city_code` from the intent data. A Flutter route
 * is handed to `Router` and the activity closes. Otherwise a single `HouseWapFragment` is added
 * over the content view; when only a city code is given, the url is first taken from that city's
 * web address loaded through `CityDataHelper`. Back presses go to the fragments first, and the
 * activity finishes only when none of them handles the press.
 */
package com.torneza.newlink.house.wap;

import android.os.Bundle;
import android.text.TextUtils;

import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libbase.config.FragmentBackHelper;
import com.torneza.newlink.libbase.config.FragmentHelp;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.router2.Router;

/**
 * 房源H5
 */
public class HouseWapActivity extends BaseActivity {

    /**
     * Both extras may be null. Which of them is present decides whether the page opens at once,
     * after a city lookup, or through the router.
     */
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);

        String url = mIntentData.getString("url");
        String cityCode = mIntentData.getString("city_code");
        //Flutter页面，交给路由处理
        if (StringUtil.isNotEmpty(url) && url.contains("flutter/boost")) {
            Router.create(url).with(mIntentData).navigate(getContext());
            // Closing here keeps an empty activity off the back stack once the router has opened
            // the Flutter page.
            finish();
            return;
        }

        // The same helper is captured by the async callback below, so both branches check for and
        // add the fragment through one fragment manager.
        final FragmentHelp fragmentHelp = FragmentHelp.newInstance(getSupportFragmentManager());
        // The lookup runs only when url is empty and a city code exists. If both are empty, the
        // else branch still adds the fragment with no url.
        if (StringUtil.isEmpty(url) && StringUtil.isNotEmpty(cityCode)) {
            CityDataHelper.loadCityData(cityCode, new IGetData<CityCodeInfo>() {

                @Override
                public void start() {

                }

                @Override
                public void end(CityCodeInfo res, boolean isCache) {
                    // When the result is null or has no web address, no fragment is added and the
                    // activity shows nothing.
                    if (res != null && !TextUtils.isEmpty(res.mWeb)) {
                        // `mIntentData` becomes the fragment's arguments, so the resolved url is
                        // written into it before `newInstance` is called.
                        mIntentData.putString("url", res.mWeb);
                        // The existence check keeps a second fragment from being added if this
                        // callback runs again or a fragment is already present.
                        if (!fragmentHelp.checkFragmentExist(HouseWapFragment.class)) {
                            fragmentHelp.addFragment(android.R.id.content, HouseWapFragment.newInstance(mIntentData), true);
                        }
                    }
                }
            });
        } else {
            if (!fragmentHelp.checkFragmentExist(HouseWapFragment.class)) {
                fragmentHelp.addFragment(android.R.id.content, HouseWapFragment.newInstance(mIntentData), true);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Returns whether some fragment in the manager took the back press.
        boolean b = FragmentBackHelper
                .handleBackPress(getSupportFragmentManager());
        if (!b) {
            finish();
        }
    }

    @Override
    protected boolean isFull() {
        return true;
    }
}
