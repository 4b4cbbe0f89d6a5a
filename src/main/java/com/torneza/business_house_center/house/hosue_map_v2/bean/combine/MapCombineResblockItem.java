/*
 * Describes one community bubble from either the new-house or the second-hand source, told apart
 * by isNewhouse, with string coordinates, bubble text, a recommend line and one display name per
 * source.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.combine;

import android.text.TextUtils;

public class MapCombineResblockItem {
    
    /**
     * 小区id
     */
    public String id;
   
    /**
     * 小区名称
     */
    public String communityName;
   
    /**
     * 经度
     */
    public String longitude;
    
    /**
     * 纬度
     */
    public String latitude;
  
    /**
     * 地图标识
     */
    public String mapId;
    
    /**
     * 是否是新房
     */
    public boolean isNewhouse;
    
    /**
     * 房源状态(二手房使用)
     */
    public String status;
   
    /**
     * 气泡描述(房源数量...)
     */
    public String desc;

    /**
     * 小区推荐描述
     */
    public String recommend_text;

    /**
     * Display name for the new-house side; secondShowName below holds the second-hand one.
     */
    public String newHouseShowName;

    public String secondShowName;

    /**
     * Equality uses only id, latitude and longitude compared as strings, with null equal to null;
     * isNewhouse, status and names are ignored, so one community at the same point from both
     * sources counts as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof MapCombineResblockItem) {
            MapCombineResblockItem itemData = (MapCombineResblockItem) obj;
            if (TextUtils.equals(this.id, itemData.id)
                    && TextUtils.equals(this.latitude, itemData.latitude)
                    && TextUtils.equals(this.longitude, itemData.longitude)) {
                return true;
            }
        }

        return false;
    }
}
