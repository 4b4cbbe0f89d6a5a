/*
 * Holds the data for a house map screen. It sends requests through a HouseApi created by ApiClient
 * and puts each result into its own MutableLiveData, which screens observe through the getters.
 * The district, block, residential-block and bottom-block loaders keep their HttpCall in a field,
 * so a new load cancels one still running, and their error handlers skip the toast for the cancel
 * message. Most loaders publish the response data, sometimes after giving each item a derived id,
 * and publish null on error or when the response has no data, so observers can clear their view.
 * The work-city list is shown from HouseMapCacheManager first, and the network reply refreshes
 * that cache.
 */
package com.torneza.business_house_center.house.hosue_map_v2.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.ClearAttentionStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.DetailProjectParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.FunStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapBlockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapDirectResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapSearchRequest;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomBlockList;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomHouseCloseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapButtonsResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapComparePopBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapEvaluateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseBlockListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseDirectListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseResblockListBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapMoveBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.house.house_map.base.LJMapBound;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Being an androidx ViewModel, one instance and its LiveData fields are kept for the owning
 * screen's lifetime, so the in-flight call fields below are shared across every load made from
 * that screen.
 */
public class MapHouseViewModel extends ViewModel {

    /**
     * 地图参数
     */
    public DetailProjectParamBean mProjectParamBean = new DetailProjectParamBean();

    /**
     * Receives the district list from loadAreaList, or null when that request fails or returns no
     * data.
     */
    private MutableLiveData<HouseMapDirectResponseBean> mDistrictResponseLv = new MutableLiveData<>();

    /**
     * Receives the block list from loadBlockList, or null on failure.
     */
    private MutableLiveData<HouseMapBlockResponseBean> mBlockResponseLv = new MutableLiveData<>();

    /**
     * Receives loadResblockList results wrapped together with the caller's isShowCount flag, or
     * null on failure.
     */
    private MutableLiveData<HouseMapResblockResponseWrapBean> mResblockResponseLv = new MutableLiveData<>();

    /**
     * No method in this class writes this holder or the other holders up to the attention one.
     * Callers reach them only through the getters.
     */
    private MutableLiveData<FunStateBean> mFunStateLv = new MutableLiveData<>();

    private MutableLiveData<MapHouseSearchCity> mHouseCityLv = new MutableLiveData<>();

    private MutableLiveData<MapCityChangeWrapBean> mCurrentCityChangeLv = new MutableLiveData<>();

    private MutableLiveData<NewHousesSugItem> mSearchHouseChangeLiveData = new MutableLiveData<>();

    private MutableLiveData<MapProjectCardVo> mHouseDetailLiveData = new MutableLiveData<>();

    private MutableLiveData<ListVo<NewhousesItem>> mHouseListLiveData = new MutableLiveData<>();

    private MutableLiveData<MapBottomHouseCloseBean> mMapBottomCloseLiveData = new MutableLiveData<>();

    private MutableLiveData<HideOrShowBean> mHideOrShowLiveData = new MutableLiveData<>();

    private MutableLiveData<MapMoveBean> mMapMoveEventLiveData = new MutableLiveData<>();

    private MutableLiveData<ClearAttentionStateBean> mClearAttentionLiveData = new MutableLiveData<>();

    private MutableLiveData<AttentionHouseBean> mCheckAttentionLiveData = new MutableLiveData<>();

    private MutableLiveData<MapComparePopBean> mCompareLiveData = new MutableLiveData<>();
    /**
     * 首页地图新功能区域
     */
    private MutableLiveData<MapButtonsResponseBean> mMapButtonsLiveData = new MutableLiveData<>();
    /**
     * 底部地图区域列表
     */
    private MutableLiveData<MapBottomBlockList> mMapBottomBlockLiveData = new MutableLiveData<>();
    /**
     * 底部地图区域列表展示状态
     */
    private MutableLiveData<HideOrShowBean> mMapBottomBlockHasShowLiveData = new MutableLiveData<>(new HideOrShowBean(false));
    /**
     * 地图用户评价数据
     */
    private MutableLiveData<MapEvaluateBean> mMapEvaluateLiveData = new MutableLiveData<>();

