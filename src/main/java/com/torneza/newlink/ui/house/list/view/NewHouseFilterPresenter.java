/*
 * Builds the option lists for the new-house filter menus and hands them to the view. Area options
 * come from a network call and are kept as three levels: cities on the left, categories (no limit,
 * area, subway, nearby) in the middle, and one value list per category on the right, where index i
 * of areaMiddleList matches index i of areaRightList. Price options come from a second call keyed
 * by the saved city code, and room options come from string arrays. setAreaRequestData and
 * getAreaRightData read the stored lists, so they need the area data to have loaded first.
 */
package com.torneza.newlink.ui.house.list.view;

import android.content.Context;
import android.text.TextUtils;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.NewHousePriceVo;
import com.torneza.newlink.house.model.NewHouseSubwayVo;
import com.torneza.newlink.house.model.request.NewHouseSearchRequest;
import com.cydetec.common.ui.utils.ToastUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;

public class NewHouseFilterPresenter implements NewHouseFilterContract.Presenter{

    private Context mContext;
    private NewHouseFilterContract.View mView;

    private String mKeyWord;
    /**
     * Replaced by the server's city list on each successful area load and passed back to the view
     * with every area refresh.
     */
    private List<NewHouseAreaSubwayVo> areaFilterList = new ArrayList<>();   //地图数据
    private List<NewHouseFilterBean> areaLeftList = new ArrayList<>();       //地图中的左侧参数（城市）
    private List<NewHouseFilterBean> areaMiddleList = new ArrayList<>();     //地图中的中间的一参数（区域，地铁。附近）
    /**
     * Parallel to areaMiddleList: element i holds the right-hand options for middle category i,
     * and element 0 is the single no-limit placeholder.
     */
    private List<List<NewHouseFilterBean>> areaRightList = new ArrayList<>();//地图中的中间的二参数
    /**
     * Each call to getFilterAreaData or getFilterPriceData replaces the call stored in these
     * fields.
     */
    private HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> mFilterAllAera; //地图数据Call
    private HttpCall<Result<ListVo<NewHousePriceVo>>> mFilterPriceCall; //价格数据Call

    public NewHouseFilterPresenter(Context context, NewHouseFilterContract.View view) {
        mContext = context;
        mView = view;
    }

    /**
     * A non-empty keyword makes the first city the default selection in initAllAreaFilterData.
     */
    public NewHouseFilterPresenter(Context context, NewHouseFilterContract.View view,String keyWord) {
        this(context,view);
        mKeyWord = keyWord;
    }

