/*
 * Acts as a routing activity with no layout of its own: it reads the data URL and extras from its
 * launch intent and dispatches on the URL's action. The conversion route opens the customer entry
 * page in edit mode and finishes at once. The add-customer route runs CheckAddCustomerHelper and
 * stays open until the helper's callback finishes it. The store-share route loads city data,
 * rewrites the url query parameter and opens it in a web view. An action that matches none of the
 * three branches leaves the activity open with nothing done.
 */
package com.torneza.newlink.ui.work.bus;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.torneza.newlink.libbase.util.UrlSchemeUtil;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.manager.CityDataHelper;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.torneza.newlink.libcore.view.MyProgressBar;
import com.torneza.newlink.ui.customer.CheckAddCustomerHelper;
import com.cydetec.router2.Router;
import com.cydetec.router2.annotation.Route;

/**
 * Each route listed here must also appear as an exact string in dispatch, or that route reaches no
 * branch.
 */
@Route(value = {"lianjialink://newhouse/conversion/addcustomer", "lianjialink://newhouse/addcustomer",
        "lianjialink://newhouse/store/share"}
        , desc = "作业组件路由中转")
public class WorkBus extends FragmentActivity implements CheckAddCustomerHelper.CheckCallback {
    private Context mContext;
    // A null value means the intent carried no data string, and onCreate then finishes without
    // dispatching.
    private String mActionUrl;
    // The helper is created the first time it is needed and reused afterwards; onDestroy cancels
    // it.
    private CheckAddCustomerHelper mCheckAddCustomerHelper;
    // These extras are only consumed by the add-customer check.
    private Bundle mBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        //启动并且收到一键报备的协议，进行初始化操作
        if (getIntent() != null) {
            mActionUrl = getIntent().getDataString();
            mBundle = getIntent().getExtras();
        }
        if (mActionUrl != null) {
            dispatch();
        } else {
            finish();
        }
    }

    private void dispatch() {
        String actionUrl = UrlSchemeUtil.getAction(mActionUrl);
        // The action is compared with equals, so query parameters must already be removed by
        // getAction for a match.
        if (actionUrl.equals("lianjialink://newhouse/conversion/addcustomer")) {//转报备添加一条新的报备报备的页面
            // The URL's query parameters are passed on as the target's bundle, next to key_is_edit
            // set to true.
            Router.create("local://entercustomer")
                    .with("key_is_edit", true)
                    .with(UrlSchemeUtil.resolveToBundle(mActionUrl))
                    .navigate(mContext);
            finish();
        } else if (actionUrl.equals("lianjialink://newhouse/addcustomer")) {
            // If a helper already exists, its pending check is cancelled before the new check
            // starts, so two checks never run at once.
            if (mCheckAddCustomerHelper != null) {
                mCheckAddCustomerHelper.cancel();
            } else {
                mCheckAddCustomerHelper = CheckAddCustomerHelper.newInstance(mContext)
                        .setCallback(this)
                        .setProgressBar(new MyProgressBar(mContext));
            }
            // The activity is not finished here; onCheckResult or onCancel does that when the
            // check ends.
            mCheckAddCustomerHelper.check(mBundle);
        } else if (actionUrl.equals("lianjialink://newhouse/store/share")) {
            // City data is loaded for the logged-in user's city code, and the result arrives
            // asynchronously in end.
            CityDataHelper.loadCityData(BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode, new
                    IGetData<CityCodeInfo>() {
                        @Override
                        public void start() {

                        }

                        @Override
                        public void end(CityCodeInfo result, boolean isSuccess) {
                            // "bj" is used whenever the result is null or has an empty abbr,
                            // including when the load fails.
                            String abbr = "bj";
                            if (result != null && !TextUtils.isEmpty(result.abbr)) {
                                abbr = result.abbr;
                            }
                            String url = UrlSchemeUtil.getQueryParameter(mActionUrl, "url");
                            if (!TextUtils.isEmpty(url)) {
                                StringBuilder urlBuilder = new StringBuilder(url);
                                String comKey = "com/";
                                // The abbreviation and a slash go right after the first "com/", so
                                // a url ending in "com/page" with abbr "sh" becomes "com/sh/page".
                                // With no "com/" in the url, nothing is inserted.
                                int index = url.indexOf(comKey);
                                if (index != -1) {
                                    urlBuilder.insert(index + comKey.length(), abbr + "/");
                                }
                                // The agent id is always appended as a final path segment, whether
                                // or not the insert happened.
                                urlBuilder.append("/")
                                        .append(BaseSharedPreferences.getAgentId());
                                BusUtil.goToWebViewActivity2(mContext, urlBuilder.toString(), "");
                            }
                        }
                    });
            // finish is requested right after the load starts, without waiting for end.
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        // Cancels a check that is still pending, so it does not report back to a destroyed
        // activity.
        if (mCheckAddCustomerHelper != null) {
            mCheckAddCustomerHelper.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onCheckStart() {

    }

    @Override
    public void onCheckResult(boolean isSuccess) {
        // The activity finishes whether the check succeeded or not.
        finish();
    }

    @Override
    public void onCancel() {
        finish();
    }
}
