/*
 * Caches the new-house filter data for each city (districts, subways, lines, distance) in shared
 * preferences, under a key built from the agent id and the city id. saveCityDetail skips a null
 * result or one whose four lists are all empty, so this path never replaces a stored entry with an
 * empty one. getCityDetail reads with the same key scheme.
 */
package com.torneza.business_house_center.house.house_list.view.filter.cache;

import android.text.TextUtils;

import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;

/**
 * @description 新房筛选项缓存数据
 */
public class HouseLisFilterCacheManager {

    private static HouseLisFilterCacheManager instance;

    private HouseLisFilterCacheManager(){
    }

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads that both saw null from each creating an instance.
     */
    public static HouseLisFilterCacheManager getInstance(){
        if(instance== null){
            synchronized (HouseLisFilterCacheManager.class){
                if(instance == null){
                    instance = new HouseLisFilterCacheManager();
                }
            }
        }
        return instance;
    }

    public void saveCityDetail(NewHouseAreaSubwayVo result){
        if(result==null || (CollectionUtils.isEmpty(result.districts) &&
                CollectionUtils.isEmpty(result.subways) && CollectionUtils.isEmpty(result.lines)
                && CollectionUtils.isEmpty(result.distance))){
            return;
        }
        BaseSharedPreferences.getInstance().save(getKey(result.cityId),result);
    }

    public NewHouseAreaSubwayVo getCityDetail(String cityId){
        return BaseSharedPreferences.getInstance().getObject(getKey(cityId),
                NewHouseAreaSubwayVo.class);
    }

    /**
     * Example: agent id A1 with city 110000 gives "A1_cityId_110000". A null or empty city id
     * gives "A1_cityId_default", so saves and reads for the same city id always meet on one key.
     */
    private String getKey( String cityId){
        String keyCityId = TextUtils.isEmpty(cityId)? "default": cityId;
        return AgentConfig.getAgentId()+"_"+"cityId"+"_"+keyCityId;
    }

}
