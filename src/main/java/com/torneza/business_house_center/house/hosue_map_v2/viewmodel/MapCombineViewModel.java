/*
 * Shares the map screen's selections between observers: the work city, district, office building
 * or community, the current tab, and a tab-change notice. The getters return the MutableLiveData
 * objects themselves, so any holder can both observe and set them. The first three start with no
 * value and deliver nothing until set. The tab-change notice starts as an empty string.
 */
package com.torneza.business_house_center.house.hosue_map_v2.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineDistrict;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineResblockCommunity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineWorkCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;

public class MapCombineViewModel extends ViewModel {
    // 选择的工作城市
    private MutableLiveData<MapCombineWorkCity> mCombineWorkCityLv = new MutableLiveData<>();
    // 选择的商圈区域
    private MutableLiveData<MapCombineDistrict> mCombineDistrictLv = new MutableLiveData<>();
    // 选择的写字楼 或 小区
    private MutableLiveData<MapCombineResblockCommunity> mCombineResblockCommunityLv = new MutableLiveData<>();
    //当前选中的TAB
    private MutableLiveData<MapTabSelectBean> mCombineTabSelectLv =
            new MutableLiveData<>(new MapTabSelectBean(false, "newhouse"));

    //TAB切换通知
    private MutableLiveData<String> mTabChangeLv = new MutableLiveData<>("");

    public MutableLiveData<MapCombineDistrict> getCombineDistrictLv() {
        return mCombineDistrictLv;
    }

    public MutableLiveData<String> getTabChangeLv() {
        return mTabChangeLv;
    }

    public MutableLiveData<MapCombineResblockCommunity> getCombineResblockCommunityLv() {
        return mCombineResblockCommunityLv;
    }

    public MutableLiveData<MapCombineWorkCity> getCombineWorkCityLv() {
        return mCombineWorkCityLv;
    }

    /**
     * Starts holding MapTabSelectBean(false, "newhouse"), so the first observer receives that
     * value at once.
     */
    public MutableLiveData<MapTabSelectBean> getCombineTabSelectLv() {
        return mCombineTabSelectLv;
    }
}
