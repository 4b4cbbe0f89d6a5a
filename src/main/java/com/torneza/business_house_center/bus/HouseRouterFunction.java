/*
 * Records a notice click on the server, then opens the next page from a scheme string. The click
 * report is enqueued before the schema check, so it is sent even when there is nowhere to
 * navigate. Its response and errors are ignored, and any exception from opening the scheme is
 * caught, so a navigation failure never reaches the caller.
 */
package com.torneza.business_house_center.bus;

import android.text.TextUtils;

import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.ke.ljplugin.LjPlugin;
import com.cydetec.router2.annotation.Param;

public class HouseRouterFunction {

    public static void navigateToHouseNoticeDetail(@Param(value = "noticeId", desc = "公告Id") String id,
                                                   @Param(value = "schema", desc = "下一级页面跳转路由") String schema) {
        ApiClient.create(HouseApi.class).noticeClickSubmit(id).enqueue(new AbsLinkCall<Result>() {
            @Override
            public void onResponse(Result result) {

            }

            @Override
            protected void onError(String errorMsg, Throwable throwable) {
            }
        });
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        try {
            BusUtil.startActivityByScheme(LjPlugin.getPluginContext(), schema);
        } catch (Exception e) {
        }
    }

}
