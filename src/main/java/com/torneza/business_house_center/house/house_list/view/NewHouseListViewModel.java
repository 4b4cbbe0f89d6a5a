/*
 * Drives a house listing screen with filters. It keeps one shared search request and fills it from
 * server filter defaults and user choices. Over HTTP it fetches filter definitions, a city, area
 * and subway tree, the house list and a share link, and posts each result to LiveData for the
 * view. The usual flow is getRequestData first, which records the keyword and source and starts
 * the filter and city fetches. The filter response seeds the request, and getNewHouseListData then
 * posts the list, plus the share URL when loading is shown. The get...FilterRequest methods
 * rewrite slices of the request and return the label to display, while the area picker is a
 * four-level cascade held in parallel lists.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.house_list.view.filter.FilterOptionBean;
import com.torneza.business_house_center.house.house_list.view.filter.ListFilterBean;
import com.torneza.business_house_center.house.house_list.view.filter.MultiFilterBean;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterOption;
import com.torneza.business_house_center.house.house_list.view.filter.cache.HouseLisFilterCacheManager;
import com.torneza.business_house_center.house.model.BizcircleInfoVo;
import com.torneza.business_house_center.house.model.DistrictInfoVo;
import com.torneza.business_house_center.house.model.FilterPriceDataBean;
import com.torneza.business_house_center.house.model.HouseFilterDataBean;
import com.torneza.business_house_center.house.model.HouseFilterEventPoint;
import com.torneza.business_house_center.house.model.HouseListBusiness;
import com.torneza.business_house_center.house.model.HouseListVo;
import com.torneza.business_house_center.house.model.HouseShareUrl;
import com.torneza.business_house_center.house.model.NewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.model.NewHouseLinesVo;
import com.torneza.business_house_center.house.model.NewHouseSubwayVo;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.SubwayInfoVo;
import com.torneza.business_house_center.house.model.request.FilterPriceRequestBean;
import com.torneza.business_house_center.house.model.request.HouseSearchRequest;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.torneza.newlink.libcore.view.map.bkbase.UIUtils;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.pikachu.common.widget.loadingwidget.LoadingHelper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives across calls, so call order matters: most request-building methods read
 * mSearchRequest directly and expect getHouseRequest or getRequestData to have created it already.
 */
public class NewHouseListViewModel extends ViewModel {
    /**
     * Receives the raw list result, possibly with one extra card item inserted, or null after a
     * network error.
     */
    private MutableLiveData<Result<HouseListVo>> mHouseListLiveData = new MutableLiveData<>();//房源列表
    private MutableLiveData<HouseFilterDataBean> mHouseFilterLiveData = new MutableLiveData<>();//房源筛选项目
    /**
     * Public so the view can observe it directly; it carries only the quick-filter options whose
     * rel reports isNeedRel, wrapped in a RelInfoNative.
     */
    public MutableLiveData<QuickFilterOption.RelInfoNative> mRelInfoLiveData = new MutableLiveData<>();//需要联动的筛选项
    /**
     * Written by getBusinessData; a failed reload leaves a previously received value in place.
     */
    private MutableLiveData<HouseListBusiness> mBusinessLiveData = new MutableLiveData<>();//房源列表接口，其他模块入口

    /**
     * Left column of the area picker: one bean per city, in the same order as areaFilterList.
     */
    private MutableLiveData<List<NewHouseFilterBean>> mAearLeftLiveData = new MutableLiveData<>();//地区筛选数据
    /**
     * Middle column: a no-limit row followed by one heading per non-empty group (district, subway,
     * line, nearby) of the current city.
     */
    private MutableLiveData<List<NewHouseFilterBean>> mAearMiddleList = new MutableLiveData<>();//地区筛选数据
    /**
     * Right column: the item list of the middle heading currently shown, taken from
     * areaFilterRightList.
     */
    private MutableLiveData<List<NewHouseFilterBean>> mAearRightList = new MutableLiveData<>();//地区筛选数据
    /**
     * Fourth level: business circles or stations for the chosen right item, or null when no fourth
     * level applies.
     */
    private MutableLiveData<List<NewHouseFilterBean>> mAearBizcircle = new MutableLiveData<>();//地区筛选数据

    private MutableLiveData<LinkedHashMap<Integer, String>> mShareShowContentLv = new MutableLiveData<>();//分享显示的内容数据
    /**
     * Set to true when a loading list request starts and to false when the list and share-link
     * flow ends, whether it succeeds or fails.
     */
    private MutableLiveData<Boolean> mSearchDataStateLv = new MutableLiveData<>();//请求分享Url数据状态
    /**
     * Share link for the current search, or null when the list is empty, loading was shown but the
     * link request failed, or the server returned no URL.
     */
    private MutableLiveData<String> mShareUrlLiveData = new MutableLiveData<>();//分享Url
    /**
     * Static, so the value is shared by every instance of this view model; getRequestData writes
     * it and initHouseListRequest copies it into the request as clue_source_type.
     */
    protected static int clueSourceType;
    /**
     * Search keyword; when non-empty it becomes the request query, and the list and filter code
     * then stop forcing the saved city id.
     */
    private String mKeyWord;
    /**
     * Suggestion arguments from search, copied into sug_args when non-empty.
     */
    private String mSelectArgs;
    /**
     * Page tag sent to the filter definition endpoint; defaults to "list" without a keyword and
     * "search" with one.
     */
    private String fromPage;
    public String selectedAreaGroup;
    public String selectPriceType;
    /**
     * Display labels for the chosen right-column item and fourth-level selection, both cleared and
     * rebuilt by getAreaFilterRequest.
     */
    public String selectThirdGroup;
    public String selectFourthGroup;
    /**
     * Last filter definition from the server; initHouseListRequest() reuses it to restore
     * defaults, and initMoreChoosedRequest writes more.choosedText into it.
     */
    private HouseFilterDataBean mHouseFilterDataBean;
    /**
     * Single request object shared by list, share and event-point code; created lazily by
     * getHouseRequest.
     */
    private HouseSearchRequest mSearchRequest;
    /**
     * Holds display names, not request values, for the "more" filters; getMoreFilterRequest
     * replaces it with a fresh object on every call.
     */
    public HouseSearchRequest moreSearchDigData;
    /**
     * Set to "0" before and "1" after a city-detail fetch that has no cache and was asked to show
     * loading.
     */
    private MutableLiveData<String> mFilterLoadedLv = new MutableLiveData<>();

    /**
     * Raw city list from the server; positions match areaLeftList, and city details fetched later
     * are merged into these same objects.
     */
    private List<NewHouseAreaSubwayVo> areaFilterList = new ArrayList<>();
    private List<NewHouseFilterBean> areaLeftList = new ArrayList<>();
    private List<NewHouseFilterBean> areaMiddleList = new ArrayList<>();//中间筛选数据
    private List<NewHouseFilterBean> areaRightList = new ArrayList<>();//右侧筛选数据

    private List<NewHouseFilterBean> areaBizcircleList = new ArrayList<>();//右侧商圈筛选数据
    /**
     * One item list per middle heading, kept in lockstep so index i here belongs to areaMiddleList
     * entry i.
     */
    private List<List<NewHouseFilterBean>> areaFilterRightList = new ArrayList<>();//右侧二级筛选数据
    /**
     * Index 0 is a no-limit list; after that comes one list per district that has business
     * circles, in district order.
     */
    private List<List<NewHouseFilterBean>> areaFilterBizcircleList = new ArrayList<>();// 区域的商圈列表
    /**
     * Index 0 is the same list object as index 0 of areaFilterBizcircleList; after that comes one
     * list per subway with stations.
     */
    private List<List<NewHouseFilterBean>> areaFilterStationList = new ArrayList<>();// 地铁的站点列表
    /**
     * Left position selected by default; set by initAllAreaFilterData and exposed through
     * getDefaultLeftSelectPosition.
     */
    private int defaultLeftSelectPositon = 0;