    /**
     * The getters return the MutableLiveData itself rather than a read-only LiveData, so whoever
     * holds one can also set its value.
     */
    public MutableLiveData<MapEvaluateBean> getMapEvaluateLiveData() {
        return mMapEvaluateLiveData;
    }

    public MutableLiveData<HideOrShowBean> getMapBottomBlockHasShowLiveData() {
        return mMapBottomBlockHasShowLiveData;
    }

    public MutableLiveData<MapBottomBlockList> getMapBottomBlockLiveData() {
        return mMapBottomBlockLiveData;
    }

    public MutableLiveData<HouseMapDirectResponseBean> getDistrictResponseLv() {
        return mDistrictResponseLv;
    }

    public MutableLiveData<MapButtonsResponseBean> getMapButtonsLiveData() {
        return mMapButtonsLiveData;
    }

    public MutableLiveData<HouseMapBlockResponseBean> getBlockResponseLv() {
        return mBlockResponseLv;
    }

    public MutableLiveData<HouseMapResblockResponseWrapBean> getResblockResponseLv() {
        return mResblockResponseLv;
    }

    public MutableLiveData<FunStateBean> getFunStateLv() {
        return mFunStateLv;
    }

    public MutableLiveData<MapHouseSearchCity> getHouseWorkCityLv() {
        return mHouseCityLv;
    }

    public MutableLiveData<MapCityChangeWrapBean> getCurrentCityChangeLv() {
        return mCurrentCityChangeLv;
    }

    public MutableLiveData<NewHousesSugItem> getSearchHouseChangeLiveData() {
        return mSearchHouseChangeLiveData;
    }

    public MutableLiveData<MapProjectCardVo> getHouseDetailLiveData() {
        return mHouseDetailLiveData;
    }

    public MutableLiveData<ListVo<NewhousesItem>> getHouseListLiveData() {
        return mHouseListLiveData;
    }

    public MutableLiveData<MapBottomHouseCloseBean> getMapBottomCloseLiveData() {
        return mMapBottomCloseLiveData;
    }

    public MutableLiveData<HideOrShowBean> getHideOrShowLiveData() {
        return mHideOrShowLiveData;
    }

    public MutableLiveData<ClearAttentionStateBean> getClearAttentionLiveData() {
        return mClearAttentionLiveData;
    }

    public MutableLiveData<MapMoveBean> getMapMoveEventLiveData() {
        return mMapMoveEventLiveData;
    }

    public MutableLiveData<AttentionHouseBean> getCheckAttentionLiveData() {
        return mCheckAttentionLiveData;
    }

    public MutableLiveData<MapComparePopBean> getCompareLiveData() {
        return mCompareLiveData;
    }

