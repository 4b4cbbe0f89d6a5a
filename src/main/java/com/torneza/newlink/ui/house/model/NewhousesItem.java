/*
 * Serializable public-field model of one new-house project entry, used as the element of
 * FocusNewhousesItem.list. It carries ids and names, price display fields, location, room-type
 * counts, tags, district and city, focus state, and area and price ranges as strings. It also
 * carries integer flags and counters. NewHouseRoomsType pairs a room value with a count and orders
 * itself by room from largest to smallest. Sorting rooms therefore puts the largest room values
 * first.
 */
package com.torneza.newlink.ui.house.model;

import java.io.Serializable;
import java.util.List;

public class NewhousesItem implements Serializable {

    // 项目Id
    public String projectId;

    public String projectName;

    // 楼盘名
    public String resblockName;

    public int showPrice;
    public String showPriceDesc;
    public String showPriceUnit;
    // 楼盘昵称
    public String resblockNickname;

    // 经纬度
    public String locationInfo;

    // 在售户型
    public List<NewHouseRoomsType> rooms;

    // 区县Id
    public String districtId;

    // 是否关注：true，false
    public boolean isFocus;

    // 城市Id
    public String cityId;

    // 标签
    public List<String> sellTags;

    public boolean hasDatum;

    // 状态
    public String status;

    // 物业类型
    public String propertyType;

    // 标签
    public List<String> tags;

    public String areaDesc;
    public int areaTotalCount;
    public int avgPriceAreaRank;
    public int avgPriceTrend;

    // 区县名
    public String districtName;

    // 最近关注时间
    public List<String> focusTime;

    public boolean isDistinct;

    // 价格更新时间
    public long priceUpdateTime;

    // 最小面积
    public String minArea;

    // 是否支持VR
    public int hasVr;

    // 城市名
    public String cityName;

    // 在售户型
    public static class NewHouseRoomsType implements Serializable, Comparable<NewHouseRoomsType> {

        public int room;

        public int count;

        @Override
        public int compareTo(NewHouseRoomsType o) {
            // Descending by room. Comparing a room of 2 against 3 gives 3 - 2 = 1, so 3 sorts
            // ahead of 2. Equal rooms compare as 0 whatever their counts.
            return o.room - this.room;
        }
    }

    // 最大面积
    public String maxArea;

    // 最小总价
    public String minTotalPrice;

    // 最大总价
    public String maxTotalPrice;

    public int isMain;

    public int housePage;

    public int housePosition;

    public boolean isNew;

    public int isSpecial;

    // 业务标签信息
    public List<BusinessTag> businessTags;

    public int isCooperate;

    /**
     * Both counters start at -1 and keep it when the data leaves them unset, which tells them
     * apart from a real count of 0.
     */
    public int lastMonthSee = -1;
    public int lastMonthDeal = -1;

    // 意向客户
    public String highMatchCustomer;
    // 是否一口价
    public int isOnePrice;

    public String matchCustomerNew;

    public int isDiscount;

    public String commissionRule;
}
