/*
 * Acts as a short-lived activity with no layout of its own. onCreate reads the intent's data URL
 * and extras, dispatch matches the URL's action against three fixed schemes, and the activity
 * finishes once the work is handed off. The add-customer path is the exception: it stays open
 * while CheckAddCustomerHelper checks the extras, and it finishes only through the onCheckResult
 * or onCancel callbacks. The helper is kept in a field so that onDestroy can cancel a pending
 * check.
 */
package com.torneza.newlink.work.bus;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.customer.CheckAddCustomerHelper;
import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.cydetec.router2.Router;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.FlowerProgressBar;

/**
 * Dispatches incoming action URLs to the matching work-module page.
 */
public class WorkBus extends FragmentActivity implements CheckAddCustomerHelper.CheckCallback {

    private Context mContext;
    private String mActionUrl;
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        if (getIntent() != null) {
            mActionUrl = getIntent().getDataString();
            mBundle = getIntent().getExtras();
        }
        // Without a data URL there is nothing to route, so the activity closes at once.
        if (mActionUrl != null) {
            dispatch();
        } else {
            finish();
        }
    }

    private void dispatch() {
        String action = UrlSchemeUtil.getAction(mActionUrl);
        if (action.equals("lianjiaatom://newhouse/conversion/addcustomer")) {
            // Opens the customer entry page in edit mode, passing the URL's query parameters as a
            // bundle.
            Router.create("local://entercustomer")
                .with("key_is_edit", true)
                .with(UrlSchemeUtil.resolveToBundle(mActionUrl))
                .navigate(mContext);
            finish();
        } else if (action.equals("lianjiaatom://newhouse/addcustomer")) {
            // A helper left over from an earlier dispatch is cancelled and reused. Otherwise a new
            // one is built with this activity as callback and a loading indicator.
            if (mCheckAddCustomerHelper != null) {
                mCheckAddCustomerHelper.cancel();
            } else {
                mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(mContext)
                    .setCallback(this)
                    .setProgressBar(new FlowerProgressBar(mContext));
            }
            // finish is left to the check callbacks, so the activity stays open while the check
            // runs.
            mCheckAddCustomerHelper.check(mBundle);
        } else if (action.equals("lianjiaatom://newhouse/store/share")) {
            // City data is requested for the logged-in user's city code, and the page is opened
            // from the callback.
            CityDataHelper.loadCityData(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode,
                new IGetData<CityCodeInfo>() {
                    @Override
                    public void end(CityCodeInfo data, boolean isFailure) {
                        String cityName;
                        // Missing data or an empty abbreviation falls back to a fixed
                        // abbreviation, so the URL always gets a city segment.
                        if (data != null && !TextUtils.isEmpty(data.abbr)) {
                            cityName = data.abbr;
                        } else {
                            cityName = "bj";
                        }

                        String url = UrlSchemeUtil.getQueryParameter(mActionUrl, "url");
                        // Nothing opens when the url query parameter is missing or empty.
                        if (!TextUtils.isEmpty(url)) {
                            StringBuilder sb = new StringBuilder(url);
                            // The city segment goes right after the first "com/", and the agent id
                            // is appended. For example, a url ending in com/p with city sh and
                            // agent id 7 ends in com/sh/p/7. Without "com/", only the agent id is
                            // added.
                            int index = url.indexOf("com/");
                            if (index != -1) {
                                sb.insert(index + 4, cityName + "/");
                            }
                            sb.append("/").append(BaseSharedPreferences.getAgentId());
                            BusUtil.goToWebViewActivity(mContext, sb.toString(), "");
                        }
                    }

                    @Override
                    public void start() {

                    }
                });
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending add-customer check when the activity is destroyed.
        if (mCheckAddCustomerHelper != null) {
            mCheckAddCustomerHelper.cancel();
        }
        super.onDestroy();
    }

    /**
     * Null until the add-customer action is dispatched; dispatch and onDestroy share it.
     */
    private CheckAddCustomerHelper mCheckAddCustomerHelper;

    @Override
    public void onCheckStart() {

    }

    @Override
    public void onCheckResult(boolean isAllow) {
        // The allow result is not inspected here; the activity closes either way.
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
