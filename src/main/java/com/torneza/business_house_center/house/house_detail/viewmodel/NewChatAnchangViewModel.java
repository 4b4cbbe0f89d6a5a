/*
 * Loads data for chatting with a project's on-site agents and passes it to the UI. The agent chat
 * list and the house card go out through LiveData fields, and failures of the list request also go
 * to a separate error LiveData. The virtual phone lookup reports back through a listener passed in
 * on each call. The house card request records the agent code it was made for in sendAgentId, so
 * whoever observes the card can tell which agent it belongs to.
 */
package com.torneza.business_house_center.house.house_detail.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AgentVirtualPhone;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AnchangChatBeans;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.listener.AcVirtualPhoneListener;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

public class NewChatAnchangViewModel extends ViewModel {

    /**
     * Agent code of the latest house card request. It is written before every card value is
     * posted, null ones included, so observers always read the code that matches the card.
     */
    public String sendAgentId = "";
    public MutableLiveData<AnchangChatBeans> mChatAcLiveData = new MutableLiveData<>();
    public MutableLiveData<NewHouseCardBean> mSendIMData = new MutableLiveData<>();
    public MutableLiveData<String> mErrorLiveData = new MutableLiveData<>();

    /**
     * Posts the response body to mChatAcLiveData. On a null result or a request error it posts to
     * mErrorLiveData first and then posts null, so an error observer runs before the list observer
     * sees the missing value.
     */
    public void getChatAcDataList(String projectId,String agentCode) {
        ApiClient.create(HouseApi.class)
                .getAcChatList(projectId, agentCode)
                .enqueue(new AbsLinkCall<Result<AnchangChatBeans>>() {

                    @Override
                    public void onResponse(Result<AnchangChatBeans> result) {

                        if (result != null) {
                            mChatAcLiveData.setValue(result.data);
                        } else {
                            mErrorLiveData.setValue("");
                            mChatAcLiveData.setValue(null);
                        }
                    }

                    @Override
                    protected void onError(String message, Throwable throwable) {
                        mErrorLiveData.setValue(message);
                        mChatAcLiveData.setValue(null);
                    }
                })  ;
    }

    /**
     * Calls virtualPhoneStart before the request, then exactly one of virtualPhoneSuccess or
     * virtualPhoneFail when the request ends. Each callback is skipped if the listener is null.
     */
    public void getChatAcVirtualPhoneData(String projectId,String agentCode,AcVirtualPhoneListener virtualPhoneListener) {
        if (virtualPhoneListener!=null)
            virtualPhoneListener.virtualPhoneStart();
        ApiClient.create(HouseApi.class)
                .getVirtualPhone(projectId, agentCode)
                .enqueue(new AbsLinkCall<Result<AgentVirtualPhone>>() {

                    @Override
                    public void onResponse(Result<AgentVirtualPhone> result) {

                        // Success needs a non-null result, a body and a non-empty number. If any
                        // of these is missing, the fixed retry message is sent instead.
                        if (result != null&&result.data!=null&&!TextUtils.isEmpty(result.data.virtualPhone)) {
                            if (virtualPhoneListener!=null)
                                virtualPhoneListener.virtualPhoneSuccess(result.data.virtualPhone);
                        } else {
                            if (virtualPhoneListener!=null)
                                virtualPhoneListener.virtualPhoneFail("获取电话号码失败,请重试");
                        }
                    }

                    @Override
                    protected void onError(String message, Throwable throwable) {
                        if (virtualPhoneListener!=null) {
                            // An empty error message is replaced by the same fixed text, so the
                            // listener never receives a blank failure reason.
                            if (TextUtils.isEmpty(message))
                                message="获取电话号码失败,请重试";
                            virtualPhoneListener.virtualPhoneFail(message);
                        }
                    }
                })  ;
    }

    /**
     * Fetches the share card by project id only. agentCode is not sent with the request; it is
     * only kept in sendAgentId for the receiver.
     */
    public void getImHouseCardData(String projectId,String agentCode){
        ApiClient.create(HouseApi.class)
                .getNewHouseCardInfoByProjectid(projectId)
                .enqueue(new SimpleCallback<Result<NewHouseCardBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<NewHouseCardBean>> call, Result<NewHouseCardBean> result) {
                        if (hasData()) {
                            NewHouseCardBean data = result.data;
                            // A card with no average price gets the localized undetermined-price
                            // string. A null body is passed on as null.
                            if (data != null&&TextUtils.isEmpty(data.avgPrice)){
                                data.avgPrice = LibConfig.getResources().getString(R.string.hc_share_dm_price_undetermined);
                            }
                            // Set before setValue, because setValue notifies observers at once on
                            // the main thread and they read sendAgentId.
                            sendAgentId = agentCode;
                            mSendIMData.setValue(data);
                        } else {
                            sendAgentId = agentCode;
                            mSendIMData.setValue(null);
                        }
                    }

                    @Override
                    protected void onNetworkError(HttpCall<Result<NewHouseCardBean>> call, Throwable throwable) {
                        // Lets the base callback handle the network error first, then posts null
                        // so the waiting observer still learns that the request has ended.
                        super.onNetworkError(call, throwable);
                        sendAgentId = agentCode;
                        mSendIMData.setValue(null);
                    }
                });
    }
}
