/*
 * Holds one new-home project for list and home-page cards as a serializable bean of public fields,
 * with Gson mapping the two snake_case sale flags. Several flags are 0/1 ints, such as isOnePrice
 * and isCooperate, while prices and areas arrive as strings. Nested types hold a per-room
 * breakdown that sorts by room in descending order, a filter-bar wrapper compared by value, and a
 * top-info block with a scroll offset.
 */
package com.torneza.newlink.house.model;

import com.google.gson.annotations.SerializedName;

import com.torneza.business_house_center.house.model.HouseListAICardInfo;
import com.torneza.newlink.house.house_list.view.filter.QuickFilterOption;
import com.torneza.newlink.libbase.view.FilterTitleBean;

import java.io.Serializable;
import java.util.Objects;
import java.util.List;
import java.util.Map;

public class NewhousesItem implements Serializable {
    public String resblockName;
    public String areaDesc;
    public String minArea;
    public String maxArea;
    public List<NewHouseRoomsType> rooms;
    public String maxTotalPrice;
    public String minTotalPrice;
    public String propertyType;
    public String propertyTypeText;

    public List<String> tags;
    public int isOnePrice;//是否为一价则 0 - 否，1 - 是
    public int isDiscount;

    /*
     * 是否有VR
     */
    public int hasVr;

    /**
     * 在售状态 1在售 2待售 3售罄
     */
    public String status;

    /**
     * 总部合作，为1则展示总部合作标签
     */
    public int isCooperate;

    /**
     * Gson accepts either is_hand_sale or isHandSale in the input and writes the value back under
     * is_hand_sale; the value stays a String, unlike the int flags above.
     */
    @SerializedName(value = "is_hand_sale", alternate = "isHandSale")
    public String isHandSale;

    /**
     * Same dual naming as isHandSale, applied to is_live_sale.
     */
    @SerializedName(value = "is_live_sale", alternate = "isLiveSale")
    public String isLiveSale;

    /**
     * 佣金标签值
     */
    public String commissionRule;

    /**
     * 楼盘名称，用于统计
     */
    public String projectName;
    /**
     * 城市名称
     */
    public String cityName;

    public String projectId;
    public String cityId;
    public String imageUrl;
    public String districtId;
    public String districtName;
    public String resblockNickname;
    public String locationInfo;// 位置名称
    public String highMatchCustomer;
    public int areaTotalCount;

    public int isRecommend;

    public static class NewHouseRoomsType implements Serializable,Comparable<NewHouseRoomsType> {
        public int room;
        public int count;

        @Override
        public int compareTo(NewHouseRoomsType o) {
            // The order is reversed: a.compareTo(b) is b.room - a.room, so sorting entries with
            // rooms 2, 4, 3 yields 4, 3, 2.
            return o.room - room;
        }
    }

    public List<String> focusTime;
    public boolean isFocus;
    public boolean isNew;
    public String route_url;

    public long priceUpdateTime;//记录本地价格更新时间

    public int avgPriceTrend;//均价涨跌

    public int avgPriceAreaRank;

    public boolean isLocalHouseSelect;

    public int keCoin;//0:不显示,> 0:显示

    public boolean isDistinct;//是否显示小区信息

    public boolean hasDatum;

    public int housePage;
    public int housePosition;

    public List<BusinessTag> businessTags;
    public int isSpecial;
    public int isMain;//1主推3特推5快速出租
    public String selectLookTime;//选房有看时间
    public String selectShowTime;//选房看过时间
    public List<String> promiseTags;

    public String matchCustomerNew;//新的高匹配度客源数 -1: 未知

    public Map<String,String> projectLiveData;//项目直播营销数据

    public String showVisitLiveValue;//项目长传营销页数据

    public int showPrice;//展示价格
    public String showPriceUnit;//展示价格单位
    public String showPriceDesc;//展示价格描述

    public List<String> sellTags;//拍卖抵、匹配到高转化用户

    public String consultantId;//指派顾问ID

    public String orderTimeUrl;//顾问挂号URL

    /**
     * The -1 default stays when the response omits the field, because Gson runs the field
     * initializers through the implicit no-arg constructor; lastMonthDeal below behaves the same
     * way.
     */
    public int lastMonthSee = -1;//近1个月来访，<0不展示

    public int lastMonthDeal = -1;//近1个月成交，<0不展示

    // Members of the home-page/list version of this bean.
    public String detailSchema;
    public String pid;
    public String projectUrl;
    public String bizcircleId;
    public String bizcircleName;
    public String totalPriceRange;
    public List<BusinessTag> buildTags;
    public List<BusinessTag> describeTags;
    public List<BusinessTag> workTags;
    public List<BusinessTag> recommendTags;
    public HouseListBusiness tools;
    public String qsrc;
    public String activityIcon;
    public List<String> activityIconList;
    /**
     * Filter titles and quick options carried with this item; see WrapperFilterBean for how two
     * wrappers compare.
     */
    public WrapperFilterBean filterBean;
    public String focusType;
    public String shellStatusIcon;
    public String score;
    public TopInfo topInfo;
    public String saleControl; // 置业顾问售卖
    public HouseListBusiness.HighscoreEntrance highScoreEntrance;
    public HouseListAICardInfo cardInfo;
    public String rankingInfo;
    public HouseListBusiness.FocusDetail focusDetail; // 收藏房源角标文案信息
    public String disableDetailMsg;

    public static class WrapperFilterBean implements Serializable {
        public List<FilterTitleBean> filterTitleBean;
        public List<QuickFilterOption> quickFilterOptions;

        @Override
        public boolean equals(Object o) {

            // Identity is checked first, then the exact class, so a subclass instance never equals
            // a WrapperFilterBean. Objects.equals then treats two null lists as equal and
            // otherwise compares element by element.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WrapperFilterBean that = (WrapperFilterBean) o;
            return Objects.equals(filterTitleBean, that.filterTitleBean) &&
                    Objects.equals(quickFilterOptions, that.quickFilterOptions);
        }

        @Override
        public int hashCode() {

            // Hashes the same two lists that equals compares, so equal wrappers give equal hash
            // codes.
            return Objects.hash(filterTitleBean, quickFilterOptions);
        }
    }

    /**
     * Top banner data: title, reason, visit info lines and tags, plus a mutable scroll offset that
     * starts at 0.
     */
    public static class TopInfo implements Serializable {
        public String title;
        public String reason;
        public List<String> visitInfoList;

        public List<BusinessTag> tags;

        /**
         * 滑动距离
         */
        public int scrollPosition = 0;
    }
}