    //获取区
    public void loadAreaList(LJMapBound bound, HouseMapSearchRequest request) {
        // With no bound, nothing is requested and the LiveData keeps whatever value it had before.
        if (bound == null) {
            return;
        }

        // Cancels the previous district request if it is still live, so a reply for an older map
        // view cannot land after a newer one. The cancel message is filtered in onError.
        if (areaCall != null && !areaCall.isCanceled()) {
            areaCall.cancel();
        }

        // Unlike the block and residential-block queries, this call sends no bound coordinates.
        // The body is built from request alone.
        areaCall = ApiClient.create(HouseApi.class).getResblocksArea(RequestMapGenerateUtil.getBodyParams(request));
        areaCall.enqueue(new AbsLinkCall<Result<HouseMapDirectResponseBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                // Toasts only a non-empty message that is not the cancel text. The comparison is
                // exact, including the trailing space, so any other wording would be toasted.
                if (!TextUtils.isEmpty(message) && !TextUtils.equals("call be canceled ", message)) {
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                // Publishing null even after a cancel or error tells the observer there is no
                // district data for this request.
                getDistrictResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<HouseMapDirectResponseBean> response) {
                if (response != null && response.data != null) {
                    HouseMapDirectResponseBean data = response.data;
                    if (CollectionUtils.isNotEmpty(data.list)) {
                        for (MapHouseDirectListBean mapHouseDirectListBean : data.list) {
                            // Builds an id from district and total, e.g. district_id 12 with total
                            // 340 gives "12_340". The same district with a different total
                            // therefore gets a different id.
                            mapHouseDirectListBean.id = mapHouseDirectListBean.district_id + "_" + mapHouseDirectListBean.total;
                        }
                    }
                    getDistrictResponseLv().setValue(response.data);
                } else {
                    getDistrictResponseLv().setValue(null);
                }
            }
        });
    }

    /**
     * Each field holds the latest call of its kind, so the matching loader can cancel it before
     * sending a new one.
     */
    private HttpCall<Result<HouseMapDirectResponseBean>> areaCall = null;
    private HttpCall<Result<HouseMapBlockResponseBean>> blockCall = null;
    private HttpCall<Result<HouseMapResblockResponseBean>> resblockCall = null;

    //获取板块
    public void loadBlockList(LJMapBound bound, HouseMapSearchRequest request) {
        if (bound == null) {
            return;
        }
        if (blockCall != null && !blockCall.isCanceled()) {
            blockCall.cancel();
        }
        // Passes the view bounds as strings in the order max latitude, min latitude, max
        // longitude, min longitude, each made by appending "" to the number.
        blockCall = ApiClient.create(HouseApi.class).getResblocksBlock(RequestMapGenerateUtil.getBodyParams(request), bound.getMaxLatitude()+"", bound.getMinLatitude()+"", bound.getMaxLongitude()+"", bound.getMinLongitude()+"");
        blockCall.enqueue(new AbsLinkCall<Result<HouseMapBlockResponseBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                if (!TextUtils.isEmpty(message) && !TextUtils.equals("call be canceled ", message)) {
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                getBlockResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<HouseMapBlockResponseBean> response) {
                if (response != null && response.data != null) {
                    HouseMapBlockResponseBean data = response.data;
                    if (CollectionUtils.isNotEmpty(data.blockList)) {
                        for (MapHouseBlockListBean mapHouseBlockListBean : data.blockList) {
                            // Block ids join blockId and count with "block_", e.g. blockId 7 and
                            // count 25 give "7block_25".
                            mapHouseBlockListBean.id = mapHouseBlockListBean.blockId + "block_" + mapHouseBlockListBean.count;
                        }
                    }
                    getBlockResponseLv().setValue(response.data);
                } else {
                    getBlockResponseLv().setValue(null);
                }
            }
        });
    }

    //获取小区
    public void loadResblockList(LJMapBound bound, HouseMapSearchRequest request, boolean isShowCount) {
        // The cancel runs before choosing an endpoint, so a request without a bound also replaces
        // a request with one, and the reverse.
        if (resblockCall != null && !resblockCall.isCanceled()) {
            resblockCall.cancel();
        }
        // A bound selects the endpoint that takes coordinates. A null bound sends the same body to
        // the endpoint that has no coordinate parameters.
        if (bound != null) {
            resblockCall = ApiClient.create(HouseApi.class).getResblocksByMapV2(RequestMapGenerateUtil.getBodyParams(request), bound.getMaxLatitude()+"", bound.getMinLatitude()+"", bound.getMaxLongitude()+"", bound.getMinLongitude()+"");
        }else {
            resblockCall = ApiClient.create(HouseApi.class).getResblocksByMapV2NoBound(RequestMapGenerateUtil.getBodyParams(request));
        }
        resblockCall.enqueue(new AbsLinkCall<Result<HouseMapResblockResponseBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                if (!TextUtils.isEmpty(message) && !TextUtils.equals("call be canceled ", message)) {
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                getResblockResponseLv().setValue(null);
            }

            @Override
            public void onResponse(Result<HouseMapResblockResponseBean> response) {
                if (response != null && response.data != null) {
                    if (CollectionUtils.isNotEmpty(response.data.list)) {
                        for (MapHouseResblockListBean mapHouseAreaListBean : response.data.list) {
                            // Null entries in the list are skipped and keep no mapId.
                            if (mapHouseAreaListBean != null) {
                                // mapId joins the sorted project ids and resblock_id with "#",
                                // e.g. project_ids "30,5" and resblock_id 88 give "5,30#88". The
                                // same set of projects gives the same mapId whatever order the
                                // server lists them in.
                                mapHouseAreaListBean.mapId =  parseProjectIds(mapHouseAreaListBean.project_ids) + "#" + mapHouseAreaListBean.resblock_id;
                            }
                        }
                    }

                    // The wrapper carries the caller's isShowCount together with the data, so the
                    // observer gets both in one value.
                    getResblockResponseLv().setValue(new HouseMapResblockResponseWrapBean(response.data, isShowCount));
                } else {
                    getResblockResponseLv().setValue(null);
                }
            }
        });
    }

    /**
     * Puts a comma-separated id list into ascending numeric order. Null or empty input returns "",
     * and a single id with no comma is returned unchanged, without parsing.
     */
    private String parseProjectIds(String projectIds) {
        if (TextUtils.isEmpty(projectIds)) {
            return "";
        }
        String[] split = projectIds.split(",");
        // Only lists with two or more parts are parsed, sorted and rebuilt. A single id keeps its
        // original text.
        if (split.length > 1) {
            List<Integer> projectIdList = new ArrayList<>();
            for (int i = 0; i < split.length; i++) {
                String str = split[i];
                // Each part is converted with SafeParseUtil.parseInt, so the rebuilt string holds
                // the parsed numbers, not the original text.
                projectIdList.add(SafeParseUtil.parseInt(str));
            }
            if (CollectionUtils.isNotEmpty(projectIdList)) {
                Collections.sort(projectIdList, new Comparator<Integer>() {
                    @Override
                    public int compare(Integer o1, Integer o2) {
                        // The subtraction sorts ascending, e.g. [30, 5, 12] becomes [5, 12, 30].
                        return o1 - o2;
                    }
                });
            }
            // Joins with commas and no trailing comma: [5, 12, 30] becomes "5,12,30".
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < projectIdList.size(); i++) {
                buffer.append(projectIdList.get(i)+"");
                if (i != projectIdList.size() - 1) {
                    buffer.append(",");
                }
            }
            projectIds = buffer.toString();
        }

        return projectIds;
    }

    //大区切换搜索
    public void loadWorkCity() {
        // A cached city list with entries is published at once, so the picker can show data before
        // the network replies. The request below is still sent every time.
        final MapHouseSearchCity workCity = HouseMapCacheManager.getInstance().getWorkCity();
        if (workCity != null && CollectionUtils.isNotEmpty(workCity.list)) {
            getHouseWorkCityLv().setValue(workCity);
        }

        ApiClient.create(HouseApi.class).getMapHouseCitySearch().enqueue(new AbsLinkCall<Result<MapHouseSearchCity>>() {
            @Override
            protected void onError(String message, Throwable e) {
                // Errors clear the LiveData only when nothing was shown from the cache, so a good
                // cached list is not wiped by a failed refresh.
                if (workCity == null || CollectionUtils.isEmpty(workCity.list)) {
                    getHouseWorkCityLv().setValue(null);
                }
            }

            @Override
            public void onResponse(Result<MapHouseSearchCity> response) {
                if (response != null && response.data != null) {
                    // When the cache was already shown, the fresh data is not published. It only
                    // updates the cache, so it appears on the next loadWorkCity call.
                    if (workCity == null || CollectionUtils.isEmpty(workCity.list)) {
                        getHouseWorkCityLv().setValue(response.data);
                    }
                    // Every successful reply overwrites the cached city data, whether or not it
                    // was published.
                    HouseMapCacheManager.getInstance().saveCityData(response.data);
                } else {
                    if (workCity == null || CollectionUtils.isEmpty(workCity.list)) {
                        getHouseWorkCityLv().setValue(null);
                    }
                }
            }
        });
    }

    //搜索关注状态
    public void checkAttention(String projectId) {
        // No reference to this call is kept, so it cannot be cancelled. If checks overlap,
        // whichever reply arrives last sets the LiveData.
        ApiClient.create(HouseApi.class).checkAttentionHouse(projectId).enqueue(new AbsLinkCall<Result<AttentionHouseBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                if (!TextUtils.isEmpty(message) && !TextUtils.equals("call be canceled ", message)) {
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                getCheckAttentionLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<AttentionHouseBean> response) {
                if (response != null && response.data != null) {
                    getCheckAttentionLiveData().setValue(response.data);
                } else {
                    getCheckAttentionLiveData().setValue(null);
                }
            }
        });
    }

    //搜索对比状态
    public void checkCompareHouseConfig() {
        // Requests the guide config for key "map". Errors publish null without a toast, unlike the
        // map-data loaders.
        ApiClient.create(HouseApi.class).getGuideConfig("map").enqueue(new AbsLinkCall<Result<MapComparePopBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                getCompareLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<MapComparePopBean> response) {
                if (response != null && response.data != null) {
                    getCompareLiveData().setValue(response.data);
                } else {
                    getCompareLiveData().setValue(null);
                }
            }
        });
    }

    //更新对比状态
    public void updateCompareHouseConfig() {
        // Sends the update and ignores the result. Neither success nor failure changes any
        // LiveData.
        ApiClient.create(HouseApi.class).updateGuideConfig("map").enqueue(new AbsLinkCall<Result<Object>>() {
            @Override
            protected void onError(String message, Throwable e) {

            }

            @Override
            public void onResponse(Result<Object> response) {

            }
        });
    }

    //获取评价数据
    public void getEvaluateData() {
        // Evaluation data is requested with argument "1". Failures publish null and show no toast.
        ApiClient.create(HouseApi.class).getEvaluateData("1").enqueue(new AbsLinkCall<Result<MapEvaluateBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                getMapEvaluateLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<MapEvaluateBean> response) {
                if (response != null && response.data != null) {
                    getMapEvaluateLiveData().setValue(response.data);
                } else {
                    getMapEvaluateLiveData().setValue(null);
                }
            }
        });
    }

    //关闭评价信息
    public void closeEvaluateData() {
        // Sends the close request and ignores its reply, so no LiveData changes whether it
        // succeeds or fails.
        ApiClient.create(HouseApi.class).closeEvaluate("1").enqueue(new AbsLinkCall<Result<Object>>() {
            @Override
            protected void onError(String message, Throwable e) {

            }

            @Override
            public void onResponse(Result<Object> response) {

            }
        });
    }

    /**
     * These references let cancelHouseDetailList, cancelHouseList and cancelBlockList stop the
     * latest request of each kind.
     */
    private HttpCall<Result<MapProjectCardVo>> mapProjectDetailList = null;
    private HttpCall<Result<ListVo<NewhousesItem>>> mapProjectList = null;
    private HttpCall<Result<MapBottomBlockList>> bottomBlockList = null;

    //地图详情
    public void loadHouseDetailList(String projectId, HouseMapSearchRequest searchRequest, String type) {
        // Builds the body from the search filters, drops any need_follow entry so the detail
        // request does not send it, then adds the caller's type.
        Map<String, String> body = RequestMapGenerateUtil.getBodyParams(searchRequest);
        if (body != null && body.containsKey("need_follow")) {
            body.remove("need_follow");
        }
        body.put("type", type);
        // The new call replaces the stored reference without cancelling the earlier one, so
        // cancelHouseDetailList stops only the latest request.
        mapProjectDetailList = ApiClient.create(HouseApi.class).getMapProjectList(body, projectId);
        mapProjectDetailList.enqueue(new AbsLinkCall<Result<MapProjectCardVo>>() {
            @Override
            protected void onError(String message, Throwable e) {
                getHouseDetailLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<MapProjectCardVo> response) {
                if (response != null && response.data != null) {
                    getHouseDetailLiveData().setValue(response.data);
                } else {
                    getHouseDetailLiveData().setValue(null);
                }
            }
        });
    }

    //获取首页地图按钮
    public void loadMapButtonList() {
        // The map button list is requested with an empty parameter map.
        HashMap<String, String> params = new HashMap<>();
        ApiClient.create(HouseApi.class).getMapButtonList(params).enqueue(new AbsLinkCall<Result<MapButtonsResponseBean>>() {
            @Override
            protected void onError(String message, Throwable e) {
                getMapButtonsLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<MapButtonsResponseBean> response) {
                if (response != null && response.data != null) {
                    getMapButtonsLiveData().setValue(response.data);
                } else {
                    getMapButtonsLiveData().setValue(null);
                }
            }
        });
    }

    /**
     * 获取底部地图列表
     * @param bound
     * @param requestParams
     */
    public void loadMapBottomHouseList(LJMapBound bound, HouseMapSearchRequest requestParams) {
        // Needs both a bound and filters. Otherwise it returns without requesting or publishing
        // anything.
        if (bound == null || requestParams == null) {
            return ;
        }
        // A JSON round trip makes a separate copy, so setting type, offset and size below does not
        // change the caller's request object.
        HouseMapSearchRequest searchRequest = JsonTools.fromJson(JsonTools.toJson(requestParams), HouseMapSearchRequest.class);
        if (searchRequest != null) {
            // Always asks for the first page with up to 100 items (offset 0, size 100) and type
            // 60, whatever the caller's request said.
            searchRequest.type = 60;
            searchRequest.offset = 0;
            searchRequest.size = 100;
        }
        // Unlike the bottom block loader, this does not cancel an earlier house-list call, so
        // cancelHouseList is the way to stop one.
        mapProjectList = ApiClient.create(HouseApi.class).getBottomHouseList(RequestMapGenerateUtil.getBodyParams(searchRequest), bound.getMaxLatitude()+"", bound.getMinLatitude()+"", bound.getMaxLongitude()+"", bound.getMinLongitude()+"");
        mapProjectList.enqueue(new AbsLinkCall<Result<ListVo<NewhousesItem>>>() {
            @Override
            protected void onError(String message, Throwable e) {
                getHouseListLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<ListVo<NewhousesItem>> response) {
                if (response != null && response.data != null) {
                    getHouseListLiveData().setValue(response.data);
                } else {
                    getHouseListLiveData().setValue(null);
                }
            }
        });
    }

    /**
     * 获取底部横向区域列表
     * @param bound
     * @param requestParams
     */
    public void loadBottomMapBlockList(LJMapBound bound, HouseMapSearchRequest requestParams) {
        // Returns without a request or a LiveData update when the bound or the filters are
        // missing.
        if (bound == null || requestParams == null) {
            return ;
        }
        // Cancels a still-running bottom block request so only the newest map view's reply is
        // published.
        if (this.bottomBlockList != null && !this.bottomBlockList.isCanceled()) {
            this.bottomBlockList.cancel();
        }
        // Copied through JSON so the body is built from a separate object. No fields are
        // overridden here.
        HouseMapSearchRequest searchRequest = JsonTools.fromJson(JsonTools.toJson(requestParams), HouseMapSearchRequest.class);
        this.bottomBlockList = ApiClient.create(HouseApi.class).getBottomBlockList(RequestMapGenerateUtil.getBodyParams(searchRequest), bound.getMaxLatitude()+"", bound.getMinLatitude()+"", bound.getMaxLongitude()+"", bound.getMinLongitude()+"");
        this.bottomBlockList.enqueue(new AbsLinkCall<Result<MapBottomBlockList>>() {
            @Override
            protected void onError(String message, Throwable e) {
                // Same toast rule as the other map loaders: the exact cancel message is not shown.
                if (!TextUtils.isEmpty(message) && !TextUtils.equals("call be canceled ", message)) {
                    ToastUtil.toast(LibConfig.getContext(), message);
                }
                getMapBottomBlockLiveData().setValue(null);
            }

            @Override
            public void onResponse(Result<MapBottomBlockList> response) {
                if (response != null && response.data != null) {
                    getMapBottomBlockLiveData().setValue(response.data);
                } else {
                    getMapBottomBlockLiveData().setValue(null);
                }
            }
        });
    }

    /**
     * Cancels the stored bottom-block call if there is one. The reference stays in the field, so
     * the next load sees isCanceled and does not cancel it again.
     */
    public void cancelBlockList() {
        if (this.bottomBlockList != null) {
            this.bottomBlockList.cancel();
        }
    }

    /**
     * Cancels only the latest detail request, the one whose reference loadHouseDetailList stored
     * last.
     */
    public void cancelHouseDetailList() {
        if (this.mapProjectDetailList != null) {
            this.mapProjectDetailList.cancel();
        }
    }

    /**
     * Cancels the latest bottom house-list request stored by loadMapBottomHouseList.
     */
    public void cancelHouseList() {
        if (this.mapProjectList != null) {
            this.mapProjectList.cancel();
        }
    }
}
