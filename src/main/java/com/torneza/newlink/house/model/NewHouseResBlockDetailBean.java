/*
 * Gathers what a housing project detail carries in one object. That covers identity and location,
 * prices and price trend, sales counts, cooperation and registration dates, rules and policies,
 * media, floor plans, discounted units, agents, matched customers, recommendations, dynamics and
 * viewing status. It reuses types from this package such as NewHouseAlbumImageBean,
 * NewHouseFrameBean, DiscountHouseBean, BusinessTag, FocusListVo.BetInfo,
 * NewHouseRecommendResblockInfo and NewHouseOnePriceInfoBean, and adds nested classes for the
 * rest. Gson's SerializedName maps the JSON key "schema" onto the link field of five nested
 * classes.
 */
package com.torneza.newlink.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.agent.model.NewHouseAgentItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseResBlockDetailBean implements Serializable {

    /**
     * Fixed version id for Java serialization; keeping it lets previously serialized instances
     * load after compatible field changes.
     */
    private static final long serialVersionUID = 5783761579333689746L;

    public String projectId;


    public int cStatus;
    public String toSaleNum;



    /**
     * 匹配客户列表
     */
    public MatchCustomer matchCustomer;
    public FocusInfo focusInfo;
    /**
     * Reuses the BetInfo shape defined in FocusListVo.
     */
    public FocusListVo.BetInfo bet_info;
    public List<String> discountTags;
    public List<String> tags;
    public List<BusinessTag> businessTags;
    public String fitmentRemark;

    public NewHouseRecommendResblockInfo recommendResblock;
    public NewHouseOnePriceInfoBean onePriceInfo;

    public boolean canRegister;
    public int registerEnabled;

    public long priceUpdateTime;


    public String propertyCompany;
    /**
     * 是否关注过楼盘
     */
    public boolean isFocus;


    /**
     * Album entries; each can tell whether it is a video through isVideoSource.
     */
    public List<NewHouseAlbumImageBean> images;

    public String name;
    public String resblockNickname;
    /**
     * 售楼处
     */
    public String salesAddr;
    public long openDate;
    public String areaLocation;
    public String buildType;
    public String buildTypeName;

    public float beginDayTime;
    public float endDayTime;
    public NewDynamic newDynamic;
    public int showPrice;
    public String DMUrl;

    /**
     * Starts at -1 rather than 0, so an unset value can be told apart from a real count of zero.
     */
    public int nearByCount = -1;


    public String area;
    public String develop;
    public int avgPriceTrend;
    public double avgPrice;
    public String state;

    public String stationName;
    public double referenceAvgPrice;
    public String resblockId;
    public String cityId;
    public double minTotalPrice;
    public double maxTotalPrice;
    /**
     * 详情页交给各区块的刷新标记：区块打开了会改变数据的页面时置 true，返回详情页时据此刷新
     */
    public RefreshBooleanWrap booleanWrap;
    public String fitmentType;
    public String stateFunction;
    public String showPriceDesc;
    public String stateFunctionName;
    public String showPriceUnit;
    public String subwayDistance;
    public String storeLatitude;
    public String storeLongitude;
    public double latitude;
    public double longtitude;
    public String salesOfficePhone;
    public int isRecommend;
    /**
     * Starts at 1 when constructed; unlike most int fields here, it does not default to 0.
     */
    public int isMaintain = 1;

    public int avgPriceAreaRank;
    public int areaTotalCount;
    public String locationInfo;
    public String locationInfoUrl;
    public String warmType;
    /**
     * Two separate floor-plan lists, typed as ArrayList rather than List, each holding
     * NewHouseFrameBean entries.
     */
    public ArrayList<NewHouseFrameBean> sellingFrame;
    public ArrayList<NewHouseFrameBean> sellingFrameVisit;
    public List<NewHouseAgentItem> agentList;
    public long mostEarlyLauch;
    public String propertyYear;
    public int planParking;
    public long cooperationStartForreg;
    public long cooperateDateStart;
    public long cooperateDateEnd;
    public String cityName;
    public long mostNewResblock;
    public String otherFee;
    public double fitmentPrice;
    public int sameOpenCount;
    public double greenRate;
    public double propertyFee;
    public boolean hasDatum;
    public String discountInfoUrl;
    public int discountRoomTotal;
    /**
     * 特惠房源
     */
    public List<DiscountHouseBean> discountRoom;
    public String resblockAddr;
    public double cubage;
    public String onSaleNum;
    public int hasVr;
    public long cooperationEndForreg;
    public int planRoom;
    /**
     * Defaults to -1, as do openExpectSign and handOverExpectSign, so an unset flag differs from
     * 0.
     */
    public int isFollow = -1;
    public double nearbyResblockAvgPrice;
    public boolean hasNewDatum;
    public CommissionRule commissionRule;
    public CustomerRule customerRule;
    public IncentivePolicy incentivePolicy;
    public SaleFeature saleFeature;

    public KongKanInfo kongkanInfo;
    public SanKanInfo sankanInfo;

    public int openExpectSign = -1;
    public int handOverExpectSign = -1;
    public String projectName;

    /**
     * QuizeRes, FeedBack, SignInfo and KongKanDetail are used only as parts of KongKanInfo, which
     * groups them with its status and two URLs.
     */
    public static class QuizeRes implements Serializable{

        public int quize_no;
        public String agent_name;
        public String res_des;
        public int result;
        public int score;
    }

    public static class FeedBack implements Serializable{

        public int status;
    }

    public static class SignInfo implements Serializable{
        public String sign_time;
    }

    public static class KongKanDetail implements Serializable{

        public int id;
        public String start_time;
        public String desc;
        public String end_time;
        public String sale_address;
        public int city_id;
    }

    /**
     * SanKanInfo keeps its quiz, sign and status data flat in one class, with quize_status and
     * sankan_status as ints.
     */
    public static class SanKanInfo implements Serializable{

        public String quize_url;
        public String quize_time;
        public int quize_status;
        public String quize_res_des;
        public String store_addr;
        public String sign_url;
        public String sign_time;
        public int sankan_status;
    }

    public static class KongKanInfo  implements Serializable{

        public String quize_res_url;
        public String sign_url;

        public int status;
        public KongKanDetail detail;
        public QuizeRes quize_res;
        public SignInfo sign;
        public FeedBack feedback;

    }

    public static class MatchCustomer implements Serializable {
        public int count;
        public List<NewHouseMatchCustomerBean> list;
    }


    /**
     * Gson fills scheme from the JSON key "schema"; total is an int kept separately from the list
     * of dynamic entries.
     */
    public static class NewDynamic implements Serializable{

        public int total;

        @SerializedName("schema")
        public String scheme;
        public List<NewHouseResblocDynamicBean> list;

    }

    public static class CommissionRule implements Serializable {
        public String comRuleGroupPurch;
        public String comRulePerform;
        public String comRulePostRe;
        @SerializedName("schema")
        public String comRuleUrl;
    }

    public static class CustomerRule implements Serializable {
        public String custRulePreRegist;
        public String custRuleRegistAll;
        @SerializedName("schema")
        public String custRuleUrl;
        /**
         * These two are boxed Long values, unlike the primitive long dates of the outer class, so
         * they can hold null.
         */
        public Long custRuleCoopStart;
        public Long custRuleCoopEnd;
        public String custRuleShowDate;
    }

    public static class SaleFeature implements Serializable {
        @SerializedName("schema")
        public String saleFeatureUrl;
        public String soldCharact;
    }

    public static class IncentivePolicy implements Serializable {
        //激励政策
        public String excitationPolicy;
        //跳转页面
        @SerializedName("schema")
        public String excitationPolicyUrl;
    }

    /**
     * validDate and visitTime are lists of strings rather than single values.
     */
    public static class FocusInfo implements Serializable {
        public String reward;
        public String sellPoint;
        public List<String> validDate;
        public List<String> visitTime;
    }
}