    /**
     * Becomes true on the first getAreaFilterRequest call, after which loadListData no longer
     * overwrites resblock_city_id with the saved city code.
     */
    private boolean isAreaSelected = false;

    private OnFilterChangeListener onFilterChangeListener;
    public boolean isShareCanExpose = true;

    public void setOnFilterChangeListener(OnFilterChangeListener onFilterChangeListener) {
        this.onFilterChangeListener = onFilterChangeListener;
    }

    /**
     * Lazily creates the shared request so callers can rely on a non-null object; every other
     * reader that uses mSearchRequest directly depends on this having run first.
     */
    public HouseSearchRequest getHouseRequest() {
        if (mSearchRequest == null) {
            mSearchRequest = new HouseSearchRequest();
        }
        return mSearchRequest;
    }

    public MutableLiveData<String> getFilterLoadedLv() {
        return mFilterLoadedLv;
    }

    public LiveData<Result<HouseListVo>> getHouseListLiveData() {
        return mHouseListLiveData;
    }

    public LiveData<HouseListBusiness> getHouseBusinessLiveData() {
        return mBusinessLiveData;
    }

    public LiveData<HouseFilterDataBean> getHouseFilterLiveData() {
        return mHouseFilterLiveData;
    }

    public LiveData<List<NewHouseFilterBean>> getAreaLeftLiveData() {
        return mAearLeftLiveData;
    }

    public LiveData<List<NewHouseFilterBean>> getMiddleAreaList() {
        return mAearMiddleList;
    }

    public LiveData<List<NewHouseFilterBean>> getRightAreaList() {
        return mAearRightList;
    }

    public LiveData<List<NewHouseFilterBean>> getBizcircleList() {
        return mAearBizcircle;
    }

    public MutableLiveData<LinkedHashMap<Integer, String>> getShareContentLv() {
        return mShareShowContentLv;
    }

    public MutableLiveData<Boolean> getSearchDataStateLv() {
        return mSearchDataStateLv;
    }

    public MutableLiveData<String> getShareUrlLiveData() {
        return mShareUrlLiveData;
    }

    /**
     * if加载下一页时则更新页码
     *
     * @param offset 偏移量
     * @param size   单次请求数量
     */
    public void setRequestOffset(int offset, int size) {
        getHouseRequest().offset = offset;
        getHouseRequest().size = size;
    }

    /**
     * Shorthand with no keyword, no suggestion args and source type 0; fromPage then resolves to
     * "list".
     */
    public void getRequestData() {
        getRequestData(null, null, 0);
    }

    public void getRequestData(String fromPage) {
        getRequestData(null, null, 0, fromPage);
    }

    public void getRequestData(String keyWord, String selectArgs, int clueSourceType) {
        getRequestData(keyWord, selectArgs, clueSourceType, null);
    }

    /**
     * Entry point for a fresh screen. It stores the search context, makes sure the request exists,
     * then starts the filter-definition and city-list fetches in parallel. Either response may
     * arrive first.
     */
    public void getRequestData(String keyWord, String selectArgs, int clueSourceType, String fromPage) {
        mKeyWord = keyWord;
        mSelectArgs = selectArgs;
        NewHouseListViewModel.clueSourceType = clueSourceType;
        // Example: fromPage null and keyword "abc" gives "search"; fromPage null and keyword empty
        // gives "list"; a non-empty fromPage is kept as given.
        if (TextUtils.isEmpty(fromPage)) {
            this.fromPage = TextUtils.isEmpty(mKeyWord) ? "list" : "search";
        } else {
            this.fromPage = fromPage;
        }
        // Must run before getFilterListData, because its response calls initHouseListRequest,
        // which writes into mSearchRequest without a null check.
        getHouseRequest();
        getFilterListData();
        getAreaListData();
    }

    /**
     * 房源列表数据
     */
    public void getNewHouseListData(LoadingHelper loadingHelper, boolean isShowLoading) {
        // Only a visible load raises the state flag; loadShareUrl later lowers it on every path.
        if (isShowLoading) {
            mSearchDataStateLv.setValue(true);
        }
        if (getHouseFilterLiveData().getValue() == null) {
            getFilterListData();
        } else {
            loadListData(isShowLoading);
        }
    }

    /**
     * Sends the shared request as the list query. On success it posts the list and chains into the
     * share-link fetch; on network failure it clears the list, loading state and share URL
     * together.
     */
    private void loadListData(boolean isShowLoading) {
        // Without an explicit area choice and without a keyword, apps for which isFJH_OR_PLUS_APP
        // holds search the saved city. A keyword search is left unrestricted.
        if (!isAreaSelected && CurrentAppConfig.isFJH_OR_PLUS_APP() && TextUtils.isEmpty(mKeyWord)) {
            mSearchRequest.resblock_city_id = BaseSharedPreferences.getInstance().getCityCode().code;
        }
        ApiClient.create(HouseApi.class).getSearchHousesList(RequestMapGenerateUtil.getBodyParams(mSearchRequest)).enqueue(new SimpleCallback<Result<HouseListVo>>() {
            @Override
            public void onResponse(HttpCall<Result<HouseListVo>> call, Result<HouseListVo> result) {
                // Inserts the promotional card only when the result, list and card exist, the card
                // has an image URL, the list is non-empty and cutPoint does not exceed the list
                // size.
                if (result != null && result.data != null && result.data.cardInfo != null
                        && result.data.voList != null && !TextUtils.isEmpty(result.data.cardInfo.imageUrl)
                        && result.data.voList.size() > 0 && result.data.cardInfo.cutPoint <= result.data.voList.size()) {
                    NewhousesItem newhousesItem = new NewhousesItem();
                    newhousesItem.cardInfo = result.data.cardInfo;
                    // Example: with 8 houses and cutPoint 3 the card lands at index 3 and the
                    // former items 3..7 shift to 4..8; cutPoint 8 appends it at the end.
                    result.data.voList.add(result.data.cardInfo.cutPoint, newhousesItem);
                }
                mHouseListLiveData.setValue(result);
                // The share request reuses the same search parameters, so it is chained after the
                // list arrives and skipped when that list is empty.
                loadShareUrl(isShowLoading, (Result) result);
            }

            @Override
            protected void onNetworkError(HttpCall<Result<HouseListVo>> call, Throwable t) {
                super.onNetworkError(call, t);
                mHouseListLiveData.setValue(null);
                mSearchDataStateLv.setValue(false);
                mShareUrlLiveData.setValue(null);
            }
        });
    }