    @Override
    public void getFilterAreaData() {
        // The call is asynchronous, so the lists are rebuilt and the view refreshed only inside
        // the callback. An errno other than 0 shows the server's error text, and a null response
        // or null data shows a generic message.
        mFilterAllAera = ApiClient.create(HouseApi.class).getNewHouseFilter();
        mFilterAllAera.enqueue(new SimpleCallback<Result<ListVo<NewHouseAreaSubwayVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> call, Result<ListVo<NewHouseAreaSubwayVo>> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        if (response.data != null) {
                            initAllAreaFilterData(response.data.voList);
                        } else {
                            ToastUtil.toast(mContext, R.string.something_wrong);
                        }
                    } else {
                        ToastUtil.toast(mContext, response.error);
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.something_wrong);
                }
            }
        });
    }
    @Override
    public void getFilterPriceData() {
        // The price brackets depend on the city code saved in shared preferences, not on the city
        // chosen in the area menu.
        String cityId = BaseSharedPreferences.getInstance().getCityCode().code;
        mFilterPriceCall = ApiClient.create(HouseApi.class).getHousePriceFilter(cityId);
        mFilterPriceCall.enqueue(new SimpleCallback<Result<ListVo<NewHousePriceVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<NewHousePriceVo>>> call, Result<ListVo<NewHousePriceVo>> response) {
                if (response != null) {
                    if (response.errno == 0) {
                        // A missing or empty list is ignored without a message, and the price view
                        // is not refreshed.
                        if (response.data != null && response.data.voList != null && response.data.voList.size() !=0) {
                            initPriceFilterData(response.data.voList);
                        }
                    } else {
                        ToastUtil.toast(mContext, response.error);
                    }
                } else {
                    ToastUtil.toast(mContext, R.string.something_wrong);
                }
            }
        });
    }
    @Override
    public void getFilterRoomData() {

        // Names and values are paired by index, so the values array must be at least as long as
        // the names array or an ArrayIndexOutOfBoundsException is thrown.
        String[] roomName = UIUtils.getStringArray(R.array.newhouse_houses_room);
        String[] roomValue = UIUtils.getStringArray(R.array.newhouse_houses_roomvalue);
        List<NewHouseFilterBean> roomList = new ArrayList<>();
        for (int i = 0; i < roomName.length; i++) {
            NewHouseFilterBean roomFilterBean = new NewHouseFilterBean();
            roomFilterBean.name = roomName[i];
            if (roomValue != null) {
                roomFilterBean.value = roomValue[i];
            }
            roomFilterBean.position = i;
            // Index 0 is preselected as the default room option.
            if (i == 0) {
                roomFilterBean.selected = 1;
            }
            roomList.add(roomFilterBean);
        }

        if(mView!=null){
            mView.refreshFilterRoomView(roomList);
        }
    }
    @Override
    public void getAreaRightData(int position) {
        if (CollectionUtil.isEmpty(areaRightList)) {
            return;
        }
        // The position indexes areaRightList, that is, a middle category; a value past its end
        // throws IndexOutOfBoundsException.
        List<NewHouseFilterBean> newHouseFilterBeans = areaRightList.get(position);
        if (CollectionUtil.isNotEmpty(newHouseFilterBeans)) {
            int size = newHouseFilterBeans.size();
            //判断二级筛选有没有被选中过
            boolean isSelect = false;
            for (int i = 0; i < size; i++) {
                NewHouseFilterBean item = newHouseFilterBeans.get(i);
                if (item.selected == 1) {
                    isSelect = true;
                    break;
                }
            }
            // An earlier choice is kept if one exists; otherwise the first entry is marked
            // selected in the stored list, so the mark persists for later calls.
            if (!isSelect) {
                //都没选中的话,第一个选中
                newHouseFilterBeans.get(0).selected = 1;
            }
        }
        // An empty list reaches this point unchanged and is still sent to the view.
        if(mView!=null){
            mView.refreshAreaRightView(newHouseFilterBeans);
        }
    }

    private void initAllAreaFilterData(List<NewHouseAreaSubwayVo> filterTemp) {
        // An empty result leaves the previous lists untouched and the view is not refreshed.
        if (CollectionUtil.isEmpty(filterTemp)) {
            return;
        }
        areaFilterList = filterTemp;
        areaLeftList.clear();

        int selectedPosition = 0;

        // Example: three cities and no keyword select index 1; with a keyword, or with exactly one
        // city, index 0 is selected.
        if (TextUtils.isEmpty(mKeyWord) && filterTemp.size() != 1) {
            //无搜索关键词且城市不止一个时，默认选中第二个城市
            selectedPosition = 1;
        }

        for (int i = 0; i < filterTemp.size(); i++) {
            NewHouseFilterBean leftBean = new NewHouseFilterBean();
            if (i == selectedPosition) {
                leftBean.selected = 1;
            }
            leftBean.name = filterTemp.get(i).cityName;
            leftBean.value = filterTemp.get(i).cityId;
            leftBean.position = i;
            areaLeftList.add(leftBean);
        }
        // The middle and right lists are built for the default city, which also refreshes the
        // whole area view.
        getAreaMiddleRightData(filterTemp.get(selectedPosition));
    }

    @Override
    public void getAreaMiddleRightData(NewHouseAreaSubwayVo cityVo) {
        // Both lists are cleared and rebuilt together so their indexes stay aligned.
        areaMiddleList.clear();
        areaRightList.clear();
        areaMiddleList.add(getNoLimitFilterBean());
        //占位,对应不限制
        List<NewHouseFilterBean> middleList = new ArrayList<>();
        middleList.add(getNoLimitFilterBean());
        // Index 0 of both lists is the no-limit entry; for a city whose name equals the no-limit
        // text nothing more is added.
        areaRightList.add(0, middleList);

        //无限制的话，所有都无限制，不做筛选
        if (!UIUtils.getString(R.string.newhouse_filter_no_limit).equals(cityVo.cityName)) {
            //区域
            NewHouseFilterBean area = new NewHouseFilterBean();
            area.name = UIUtils.getString(R.string.newhouse_filter_area);
            // The position is read before the add, so it equals the index the category takes in
            // areaMiddleList; subway and nearby follow the same pattern.
            area.position = areaMiddleList.size();
            // A category and its right list are added together, only when the city has districts,
            // which keeps the two lists parallel.
            if (!CollectionUtil.isEmpty(cityVo.districts)) {
                areaMiddleList.add(area);

                List<NewHouseFilterBean> areaList = new ArrayList<>();
                if (cityVo.districts != null && cityVo.districts.size() > 0) {
                    int districtsSize = cityVo.districts.size();
                    for (int i = 0; i < districtsSize; i++) {
                        DistrictInfoVo districtInfoVo = cityVo.districts.get(i);
                        NewHouseFilterBean bean = new NewHouseFilterBean();
                        bean.name = districtInfoVo.name;
                        bean.position = i;
                        bean.value = districtInfoVo.id;
                        if (i == 0) {
                            // The first district is preselected, as is the first subway line
                            // below.
                            bean.selected = 1;
                        }
                        areaList.add(bean);
                    }
                }
                if (!CollectionUtil.isEmpty(areaList)) {
                    areaRightList.add(areaList);
                }
            }

            //地铁，如果有就有参数
            NewHouseFilterBean subway = new NewHouseFilterBean();
            subway.name = UIUtils.getString(R.string.newhouse_filter_subway);
            subway.position = areaMiddleList.size();
            if (!CollectionUtil.isEmpty(cityVo.subways)) {
                areaMiddleList.add(subway);
                List<NewHouseFilterBean> subwayList = new ArrayList<>();
                if (cityVo.subways != null && cityVo.subways.size() > 0) {
                    int districtsSize = cityVo.subways.size();
                    for (int i = 0; i < districtsSize; i++) {
                        NewHouseSubwayVo NewHouseSubwayVo = cityVo.subways.get(i);
                        NewHouseFilterBean bean = new NewHouseFilterBean();
                        bean.name = NewHouseSubwayVo.name;
                        bean.position = i;
                        bean.value = NewHouseSubwayVo.id + "";
                        if (i == 0) {
                            bean.selected = 1;
                        }
                        subwayList.add(bean);
                    }
                }
                areaRightList.add(subwayList);
            }
            //附近
            initNearByData(cityVo);
        }

        if(mView!=null){
            // The view receives the no-limit placeholder list as the initial right column.
            mView.refreshFilterAreaView(areaFilterList,areaLeftList,areaMiddleList,areaRightList.get(0));
        }
    }

    @Override
    public void setAreaRequestData(NewHouseSearchRequest request,int leftPosition,int middlePosition, NewHouseFilterBean right) {
        // Selection marks are cleared in every right list except the chosen category's, so only
        // that category keeps a selection. middlePosition must be a valid index into both parallel
        // lists.
        int size = areaMiddleList.size();
        for (int i = 0; i < size; i++) {
            if (i != middlePosition) {
                //把中间的多有设置为不选中的:只对二级进行设置
                List<NewHouseFilterBean> filterBeans = areaRightList.get(i);
                int rightSize = filterBeans.size();
                for (int j = 0; j < rightSize; j++) {
                    filterBeans.get(j).selected = 0;
                }
            }
        }

        String name = areaMiddleList.get(middlePosition).name;
        // All location fields are reset first, so at most one of area, subway and distance gets
        // set; the no-limit category matches none of the names below and leaves them all null.
        request.area = null;
        request.subway = null;
        request.distance = null;
        request.latitude = null;
        request.longitude = null;
        // The category is identified by comparing its display name with the string resources, so
        // the names built in getAreaMiddleRightData must come from the same resources.
        if (name.equals(UIUtils.getString(R.string.newhouse_filter_area))) {
            request.area = right.value;
        } else if (name.equals(UIUtils.getString(R.string.newhouse_filter_subway))) {
            request.subway = right.value;
        } else if (name.equals(UIUtils.getString(R.string.newhouse_filter_nearby))) {
            request.distance = right.value;
        }
        // leftPosition indexes the city list built by the last area load.
        request.resblockCityId = areaLeftList.get(leftPosition).value;
    }

    private void initNearByData(NewHouseAreaSubwayVo cityVo) {
        NewHouseFilterBean nearby = new NewHouseFilterBean();
        nearby.name = UIUtils.getString(R.string.newhouse_filter_nearby);
        // The nearby category is appended last, after area and subway, with its position equal to
        // its index.
        nearby.position = areaMiddleList.size();
        if (areaMiddleList.size() == 0) {
            //附近如果是最后一个，且只有一个元素，需要选择,这种目前没有
            nearby.selected = 1;
        }
        // The list from getNearByFilterList always contains the no-restrict row; a second fresh
        // list is built for storage.
        if (!CollectionUtil.isEmpty(getNearByFilterList(cityVo))) {
            areaRightList.add(getNearByFilterList(cityVo));
            areaMiddleList.add(nearby);
        }
    }

    private List<NewHouseFilterBean> getNearByFilterList(NewHouseAreaSubwayVo cityVo) {
        List<NewHouseFilterBean> nearbyList = new ArrayList<>();
        NewHouseFilterBean distanceBean = new NewHouseFilterBean();
        distanceBean.name = UIUtils.getString(R.string.newhouse_more_no_restrict);
        distanceBean.position = 0;
        // Row 0 is the preselected no-restrict choice and has no value set.
        distanceBean.selected = 1;
        nearbyList.add(distanceBean);
        // A null cityVo.distance adds no rows; each distance becomes a row at position i + 1 after
        // the preselected "no limit" row.
        for (int i = 0; cityVo.distance != null && i < cityVo.distance.size(); i++) {
            distanceBean = new NewHouseFilterBean();
            distanceBean.name = cityVo.distance.get(i).text;
            distanceBean.value = cityVo.distance.get(i).value + "";
            distanceBean.position = i + 1;
            nearbyList.add(distanceBean);
        }
        return nearbyList;
    }

    private void initPriceFilterData(List<NewHousePriceVo> responses) {
        List<NewHouseFilterBean> priceList = new ArrayList<>();
        priceList.add(getNoLimitFilterBean());
        for (int i = 0, size = responses.size(); i < size; i++) {
            NewHousePriceVo newHousePriceFilterVo = responses.get(i);
            NewHouseFilterBean priceBean = new NewHouseFilterBean();
            // Position 0 is the no-limit row, so the server brackets start at 1; for example, the
            // third bracket gets position 3.
            priceBean.position = i + 1;
            priceBean.minValue = newHousePriceFilterVo.minPrice + "";
            priceBean.maxValue = newHousePriceFilterVo.maxPrice + "";
            // Both bounds are passed as decimal strings; when both are 0, FilterUtils returns null
            // and the label is null.
            priceBean.name = FilterUtils.getPriceString(priceBean.minValue, priceBean.maxValue);
            priceList.add(priceBean);
        }

        if(mView!=null){
            mView.refreshFilterPriceView(priceList);
        }
    }

    /**
     * A new bean is returned on every call, so the middle list, the right placeholder and the
     * price list never share one selection flag.
     */
    private NewHouseFilterBean getNoLimitFilterBean() {
        NewHouseFilterBean noLimit = new NewHouseFilterBean();
        noLimit.position = 0;
        noLimit.name = UIUtils.getString(R.string.newhouse_filter_no_limit);
        noLimit.selected = 1;
        return noLimit;
    }
}
