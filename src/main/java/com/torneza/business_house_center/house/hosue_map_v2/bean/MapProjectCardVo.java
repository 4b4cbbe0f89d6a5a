/*
 * Models a project card result: resblock-level fields, address text, an around-match marker and an
 * optional compare block, plus a list of project items. Each item carries tag lists, price, area
 * and room ranges, a detail link and follow state. All fields are public and mutable, with nothing
 * checked on assignment.
 */
package com.torneza.business_house_center.house.hosue_map_v2.bean;

import com.torneza.newlink.house.model.BusinessTag;

import java.util.List;

/**
 * 楼盘卡片数据请求结果实体类
 */
public class MapProjectCardVo {

    /**
     * 查周边配套 字段值为（1：选中项目及其父项目的子项目存在周边配套 / 0 ：不存在周边配套）
     */
    public String exist_around_match;
    /**
     * 配套
     */
    public String bizcircle_addr;
    public String subway_addr;
    /**
     * 对比逻辑 必传
     */
    public String resblock_name;
    public String position;
    public String resblock_id;

    /**
     * Null unless a value is assigned, since nothing here creates it.
     */
    public CompareInfo resblock_compare;

    /**
     * Static nested class, so the compare block can be built without an outer card.
     */
    public static class CompareInfo{

        public String desc;
        public String schema;
        public String icon;
        public String tips_icon;
        public int exist_resblock_compare; // 1存在
    }


    public List<MapProjectItem> list;

    /**
     * Static nested class, so project items can be built without an outer card instance.
     */
    public static class MapProjectItem {
        public String project_id;
        public String project_name;
        public String resblock_name;
        public List<BusinessTag> describe_tags;
        public String recommend_desc;       // 推荐文案
        /**
         * Focus is a boolean here, while the similar follow state below is an int.
         */
        public boolean is_focus;
        public String detail_schema;        // 详情跳转链接
        public String unit_price_range;    // 价格区间
        public String total_price_range;   // 总价区间
        public List<BusinessTag> build_tags;      // 标记
        public List<BusinessTag> work_tags;      // 建筑
        public String area_range;
        public String room_range;
        public String property_type_text;   // 物业类型
        /**
         * Int flag that starts at 0 when unset.
         */
        public int is_follow;               // 判断是否关注
        public String bizcircle_addr;
        /**
         * Starts as true for each new item, unlike the other fields, which start as null, false or
         * 0.
         */
        public boolean isShowLine = true;
        public String pid; // 服务端字段自动上报

    }


}
