/*
 * A string-keyed map that holds the extra "action" fields of one dig event, along with the key
 * names callers put into it and a small builder for filling one in chained calls. DigDataFactory
 * turns a non-empty map like this into the JSON action object of the upload record, so each
 * constant's value becomes a JSON field name there. Values stay plain Objects until that Gson
 * conversion.
 */
package com.torneza.newlink.libbase.analytics.dig;

import java.util.HashMap;

/**
 * Being a HashMap, it accepts null values and a null key, a repeated key keeps only the last value
 * put, and it has no synchronization of its own.
 */
public class DigActionParams extends HashMap<String, Object> {
    /**
     * 城市
     */
    public static final String CITY = "city";

    public static final String CITY_ID = "city_id";

    /**
     * 新房项目名称
     */
    public static final String PROJECT_NAME = "project_name";

    /**
     * 新房项目文档ID
     */
    public static final String PROJECT_DOC_ID = "doc_id";

    /**
     * 新房项目图片ID
     */
    public static final String PROJECT_PIC_ID = "pic_id";

    /**
     * 区县
     */
    public static final String AREA = "area";

    /**
     * 售卖状态
     */
    public static final String STATUS = "status";

    /**
     * 类型
     */
    public static final String TYPE = "type";

    /**
     * 面积
     */
    public static final String SIZE = "size";

    /**
     * 户型
     */
    public static final String ROOM = "room";

    /**
     * 价格区间
     */
    public static final String PRICE = "price";

    /**
     * 排序
     */
    public static final String SORT = "sort";

    /**
     * 项目关键词
     */
    public static final String KEYWORDS = "keywords";


    /**
     * 是否推荐
     */
    public static final String IS_SUGGESTION = "is_suggestion";

    /**
     * 是否历史访问
     */
    public static final String IS_HISTORY = "is_history";

    /**
     * ===============新房经纪人===============
     */
    public static final String SOURCE = "source";
    public static final String DEAL_TIME = "deal_time";
    public static final String IS_FOCUS = "is_focus";
    public static final String UCID = "ucid";
    public static final String AGENT_ID = "agent_id";
    public static final String SIGN = "sign";

    /**
     * ===============新房报名成功页===============
     */
    public static final String CUSTOMERID = "customerid";
    /**
     * These are plain key strings, and nothing here checks the type of the value stored under
     * them; Gson later serializes whatever value is present.
     */
    public static final String REGISTERID = "registerid";
    public static final String TEL = "tel";
    public static final String PROJECTID = "projectid";

    /**
     * 楼盘排行榜id
     */
    public static final String RANK_ID = "rank_id";

    /**
     * 置业顾问显示 ===============新房在线置业顾问列表页===============
     */
    public static final String AGENT_UCID = "agent_ucid";
    public static final String CONTACT_TYPE = "contact_type";

    /**
     * 视频id
     */
    public static final String VIDEO_ID = "video_id";

    /**
     * 主页活动运营位，点击流
     */
    public static final String MAINTIME = "maintime";

    public static final String PAGE_TYPE = "page_type";

    public static final String HOUSE_PAGE = "house_page";

    public static final String HOUSE_POSITION = "house_position";

    /**
     * 意向房源 | 推荐房源tab
     */
    public static final String HOME_TAB = "home_tab";
    public static final String RANK_TAB = "rank_tab";

    /**
     * 九宫格 我的客源tab  和 在线客源tab
     */
    public static final String CUST_TAB = "cust_tab";
    public static final String ONLINE_CUST_TAB = "online_cust_tab";

    /**
     * 客源字段：意向,客户id,分配id,客户电话
     */
    public static final String INTENT = "intent";
    /**
     * The constant's name differs from its value; the field is sent as cust_id.
     */
    public static final String CUSID = "cust_id";
    public static final String ALLOCID = "allocid";
    public static final String CUSTOMERPHONE = "customerphone";
    /**
     * 展厅tab名字
     */

    public static final String EXHIBITION_BOOTH_TAB = "booth_tab";

    /**
     * 点击事件名
     */
     public static final String LINKXINFANGAPP_CLICK = "linkxinfangapp_click";

    /**
     * Fills one fresh DigActionParams per builder instance; put returns the builder itself, so
     * calls chain, e.g. new Builder().put(CITY, c).put(SORT, s).build().
     */
    public static class Builder {
        private DigActionParams mActionMap;

        public Builder() {
            mActionMap = new DigActionParams();
        }

        /**
         * 添加参数
         *
         * @param key   key值
         * @param value value值
         * @return Builder
         */
        public Builder put(String key, Object value) {
            // An exception from the map put is swallowed, so the chain carries on and that pair is
            // simply absent from the result.
            try {
                mActionMap.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        /**
         * 输出actionMap
         *
         * @return actionMap
         */
        public DigActionParams build() {
            // Returns the builder's own map, not a copy, so a put after build changes the map
            // already handed out, and calling build twice gives the same instance.
            return mActionMap;
        }
    }
}
