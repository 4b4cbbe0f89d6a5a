/*
 * Builds the new-house search request from server-supplied filter options and the user's filter
 * choices, and publishes list results and filter-column data through LiveData. getRequestData
 * records the keyword, source type and page origin, creates the request, and then starts two
 * independent loads: the filter options, whose response seeds request defaults and fires
 * onFilterReady, and the area/subway data, which fills the three-column area picker (cities, then
 * a category, then its entries). The get*FilterRequest methods each clear and rewrite their own
 * fields on the shared request and return a label for the filter bar. getNewHouseListData sends
 * that request, but only once filter options have loaded.
 */
package com.torneza.newlink.house.house_list.view;

import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.Gson;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.ListFilterBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.FilterPriceDataBean;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.NewHouseSubwayVo;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.FilterPriceRequestBean;
import com.torneza.newlink.house.model.request.HouseSearchRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.torneza.business_house_center.house.model.HouseFilterEventPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewHouseListViewModel extends ViewModel {
    private String mKeyWord;
    /**
     * Static, so every instance of this ViewModel shares it and the latest getRequestData call
     * wins; it is copied into the request's clue_source_type.
     */
    protected static int clueSourceType;
    /**
     * Sent to the filter-options endpoint; it is "search" or "list" unless the caller passes its
     * own value.
     */
    private String fromPage;

    /**
     * Created lazily by getHouseRequest; methods that write mSearchRequest directly expect it to
     * exist already, which getRequestData ensures.
     */
    private HouseSearchRequest mSearchRequest;
    private MutableLiveData<Result<ListVo<NewhousesItem>>> mHouseListLiveData = new MutableLiveData<>();

    /**
     * Last filter options from the server, kept so initHouseListRequest() can reseed defaults
     * without refetching.
     */
    private HouseFilterDataBean mHouseFilterDataBean;
    private MutableLiveData<HouseFilterDataBean> mHouseFilterLiveData = new MutableLiveData<>();
    private MutableLiveData<HouseListBusiness> mBusinessLiveData = new MutableLiveData<>();
    /**
     * Left, middle and right columns of the area picker, in that order.
     */
    private MutableLiveData<List<NewHouseFilterBean>> mAearLeftLiveData = new MutableLiveData<>();
    private MutableLiveData<List<NewHouseFilterBean>> mAearMiddleList = new MutableLiveData<>();
    private MutableLiveData<List<NewHouseFilterBean>> mAearRightList = new MutableLiveData<>();

    /**
     * Raw city list from the last non-empty area response, kept so the columns can be rebuilt
     * after a reset.
     */
    private List<NewHouseAreaSubwayVo> areaFilterList = new ArrayList<>();
    private List<NewHouseFilterBean> areaLeftList = new ArrayList<>();
    private List<NewHouseFilterBean> areaMiddleList = new ArrayList<>();
    private List<NewHouseFilterBean> areaRightList = new ArrayList<>();
    /**
     * One right-column list per middle-column entry, at the same index, so middle entry k shows
     * areaFilterRightList.get(k).
     */
    private List<List<NewHouseFilterBean>> areaFilterRightList = new ArrayList<>();

    /**
     * Creates the request on first use, so callers of this accessor never see null.
     */
    public HouseSearchRequest getHouseRequest() {
        if(mSearchRequest == null){
            mSearchRequest = new HouseSearchRequest();
        }
        return mSearchRequest;
    }

    public LiveData<Result<ListVo<NewhousesItem>>> getHouseListLiveData() {
        return mHouseListLiveData;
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

    /**
     * Paging values go through getHouseRequest, so this works even before getRequestData has run.
     */
    public void setRequestOffset(int offset,int size){
        getHouseRequest().offset = offset;
        getHouseRequest().size = size;
    }

    /**
     * With no keyword and no source type, fromPage falls back to "list".
     */
    public void getRequestData() {
        getRequestData(null);
    }

    public void getRequestData(String from_page) {
        getRequestData(null,0,from_page);
    }

    public void getRequestData(String keyWord,int sourceType) {
        getRequestData(keyWord,sourceType,null);
    }

    public void getRequestData(String keyWord,int sourceType, String from_page) {
        mKeyWord = keyWord;
        clueSourceType = sourceType;
        // An explicit page origin wins; otherwise a non-empty keyword means "search", e.g. keyword
        // "park" with null from_page gives "search".
        if(TextUtils.isEmpty(from_page)){
            fromPage = (TextUtils.isEmpty(mKeyWord)? "list":"search");
        }else {
            fromPage = from_page;
        }
        // Must come before the two loads, because their responses write into mSearchRequest
        // without a null check.
        getHouseRequest();
        getFilterListData();
        getAreaListData();
    }

    public void getNewHouseListData(){
        // Until filter options arrive the list is not fetched; this call only starts the filter
        // load, and onFilterReady signals when it has finished.
        if(getHouseFilterLiveData().getValue() == null){
            getFilterListData();
            return;
        }
        ApiClient.create(HouseApi.class).getSearchHousesList(
                RequestMapGenerateUtil.getBodyParams(mSearchRequest))
                .enqueue(new SimpleCallback<Result<ListVo<NewhousesItem>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewhousesItem>>> call, Result<ListVo<NewhousesItem>> result) {
                        mHouseListLiveData.setValue(result);
                    }
                    @Override
                    protected void onNetworkError(HttpCall<Result<ListVo<NewhousesItem>>> call, Throwable t) {
                        super.onNetworkError(call, t);
                        // Publishing null lets observers treat a network failure differently from
                        // a server result.
                        mHouseListLiveData.setValue(null);
                    }
                });
    }

    public void getAreaListData(){
        ApiClient.create(HouseApi.class).getNewHouseFilter()
                .enqueue(new SimpleCallback<Result<ListVo<NewHouseAreaSubwayVo>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> call, Result<ListVo<NewHouseAreaSubwayVo>> result) {
                        if (hasData()) {
                            // Rebuilds all three area columns from the response's city list.
                            initAllAreaFilterData(result.data.voList);
                        }
                    }
                });
    }

    public void getFilterListData(){
        ApiClient.create(HouseApi.class).getHouseFilterList(fromPage)
                .enqueue(new SimpleCallback<Result<HouseFilterDataBean>>() {
                    @Override
                    public void onResponse(HttpCall<Result<HouseFilterDataBean>> call, Result<HouseFilterDataBean> result) {
                        // The response is stored, used to seed request defaults, and published in
                        // that order, so observers and onFilterReady see a request that already
                        // holds the defaults.
                        if (hasData() && result.data != null) {
                            mHouseFilterDataBean = result.data;
                            initHouseListRequest(mHouseFilterDataBean);
                            mHouseFilterLiveData.setValue(mHouseFilterDataBean);
                            if(onFilterChangeListener != null){
                                onFilterChangeListener.onFilterReady();
                            }
                        }
                    }
                });
    }

    /**
     * Resets the request, then rebuilds the area columns from the cached city list so their
     * selections return to defaults, and reapplies default filter values from the cached options.
     */
    public void initHouseListRequest(){
        getHouseRequest().reset();
        initAllAreaFilterData(areaFilterList);
        if(mHouseFilterDataBean != null){
            initHouseListRequest(mHouseFilterDataBean);
            mHouseFilterLiveData.setValue(mHouseFilterDataBean);
        }
    }

    /**
     * The parameter shadows the field; initMoreChoosedRequest writes choosedText on the field,
     * which is the same object in both shown calls.
     */
    public void initHouseListRequest(HouseFilterDataBean mHouseFilterDataBean) {
        // A keyword search sets query and leaves the city unset; without a keyword the saved city
        // code is used, except on the Fjh channel.
        if (!TextUtils.isEmpty(mKeyWord)) {
            mSearchRequest.query = mKeyWord;
        } else if (!AgentConfig.isFjhChannel()){
            mSearchRequest.resblock_city_id = BaseSharedPreferences.getInstance().getCityCode().code;
        }
        mSearchRequest.clue_source_type = clueSourceType;

        // Each "more" option group writes its default selection into the matching request field.
        if(mHouseFilterDataBean != null &&
                mHouseFilterDataBean.more != null &&
                !CollectionUtils.isEmpty(mHouseFilterDataBean.more.options)){
            for (FilterOptionBean itemBean : mHouseFilterDataBean.more.options) {
                initMoreFilterRequest(itemBean);
            }
        }
    }

    /**
     * Maps a group key to its request field; groups with other keys are ignored.
     */
    private void initMoreFilterRequest(FilterOptionBean itemBean) {
        String key = itemBean.key;
        List<MultiFilterBean> list = itemBean.options;

        if ("property_type".equals(key)) {
            mSearchRequest.property_type = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("tags".equals(key)) {
            String tags = initMoreChoosedRequest(list,itemBean.is_multi);
            mSearchRequest.tags = tags;
        } else if ("sell_status".equals(key)) {
            mSearchRequest.sell_status = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("status".equals(key)) {
            mSearchRequest.status = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("duty_resblock".equals(key)) {
            mSearchRequest.duty_resblock = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("lines".equals(key)) {
            mSearchRequest.lines = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("decoration".equals(key)) {
            mSearchRequest.decoration = initMoreChoosedRequest(list,itemBean.is_multi);
        } else if ("open_time".equals(key)) {
            mSearchRequest.open_time = initMoreChoosedRequest(list,itemBean.is_multi);
        }
    }

    /**
     * Takes only entries marked default_value that have data; returns null for an empty list, and
     * also for the whole group as soon as any entry is null.
     */
    private String initMoreChoosedRequest(List<MultiFilterBean> list, boolean isMulti) {
        if (CollectionUtils.isEmpty(list)) {
            return null;
        }
        List<String> multiRequests = new ArrayList<>();
        for (MultiFilterBean bean : list) {
            if (null == bean) {
                return null;
            }
            if (bean.default_value && !TextUtils.isEmpty(bean.data)) {
                // The first chosen entry other than the 不限 entry becomes the "more" tab label, and
                // is set only while no label exists yet.
                if (!TextUtils.equals("不限", bean.name) && TextUtils.isEmpty(mHouseFilterDataBean.more.choosedText)) {
                    mHouseFilterDataBean.more.choosedText = bean.name;
                }
                // Single choice returns the first default entry's data directly; multi choice
                // keeps collecting.
                if (!isMulti) {
                    return bean.data;
                } else {
                    multiRequests.add(bean.data);
                }
            }
        }
        if (multiRequests.size() == 0) {
            return null;
        } else {
            // Multi choice yields a JSON array, e.g. defaults with data "1" and "3" give
            // ["1","3"].
            return new Gson().toJson(multiRequests);
        }
    }

    /**
     * Rebuilds the left column and then the middle and right columns for the preselected city.
     */
    private void initAllAreaFilterData(List<NewHouseAreaSubwayVo> list){
        // An empty response leaves the previous columns and cached list untouched.
        if(CollectionUtil.isEmpty(list)) return;

        areaFilterList = list;
        // The same list object is cleared and refilled, so observers receive the same instance
        // again.
        areaLeftList.clear();
        // The left column's preselected entry is index 1 when there is no keyword and more than
        // one city, otherwise index 0. For example, a list of 3 cities with no keyword preselects
        // position 1, and a keyword search preselects position 0. The middle and right columns
        // below are built from the city marked here.
        int position = (TextUtils.isEmpty(mKeyWord) && list.size() != 1 ? 1 : 0);  // 有搜索词或只有一项时默认选中第一项，否则选中第二项
        for (int i = 0; i < list.size(); i++) {
            NewHouseFilterBean filterBeanleft = new NewHouseFilterBean();
            if(i == position){
                filterBeanleft.selected = 1;
            }
            filterBeanleft.name = list.get(i).cityName;
            filterBeanleft.value = list.get(i).cityId;
            filterBeanleft.position = i;
            areaLeftList.add(filterBeanleft);
        }
        mAearLeftLiveData.setValue(areaLeftList);

        getAreaMiddleRightData(position);
    }

    /**
     * Rebuilds the middle and right columns for one city; an out-of-range position leaves both
     * unchanged.
     */
    public void getAreaMiddleRightData(int areaListPosition){
        if(CollectionUtil.isEmpty(areaFilterList)) return;
        if(areaListPosition >= areaFilterList.size()) return;

        NewHouseAreaSubwayVo city = areaFilterList.get(areaListPosition);
        areaMiddleList.clear();
        areaFilterRightList.clear();

        // Index 0 is always a selected no-limit entry in both columns, so
        // areaFilterRightList.get(0) below always exists.
        areaMiddleList.add(getNoLimitFilterBean());
        List<NewHouseFilterBean> noLimitMiddle = new ArrayList<>();
        noLimitMiddle.add(getNoLimitFilterBean());
        areaFilterRightList.add(noLimitMiddle);

        // A city whose name equals the no-limit text gets only the no-limit entries.
        if(!UIUtils.getString(R.string.newhouse_filter_no_limit).equals(city.cityName)){
            NewHouseFilterBean area = new NewHouseFilterBean();
            area.name = UIUtils.getString(R.string.newhouse_filter_area);
            // Position is the index the entry will take in the middle column; it is added only if
            // the city has districts, which also guarantees a matching right-column list.
            area.position = areaMiddleList.size();
            if(!CollectionUtil.isEmpty(city.districts)){
                areaMiddleList.add(area);
                List<NewHouseFilterBean> areaVoList = new ArrayList<>();
                if(null != city.districts && city.districts.size() > 0){
                    int size = city.districts.size();
                    for (int i = 0;i < size;i++) {
                        DistrictInfoVo vo = city.districts.get(i);
                        NewHouseFilterBean bean = new NewHouseFilterBean();
                        bean.name = vo.name;
                        bean.position = i;
                        bean.value = vo.id;
                        // The first district is preselected in its right column.
                        if(i == 0){
                            bean.selected = 1;
                        }
                        areaVoList.add(bean);
                    }
                }
                if(!CollectionUtil.isEmpty(areaVoList)){
                    areaFilterRightList.add(areaVoList);
                }
            }

            NewHouseFilterBean subway = new NewHouseFilterBean();
            subway.name = UIUtils.getString(R.string.newhouse_filter_subway);
            // Set after the area entry, so subway sits at index 2 when districts exist and at
            // index 1 otherwise.
            subway.position = areaMiddleList.size();
            if(!CollectionUtil.isEmpty(city.subways)){
                areaMiddleList.add(subway);
                List<NewHouseFilterBean> areaVoList = new ArrayList<>();
                if(null != city.subways && city.subways.size() > 0){
                    int size = city.subways.size();
                    for (int i = 0;i < size;i++) {
                        NewHouseSubwayVo vo = city.subways.get(i);
                        NewHouseFilterBean bean = new NewHouseFilterBean();
                        bean.name = vo.name;
                        bean.position = i;
                        bean.value = ""+vo.id;
                        if(i == 0){
                            bean.selected = 1;
                        }
                        areaVoList.add(bean);
                    }
                }

                // Added together with the subway middle entry, which keeps the two lists aligned
                // by index.
                areaFilterRightList.add(areaVoList);
            }

            // Nearby always follows, because its list always holds at least the no-restrict entry;
            // e.g. a city with districts and subways gets middle entries no limit, area, subway,
            // nearby at indexes 0 to 3.
            initNearByData(city);
        }

        mAearMiddleList.setValue(areaMiddleList);
        // The right column starts on the no-limit list that matches middle index 0.
        areaRightList = areaFilterRightList.get(0);
        mAearRightList.setValue(areaRightList);

    }

    /**
     * Shows the right column for a middle index and makes sure one entry is selected; an
     * out-of-range index changes nothing.
     */
    public void getAreaRightData(int areaListPosition){
        if(CollectionUtil.isEmpty(areaFilterRightList)) return;
        if(areaListPosition >= areaFilterRightList.size()) return;

        List<NewHouseFilterBean> rightList = areaFilterRightList.get(areaListPosition);
        if(CollectionUtil.isNotEmpty(rightList)){
            boolean hasSelected = false;
            int length = rightList.size();
            for (int i = 0;i < length;i++) {
                if(rightList.get(i).selected == 1){
                    hasSelected = true;
                    break;
                }
            }
            // If nothing in that column is selected, its first entry is marked.
            if(!hasSelected){
                rightList.get(0).selected = 1;
            }
        }

        areaRightList = rightList;
        mAearRightList.setValue(areaRightList);
    }

    /**
     * Appends the nearby middle entry and its distance list together, keeping the two lists
     * aligned.
     */
    private void initNearByData(NewHouseAreaSubwayVo city) {
        NewHouseFilterBean nearByBean = new NewHouseFilterBean();
        nearByBean.name = UIUtils.getString(R.string.newhouse_filter_nearby);
        nearByBean.position = areaMiddleList.size();
        if(areaMiddleList.size() == 0){
            nearByBean.selected = 1;
        }
        // getNearByFilterList builds a new list on each call, so the list stored is a separate
        // instance from the one checked.
        if (!CollectionUtil.isEmpty(getNearByFilterList(city))) {
            List<NewHouseFilterBean> nearByList = getNearByFilterList(city);
            areaFilterRightList.add(nearByList);
            areaMiddleList.add(nearByBean);
        }
    }

    /**
     * Entry 0 is a selected no-restrict entry without a value; each distance follows it with a
     * stringified value.
     */
    private List<NewHouseFilterBean> getNearByFilterList(NewHouseAreaSubwayVo city){
        List<NewHouseFilterBean> list = new ArrayList<>();
        NewHouseFilterBean filterNoLimitBean = new NewHouseFilterBean();
        filterNoLimitBean.name = UIUtils.getString(R.string.newhouse_more_no_restrict);
        filterNoLimitBean.position = 0;
        filterNoLimitBean.selected = 1;
        list.add(filterNoLimitBean);

        for (int i = 0; city.distance != null && i < city.distance.size(); i++) {
            NewHouseFilterBean bean = new NewHouseFilterBean();
            bean.name = city.distance.get(i).text;
            bean.value = ""+city.distance.get(i).value;
            // Shifted by one because index 0 is taken by the no-restrict entry.
            bean.position = i + 1;
            list.add(bean);
        }
        return list;
    }

    /**
     * A fresh selected entry each time, with no value, so getAreaFilterRequest treats it as no
     * filter.
     */
    private NewHouseFilterBean getNoLimitFilterBean(){
        NewHouseFilterBean noLimitILeftBean = new NewHouseFilterBean();
        noLimitILeftBean.position = 0;
        noLimitILeftBean.name = UIUtils.getString(R.string.newhouse_filter_no_limit);
        noLimitILeftBean.selected = 1;
        return noLimitILeftBean;
    }

    /**
     * Notified from getFilterListData after filter options are stored and published.
     */
    private OnFilterChangeListener onFilterChangeListener;

    public void setOnFilterChangeListener(OnFilterChangeListener listener) {
        onFilterChangeListener = listener;
    }

    public interface OnFilterChangeListener{
        void onFilterReady();

        /**
         * The filter conditions could not be loaded and there is no cached copy; does nothing
         * unless the listener cares.
         */
        default void onFilterError() {
        }
    }

    /**
     * The three positions index areaLeftList, areaMiddleList and the currently shown
     * areaRightList, so they must be valid for the columns last built.
     */
    public String getAreaFilterRequest(int areaListPosition, int areaMiddlePosition, int areaRightPosition) {
        // All location fields are cleared first, so at most one of area, subway or distance is set
        // afterwards.
        mSearchRequest.subway = null;
        mSearchRequest.area = null;
        mSearchRequest.distance = null;
        mSearchRequest.latitude = null;
        mSearchRequest.longitude = null;
        mSearchRequest.resblock_city_id = null;
        // The city applies even when the right entry has no value.
        String cityId = areaLeftList.get(areaListPosition).value;
        if(!TextUtils.isEmpty(cityId)){
            mSearchRequest.resblock_city_id = cityId;
        }
        String types = areaMiddleList.get(areaMiddlePosition).name;
        String value = areaRightList.get(areaRightPosition).value;
        String name = areaRightList.get(areaRightPosition).name;

        // No-limit and no-restrict entries have no value, so picking one clears the location
        // filter and returns an empty label.
        if(TextUtils.isEmpty(value)) return "";

        // The middle entry is identified by its display text, the same strings used to build it.
        if(UIUtils.getString(R.string.newhouse_filter_area).equals(types)){
            mSearchRequest.area = value;
        }else if(UIUtils.getString(R.string.newhouse_filter_subway).equals(types)){
            mSearchRequest.subway = value;
        }else if(UIUtils.getString(R.string.newhouse_filter_nearby).equals(types)){
            mSearchRequest.distance = value;
        }else {
            return "";
        }
        // The label is the chosen right-column entry's name, e.g. a district name.
        return name;
    }

    /**
     * Clears both price ranges, then fills the one named by data.key; any key other than
     * price_total_ranges goes to unit price.
     */
    public String getPriceFilterRequest(FilterPriceRequestBean data) {
        mSearchRequest.price_total_ranges = null;
        mSearchRequest.price_unit_ranges = null;
        String showName = "";
        if(!CollectionUtil.isEmpty(data.mList)){
            List<FilterPriceDataBean.OptionsBean.DataBean> ranges = new ArrayList<>();
            for (FilterPriceDataBean.OptionsBean priceItem : data.mList) {
                // Options without data are skipped; the label is the nameX of the first option
                // that has data.
                if(priceItem.data != null){
                    ranges.add(priceItem.data);
                    if(TextUtils.isEmpty(showName)){
                        showName = priceItem.nameX;
                    }
                }
            }

            // The ranges list is serialized even when it is empty, which gives [].
            if("price_total_ranges".equals(data.key)){
                mSearchRequest.price_total_ranges = new Gson().toJson(ranges);
            }else {
                mSearchRequest.price_unit_ranges = new Gson().toJson(ranges);
            }
        }
        return showName;
    }

    /**
     * Clears the room filter; it is set only when the first option is not the 不限 entry, whose name
     * then becomes the label.
     */
    public String getRoomFilterRequest(FilterOptionBean mListFilterBean) {
        String showName = "";
        mSearchRequest.room_count_list = null;
        if (!CollectionUtil.isEmpty(mListFilterBean.options) && !"不限".equals(mListFilterBean.options.get(0).name)) {
            showName = mListFilterBean.options.get(0).name;
            mSearchRequest.room_count_list = setMultiRequest(mListFilterBean.options,mListFilterBean.is_multi);
        }
        return showName;
    }

    /**
     * Clears all eight "more" fields, the same ones initMoreFilterRequest seeds, and then sets
     * each group present in data.
     */
    public String getMoreFilterRequest(List<FilterOptionBean> data){
        String showName = "";
        mSearchRequest.property_type = null;
        mSearchRequest.tags = null;
        mSearchRequest.sell_status = null;
        mSearchRequest.status = null;
        mSearchRequest.duty_resblock = null;
        mSearchRequest.open_time = null;
        mSearchRequest.lines = null;
        mSearchRequest.decoration = null;
        if(!CollectionUtil.isEmpty(data)){
            for(FilterOptionBean bean: data) {
                List<MultiFilterBean> dataList = bean.options;
                if(CollectionUtil.isEmpty(dataList))continue;

                // The label is the first name other than 不限 found across the groups, in group
                // order.
                if(TextUtils.isEmpty(showName)){
                    for(MultiFilterBean moreTypeBean: dataList) {
                        if("不限".equals(moreTypeBean.name))continue;
                        showName = moreTypeBean.name; //默认取第一个有效筛选
                        break;
                    }
                }

                if("property_type".equals(bean.key)){
                    mSearchRequest.property_type = setMultiRequest(dataList, bean.is_multi);
                }else if("tags".equals(bean.key)){
                    String tags = setMultiRequest(dataList, bean.is_multi);
                    // Choosing tags also records an analytics click event with the agent id, the
                    // serialized tags and the login city.
                    DigStatisticsManager.saveEvent("22629", "AppClick", "newhouse/project",
                            new DigActionParams.Builder().put("agent_ucid", AgentConfig.getAgentId())
                            .put("name",new Gson().toJson(tags))
                            .put("city",BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode).build());
                    mSearchRequest.tags = tags;

                }else if("sell_status".equals(bean.key)){
                    mSearchRequest.sell_status = setMultiRequest(dataList, bean.is_multi);
                }else if("status".equals(bean.key)){
                    mSearchRequest.status = setMultiRequest(dataList, bean.is_multi);
                }else if("duty_resblock".equals(bean.key)){
                    mSearchRequest.duty_resblock = setMultiRequest(dataList, bean.is_multi);
                }else if("lines".equals(bean.key)){
                    mSearchRequest.lines = setMultiRequest(dataList, bean.is_multi);
                }else if("decoration".equals(bean.key)){
                    mSearchRequest.decoration = setMultiRequest(dataList, bean.is_multi);
                }else if("open_time".equals(bean.key)){
                    mSearchRequest.open_time = setMultiRequest(dataList, bean.is_multi);
                }
            }
        }
        return showName;
    }

    /**
     * Unlike initMoreChoosedRequest, every entry with data is used, with no default_value check;
     * null when no entry has data.
     */
    private String setMultiRequest(List<MultiFilterBean> dataList, boolean is_multi) {
        List<String> multiRequests = new ArrayList<>();
        for (MultiFilterBean itemBean : dataList) {
            // Entries without data are skipped rather than ending the group.
            if(TextUtils.isEmpty(itemBean.data))continue;
            if(!is_multi){
                return itemBean.data;
            }else {
                multiRequests.add(itemBean.data);
            }
        }
        if (multiRequests.size() == 0)return null;
        return new Gson().toJson(multiRequests);
    }

    /**
     * Sorting is applied only when both sort_field and sort_type are present; otherwise both stay
     * cleared and the label is empty.
     */
    public String getSortFilterRequest(ListFilterBean mListFilterBean) {
        mSearchRequest.sort_field = null;
        mSearchRequest.sort_type = null;
        String showName = "";
        if(mListFilterBean != null && mListFilterBean.data != null && mListFilterBean.data.sort_field != null && mListFilterBean.data.sort_type != null){
            showName = mListFilterBean.name;
            mSearchRequest.sort_field = mListFilterBean.data.sort_field;
            mSearchRequest.sort_type = mListFilterBean.data.sort_type;
        }
        return showName;
    }

    public LiveData<HouseListBusiness> getHouseBusinessLiveData() {
        return mBusinessLiveData;
    }

    /**
     * Loads the list-page entrances (banners, tools, events) into getHouseBusinessLiveData; a
     * failed load keeps a value already shown.
     */
    public void getBusinessData(boolean isRequest) {
        // When isRequest is false nothing is loaded and the current value stays.
        if (!isRequest) {
            return;
        }
        List<String> listRefreshCid = new ArrayList<>();
        listRefreshCid.add("focus_detail");
        listRefreshCid.add("highscore_ranklist_entrance");
        // If serialization throws, the request is still sent with an empty id string.
        String singleIds = "";
        try {
            singleIds = GsonSafeBuildUtil.buildGson().toJson(listRefreshCid);
        } catch (Exception ignore) {
        }
        // The flag is "1" when second-hand houses are enabled for the agent, else "0".
        String secondHandNumber = AgentConfig.hasSecondHandHouse() ? "1" : "0";
        ApiClient.create(HouseApi.class).getHouseListEntrance(BaseSharedPreferences.getInstance().getCityCode().code, singleIds, secondHandNumber).enqueue(new AbsLinkCall<Result<HouseListBusiness>>() {
            @Override
            public void onResponse(Result<HouseListBusiness> response) {
                mBusinessLiveData.setValue(response.data);
            }

            @Override
            protected void onError(String errMsg, Throwable throwable) {
                // Setting null while the value is already null still notifies observers, so they
                // learn the load failed when nothing had been shown.
                if (mBusinessLiveData.getValue() == null) {
                    mBusinessLiveData.setValue(null);
                }
            }
        });
    }

    /**
     * Analytics flags for the current request: str1 "1" when nothing is filtered, str2 "1" when a
     * search query is set, str3 "1" when anything besides the query was chosen.
     */
    public HouseFilterEventPoint getFilterEventPoint() {
        HouseFilterEventPoint filterEventPoint = new HouseFilterEventPoint();
        if (mSearchRequest != null) {
            Map<String, String> queryMap = RequestMapGenerateUtil.getBodyParams(mSearchRequest);
            // Removes keys treated as background, such as paging and city, so only user choices
            // are counted.
            queryMap.remove("clue_source_type");
            queryMap.remove("resblock_city_id");
            queryMap.remove("offset");
            queryMap.remove("size");
            queryMap.remove("type");
            String quickTags = queryMap.get("quick_tags");
            // quick_tags counts only when it holds a non-empty list, so "[]" is dropped.
            if (TextUtils.isEmpty(quickTags) || TextUtils.equals("[]", quickTags)) {
                queryMap.remove("quick_tags");
            }
            // Computed before query is removed, so a search alone still makes str1 "0".
            filterEventPoint.str1 = queryMap.size() == 0 ? "1" : "0";
            filterEventPoint.str2 = queryMap.containsKey("query") ? "1" : "0";
            queryMap.remove("query");
            queryMap.remove("sug_args");
            // With only query and sug_args present, str1 is "0", str2 is "1" and str3 is "0".
            filterEventPoint.str3 = queryMap.size() == 0 ? "0" : "1";
        }
        return filterEventPoint;
    }
}
