/*
 * Backs the online viewing screens: it keeps one house-search request and two schedule-list
 * requests, calls HouseApi through ApiClient, and publishes each response into its own LiveData
 * for the UI to observe. A tab is loaded through getRequestData or getFilterListData, whose filter
 * response seeds the default status selection, publishes a filter bean for tab 1 or for any other
 * tab, and only then starts the matching list request. getScheduleListData and getLiveListData
 * return early until their filter LiveData holds a value, so the filter call has to succeed first.
 * getScheduleFilterRequest turns the user's confirmed filter choice back into the schedule
 * request's statusList.
 */
package com.torneza.newlink.onlinelook.mainlook.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.model.AuthListBean;
import com.torneza.newlink.house.model.LiveLookListBean;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.ScheduleBean;
import com.torneza.newlink.house.model.ScheduleFilterDataBean;
import com.torneza.newlink.house.model.ScheduleFilterOptionBean;
import com.torneza.newlink.house.model.request.HouseSearchRequest;
import com.torneza.newlink.house.model.request.ScheduleListRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @package com.torneza.newlink.onlinelook.mainlook.viewmodel
 * @description 在线看房
 */
public class OnlineLookListViewModel extends ViewModel {
    /**
     * Each MutableLiveData here is written only from a network callback via setValue and is
     * exposed read-only through its matching getter.
     */
    private MutableLiveData<Result<ListVo<ScheduleBean>>> mScheduleListLiveData = new MutableLiveData<>();
    private MutableLiveData<ScheduleFilterDataBean> mScheduleFilterLiveData = new MutableLiveData<>();
    private MutableLiveData<Result<ListVo<LiveLookListBean>>> mLiveListData = new MutableLiveData<>();
    private MutableLiveData<ScheduleFilterDataBean> mLiveFilterLiveData = new MutableLiveData<>();
    private MutableLiveData<Result<ListVo<NewhousesItem>>> mHouseListLiveData = new MutableLiveData<>();
    private MutableLiveData<Result<ListVo<AuthListBean>>> mAuthListLiveData = new MutableLiveData<>();
    /**
     * Request objects are created lazily by the getters below and then reused, so paging and
     * filter values set on them carry over between calls.
     */
    private HouseSearchRequest mSearchRequest;
    private ScheduleListRequest mScheduleRequest;
    private ScheduleListRequest mLiveRequest;
    /**
     * The last filter beans built from the server's options, stored alongside what the filter
     * LiveData publishes.
     */
    private ScheduleFilterDataBean mScheduleFilterDataBean;
    private ScheduleFilterDataBean mLiveFilterDataBean;

    /**
     * Lazy creation; the list methods read mSearchRequest and mScheduleRequest directly, so a
     * getter or setter must have created them first.
     */
    private HouseSearchRequest getHouseRequest() {
        if (mSearchRequest == null) {
            mSearchRequest = new HouseSearchRequest();
        }
        return mSearchRequest;
    }

    private ScheduleListRequest getScheduleRequest() {
        if (mScheduleRequest == null) {
            mScheduleRequest = new ScheduleListRequest();
        }
        return mScheduleRequest;
    }

    private ScheduleListRequest getLiveRequest () {
        if (mLiveRequest == null) {
            mLiveRequest = new ScheduleListRequest();
        }
        return mLiveRequest;
    }

    /**
     * Overwrites paging and search values on the shared house request; getNewHouseListData sends
     * whatever was stored here last.
     */
    public void setRequestOffset(int offset, int size, String query, int searchType) {
        getHouseRequest().offset = offset;
        getHouseRequest().size = size;
        getHouseRequest().query = query;
        getHouseRequest().type = searchType;
    }

    /**
     * Paging for the schedule request; a later getScheduleListData or getLiveListData sends these
     * values together with the current statusList.
     */
    public void setScheduleRequestOffset (int offset, int num) {
        getScheduleRequest().offset = offset;
        getScheduleRequest().size = num;
    }

