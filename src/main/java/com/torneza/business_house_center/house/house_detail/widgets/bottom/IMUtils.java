/*
 * Sends a project's new-house card to an agent over IM, falling back to opening a plain chat with
 * that agent. The card info is fetched asynchronously by project id. When the response has data,
 * an empty average price is replaced with a localized "price undetermined" string before the card
 * is sent. When the response has no data, or the network fails, the chat screen opens instead.
 */
package com.torneza.business_house_center.house.house_detail.widgets.bottom;

import android.content.Context;
import android.text.TextUtils;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.customer.dialog.ContactUtils;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.bus.IMHandler;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.model.bean.NewHouseMsgBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.cydetec.router2.annotation.Param;

public class IMUtils {
    public static void sendHouseCardToIM(@Param(desc = "context",value = "context")Context context,
                                  @Param(desc = "projectId",value = "projectId")String projectId,
                                  @Param(desc = "agentId",value = "agentId")String agentId) {
        ApiClient.create(HouseApi.class)
                .getNewHouseCardInfoByProjectid(projectId)
                .enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> entity) {
                        // With data, the card is sent through IMHandler. Without data, the user
                        // still ends up in a chat with the agent through ContactUtils.
                        if (hasData()) {
                            NewHouseCardBean data = entity.data;
                            if (data != null) {
                                if (TextUtils.isEmpty(data.avgPrice)) {
                                    // Filling the empty price here means the card shows the
                                    // undetermined-price text rather than a blank price.
                                    data.avgPrice = LibConfig.getResources().getString(R.string.hc_share_dm_price_undetermined);
                                }
                            }
                            IMHandler.sendNewHouseCard(agentId, NewHouseMsgBean.valueOf(data));
                        } else {
                            ContactUtils.gotoChat(context, agentId);
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<NewHouseCardBean>> call, Throwable throwable) {
                        super.onNetworkError(call, throwable);
                        // The base callback handles the error first, then the chat is opened so
                        // the user still reaches the agent.
                        ContactUtils.gotoChat(context, agentId);
                    }
                });
    }

}