    /**
     * 用于其他模块主界面数据回显
     */
    public void getBusinessData(boolean isRequest) {
        if (!isRequest) {
            return;
        }
        // The two component ids are sent as a JSON array string; if serialization throws, the
        // request goes out with the initial value.
        List<String> listRefreshCid = new ArrayList<>();
        listRefreshCid.add("focus_detail");
        listRefreshCid.add("highscore_ranklist_entrance");
        String singleIds = "";
        try {
            singleIds = GsonSafeBuildUtil.buildGson().toJson(listRefreshCid);
        } catch (Exception ignore) {
        }
        // Sent as "1" when the agent has second-hand houses enabled, otherwise "0".
        String secondHandNumber = "0";
        if (AgentConfig.hasSecondHandHouse()) {
            secondHandNumber = "1";
        }
        ApiClient.create(HouseApi.class).getHouseListEntrance(BaseSharedPreferences.getInstance().getCityCode().code, singleIds, secondHandNumber).enqueue(new AbsLinkCall<Result<HouseListBusiness>>() {
            @Override
            public void onResponse(Result<HouseListBusiness> response) {
                mBusinessLiveData.setValue(response.data);
            }

            @Override
            protected void onError(String errMsg, Throwable throwable) {
                if (mBusinessLiveData.getValue() != null) {
                    return;
                }
                mBusinessLiveData.setValue(null);
            }
        });
    }

    /**
     * Finishes the loading state started by getNewHouseListData and, when loading was shown and
     * the list has items, fetches a share URL for the same search parameters.
     */
    private void loadShareUrl(boolean isShowLoading, Result<ListVo<NewhousesItem>> result) {
        // Quiet reloads such as paging only end the loading state; the existing share URL stays
        // untouched.
        if (!isShowLoading) {
            mSearchDataStateLv.setValue(false);
            return;
        }
        if (result == null || result.data == null || CollectionUtils.isEmpty(result.data.voList)) {
            mSearchDataStateLv.setValue(false);
            mShareUrlLiveData.setValue(null);
            return;
        }
        Map<String, String> map = RequestMapGenerateUtil.getBodyParams(getHouseRequest());
        ApiClient.create(HouseApi.class).getHouseShareUrl(map).enqueue(new SimpleCallback<Result<HouseShareUrl>>() {
            @Override
            public void onResponse(HttpCall<Result<HouseShareUrl>> call, Result<HouseShareUrl> response) {
                // Loading ends before the response is checked, so the flag drops even when the URL
                // is missing.
                mSearchDataStateLv.setValue(false);
                if (response == null || response.data == null || TextUtils.isEmpty(response.data.url)) {
                    mShareUrlLiveData.setValue(null);
                    return;
                }
                mShareUrlLiveData.setValue(response.data.url);
            }

            @Override
            protected void onNetworkError(HttpCall<Result<HouseShareUrl>> call, Throwable t) {
                super.onNetworkError(call, t);
                mSearchDataStateLv.setValue(false);
                mShareUrlLiveData.setValue(null);
            }
        });
    }

