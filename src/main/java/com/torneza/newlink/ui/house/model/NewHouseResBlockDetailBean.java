/*
 * Public-field serializable model of one resblock's detail. It covers identity, address and
 * coordinates, price figures, tags, sale and cooperation state, and many nested sub-records. It
 * has no behavior of its own. Gson's SerializedName annotations on the nested classes map JSON
 * keys onto fields. Fields that have initializers keep those values when the incoming data omits
 * them. It reuses other models, including BusinessTag, DiscountHouseBean, FocusListVo.BetInfo and
 * NewHouseMatchCustomerBean, the last through MatchCustomer.
 */
package com.torneza.newlink.ui.house.model;

import com.google.gson.annotations.SerializedName;
import com.torneza.newlink.ui.agent.model.NewHouseAgentItem;
import com.torneza.newlink.ui.house.detail.HouseDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NewHouseResBlockDetailBean implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds, as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 5783761579333689746L;

    public String resblockId;

    public String projectName;

    public String projectId;

    public String resblockNickname;

    public String resblockAddr;

    public double latitude;

    public double longtitude;

    public int registerEnabled;

    public double avgPrice;

    public double referenceAvgPrice;

    public double nearbyResblockAvgPrice;

    public double greenRate;

    public double cubage;

    public double minTotalPrice;

    public double maxTotalPrice;

    public double propertyFee;

    public String propertyYear;

    public String cityName;

    public String buildType;
    public String area;
    public String areaLocation;
    public int areaTotalCount;
    public double fitmentPrice;
    public int avgPriceAreaRank;
    public int avgPriceTrend;
    public String propertyCompany;

    public String develop;

    public String onSaleNum;

    public String toSaleNum;

    public String buildTypeName;

    /**
     * Holds the same BusinessTag records that NewhousesItem uses.
     */
    public List<BusinessTag> businessTags;

    public List<String> tags;

    public int cStatus;

    public long cooperationStartForreg;
    public long cooperationEndForreg;

    public boolean hasNewDatum;

    public String name;

    public int hasVr;

    public String state;

    public String stateFunction;
    public String stateFunctionName;

    public float beginDayTime;

    public float endDayTime;

    public String salesAddr;

    public String otherFee;

    public String fitmentType;
    public String fitmentRemark;
    /**
     * Starts at -1 and stays there when the data never sets it, so this value is distinguishable
     * from 0 or 1.
     */
    public int isFollow = -1;
    public long priceUpdateTime;

    public long openDate;
    public FocusListVo.BetInfo bet_info;
    /**
     * This field's type is nested in HouseDetailActivity, so this model depends on that activity
     * class.
     */
    public HouseDetailActivity.RefreshBooleanWrap booleanWrap;
    // 能否直接报备
    public boolean canRegister;

    // 是否为新规状态表
    public boolean hasDatum;

    public String salesOfficePhone;

    // 优惠标签
    public List<String> discountTags;
    // 更多优惠链接
    public String discountInfoUrl;

    // 开盘状态
    public int openExpectSign = -1;
    // 交房状态
    public int handOverExpectSign = -1;

    // 周边楼盘数
    public int nearByCount = -1;
    public long mostEarlyLauch;
    // 维护状态
    public int isMaintain = 1;
    public ArrayList<NewHouseFrameBean> sellingFrame;

    public ArrayList<NewHouseFrameBean> sellingFrameVisit;
    // 新动态参数
    public NewDynamic newDynamic;
    //门店 维度经度
    public String storeLatitude;
    public String storeLongitude;

    public String warmType;

    public long mostNewResblock;
    public int sameOpenCount;

    public String locationInfo;
    public String locationInfoUrl;

    public String stationName;
	public String subwayDistance;

    public NewHouseOnePriceInfoBean onePriceInfo;

    public int showPrice;
    public String showPriceDesc;
    public String showPriceUnit;

    public int discountRoomTotal;

    /**
     * discountRoomTotal is a separate field and is not derived from this list's size, so the two
     * can differ.
     */
    public List<DiscountHouseBean> discountRoom;

    public List<NewHouseAgentItem> agentList;

    public List<NewHouseAlbumImageBean> images;

    public IncentivePolicy incentivePolicy;

    public CommissionRule commissionRule;

    public MatchCustomer matchCustomer;

    public CustomerRule customerRule;

    public long cooperateDateEnd;
    public long cooperateDateStart;

    public String DMUrl;

    public FocusInfo focusInfo;

    public boolean isFocus;

    public int planParking;

    public int planRoom;

    public NewHouseRecommendResblockInfo recommendResblock;

    public KongKanInfo kongkanInfo;
    public SanKanInfo sankanInfo;

    /**
     * Quiz result inside KongKanInfo, holding score, result, description, quiz number and agent
     * name.
     */
    public static class QuizeRes implements Serializable {
        // 答题分数
        public int score;
        // 答题结果
        public int result;
        // 描述
        public String res_des;
        // 问卷号
        public int quize_no;
        //经纪人姓名
        public String agent_name;
    }

    public static class FeedBack implements Serializable {
        // 客户反馈状态
        public int status;
    }

    public static class SignInfo implements Serializable {
        public String sign_time;
    }

    /**
     * Detail of one KongKan entry, with description, start and end time strings, sale address and
     * numeric ids.
     */
    public static class KongKanDetail implements Serializable {
        public String desc;
        public String start_time;
        public String end_time;
        public String sale_address;
        public int id;
        public int city_id;
    }

    /**
     * A flat record, unlike KongKanInfo. Status, times, quiz result and URLs sit directly on it
     * instead of in sub-objects.
     */
    public static class SanKanInfo implements Serializable {
        public int sankan_status;
        public String sign_time;

        public String quize_time;

        public String quize_res_des;
        public int quize_status;

        public String quize_url;
        public String sign_url;
        public String store_addr;
    }

    /**
     * Groups a status with nested SignInfo, KongKanDetail, FeedBack and QuizeRes objects plus two
     * URLs. Each nested object may be null if absent.
     */
    public static class KongKanInfo implements Serializable {
        public int status;
        public SignInfo sign;
        public KongKanDetail detail;
        public FeedBack feedback;
        public String quize_res_url;
        public String sign_url;
        public QuizeRes quize_res;

    }

    /**
     * count is carried separately from list, so it is not guaranteed to equal list.size().
     */
    public static class MatchCustomer implements Serializable {
        public int count;
        public List<NewHouseMatchCustomerBean> list;
    }

    public static class FocusInfo implements Serializable {
        public String reward;
        public String sellPoint;
        public List<String> validDate;
        public List<String> visitTime;
    }

    public static class CustomerRule implements Serializable {
        /**
         * The JSON key "schema" lands in custRuleUrl. CommissionRule, IncentivePolicy, SaleFeature
         * and NewDynamic each map that same key to their own field.
         */
        @SerializedName("schema")
        public String custRuleUrl;
        public String custRulePreRegist;
        public String custRuleRegistAll;
        /**
         * Boxed Long values, so a missing value stays null instead of defaulting to 0.
         */
        public Long custRuleCoopStart;
        public Long custRuleCoopEnd;
        public String custRuleShowDate;
    }

    public static class CommissionRule implements Serializable {
        @SerializedName("schema")
        public String comRuleUrl;
        public String comRulePerform;
        public String comRulePostRe;
        public String comRuleGroupPurch;
    }

    public static class IncentivePolicy implements Serializable {
        @SerializedName("schema")
        public String excitationPolicyUrl;
        public String excitationPolicy;
    }

    public static class SaleFeature implements Serializable {
        public String soldCharact;
        @SerializedName("schema")
        public String saleFeatureUrl;
    }

    /**
     * Declared among the nested types but still an ordinary instance field of the outer bean.
     */
    public SaleFeature saleFeature;

    /**
     * A total count, a list of dynamic entries, and a scheme string mapped from the JSON key
     * "schema".
     */
    public static class NewDynamic implements Serializable {
        @SerializedName("schema")
        public String scheme;
        public int total;
        public List<NewHouseResblocDynamicBean> list;
    }

}
