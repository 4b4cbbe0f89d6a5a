/*
 * Fetches the resident list for a project and agent code and exposes the result through a single
 * LiveData.
 */
package com.torneza.business_house_center.house.house_detail.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.house_detail.bean.ResidentListBean;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;

public class ResidentListViewModel extends ViewModel {

    public MutableLiveData<ResidentListBean> mResidentListLiveData = new MutableLiveData<>();

    /**
     * Posts the response body on success and null on error, so a null value marks a failed load.
     */
    public void getResidentListData(String projectId,String agentCode){
        ApiClient.create(HouseApi.class)
                .getResidentList(projectId,agentCode).enqueue(new AbsLinkCall<Result<ResidentListBean>>() {
            @Override
            public void onResponse(Result<ResidentListBean> result) {
                mResidentListLiveData.setValue(result.data);
            }

            @Override
            protected void onError(String message, Throwable throwable) {
                mResidentListLiveData.setValue(null);
            }
        });
    }
}
