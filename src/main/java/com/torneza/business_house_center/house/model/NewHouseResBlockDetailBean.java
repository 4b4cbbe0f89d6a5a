/*
 * Holds the resblock detail page data: identity, prices and their trend, sales counts, dates as
 * long values, the album and agents, floor plans, and nested rule, policy, viewing and match
 * blocks. Several nested classes use @SerializedName("schema") so that a JSON key named schema
 * fills a URL-like field. Some int fields start at -1 and isMaintain starts at 1, so an untouched
 * bean can be told apart from a real 0 or 1.
 */
package com.torneza.business_house_center.house.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseResBlockDetailBean implements Serializable {


    private static final long serialVersionUID = 5783761579333689746L;
    public String resblockId;
    public String resblockNickname;
    public String name;
    public String projectId;//楼盘ID
    public String projectName;//楼盘名称

    public String state;
    public String area;//	大区ID
    public String areaLocation;//	片区
    public String cityId;
    public String cityName;
    public double avgPrice;//	均价 万元/平米
    public double referenceAvgPrice;//	参考价格
    public double nearbyResblockAvgPrice;
    public int avgPriceTrend;//	均价趋势
    public int avgPriceAreaRank;//	均价区域排名
    public int areaTotalCount;//	区域总数
    public String salesAddr;//	销售地址
    public String salesOfficePhone;
    public String resblockAddr;//	楼盘地址
    public String locationInfo;//	楼盘位置信息
    public String locationInfoUrl;
    public float beginDayTime;
    public float endDayTime;
    public int showPrice;//	是否显示价格
    public String showPriceUnit;//	价格单位
    public String toSaleNum;//	尚未销售
    public String onSaleNum;//	在售
    public int sameOpenCount;//	相同开盘数量
    public String develop;//开发商
    public String propertyCompany;

    /**
     * The state code. stateFunctionName beside it holds its display text.
     */
    public String stateFunction;
    public String stateFunctionName;
    public boolean isFocus;
    public String showPriceDesc;//价格判断
    public NewDynamic newDynamic;

    public String buildTypeName;//	清单名称
    public int hasVr;//	是否有VR
    public long priceUpdateTime;//	更新时间

//    住宅 公寓 写字楼 商铺 平房

    public String buildType;
    public String warmType;
    public int isRecommend;//	是否是推荐楼盘 1：推荐  0 不推荐

    /**
     * Album entries. Duplicates are judged by NewHouseAlbumImageBean.equals, which compares only
     * part of each entry.
     */
    public List<NewHouseAlbumImageBean> images;
    public List<NewHouseAgentItem> agentList;

    public int cStatus;
    /**
     * Kept apart from the int registerEnabled. The two registration fields are not derived from
     * each other here.
     */
    public boolean canRegister;
    public long openDate;//开盘日期 用于不展示价格，展示在售项目开盘日期
    public int registerEnabled;
    public long mostEarlyLauch;
    public long mostNewResblock;
    public long cooperateDateStart;
    public long cooperateDateEnd;
    public long cooperationStartForreg;
    public long cooperationEndForreg;

    public String subwayDistance;//距离地铁多少米
    public String stationName;//地铁哪个线路那个站

    public List<String> tags;
    public List<String> discountTags;

    public String DMUrl;
    public String discountInfoUrl;

    //    在售：本月新开，本月开盘
//    清盘：在售，销售数量,销售编码等
//    非在售：区域划片 1，权属 1，产权 ，容积率 ，开发商，楼盘地址，物业公司，物业费
    public SaleFeature saleFeature;

    //    优惠房源信息  ---- 为0不显示
    public List<DiscountHouseBean> discountRoom;
    /**
     * Declared as concrete ArrayLists, unlike the other lists here, which are plain List fields.
     */
    public ArrayList<NewHouseFrameBean> sellingFrame;
    public ArrayList<NewHouseFrameBean> sellingFrameVisit;
    public NewHouseOnePriceInfoBean onePriceInfo;

    /**
     * -1 is the starting value, so an unassigned follow state reads as neither 0 nor 1.
     */
    public int isFollow = -1;
    public List<BusinessTag> businessTags;

    /**
     * A separate count, not computed from the size of discountRoom.
     */
    public int discountRoomTotal;
    public CustomerRule customerRule;
    public IncentivePolicy incentivePolicy;
    public CommissionRule commissionRule;

    public NewHouseRecommendResblockInfo recommendResblock;

    /**
     * Starts at -1 so that "not provided" differs from a real count of 0.
     */
    public int nearByCount = -1;//距离最近dk的个数
    /**
     * -1 is the unset value, set apart from the 0 and 1 states in the comment.
     */
    public int openExpectSign = -1;//0未发起预约；1已发起预约

    public KongKanInfo kongkanInfo;
    public SanKanInfo sankanInfo;
    public FocusInfo focusInfo;
    public MatchCustomer matchCustomer;
    /**
     * Starts at -1, the same unset marker as openExpectSign.
     */
    public int handOverExpectSign = -1;

    public boolean hasDatum;
    public boolean hasNewDatum;
    public double propertyFee;
    public String propertyYear;
    public String otherFee;
    public double cubage;
    public double greenRate;
    public int planParking;
    public int planRoom;
    public String fitmentType;
    public double fitmentPrice;
    public String fitmentRemark;

    public double maxTotalPrice;
    public double minTotalPrice;
    public double latitude;
    public double longtitude;
    /**
     * Store coordinates are Strings, while the resblock's own latitude and longtitude are doubles.
     */
    public String storeLatitude;
    public String storeLongitude;
    public FocusListVo.BetInfo bet_info;
    /**
     * Starts at 1 rather than 0.
     */
    public int isMaintain = 1;

    /**
     * Quiz outcome: score, result code, description and agent name.
     */
    public static class QuizeRes implements Serializable {
        public int score;
        public String res_des;
        public String agent_name;
        public int quize_no;
        public int result;
    }

    public static class FeedBack implements Serializable {
        public int status;
    }

    public static class SignInfo implements Serializable {
        public String sign_time;
    }

    public static class KongKanDetail implements Serializable {
        public int id;
        public String desc;
        public String end_time;
        public String sale_address;
        public String start_time;
        public int city_id;
    }

    /**
     * Flat record of one viewing's status, quiz and sign-in data. Its times are kept as Strings.
     */
    public static class SanKanInfo implements Serializable {
        public int sankan_status;
        public String quize_url;
        public String sign_time;
        public String quize_res_des;
        public String sign_url;
        public String store_addr;
        public int quize_status;
        public String quize_time;
    }

    /**
     * Groups one viewing's state: status, quiz result, feedback, detail, sign-in and their URLs.
     */
    public static class KongKanInfo implements Serializable {
        public int status;
        public QuizeRes quize_res;
        public FeedBack feedback;
        public KongKanDetail detail;
        public String quize_res_url;
        public SignInfo sign;
        public String sign_url;
    }

    /**
     * count is a separate field from list, so nothing here keeps it equal to the list size.
     */
    public static class MatchCustomer implements Serializable {
        public int count;
        public List<NewHouseMatchCustomerBean> list;
    }


    public static class FocusInfo implements Serializable {
        public List<String> visitTime;
        public String sellPoint;
        public String reward;
        public List<String> validDate;
    }

    /**
     * The JSON key schema fills excitationPolicyUrl. Without the annotation, Gson would look for a
     * key matching the field name.
     */
    public static class IncentivePolicy implements Serializable {
        /**
         * excitationPolicyUrl : sfgsdf
         * excitationPolicy : sdgsdf
         */
        @SerializedName("schema")
        public String excitationPolicyUrl;//激励政策
        public String excitationPolicy;//激励政策
    }

    public static class SaleFeature implements Serializable {
        /**
         * soldCharact : sdgsdf
         * saleFeatureUrl : sdgsdf
         */
        public String soldCharact;//销售特点跳坑
        /**
         * The JSON key schema is read into saleFeatureUrl.
         */
        @SerializedName("schema")
        public String saleFeatureUrl;
    }

    /**
     * Commission rule texts, with the rule link read from the JSON key schema.
     */
    public static class CommissionRule implements Serializable {
        /**
         * comRuleUrl : sdfsdf
         * comRulePostRe : sdfsdf
         * comRuleGroupPurch : sdfsdf
         * comRulePerform : sdfsdf
         */

        @SerializedName("schema")
        public String comRuleUrl;

        public String comRulePostRe;
        public String comRuleGroupPurch;
        public String comRulePerform;
    }

    /**
     * Customer rule texts and the cooperation window, with the link read from the JSON key schema.
     */
    public static class CustomerRule implements Serializable {
        /**
         * custRuleUrl : sdfsdf
         * custRulePreRegist : sdfsdf
         * custRuleCoopEnd : 134623423
         * custRuleCoopStart : 1342134234
         * custRuleShowDate : sdfsdf
         * custRuleRegistAll : sdfsdf
         */

        @SerializedName("schema")
        public String custRuleUrl;

        public String custRulePreRegist;
        /**
         * Boxed Long, so a missing value stays null, unlike the primitive long dates in the outer
         * class, which default to 0.
         */
        public Long custRuleCoopEnd;
        public Long custRuleCoopStart;
        public String custRuleShowDate;
        public String custRuleRegistAll;
    }

    /**
     * Dynamic-news block: a total, a link read from the JSON key schema into scheme, and the
     * entries.
     */
    public static class NewDynamic implements Serializable {
        /**
         * total : 1
         * scheme : sq
         * list : [{"isImportant":0,"title":"444444","description":"description","ctime":1542868123000}]
         */

        public int total;
        @SerializedName("schema")
        public String scheme;
        public List<NewHouseResblocDynamicBean> list;

    }
}
