/*
 * Paged second-hand house list for one community, built on ListVo, carrying that community's
 * summary in resblock_info.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean.second;

import com.torneza.newlink.httpservice.model.ListVo;

import java.io.Serializable;

/**
 * MapSecondHouseResultListVo here is a type variable declared by this class, so any element type
 * can be supplied for it.
 */
public class MapSecondHouseVo<MapSecondHouseResultListVo> extends ListVo<MapSecondHouseResultListVo> implements Serializable {

    /**
     * 小区信息
     */
    public MapHouseResblockInfo resblock_info;

    /**
     * Serializable community summary: id, name, count on sale, picture, building count, finish
     * year, listing time and unit price.
     */
    public static class MapHouseResblockInfo implements Serializable {

        public String resblockId;

        /**
         * 小区名称
         */
        public String resblockName;

        /**
         * 小区套数
         */
        public int houseSellNum;

        /**
         * 小区信息图标
         */
        public String picture;

        /**
         * 幢栋数
         */
        public String buildingCnt;

        /**
         * 大概建成年份
         */
        public String buildingFinishYear;

        /**
         * 挂牌时间
         */
        public String bdaTime;

        public int unitPrice;


    }
}