    public LiveData<Result<ListVo<NewhousesItem>>> getHouseListLiveData() {
        return mHouseListLiveData;
    }


    public LiveData<ScheduleFilterDataBean> getScheduleFilterLiveData () {
        return mScheduleFilterLiveData;
    }

    public LiveData<ScheduleFilterDataBean> getLiveFilterLiveData () {
        return mLiveFilterLiveData;
    }

    public LiveData<Result<ListVo<LiveLookListBean>>> getLiveLookListData() {
        return mLiveListData;
    }

    public LiveData<Result<ListVo<ScheduleBean>>> getScheduleListLiveData () {
        return mScheduleListLiveData;
    }

    public LiveData<Result<ListVo<AuthListBean>>> getAuthListLiveData() {
        return mAuthListLiveData;
    }


    /**
     * Makes sure the house request exists, then starts the filter call for the given tab, which in
     * turn triggers the list load.
     */
    public void getRequestData (int scheduleStatus) {
        getHouseRequest();
        getFilterListData(scheduleStatus);
    }

    public void getScheduleListData () {
        // Until getFilterListData has published a schedule filter bean, no list is requested, so a
        // refresh before the filter arrives is skipped.
        if (mScheduleFilterLiveData.getValue() == null) {
            return;
        }
        // The request object is flattened into a body map by RequestMapGenerateUtil, and the
        // response is published unchanged.
        ApiClient.create(HouseApi.class).getScheduleList(RequestMapGenerateUtil.getBodyParams(mScheduleRequest)).enqueue(new SimpleCallback<Result<ListVo<ScheduleBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<ScheduleBean>>> call, Result<ListVo<ScheduleBean>> data) {
                mScheduleListLiveData.setValue(data);
            }
        });
    }

    public void getLiveListData () {
        if (mLiveFilterLiveData.getValue() == null) {
            return;
        }
        // Sends mScheduleRequest, the same object the schedule list uses, so offset, size and
        // statusList set for the schedule tab apply here too.
        ApiClient.create(HouseApi.class).getLiveList(RequestMapGenerateUtil.getBodyParams(mScheduleRequest)).enqueue(new SimpleCallback<Result<ListVo<LiveLookListBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<LiveLookListBean>>> call, Result<ListVo<LiveLookListBean>> data) {
                mLiveListData.setValue(data);
            }
        });
    }


    /**
     * Loads the agent's certification / training items for the city. Every answer is published,
     * a network failure as null (SimpleCallback's default), so the observer can show the empty
     * view.
     */
    public void getAuthListData(String agentId, String cityCode) {
        ApiClient.create(HouseApi.class).getAuthList(agentId, cityCode).enqueue(new SimpleCallback<Result<ListVo<AuthListBean>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<AuthListBean>>> call, Result<ListVo<AuthListBean>> result) {
                mAuthListLiveData.setValue(result);
            }
        });
    }

    public void getNewHouseListData() {
        // Sends mSearchRequest as last set by setRequestOffset; unlike the schedule and live
        // lists, no filter guard applies.
        ApiClient.create(HouseApi.class).getSearchHousesList(RequestMapGenerateUtil.getBodyParams(mSearchRequest)).enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> result) {
                mHouseListLiveData.setValue(result);
            }
        });
    }

    public void getFilterListData (int tabType) {
        ApiClient.create(HouseApi.class).getScheduleFilterList(tabType).enqueue(new SimpleCallback<Result<ScheduleFilterOptionBean>>() {
            @Override
            public void onResponse(HttpCall<Result<ScheduleFilterOptionBean>> call, Result<ScheduleFilterOptionBean> res) {
                // Only when hasData() reports true and the response carries data; otherwise
                // nothing is published and no list is loaded.
                if (hasData() && res.data != null) {
                    // Default statuses are written into the schedule request before the list call
                    // below reads it, for either tab.
                    setDefaultScheduleSearchRequest(res.data);
                    // Tab 1 feeds the schedule filter and list; every other value feeds the live
                    // filter and list.
                    if (tabType == 1) {
                        mScheduleFilterDataBean = getScheduleFilterDataBean(res.data);
                        mScheduleFilterLiveData.setValue(mScheduleFilterDataBean);
                        getScheduleListData();
                    } else {
                        mLiveFilterDataBean = getScheduleFilterDataBean(res.data);
                        mLiveFilterLiveData.setValue(mLiveFilterDataBean);
                        getLiveListData();
                    }
                }
            }
        });
    }

    /**
     * Collects the status codes flagged is_default and stores them as a JSON array string, e.g.
     * defaults 1 and 3 give ["1","3"].
     */
    private void setDefaultScheduleSearchRequest (ScheduleFilterOptionBean data) {
        List<String> statusList = new ArrayList<>();
        for (ScheduleFilterOptionBean.ScheduleFilterBean status : data.status) {
            if (status.is_default) {
                statusList.add(status.status);
            }
        }
        // With no default flagged, the request's existing statusList is kept rather than cleared.
        if (statusList.size() == 0) {
            return;
        }
        getScheduleRequest().statusList = new Gson().toJson(statusList);
    }

    /**
     * Maps each server status to a multi-select option: data holds the code, name the display
     * text, and both selection flags start from is_default so the defaults appear already chosen.
     */
    private ScheduleFilterDataBean getScheduleFilterDataBean (ScheduleFilterOptionBean data) {
        ScheduleFilterDataBean bean = new ScheduleFilterDataBean();
        FilterOptionBean option = new FilterOptionBean();
        option.is_multi = true;
        List<MultiFilterBean> options = new ArrayList<>();
        for (ScheduleFilterOptionBean.ScheduleFilterBean status : data.status) {
            MultiFilterBean temp = new MultiFilterBean();
            temp.data = status.status;
            temp.name = status.statusTxt;
            temp.isConfirmedChoosed = status.is_default;
            temp.isActionChoosed = status.is_default;
            options.add(temp);
        }

        option.options = options;
        bean.status_list = option;
        return bean;
    }

    /**
     * Clears statusList first, so an empty option list or a first option named 不限 leaves the
     * request unfiltered and returns an empty label. Otherwise it returns the confirmed option
     * names joined by commas, e.g. confirmed A and C give "A,C", and rebuilds statusList from the
     * options.
     */
    public String getScheduleFilterRequest(FilterOptionBean filterDataBean) {
        mScheduleRequest.statusList = null;
        if (CollectionUtil.isEmpty(filterDataBean.options) || "不限".equals(filterDataBean.options.get(0).name)) {
            return "";
        }
        String request = "";
        for (MultiFilterBean option : filterDataBean.options) {
            if (option.isConfirmedChoosed) {
                if (TextUtils.isEmpty(request)) {
                    request += option.name;
                    continue;
                }
                request += "," + option.name;
            }
        }
        // setMultiRequest receives every option in the list, not only the confirmed ones.
        mScheduleRequest.statusList = setMultiRequest(filterDataBean.options, filterDataBean.is_multi);

        return request;
    }

    /**
     * Options with empty data are skipped; single-select returns the first remaining code as plain
     * text, multi-select returns all remaining codes as a JSON array, and null comes back when
     * none remain. Example: data 1, empty, 3 with isMulti gives ["1","3"]; without it gives 1.
     */
    private String setMultiRequest(List<MultiFilterBean> options, boolean isMulti) {
        List<String> statusList = new ArrayList<>();
        for (MultiFilterBean option : options) {
            if (TextUtils.isEmpty(option.data)) {
                continue;
            }

            if (!isMulti) {
                return option.data;
            }
            statusList.add(option.data);
        }
        if (statusList.size() == 0) {
            return null;
        }
        return new Gson().toJson(statusList);
    }
}
