/*
 * Serializable card model for one project in a house list, filled by deserialization into public
 * fields and holding no logic beyond a few checks on its own state. An item can carry project
 * data, or instead a filterBean; isFilterData picks out these filter rows, while isLouPanItem
 * picks out project rows by their identifying fields. Nested classes hold the filter header lists,
 * top-of-card info with a scroll offset, and per-room counts that sort by room number, largest
 * first.
 */
package com.torneza.business_house_center.house.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterOption;
import com.torneza.newlink.libbase.view.FilterTitleBean;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class NewhousesItem implements Serializable {
    public String imageUrl;
    public String projectId;
    public String detailSchema;
    public boolean isNew;
    public String projectName;
    public String districtId;
    public String districtName;
    public String pid;
    public boolean hasDatum;
    public String projectUrl;
    public String locationInfo;
    public String areaDesc;
    public String bizcircleId;
    public String bizcircleName;
    public String totalPriceRange;
    public long priceUpdateTime;
    public List<BusinessTag> buildTags;
    public List<BusinessTag> describeTags;
    public List<BusinessTag> workTags;
    public List<BusinessTag> recommendTags;
    public List<BusinessTag> businessTags;

    public HouseListBusiness tools;
    public String qsrc;

    public boolean isDistinct;
    public String cityId;
    public String cityName;

    public int isDiscount;
    public int isCooperate;
    public String housePage;

    public int isOnePrice;
    public int hasVr;
    public String matchCustomerNew;

    public String activityIcon;
    public List<String> activityIconList;

    public String status;
    public int housePosition;
    public WrapperFilterBean filterBean;
    public String highMatchCustomer;

    public String route_url;
    public int isSpecial;
    public int isMain;

    public boolean isLocalHouseSelect;

    public String commissionRule;

    public boolean isFocus;
    public String focusType;

    public String shellStatusIcon;
    /**
     * Gson fills this from the key "is_hand_sale" or from "isHandSale", so either naming in the
     * response works; the value stays a String, not a boolean, and is_live_sale below is read the
     * same way.
     */
    @SerializedName(value = "is_hand_sale", alternate = {"isHandSale"})
    public String isHandSale;
    @SerializedName(value = "is_live_sale", alternate = {"isLiveSale"})
    public String isLiveSale;

    public String score;
    public int avgPriceTrend;
    public int avgPriceAreaRank;

    public int areaTotalCount;

    public String propertyType;
    public String propertyTypeText;

    public String minArea;
    public String maxArea;

    public String selectShowTime;
    public String selectLookTime;
    public TopInfo topInfo;
    public String consultantId;
    public String showPriceUnit;
    public int keCoin;
    public String minTotalPrice;
    public String maxTotalPrice;
    public String showVisitLiveValue;
    public String orderTimeUrl;
    public int isRecommend;
    public String resblockNickname;
    public String resblockName;
    /**
     * Starting at -1 rather than 0 lets a count the response omits be told apart from a real zero,
     * since the no-argument constructor runs these initializers.
     */
    public int lastMonthSee = -1;
    public int lastMonthDeal = -1;

    public int showPrice;
    public String showPriceDesc;

    public Map<String, String> projectLiveData;

    public String saleControl; // 置业顾问售卖

    public HouseListBusiness.HighscoreEntrance highScoreEntrance;
    public HouseListAICardInfo cardInfo;
    public String rankingInfo;

    public NewhousesItem() {
    }

    /**
     * TextUtils.equals tolerates null, so a missing focusType gives false; only the exact string
     * "1" counts as this focus type.
     */
    public boolean isMyFocusType() {
        return TextUtils.equals("1", focusType);
    }

    public List<String> focusTime;
    public HouseListBusiness.FocusDetail focusDetail; // 收藏房源角标文案信息

    public boolean isFilterData() {
        return null != this.filterBean;
    }

    public List<String> tags;
    public List<String> promiseTags;
    public List<String> sellTags;//楼盘卡片标签
    public String disableDetailMsg;

    /**
     * True when any one of projectId, projectName or propertyType is non-empty; an item with all
     * three null or "" returns false even if it holds a filterBean.
     */
    public boolean isLouPanItem() {
        return !TextUtils.isEmpty(projectId)
                || !TextUtils.isEmpty(projectName)
                || !TextUtils.isEmpty(propertyType)
                ;
    }

    public static class WrapperFilterBean implements Serializable {
        public List<FilterTitleBean> filterTitleBean;
        public List<QuickFilterOption> quickFilterOptions;

        /**
         * Both lists are compared by value through Objects.equals, so two wrappers with null lists
         * are equal; hashCode uses the same two fields, so equal wrappers always hash alike.
         */
        @Override
        public boolean equals(Object o) {

            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            WrapperFilterBean that = (WrapperFilterBean) o;
            return Objects.equals(filterTitleBean, that.filterTitleBean) &&
                    Objects.equals(quickFilterOptions, that.quickFilterOptions);
        }

        @Override
        public int hashCode() {

            return Objects.hash(filterTitleBean, quickFilterOptions);
        }
    }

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

    public List<NewHouseRoomsType> rooms; // 房源居室列表（新房）

    public static class NewHouseRoomsType implements Serializable, Comparable<NewHouseRoomsType> {
        public int room;
        public int count;

        @Override
        public int compareTo(NewHouseRoomsType o) {
            // Subtracting this.room from o.room reverses natural order, so rooms 1, 3, 2 sort to
            // 3, 2, 1; count plays no part, and equal room values compare as 0.
            return o.room - this.room;
        }
    }
}
