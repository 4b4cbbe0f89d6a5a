/*
 * Hosts NewHouseListFragment under a white title bar titled "新房", with dark text. When searchUrl
 * is non-empty, it adds a search-icon action that passes the url to BusUtil.doUriAction. searchUrl
 * can be set both by the router injector and by initIntentData.
 */
package com.torneza.business_house_center.house.house_list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.torneza.business_house_center.R;
import com.torneza.newlink.libbase.util.UniversalActivity;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.support.component.TitleBar;

public class NewHousesListForWebActivity extends UniversalActivity {

    /**
     * Package-private, so the generated injector can write it.
     */
    String searchUrl;
    @Override
    protected void init(ViewGroup container, final TitleBar titleBar) {
        super.init(container, titleBar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
        titleBar.setLeftTextColor(getResources().getColor(R.color.color_222222));
        titleBar.setTitleColor(getResources().getColor(R.color.color_222222));
        titleBar.setTitle("新房");
        // Without a url, the bar gets no search action.
        if (TextUtils.isEmpty(searchUrl)) {
            return;
        }
        titleBar.addAction(new TitleBar.Action() {
            @Override
            public int getDrawable() {
                return R.drawable.search_black;
            }

            @Override
            public void performAction(View view) {
                BusUtil.doUriAction(NewHousesListForWebActivity.this, searchUrl);
            }

            @Override
            public String getText() {
                // The action is icon only, so it has no text.
                return null;
            }
        });
    }

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        // Overwrites any injected value with the "searchUrl" extra; the result is null when the
        // key is missing.
        searchUrl = bundle.getString("searchUrl");
    }

    @Override
    protected Class<? extends Fragment> requestFragmentClazz() {
        // The fragment class that UniversalActivity is asked to host.
        return NewHouseListFragment.class;
    }
}
