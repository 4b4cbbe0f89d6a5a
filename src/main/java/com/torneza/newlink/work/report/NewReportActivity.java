/*
 * Opens the new report screen and chooses the fragment that fills it. Both start methods serialize
 * NewReportParams to JSON under the "params" key, and null params give an empty bundle.
 * requestFragmentClazz returns FjhNewReportFragment when the current app config is the FJH app and
 * NewReportFragment otherwise.
 */
package com.torneza.newlink.work.report;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libbase.util.UniversalActivity;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.cydetec.common.utils.json.JsonTools;

public class NewReportActivity extends UniversalActivity {
    private static final String NEWREPORT_PARAMS = "params";

    public static final int COME_FROM_CUSTOM_DETAIL = 1; //来自客户详情页面


    /**
     * 新建报备，直接跳转
     *
     * @param context       - 上下文
     * @param params        - 跳转到新建报备页面，需要携带的一些参数
     */
    public static void startNewReportActivity(Context context, NewReportParams params) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putString(NEWREPORT_PARAMS, JsonTools.toJson(params));
        }
        IntentUtil.goToOthers(context, NewReportActivity.class, bundle);
    }

    /**
     * 新建报备，通过startActivityForResult跳转
     *
     * @param activity    - 新建报备的上级Activity
     * @param requestCode - 请求码
     * @param params      - 跳转到新建报备页面，需要携带的一些参数
     */
    public static void startNewReportActivityForResult(Activity activity,NewReportParams params, int requestCode) {
        Bundle bundle = new Bundle();
        if (params != null) {
            bundle.putString(NEWREPORT_PARAMS, JsonTools.toJson(params));
        }
        IntentUtil.goToOthersForResult(activity, NewReportActivity.class, bundle, requestCode);
    }

    @Override
    protected Class<? extends Fragment> requestFragmentClazz() {
        if (CurrentAppConfig.isFJHApp()) {
            return FjhNewReportFragment.class;
        }
        return NewReportFragment.class;
    }

}