    /**
     * 获取区域筛选
     */
    public void getAreaListData() {
        ApiClient.create(HouseApi.class).saleCityList().enqueue(new SimpleCallback<Result<ListVo<NewHouseAreaSubwayVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> call, Result<ListVo<NewHouseAreaSubwayVo>> response) {
                if (hasData()) {
                    initAllAreaFilterData(response.data.voList);
                }
            }
        });
    }

    /**
     * 获取区域筛选详细数据
     */
    public void getAreaListDetailData(final NewHouseAreaSubwayVo vo, final boolean showLoading) {
        if (vo == null) {
            return;
        }
        NewHouseAreaSubwayVo cache = HouseLisFilterCacheManager.getInstance().getCityDetail(vo.cityId);
        boolean hasCache = cache != null;
        if (hasCache) {
            combineFilterArea(vo, cache);
        }
        // The loaded flag is raised only for uncached, visible loads, and each such load ends with
        // "1" on success, failure or network error.
        if (!hasCache && showLoading) {
            getFilterLoadedLv().setValue("0");
        }
        ApiClient.create(HouseApi.class).saleCityDetail(vo.cityId).enqueue(new SimpleCallback<Result<NewHouseAreaSubwayVo>>() {
            @Override
            public void onResponse(HttpCall<Result<NewHouseAreaSubwayVo>> call, Result<NewHouseAreaSubwayVo> response) {
                if (!hasCache && showLoading) {
                    getFilterLoadedLv().setValue("1");
                }
                if (hasData()) {
                    NewHouseAreaSubwayVo newHouseAreaSubwayVo = response.data;
                    // With a cache already applied, fresh data is not pushed into the visible
                    // picker, so the current selection is not rebuilt under the user.
                    if (!hasCache) {
                        combineFilterArea(vo, newHouseAreaSubwayVo);
                    }
                    // Saved whether or not it was applied, so the next visit to this city starts
                    // from this response.
                    HouseLisFilterCacheManager.getInstance().saveCityDetail(newHouseAreaSubwayVo);
                } else {
                    if (!hasCache) {
                        ToastUtil.toast(LibConfig.getContext(), "区域数据获取失败,请重试");
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<NewHouseAreaSubwayVo>> call, Throwable t) {
                super.onNetworkError(call, t);
                // 已有缓存时不提示
                if (!hasCache) {
                    ToastUtil.toast(LibConfig.getContext(), "区域数据获取失败,请重试");
                }
                if (!hasCache && showLoading) {
                    getFilterLoadedLv().setValue("1");
                }
            }
        });
    }

    /**
     * Merges detail into the city object held in areaFilterList when both ids match or both are
     * empty, then rebuilds the middle and right columns. Because vo now has details, later
     * getAreaMiddleRightData calls for this city skip the network fetch.
     */
    private void combineFilterArea(NewHouseAreaSubwayVo vo, NewHouseAreaSubwayVo newHouseAreaSubwayVo) {
        if (TextUtils.equals(vo.cityId, newHouseAreaSubwayVo.cityId)
                || (TextUtils.isEmpty(vo.cityId) && TextUtils.isEmpty(newHouseAreaSubwayVo.cityId))) {
            vo.subways = newHouseAreaSubwayVo.subways;
            vo.districts = newHouseAreaSubwayVo.districts;
            vo.lines = newHouseAreaSubwayVo.lines;
            vo.distance = newHouseAreaSubwayVo.distance;
            initCityDetailData(vo);
        }
    }

    /**
     * 获取房源列表筛选数据
     */
    public void getFilterListData() {
        ApiClient.create(HouseApi.class).getHouseFilterList(fromPage).enqueue(new SimpleCallback<Result<HouseFilterDataBean>>() {
            @Override
            public void onResponse(HttpCall<Result<HouseFilterDataBean>> call, Result<HouseFilterDataBean> response) {
                if (hasData() && response.data != null) {
                    mHouseFilterDataBean = response.data;
                    initHouseListRequest(response.data);
                    mHouseFilterLiveData.setValue(mHouseFilterDataBean);

                    initRelInfo(mHouseFilterDataBean);
                    if (onFilterChangeListener != null) {
                        onFilterChangeListener.onFilterReady();
                    }
                } else {
                    if (onFilterChangeListener != null) {
                        onFilterChangeListener.onFilterError();
                    }
                }
            }

            @Override
            protected void onNetworkError(HttpCall<Result<HouseFilterDataBean>> call, Throwable t) {
                super.onNetworkError(call, t);
                if (onFilterChangeListener != null) {
                    onFilterChangeListener.onFilterError();
                }
            }
        });
    }

    /**
     * 构建需要联动的筛选项
     *
     * @param houseFilterDataBean
     */
    private void initRelInfo(HouseFilterDataBean houseFilterDataBean) {
        // Collects the quick-filter options that need linked behaviour. A missing filter
        // definition posts nothing, while filters with no linked option post a RelInfoNative with
        // an empty list.
        if (houseFilterDataBean == null || houseFilterDataBean.quick_filter == null || houseFilterDataBean.quick_filter.options == null || houseFilterDataBean.quick_filter.options.isEmpty()) {
            return;
        }
        List<QuickFilterOption.RelInfo> relInfoList = new ArrayList<>();
        for (int i = 0; i < houseFilterDataBean.quick_filter.options.size(); i++) {
            QuickFilterOption quickFilterOption = houseFilterDataBean.quick_filter.options.get(i);
            if (quickFilterOption == null || quickFilterOption.rel == null || !quickFilterOption.rel.isNeedRel()) {
                continue;
            }
            relInfoList.add(quickFilterOption.rel);
        }
        QuickFilterOption.RelInfoNative relInfoNative = new QuickFilterOption.RelInfoNative();
        relInfoNative.relInfo = relInfoList;
        mRelInfoLiveData.setValue(relInfoNative);
    }

    /**
     * Full reset: clears the request, rebuilds the area cascade from the cached city list with
     * fresh selection flags, and reapplies server defaults. It requires getHouseRequest to have
     * run, since initHouseListRequest(bean) writes mSearchRequest directly.
     */
    public void initHouseListRequest() {
        getHouseRequest().reset();
        // 重置筛选条件
        initAllAreaFilterData(areaFilterList);
        if (mHouseFilterDataBean != null) {
            initHouseListRequest(mHouseFilterDataBean);
            mHouseFilterLiveData.setValue(mHouseFilterDataBean);
        }
    }

    /**
     * Copies search context and server default choices into the request. Keyword, suggestion args
     * and source type are always written when present; the "more" defaults are written only when
     * the bean has more options.
     */
    public void initHouseListRequest(HouseFilterDataBean bean) {
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchRequest.query = mKeyWord;
        }
        // Outside the Fjh channel a list without a keyword is scoped to the saved city;
        // loadListData covers the isFJH_OR_PLUS_APP case separately.
        if (!AgentConfig.isFjhChannel() && TextUtils.isEmpty(mKeyWord)) {
            mSearchRequest.resblock_city_id = BaseSharedPreferences.getInstance().getCityCode().code;
        }
        if (!TextUtils.isEmpty(mSelectArgs)) {
            mSearchRequest.sug_args = mSelectArgs;
        }
        mSearchRequest.clue_source_type = clueSourceType;

        if (bean == null || bean.more == null || CollectionUtils.isEmpty(bean.more.options)) {
            return;
        }
        for (FilterOptionBean optionBean : bean.more.options) {
            initMoreFilterRequest(optionBean);
        }
    }

    /**
     * 初始化更多筛选数据
     */
    private void initMoreFilterRequest(FilterOptionBean optionBean) {
        String key = optionBean.key;
        List<MultiFilterBean> options = optionBean.options;
        if ("property_type".equals(key)) {      //房源类型
            mSearchRequest.property_type = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("tags".equals(key)) {      //房源标签
            String vrTagsStr = initMoreChoosedRequest(options, optionBean.is_multi);
            mSearchRequest.tags = vrTagsStr;
        } else if ("work_tags".equals(key)) {      //配套设施
            String workTagsStr = initMoreChoosedRequest(options, optionBean.is_multi);
            mSearchRequest.work_tags = workTagsStr;
        } else if ("sell_status".equals(key)) {    // 销售状态
            mSearchRequest.sell_status = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("status".equals(key)) {      //在售状态
            mSearchRequest.status = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("duty_resblock".equals(key)) {       //项目标签
            mSearchRequest.duty_resblock = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("lines".equals(key)) {       //周边地铁线系
            mSearchRequest.lines = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("decoration".equals(key)) {    //装修情况
            mSearchRequest.decoration = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("open_time".equals(key)) {    //开盘时间
            mSearchRequest.open_time = initMoreChoosedRequest(options, optionBean.is_multi);
        } else if ("sunny_grade".equals(key)) {
            mSearchRequest.sunny_grade = initMoreChoosedRequest(options, optionBean.is_multi);
        }else if ("brands".equals(key)) {//开发商/品牌
            mSearchRequest.brands = initMoreChoosedRequest(options, optionBean.is_multi);
        }else if ("size_range".equals(key)) {//建面
            mSearchRequest.size_range = initMoreChoosedRequest(options, optionBean.is_multi);
        }else if ("delivery_time".equals(key)) {//交房时间
            mSearchRequest.delivery_time = initMoreChoosedRequest(options, optionBean.is_multi);
        }else if ("construction_state".equals(key)) {//施工状态
            mSearchRequest.construction_state = initMoreChoosedRequest(options, optionBean.is_multi);
        }
    }

    /**
     * Builds a request value from the options marked default_value with non-empty data. Single
     * choice returns the first such data string; multi choice returns a JSON array, or null when
     * none qualify. A null option ends the scan with null. Example: defaults with data "a" and
     * "b", multi, gives ["a","b"]; single gives "a".
     */
    private String initMoreChoosedRequest(List<MultiFilterBean> list, boolean is_multi) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<String> result = new ArrayList<>();
        for (MultiFilterBean multiFilterBean : list) {
            if (multiFilterBean == null) {
                return null;
            }
            if (multiFilterBean.default_value && !TextUtils.isEmpty(multiFilterBean.data)) {
                // Records the first default name other than "不限" as the "more" label. This reads
                // mHouseFilterDataBean.more, which is non-null on the paths that reach here
                // because the bean passed in is the stored one.
                if (!TextUtils.equals("不限", multiFilterBean.name) && TextUtils.isEmpty(mHouseFilterDataBean.more.choosedText)) {
                    mHouseFilterDataBean.more.choosedText = multiFilterBean.name;
                }
                if (!is_multi) {
                    return multiFilterBean.data;
                }
                // 多选走多选逻辑
                result.add(multiFilterBean.data);
            }
        }
        // 多选如果全是默认值;返回null
        if (result.size() == 0) {
            return null;
        }
        return new Gson().toJson(result);

    }

    /**
     * 初始化城市列表
     */
    private void initAllAreaFilterData(List<NewHouseAreaSubwayVo> cities) {
        if (CollectionUtil.isEmpty(cities)) {
            return;
        }
        areaFilterList = cities;
        areaLeftList.clear();
        // Example: no keyword and 5 cities gives position 1; a keyword, or a single city, gives
        // position 0.
        defaultLeftSelectPositon = TextUtils.isEmpty(mKeyWord) && cities.size() != 1 ? 1 : 0;
        for (int i = 0; i < cities.size(); i++) {
            NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
            if (i == defaultLeftSelectPositon) {
                _NewHouseFilterBean.selected = 1;
            }
            _NewHouseFilterBean.name = cities.get(i).cityName;
            _NewHouseFilterBean.value = cities.get(i).cityId;
            _NewHouseFilterBean.position = i;
            areaLeftList.add(_NewHouseFilterBean);
        }

        mAearLeftLiveData.setValue(areaLeftList);
        getAreaMiddleRightData(defaultLeftSelectPositon, false);
    }

    public int getDefaultLeftSelectPosition() {
        return defaultLeftSelectPositon;
    }

    /**
     * Shows the middle and right columns for a city. When it already has any detail group they are
     * built directly. Otherwise the no-limit rows appear first and a detail fetch follows, which
     * later rebuilds through combineFilterArea. Out-of-range positions are ignored.
     */
    public void getAreaMiddleRightData(int leftPosition, boolean showLoading) {
        if (CollectionUtil.isEmpty(areaFilterList) || leftPosition >= areaFilterList.size()) {
            return;
        }
        NewHouseAreaSubwayVo vo = areaFilterList.get(leftPosition);
        if (CollectionUtil.isNotEmpty(vo.districts) || CollectionUtils.isNotEmpty(vo.lines) || CollectionUtils.isNotEmpty(vo.subways) || CollectionUtils.isNotEmpty(vo.distance)) {
            initCityDetailData(vo);
        } else {
            initCityDetailData(vo);
            getAreaListDetailData(vo, showLoading);
        }
    }

    /**
     * 初始化各城市、线系、地铁站点、行政区域、商圈
     */
    private void initCityDetailData(NewHouseAreaSubwayVo vo) {
        areaMiddleList.clear();
        areaFilterRightList.clear();
        areaFilterBizcircleList.clear();
        areaFilterStationList.clear();
        areaBizcircleList.add(getNoLimitFilterBean());//不限默认有值

        //每个列表都有不限
        List<NewHouseFilterBean> biz = new ArrayList<>();
        biz.add(getNoLimitFilterBean());
        areaFilterBizcircleList.add(biz);//商圈不限列表
        areaFilterStationList.add(biz);// 站点不限列表

        // Middle index 0 and right index 0 are both no-limit rows, which keeps the two lists
        // aligned for every heading added later.
        areaMiddleList.add(getNoLimitFilterBean());
        List<NewHouseFilterBean> rightlst = new ArrayList<>();
        rightlst.add(getNoLimitFilterBean());

        areaFilterRightList.add(rightlst);

        // A city entry named like the no-limit label gets only the no-limit rows.
        if (!UIUtils.getString(R.string.hc_newhouse_filter_no_limit).equals(vo.cityName)) {
            // 区域
            NewHouseFilterBean groupDistrict = new NewHouseFilterBean();
            groupDistrict.name = UIUtils.getString(R.string.hc_newhouse_filter_area);
            // The heading's position is the index it will take if added, so positions stay equal
            // to list indexes.
            groupDistrict.position = areaMiddleList.size();
            // districts有数据，才加中间的“区域”项
            if (!CollectionUtil.isEmpty(vo.districts)) {
                areaMiddleList.add(groupDistrict);
                List<NewHouseFilterBean> _NewHouseFilterBeanList = new ArrayList<>();
                if (vo.districts != null && vo.districts.size() > 0) {
                    for (int i = 0, len = vo.districts.size(); i < len; i++) {
                        DistrictInfoVo item = vo.districts.get(i);
                        // Business-circle lists are built in the same pass, so
                        // areaFilterBizcircleList gains entries in district order; districts with
                        // none add nothing.
                        initBizcircleDatas(item, groupDistrict.name, vo.cityId);
                        NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
                        _NewHouseFilterBean.group_type = groupDistrict.name;
                        _NewHouseFilterBean.name = item.name;
                        _NewHouseFilterBean.position = i;
                        _NewHouseFilterBean.value = item.id;
                        // The first district is preselected so the right column always has a
                        // marked row.
                        if (i == 0) {
                            _NewHouseFilterBean.selected = 1;
                        }
                        _NewHouseFilterBeanList.add(_NewHouseFilterBean);

                    }
                }
                //如果行政区域也没有数据的话，直接把不限显示即可
                if (!CollectionUtil.isEmpty(_NewHouseFilterBeanList)) {
                    areaFilterRightList.add(_NewHouseFilterBeanList);
                }
            }

            // 地铁
            NewHouseFilterBean groupSubway = new NewHouseFilterBean();
            groupSubway.name = UIUtils.getString(R.string.hc_newhouse_filter_subway);
            groupSubway.position = areaMiddleList.size();
            // subways有数据，才加中间的"地铁"项
            if (!CollectionUtil.isEmpty(vo.subways)) {
                areaMiddleList.add(groupSubway);
                List<NewHouseFilterBean> _NewHouseFilterBeanList = new ArrayList<>();
                if (vo.subways != null && vo.subways.size() > 0) {
                    for (int i = 0, len = vo.subways.size(); i < len; i++) {
                        NewHouseSubwayVo item = vo.subways.get(i);
                        // Station lists are built per subway in order, and subways without
                        // stations add nothing to areaFilterStationList.
                        initSubwayDatas(item, groupSubway.name);
                        NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
                        _NewHouseFilterBean.group_type = groupSubway.name;
                        _NewHouseFilterBean.name = item.name;
                        _NewHouseFilterBean.position = i;
                        _NewHouseFilterBean.value = "" + item.id;
                        if (i == 0) {
                            _NewHouseFilterBean.selected = 1;
                        }
                        _NewHouseFilterBeanList.add(_NewHouseFilterBean);
                    }
                }
                areaFilterRightList.add(_NewHouseFilterBeanList);
            }

            // 线系
            NewHouseFilterBean groupLines = new NewHouseFilterBean();
            groupLines.name = UIUtils.getString(R.string.hc_newhouse_filter_line);
            groupLines.position = areaMiddleList.size();
            // 线系有数据，才加中间的“线系”项
            if (!CollectionUtil.isEmpty(vo.lines)) {
                // Lines get no preselected row and no fourth level.
                areaMiddleList.add(groupLines);
                List<NewHouseFilterBean> linesList = new ArrayList<>();
                if (vo.lines != null && vo.lines.size() > 0) {
                    for (int i = 0, len = vo.lines.size(); i < len; i++) {
                        NewHouseLinesVo item = vo.lines.get(i);
                        NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
                        _NewHouseFilterBean.group_type = groupLines.name;
                        _NewHouseFilterBean.name = item.name;
                        _NewHouseFilterBean.position = i;
                        _NewHouseFilterBean.value = "" + item.id;
                        linesList.add(_NewHouseFilterBean);
                    }
                }
                areaFilterRightList.add(linesList);
            }
            // 周边
            initNearByData(vo);
        }
        mAearMiddleList.setValue(areaMiddleList);
        // The right column starts on the no-limit list at index 0, which this method always adds
        // first.
        areaRightList = areaFilterRightList.get(0);
        mAearRightList.setValue(areaRightList);
    }

    /**
     * Turns one district's circles into beans and appends them to areaFilterBizcircleList. When
     * the map block switch is on for the city, block data replaces business-circle data. An empty
     * result appends nothing.
     */
    public void initBizcircleDatas(DistrictInfoVo districtInfoVo, String group_type, String cityId) {
        List<NewHouseFilterBean> _NewHouseFilterBeanList = new ArrayList<>();
        List<BizcircleInfoVo> _BizcircleBeans;

        // 开启板块时用板块数据，否则用商圈数据
        if (!TextUtils.isEmpty(cityId) && HouseMapCacheManager.getInstance().getMapBlockSwitchData(cityId)) {
            _BizcircleBeans = districtInfoVo.blockCircles;
        } else {
            _BizcircleBeans = districtInfoVo.bizcircles;
        }


        if (_BizcircleBeans != null && _BizcircleBeans.size() > 0) {

            for (int i = 0, len = _BizcircleBeans.size(); i < len; i++) {
                BizcircleInfoVo item = _BizcircleBeans.get(i);
                NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
                _NewHouseFilterBean.name = item.name;
                _NewHouseFilterBean.position = i;
                _NewHouseFilterBean.value = item.id;
                _NewHouseFilterBean.group_type = group_type;
                _NewHouseFilterBeanList.add(_NewHouseFilterBean);
            }

        }
        if (!CollectionUtil.isEmpty(_NewHouseFilterBeanList)) {
            areaFilterBizcircleList.add(_NewHouseFilterBeanList);
        }
    }

    /**
     * Turns one subway's stations into beans and appends them to areaFilterStationList; a subway
     * without stations appends nothing.
     */
    public void initSubwayDatas(NewHouseSubwayVo subwayVo, String group_type) {
        List<NewHouseFilterBean> _NewHouseFilterBeanList = new ArrayList<>();
        if (subwayVo.station != null && subwayVo.station.size() > 0) {
            for (int i = 0, len = subwayVo.station.size(); i < len; i++) {
                SubwayInfoVo staVo = subwayVo.station.get(i);
                NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
                _NewHouseFilterBean.name = staVo.name;
                _NewHouseFilterBean.position = i;
                _NewHouseFilterBean.value = staVo.id;
                _NewHouseFilterBean.group_type = group_type;
                _NewHouseFilterBeanList.add(_NewHouseFilterBean);
            }
        }
        if (!CollectionUtil.isEmpty(_NewHouseFilterBeanList)) {
            areaFilterStationList.add(_NewHouseFilterBeanList);
        }
    }

    /**
     * Shows the right list for a middle heading and makes sure one row is marked. Example: a line
     * list with nothing selected gets row 0 marked. Out-of-range positions are ignored.
     */
    public void getAreaRightData(int middlePosition) {
        if (CollectionUtil.isEmpty(areaFilterRightList) || middlePosition >= areaFilterRightList.size()) {
            return;
        }
        List<NewHouseFilterBean> list = areaFilterRightList.get(middlePosition);
        if (CollectionUtil.isNotEmpty(list)) {
            boolean selected = false;
            for (int i = 0, len = list.size(); i < len; i++) {
                if (list.get(i).selected == 1) {
                    selected = true;
                    break;
                }
            }
            if (!selected) {
                list.get(0).selected = 1;
            }
        }

        areaRightList = list;
        mAearRightList.setValue(areaRightList);
    }

    /**
     * Selects the business-circle list at the right position as the current fourth level. It is
     * shown only for the "区域" heading at a non-zero position and is otherwise posted as null. The
     * stored list still changes in the null case.
     */
    public void getAreaBizcircleData(String type, int rightPosition) {
        if (CollectionUtil.isEmpty(areaFilterBizcircleList) || rightPosition >= areaFilterBizcircleList.size()) {
            return;
        }
        areaBizcircleList = areaFilterBizcircleList.get(rightPosition);
        if ("区域".equals(type) && rightPosition != 0) {
            mAearBizcircle.setValue(areaBizcircleList);
        } else {
            mAearBizcircle.setValue(null);
        }
    }

    /**
     * Same as getAreaBizcircleData but for stations, shown only for the "地铁" heading at a non-zero
     * position.
     */
    public void getAreaStationData(String type, int rightPosition) {
        if (CollectionUtil.isEmpty(areaFilterStationList) || rightPosition >= areaFilterStationList.size()) {
            return;
        }
        areaBizcircleList = areaFilterStationList.get(rightPosition);
        if ("地铁".equals(type) && rightPosition != 0) {
            mAearBizcircle.setValue(areaBizcircleList);
        } else {
            mAearBizcircle.setValue(null);
        }
    }

    /**
     * Adds the nearby heading and its distance list only when the city has distance data.
     * getNearByFilterList runs twice, and the list appended is the second, freshly built one.
     */
    private void initNearByData(NewHouseAreaSubwayVo vo) {
        NewHouseFilterBean groupDistance = new NewHouseFilterBean();
        groupDistance.name = UIUtils.getString(R.string.hc_newhouse_filter_nearby);
        groupDistance.position = areaMiddleList.size();
        if (areaMiddleList.size() == 0) {
            groupDistance.selected = 1;
        }
        // distance有数据，才加中间的“周边”项
        if (!CollectionUtil.isEmpty(getNearByFilterList(vo))) {
            areaFilterRightList.add(getNearByFilterList(vo));
            areaMiddleList.add(groupDistance);
        }
    }

    /**
     * Builds the nearby right list with a preselected no-restrict row at position 0, then one row
     * per distance. Example: distances 1km and 3km give positions 0, 1 and 2. Each distance row's
     * group_type is the no-restrict label.
     */
    private List<NewHouseFilterBean> getNearByFilterList(NewHouseAreaSubwayVo vo) {
        List<NewHouseFilterBean> _NewHouseFilterBeanList = new ArrayList<>();
        //没有数据，就不创建筛选项
        if (CollectionUtil.isNotEmpty(vo.distance)) {
            NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
            _NewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_more_no_restrict);
            _NewHouseFilterBean.position = 0;
            _NewHouseFilterBean.selected = 1;
            _NewHouseFilterBeanList.add(_NewHouseFilterBean);

            for (int i = 0; i < vo.distance.size(); i++) {
                _NewHouseFilterBean = new NewHouseFilterBean();
                _NewHouseFilterBean.group_type = _NewHouseFilterBeanList.get(0).name;
                _NewHouseFilterBean.name = vo.distance.get(i).text;
                _NewHouseFilterBean.value = "" + vo.distance.get(i).value;
                _NewHouseFilterBean.position = i + 1;
                _NewHouseFilterBeanList.add(_NewHouseFilterBean);
            }
        }
        return _NewHouseFilterBeanList;
    }

    /**
     * New selected no-limit bean at position 0; a new instance each call, so selection flags are
     * never shared through it.
     */
    private NewHouseFilterBean getNoLimitFilterBean() {
        NewHouseFilterBean _NewHouseFilterBean = new NewHouseFilterBean();
        _NewHouseFilterBean.position = 0;
        _NewHouseFilterBean.name = UIUtils.getString(R.string.hc_newhouse_filter_no_limit);
        _NewHouseFilterBean.selected = 1;
        return _NewHouseFilterBean;
    }

    /**
     * Stores the middle heading name for a position, or an empty string when the position is past
     * the end.
     */
    public void getSelectedAreaGroup(int position) {
        selectedAreaGroup = (areaMiddleList != null && areaMiddleList.size() > position) ? areaMiddleList.get(position).name : "";
    }

    /**
     * 地区筛选
     */
    public String getAreaFilterRequest(int areaLeftPos, int areaMiddlePos, int areaRightPos) {
        isAreaSelected = true;
        // 重置选择数据
        mSearchRequest.subway = null;
        mSearchRequest.lines = null;
        mSearchRequest.area = null;
        mSearchRequest.bizcircle_ids = null;
        mSearchRequest.blockIds = null;
        mSearchRequest.station_ids = null;
        mSearchRequest.distance = null;
        mSearchRequest.latitude = null;
        mSearchRequest.longitude = null;
        // The city id is cleared with the rest and set again only from a valid left position, so
        // an out-of-range left position leaves the search without a city.
        mSearchRequest.resblock_city_id = null;

        selectThirdGroup = null;
        selectFourthGroup = null;
        // 一级城市
        String cityId = "";
        if (areaLeftList != null && areaLeftList.size() > areaLeftPos) {
            cityId = areaLeftList.get(areaLeftPos).value;
        }
        if (!TextUtils.isEmpty(cityId)) {
            mSearchRequest.resblock_city_id = cityId;
        }

        // 四级商圈或站点
        List<String> bizcircleNames = new ArrayList<>();
        List<String> bizcircleValues = new ArrayList<>();
        List<String> stationNames = new ArrayList<>();
        List<String> stationValues = new ArrayList<>();
        // Fourth-level rows are split by group_type: the subway label makes them stations,
        // anything else makes them business circles. The literal "不限" rows are skipped.
        if (areaBizcircleList != null) {
            for (NewHouseFilterBean item : areaBizcircleList) {
                if (item.selected == 1 && !TextUtils.equals("不限", item.name)) {
                    if (UIUtils.getString(R.string.hc_newhouse_filter_subway).equals(item.group_type)) {
                        stationNames.add(item.name);
                        stationValues.add(item.value);
                    } else {
                        bizcircleNames.add(item.name);
                        bizcircleValues.add(item.value);
                    }
                }
            }
            if (CollectionUtil.isNotEmpty(bizcircleValues)) {
                // With the map block switch on for the city, circle ids go to blockIds instead of
                // bizcircle_ids, both as JSON arrays.
                if (!TextUtils.isEmpty(cityId) && HouseMapCacheManager.getInstance().getMapBlockSwitchData(cityId)) {
                    Gson gson = new Gson();
                    mSearchRequest.blockIds = gson.toJson(bizcircleValues);
                } else {
                    Gson gson = new Gson();
                    mSearchRequest.bizcircle_ids = gson.toJson(bizcircleValues);
                }
            }

            if (CollectionUtil.isNotEmpty(stationValues)) {
                Gson gson = new Gson();
                mSearchRequest.station_ids = gson.toJson(stationValues);
            }
        }

        // 三级选中不限时清空四级选择
        if (areaRightPos == 0) {
            resetSelectBizcircleData();
            resetSelectStationData();
        }

        // 二级区域详情
        String areaName = (areaMiddleList != null && areaMiddleList.size() > areaMiddlePos) ? areaMiddleList.get(areaMiddlePos).name : "";
        String value = "";
        String selectedAreaName = "";
        if (areaRightList != null && areaRightList.size() > areaRightPos) {
            value = areaRightList.get(areaRightPos).value;
            selectedAreaName = areaRightList.get(areaRightPos).name;
        }

        // 列表页显示内容
        String lastName = "";
        String lastLastName = "";
        // Names are joined with commas for the label. Example: circles A, B and C give "A,B,C"; a
        // single circle gives just its name.
        if (CollectionUtil.isNotEmpty(bizcircleNames)) {
            if (bizcircleNames.size() == 1) {
                lastLastName = bizcircleNames.get(0);
            } else {
                for (int i = 0; i < bizcircleNames.size(); i++) {
                    if (TextUtils.isEmpty(lastLastName)) {
                        lastLastName += bizcircleNames.get(i);
                        continue;
                    }
                    lastLastName += "," + bizcircleNames.get(i);
                }
            }
        }

        if (CollectionUtils.isNotEmpty(stationNames)) {
            if (stationNames.size() == 1) {
                lastName = stationNames.get(0);
            } else {
                for (int i = 0; i < stationNames.size(); i++) {
                    if (TextUtils.isEmpty(lastName)) {
                        lastName += stationNames.get(i);
                        continue;
                    }
                    lastName += "," + stationNames.get(i);
                }
            }
        }

        //判断Value是否为空，如果为空则剩下的筛选条件不做处理
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        selectThirdGroup = selectedAreaName;
        // Example: heading "区域" with district value d1 sets area d1 and returns the circle names,
        // or the district name when none are chosen.
        if (UIUtils.getString(R.string.hc_newhouse_filter_area).equals(areaName)) {
            mSearchRequest.area = value;
            selectFourthGroup = TextUtils.isEmpty(lastLastName) ? selectedAreaName : lastLastName;
            return selectFourthGroup;
        }
        if (UIUtils.getString(R.string.hc_newhouse_filter_line).equals(areaName)) {
            selectFourthGroup = null;
            List<String> array = new ArrayList<>();
            array.add(value);
            Gson gson = new Gson();
            // A chosen line is sent as a one-element JSON array; line choices have no fourth
            // level.
            mSearchRequest.lines = gson.toJson(array);
            return selectedAreaName;
        }
        if (UIUtils.getString(R.string.hc_newhouse_filter_subway).equals(areaName)) {
            mSearchRequest.subway = value;
            selectFourthGroup = TextUtils.isEmpty(lastName) ? selectedAreaName : lastName;
            return selectFourthGroup;
        }
        if (UIUtils.getString(R.string.hc_newhouse_filter_nearby).equals(areaName)) {
            mSearchRequest.distance = value;
            selectFourthGroup = null;
            return selectedAreaName;
        }
        return "";
    }

    /**
     * Writes the keys of checked quick options as a JSON array. Null or empty input writes an
     * empty array, so an earlier quick selection never lingers.
     */
    public void setQuickFilterData(List<QuickFilterOption> quickFilterOptions) {
        HouseSearchRequest houseSearchRequest = getHouseRequest();
        List<String> quickFilterTags = new ArrayList<>();
        if (quickFilterOptions != null && !quickFilterOptions.isEmpty()) {
            for (int i = 0; i < quickFilterOptions.size(); ++i) {
                QuickFilterOption option = quickFilterOptions.get(i);
                if (option.isCheck) {
                    quickFilterTags.add(option.key);
                }
            }
            houseSearchRequest.quick_tags = GsonSafeBuildUtil.buildGson().toJson(quickFilterTags);
        } else {
            houseSearchRequest.quick_tags = GsonSafeBuildUtil.buildGson().toJson(quickFilterTags);
        }
    }

    /**
     * Clears selection flags in every business-circle list, including the shared no-limit list at
     * index 0.
     */
    public void resetSelectBizcircleData() {
        if (areaFilterBizcircleList != null && areaFilterBizcircleList.size() > 0) {
            for (List<NewHouseFilterBean> beanList : areaFilterBizcircleList) {
                for (NewHouseFilterBean bean : beanList) {
                    bean.selected = 0;
                }
            }
        }
    }

    /**
     * Clears selection flags in every station list; index 0 is shared with the business-circle
     * lists.
     */
    public void resetSelectStationData() {
        if (areaFilterStationList != null && areaFilterStationList.size() > 0) {
            for (List<NewHouseFilterBean> beanList : areaFilterStationList) {
                for (NewHouseFilterBean bean : beanList) {
                    bean.selected = 0;
                }
            }
        }
    }

    /**
     * 价格筛选
     */
    public String getPriceFilterRequest(FilterPriceRequestBean filterPriceRequestBean) {
        mSearchRequest.price_total_ranges = null;
        mSearchRequest.price_unit_ranges = null;
        selectPriceType = TextUtils.equals(filterPriceRequestBean.key, "price_total_ranges") ? "总价" : "单价";

        if (CollectionUtil.isEmpty(filterPriceRequestBean.mList)) {
            return "";
        }
        List<String> result = new ArrayList<>();
        String priceStr = "";
        // Example: options with data "0-100" and "100-200" give ["0-100","100-200"] and the label
        // of the first.
        for (FilterPriceDataBean.OptionsBean item : filterPriceRequestBean.mList) {
            if (item.data != null) {
                result.add(item.data);
                if (TextUtils.isEmpty(priceStr)) {
                    priceStr = item.nameX;
                }
            }
        }
        if ("price_total_ranges".equals(filterPriceRequestBean.key)) {
            mSearchRequest.price_total_ranges = new Gson().toJson(result);
        } else {
            mSearchRequest.price_unit_ranges = new Gson().toJson(result);
        }
        return priceStr;
    }

    /**
     * 户型筛选
     */
    public String getRoomFilterRequest(FilterOptionBean filterOptionBean) {
        mSearchRequest.room_count_list = null;
        String name = "";
        if (!CollectionUtil.isEmpty(filterOptionBean.options) && !"不限".equals(filterOptionBean.options.get(0).name)) {
            name = filterOptionBean.options.get(0).name;
            String result = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
            mSearchRequest.room_count_list = result;
        }
        return name;
    }

    /**
     * 更多筛选
     */
    public String getMoreFilterRequest(List<FilterOptionBean> filterOptionBeanList) {
        mSearchRequest.property_type = null;
        mSearchRequest.tags = null;
        mSearchRequest.work_tags = null;
        mSearchRequest.sell_status = null;
        mSearchRequest.status = null;
        mSearchRequest.duty_resblock = null;
        mSearchRequest.open_time = null;
        mSearchRequest.lines = null;
        mSearchRequest.decoration = null;
        mSearchRequest.sunny_grade = null;
        mSearchRequest.brands = null;
        mSearchRequest.construction_state = null;
        mSearchRequest.size_range = null;
        mSearchRequest.delivery_time = null;
        // Replaced before the empty check, so an empty choice also drops the previous display
        // names.
        moreSearchDigData = new HouseSearchRequest();

        if (CollectionUtil.isEmpty(filterOptionBeanList)) {
            return "";
        }
        String name = "";
        for (FilterOptionBean filterOptionBean : filterOptionBeanList) {
            if (CollectionUtil.isEmpty(filterOptionBean.options)) {
                continue;
            }
            // Once a label is found it is kept, so later groups do not change it.
            if (TextUtils.isEmpty(name)) {
                for (MultiFilterBean multiFilterBean : filterOptionBean.options) {
                    if (!"不限".equals(multiFilterBean.name)) {
                        name = multiFilterBean.name;
                        break;
                    }
                }
            }
            if ("property_type".equals(filterOptionBean.key)) {
                mSearchRequest.property_type = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.property_type = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("tags".equals(filterOptionBean.key)) {
                mSearchRequest.tags = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.tags = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("work_tags".equals(filterOptionBean.key)) {
                mSearchRequest.work_tags = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.work_tags = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("sell_status".equals(filterOptionBean.key)) {
                mSearchRequest.sell_status = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.sell_status = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("status".equals(filterOptionBean.key)) {
                mSearchRequest.status = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.status = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("duty_resblock".equals(filterOptionBean.key)) {
                mSearchRequest.duty_resblock = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.duty_resblock = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("lines".equals(filterOptionBean.key)) {
                mSearchRequest.lines = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.lines = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("decoration".equals(filterOptionBean.key)) {
                mSearchRequest.decoration = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.decoration = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("open_time".equals(filterOptionBean.key)) {
                mSearchRequest.open_time = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.open_time = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            } else if ("sunny_grade".equals(filterOptionBean.key)) {
                mSearchRequest.sunny_grade = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.sunny_grade = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            }else if ("brands".equals(filterOptionBean.key)) {//开发商/品牌
                mSearchRequest.brands = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.brands = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            }else if ("size_range".equals(filterOptionBean.key)) {//建面
                mSearchRequest.size_range = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.size_range = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            }else if ("delivery_time".equals(filterOptionBean.key)) {//交房时间
                mSearchRequest.delivery_time = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.delivery_time = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            }else if ("construction_state".equals(filterOptionBean.key)) {//施工状态
                mSearchRequest.construction_state = setMultiRequest(filterOptionBean.options, filterOptionBean.is_multi);
                moreSearchDigData.construction_state = setMultiRequestName(filterOptionBean.options, filterOptionBean.is_multi);
            }
        }
        return name;
    }

    /**
     * Builds a request value from the data of the given options, skipping empty data. Single
     * choice returns the first non-empty data; multi returns a JSON array or null. Example: data
     * "", "x" and "y", multi, gives ["x","y"]; single gives "x".
     */
    private String setMultiRequest(List<MultiFilterBean> multiFilterBeanList, boolean isMulti) {
        List<String> resultList = new ArrayList<>();
        for (MultiFilterBean multiFilterBean : multiFilterBeanList) {
            if (TextUtils.isEmpty(multiFilterBean.data)) {
                continue;
            }
            if (!isMulti) {
                return multiFilterBean.data;
            } else {
                resultList.add(multiFilterBean.data);
            }
        }
        if (resultList.size() == 0) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(resultList);
    }

    /**
     * Same pattern as setMultiRequest but over names, and it also skips "不限". Example: names "不限",
     * "A" and "B", multi, gives ["A","B"].
     */
    private String setMultiRequestName(List<MultiFilterBean> multiFilterBeanList, boolean isMulti) {
        List<String> resultList = new ArrayList<>();
        for (MultiFilterBean multiFilterBean : multiFilterBeanList) {
            if (TextUtils.isEmpty(multiFilterBean.name) || TextUtils.equals("不限", multiFilterBean.name)) {
                continue;
            }
            if (!isMulti) {
                return multiFilterBean.name;
            } else {
                resultList.add(multiFilterBean.name);
            }
        }
        if (resultList.size() == 0) {
            return null;
        }
        Gson gson = new Gson();
        return gson.toJson(resultList);
    }

    /**
     * 列表排序
     */
    public String getSortFilterRequest(ListFilterBean listFilterBean) {
        mSearchRequest.sort_field = null;
        mSearchRequest.sort_type = null;
        String name = "";
        if (listFilterBean != null && listFilterBean.data != null
                && listFilterBean.data.sort_field != null && listFilterBean.data.sort_type != null) {
            name = listFilterBean.name;
            mSearchRequest.sort_field = listFilterBean.data.sort_field;
            mSearchRequest.sort_type = listFilterBean.data.sort_type;
        }
        return name;
    }

    /**
     * Summarizes the current search for event reporting by removing bookkeeping keys (source type,
     * city, paging, type) and an empty quick_tags. str1 is "1" when nothing is left. str2 is "1"
     * when a query is present. str3 is "1" when anything beyond query and sug_args remains.
     */
    public HouseFilterEventPoint getFilterEventPoint() {
        HouseFilterEventPoint filterEventPoint = new HouseFilterEventPoint();
        if (mSearchRequest != null) {
            Map<String, String> queryMap = RequestMapGenerateUtil.getBodyParams(mSearchRequest);
            queryMap.remove("clue_source_type");
            queryMap.remove("resblock_city_id");
            queryMap.remove("offset");
            queryMap.remove("size");
            queryMap.remove("type");
            String quickTags = queryMap.get("quick_tags");
            // Example: quick_tags "[]" counts as no quick filter, so a plain keyword search gives
            // str1 "0", str2 "1", str3 "0".
            if (TextUtils.isEmpty(quickTags) || TextUtils.equals("[]", quickTags)) {
                queryMap.remove("quick_tags");
            }
            filterEventPoint.str1 = queryMap.size() == 0 ? "1" : "0";
            filterEventPoint.str2 = queryMap.containsKey("query") ? "1" : "0";
            queryMap.remove("query");
            queryMap.remove("sug_args");
            filterEventPoint.str3 = queryMap.size() == 0 ? "0" : "1";
        }
        return filterEventPoint;
    }

    /**
     * Told when the filter definition load from getFilterListData succeeds or fails.
     */
    public interface OnFilterChangeListener {
        void onFilterReady();

        void onFilterError();

    }
}
