/*
 * Declares the Retrofit endpoints behind the customer screens. Each method maps to one server path
 * and returns an HttpCall wrapping a Result, whose type argument is the payload class Gson fills,
 * or the raw Result where no payload class is bound. GET methods carry their arguments in the
 * query string through @Query or @QueryMap, while @FormUrlEncoded POST methods send @Field or
 * @FieldMap pairs in the body. The seven nested interfaces are separate services: their methods
 * are not members of CustomerApi, so each one needs its own Retrofit create call. No state is kept
 * here.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.customer.model.AppointmentBean;
import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.customer.model.CustomDetailRemarkListVo;
import com.torneza.newlink.customer.model.CustomerFeedBean;
import com.torneza.newlink.customer.model.CustomerFeedDetailBean;
import com.torneza.newlink.customer.model.CustomerListVo;
import com.torneza.newlink.customer.model.CustomerSchemeBean;
import com.torneza.newlink.customer.model.CustomerTransferCheckBean;
import com.torneza.newlink.customer.model.DelegateVo;
import com.torneza.newlink.customer.model.DiJieOrderInfoBean;
import com.torneza.newlink.house.model.DistrictInfoVo;
import com.torneza.newlink.customer.model.EnterSaveInfo;
import com.torneza.newlink.customer.model.FrameBean;
import com.torneza.newlink.customer.model.InitOrderInfoBean;
import com.torneza.newlink.customer.model.InvalidReasonBean;
import com.torneza.newlink.customer.model.MatchCustomerBean;
import com.torneza.newlink.customer.model.MatchCustomerPhone;
import com.torneza.newlink.customer.model.New2ConversionInfo;
import com.torneza.newlink.customer.model.NewHouseAddCustomerCheckBean;
import com.torneza.newlink.customer.model.NewHouseCustomerDetailVo;
import com.torneza.newlink.customer.model.NewHouseCustomerFollowDetailVo;
import com.torneza.newlink.customer.model.NewHouseCustomerInfoForm;
import com.torneza.newlink.customer.model.NewHouseCustomerTagsVo;
import com.torneza.newlink.customer.model.NewHouseManagerDistributionSubmitBean;
import com.torneza.newlink.customer.model.NewHouseSPCustomerBean;
import com.torneza.newlink.customer.model.NewhouseCustomerSharePoolVo;
import com.torneza.newlink.customer.model.PrivateCustomerFilterList;
import com.torneza.newlink.customer.model.QrCodeVisitBean;
import com.torneza.newlink.customer.model.QrVisitUploadBackInfo;
import com.torneza.newlink.customer.model.ReceiveCommendInfo;
import com.torneza.newlink.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.customer.model.ReportRecordBean;
import com.torneza.newlink.customer.model.SelectAgentListBean;
import com.torneza.newlink.customer.model.StatusInfo;
import com.torneza.newlink.customer.model.SubwayInfo;
import com.torneza.newlink.customer.model.VoListBean;
import com.torneza.newlink.customer.model.ZhiyeShareResponse;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.bean.CustomerListFilterVo;
import com.torneza.newlink.libcore.model.bean.NewHouseCustomerSugBean;
import com.torneza.newlink.onlinelook.scheduledetail.FjhRegisterStatus;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailBean;
import com.torneza.newlink.storemap.bean.ShopPoi;
import com.torneza.newlink.storemap.filter.bean.ShopFilterBean;
import com.torneza.newlink.work.model.AgentCustomerBean;
import com.torneza.newlink.work.model.AgentSearchBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 客户相关接口
 */
public interface CustomerApi {

    /**
     * 获取客户动态
     */
    @GET("newhouse/message/customer/dynamic.json")
    HttpCall<Result<ListVo<CustomerFeedBean>>> getCustomerDynamicColumn();


    /**
     * 根据type 获取客户动态列表
     */
    @GET("newhouse/message/customer/dynamic/search.json")
    HttpCall<Result<ListVo<CustomerFeedDetailBean>>> getCustomerFeedDetail(@Query("type") int type,
                                                                           @Query("offset") int pageOffset,
                                                                           @Query("limit") int pageLimt);

    /**
     * 根据type类型值获取无效原因
     */
    @GET("newhouse/customer/getInvaildReason")
    HttpCall<Result<Map<String, List<InvalidReasonBean>>>> getInvalidReasonData(@Query("type") int type);

    @FormUrlEncoded
    @POST("newhouse/recommend/nhcheck")
    HttpCall<Result<StatusInfo>> checkCanRecommend(
            @Field("customer_id") String customerId,
            @Field("type") int type);

    @FormUrlEncoded
    @POST("newhouse/customer/shangji/invalid.json")
    HttpCall<Result> bussinessOpportunityCustomInvalid(
            @FieldMap Map<String, String> map);

    /**
     * Same shape as the invalidation call above: the caller's map supplies every form key, and the
     * reply binds no payload class.
     */
    @FormUrlEncoded
    @POST("newhouse/customer/addDealComment")
    HttpCall<Result> addDealComment(@FieldMap Map<String, String> map);

    /**
     * 推荐池列表
     */
    @FormUrlEncoded
    @POST("newhouse/customer/recommendpoollist")
    HttpCall<Result<ListVo<ReceiveCommendInfo>>> listReceiveCommend(
            @Field("limit") int limit,
            @Field("offset") int offset);

    /**
     * 创建推荐
     */
    @FormUrlEncoded
    @POST("newhouse/customer/recommendcreate")
    HttpCall<Result<StatusInfo>> recommendCreate(
            @Field("rec_id") String recId,
            @Field("src_customer_id") String srcCustomerId,
            @Field("source") int source);

    /**
     * Endpoints for entering and editing a customer. formData and labels each travel as one string
     * field, so the caller serializes them before the call. getOwnCreateSchema sends its agentId
     * argument under the key alloc_id, and getFeedbackFrameList sends all project ids in one
     * project_ids string. The lookups for districts, tags, subways, cities and delegations are
     * plain GETs.
     */
    interface EnterCustomerApi {
        /**
         * 快速新增提交接口
         *
         * @param formData 参数JSON化提交
         */
        @FormUrlEncoded
        @POST("newhouse/customer/save.json")
        HttpCall<Result<EnterSaveInfo>> getNewHouseCustomerSubmitData(@Field("formData") String formData);

        /**
         * 新房客户编辑,查询
         *
         * @param customerId
         */
        @GET("newhouse/customer/toedit.json")
        HttpCall<Result<NewHouseCustomerInfoForm>> doNewHouseCustomerEdit(@Query("customerId") String customerId);

        /**
         * 新增客户标签
         */
        @FormUrlEncoded
        @POST("newhouse/customer/label/add.json")
        HttpCall<Result> doNewHouseCustomerEditTags(@Field("labels") String lables);

        /**
         * 查询行政区
         */
        @GET("newhouse/customer/location/query.json")
        HttpCall<Result<VoListBean<DistrictInfoVo>>> getNewHouseCustomerLocation(@Query("search_city_id") String cityId);

        /**
         * 查询定义标签
         */
        @GET("newhouse/customer/label/query.json")
        HttpCall<Result<NewHouseCustomerTagsVo>> getNewHouseCustomerQueryTag();

        /**
         * 查询委托报备信息
         */
        @GET("newhouse/delegation/query.json")
        HttpCall<Result<ListVo<DelegateVo>>> getNewHouseDelegateResponse();

        /**
         * 根据城市查询地铁线路
         */
        @GET("newhouse/basic/getSubwaysByCityId")
        HttpCall<Result<List<SubwayInfo>>> getSubways(@Query("city_id") String cityId);

        /**
         * 获取反馈户型列表
         */
        @GET("newhouse/visit/feedbackFrameList")
        HttpCall<Result<List<FrameBean>>> getFeedbackFrameList(
                @Query("project_ids") String projectIds);

        /**
         * 获取城市列表
         */
        @GET("newhouse/config/getAllCities")
        HttpCall<Result<List<CityInfo>>> getAllCities();

        /**
         * 获取自有新客模版URL地址
         *
         * @param agentId
         */
        @GET("newhouse/onlinecustomer/ownCreateSchema")
        HttpCall<Result<Map<String, String>>> getOwnCreateSchema(@Query("alloc_id") String agentId, @Query("type") int type);

        /**
         * 查询经纪人是否可以录入客户
         */
        @GET("newhouse/agent/customeradd/check.json")
        HttpCall<Result<NewHouseAddCustomerCheckBean>> getCheckAddCustomerResult();
    }

    /**
     * Customer list queries. Several list calls take a caller-built map, so their filter and
     * paging keys are assembled outside this interface. The suggestion and share pool calls
     * instead take offset before limit as separate int arguments, which callers must pass in that
     * order because the compiler cannot catch a swap.
     */
    interface ListApi {
        /**
         * Takes no parameters, so nothing this method sends can vary the reply. The
         * PrivateCustomerFilterList it returns is a different type from the manager filter config
         * returned by getCustomerListFilter.
         */
        @GET("newhouse/customer/private/filter.json")
        HttpCall<Result<PrivateCustomerFilterList>> getPrivateCustomerStateFilter();

        /**
         * Manager view of private customers. All paging and filter keys come from the caller's
         * map, and the reply uses the same CustomerListVo type as the agent's own private list
         * below.
         */
        @FormUrlEncoded
        @POST("newhouse/customer/managerprivatelist")
        HttpCall<Result<CustomerListVo>> getNewHouseManagerPrivateCustomers(
                @FieldMap Map<String, String> query);

        /**
         * Posts to the same private/search.json path as getPrivateCustomerSearchList, with the
         * same map-only signature and return type. Given the same map, the two methods send
         * identical requests.
         */
        @FormUrlEncoded
        @POST("newhouse/customer/private/search.json")
        HttpCall<Result<CustomerListVo>> getNewHousePrivateCustomers(
                @FieldMap Map<String, String> query);

        /**
         * Identical in path, encoding and return type to getNewHousePrivateCustomers. Changing the
         * path on one method without the other would make the two diverge.
         */
        @FormUrlEncoded
        @POST("newhouse/customer/private/search.json")
        HttpCall<Result<CustomerListVo>> getPrivateCustomerSearchList(
                @FieldMap Map<String, String> map);

        /**
         * Returns the filter configuration for the manager's private list as a ListVo of
         * CustomerListFilterVo. DispatchApi's business list config returns the same type, but from
         * a different path and with an agent_ids parameter that this call lacks.
         */
        @GET("newhouse/config/getManagerPrivateListConfig")
        HttpCall<Result<ListVo<CustomerListFilterVo>>> getCustomerListFilter();

        /**
         * 模糊查询客户
         */
        @GET("newhouse/customer/private/sug.json")
        HttpCall<Result<ListVo<NewHouseCustomerSugBean>>> getCustomerSugList(
                @Query("query") String query,
                @Query("offset") int offset,
                @Query("limit") int limit);

        /**
         * 共享池客户列表
         */
        @GET("newhouse/customer/sharedpool/query.json")
        HttpCall<Result<ListVo<NewHouseSPCustomerBean>>> getSharePoolList(
                @Query("offset") int offset,
                @Query("limit") int limit);

        /**
         * 自维护列表
         */
        @GET("newhouse/maintaingroup/selfMaintainList")
        HttpCall<Result<NewHouseCustomerDetailVo>> getMaintainListData(
                @Query("customer_id") String customerId);

        /**
         * 匹配客户推荐列表
         */
        @GET("newhouse/match/customerRecommendList")
        HttpCall<Result<MatchCustomerBean>> getMatchCustomerList(
                @Query("agent_id") String agentId,
                @Query("project_name") String projectName);

        /**
         * 维护匹配客户，获取电话
         */
        @GET("newhouse/match/maintainCustomer")
        HttpCall<Result<MatchCustomerPhone>> getMatchCustomerPhone(
                @Query("project_name") String projectName,
                @Query("customer_id") String customerId,
                @Query("nh_customer_id") String nhCustomerId,
                @Query("agent_id") String agentId,
                @Query("maintain_type") String maintainType);

        /**
         * 校验客户匹配
         */
        @FormUrlEncoded
        @POST("newhouse/match/checkCustomerMatch")
        HttpCall<Result> checkCustomerMatch(
                @Field("project_name") String projectName,
                @Field("customer_id") String customerId,
                @Field("nh_customer_id") String nhCustomerId,
                @Field("agent_id") String agentId,
                @Field("cust_rank") String custRank,
                @Field("feadback_type") int feadbackType,
                @Field("feadback_reason") String feadbackReason);
    }

    /**
     * Per-customer actions and detail fetches. The follow, invalid, remark and attention-add calls
     * take a caller-built map, so their keys live with the caller, while cancelling attention
     * needs only a single customerId field. The local guide order and online viewing groups
     * further down follow the same pattern: ids go in fields or the query string, and typed beans
     * come back.
     */
    interface DetailApi {
        /**
         * 设置跟进
         */
        @FormUrlEncoded
        @POST("newhouse/customer/followinfo/save.json")
        HttpCall<Result> setCustomFollowInfo(
                @FieldMap Map<String, String> query);

        /**
         * 设置无效
         */
        @FormUrlEncoded
        @POST("newhouse/customer/private/invalid.json")
        HttpCall<Result> setCustomInvalid(
                @FieldMap Map<String, String> query);

        /**
         * 设置备注
         */
        @FormUrlEncoded
        @POST("newhouse/customer/private/remark/save.json")
        HttpCall<Result> setCustomRemark(
                @FieldMap Map<String, String> query);

        /**
         * 取消关注
         */
        @FormUrlEncoded
        @POST("newhouse/customer/tempattention/cancel.json")
        HttpCall<Result> setCustomCancelUnattend(
                @Field("customerId") String customerId);

        /**
         * 添加关注
         */
        @FormUrlEncoded
        @POST("newhouse/customer/tempattention/add.json")
        HttpCall<Result> setCustomUnattend(
                @FieldMap Map<String, String> query);


        /**
         * 经纪人查询客户跟进情况详情
         */
        @GET("newhouse/customer/progress/detail.json")
        HttpCall<Result<NewHouseCustomerFollowDetailVo>> getCustomerProgressInfo(
                @QueryMap Map<String, String> query);


        /**
         * Private customer detail, parsed into NewHouseCustomerDetailVo. ListApi's
         * getMaintainListData binds the same type from a different path, keyed by customer_id
         * rather than customerId.
         */
        @GET("newhouse/customer/private/detail.json")
        HttpCall<Result<NewHouseCustomerDetailVo>> getPrivateCustomerDetail(
                @Query("customerId") String customerId);

        /**
         * Share pool detail bound to NewHouseCustomerDetailVo. The next method calls the same path
         * but binds NewhouseCustomerSharePoolVo, so which fields get filled depends only on the
         * method the caller picks, since Gson skips JSON keys that a class does not declare.
         */
        @GET("newhouse/customer/sharedpool/detail.json")
        HttpCall<Result<NewHouseCustomerDetailVo>> getSharepoolCustomerDetail(
                @Query("customerId") String customerId);

        /**
         * Sends the same sharedpool/detail.json request as the method above; only the Gson target
         * class differs.
         */
        @GET("newhouse/customer/sharedpool/detail.json")
        HttpCall<Result<NewhouseCustomerSharePoolVo>> getSharepoolCustomerDetailNew(
                @Query("customerId") String customerId);

        /**
         * 认领共享池客户
         */
        @FormUrlEncoded
        @POST("newhouse/customer/sharedpool/claim.json")
        HttpCall<Result> claimSPCustomer(@Field("customerId") String customerId);

        /**
         * 客户备注列表
         */
        @GET("newhouse/customer/remark/search.json")
        HttpCall<Result<CustomDetailRemarkListVo>> getCustomerRemarkList(
                @Query("customerId") String customerId,
                @Query("limit") int limit,
                @Query("offset") int offset);

        /**
         * Returns a CustomerSchemeBean from getDetailScheme. Like getRemarkListScheme below, it is
         * keyed by customer_id with an underscore, while most other DetailApi calls use
         * customerId.
         */
        @GET("newhouse/customer/getDetailScheme")
        HttpCall<Result<CustomerSchemeBean>> getCustomerDetailScheme(
                @Query("customer_id") String customerId);

        /**
         * Same parameter and return type as getCustomerDetailScheme; only the path differs.
         */
        @GET("newhouse/customer/getRemarkListScheme")
        HttpCall<Result<CustomerSchemeBean>> getRemarkListScheme(
                @Query("customer_id") String customerId);

        /**
         * 新二手房客户转换
         */
        @FormUrlEncoded
        @POST("secondhand/customer/convert.json")
        HttpCall<Result<New2ConversionInfo>> customTransform(@FieldMap Map<String, String> map);

        /**
         * 客户报备记录
         */
        @GET("newhouse/register/customerRegister")
        HttpCall<Result<ListVo<ReportRecordBean>>> listReportRecord(
                @Query("agent_id") String agentId,
                @Query("customer_id") String customerId,
                @Query("limit") int limit,
                @Query("offset") int offset);

        /**
         * 预约带看
         */
        @POST("newhouse/visit/reserve")
        HttpCall<Result<AppointmentBean>> checkAppointment(
                @Query("register_id") String registerId,
                @Query("reserve_time") String reserveTime);

        /**
         * 获取开发商二维码
         */
        @GET("/newhouse/visit/getDeveloperQrcode")
        HttpCall<Result<AppointmentBean.GetQRCodeImage>> getQrCode(
                @Query("register_id") String registerId);

        /**
         * 录入官方二维码接口
         */
        @GET("newhouse/visit/getQrcodeInfo")
        HttpCall<Result<QrVisitUploadBackInfo>> getQrCodeInfo(
                @Query("qrcode_id") String qrCode
        );

        /**
         * 上传官方二维码接口
         */
        @FormUrlEncoded
        @POST("newhouse/visit/saveQrcode")
        HttpCall<Result<QrCodeVisitBean>> qrCodeVisit(
                @FieldMap Map<String, String> params
        );

        //------------------地接订单---------------------------------------

        @GET("newhouse/localguide/getLocalGuideCityList")
        HttpCall<Result<ListVo<CityInfo>>> getLocalGuideCity(
                @Query("customer_city_id") String customerCityId);

        /**
         * Local guide order setup. Both ids go in the query string, and the InitOrderInfoBean
         * reply is a different type from the DiJieOrderInfoBean that the create and cancel calls
         * return.
         */
        @GET("newhouse/localguide/orderInfoInit")
        HttpCall<Result<InitOrderInfoBean>> initOrderInfo(
                @Query("agent_id") String agentId,
                @Query("customer_id") String customerId);

        /**
         * Creates a local guide order. Every form key comes from the caller's map, and the reply
         * binds the same DiJieOrderInfoBean type that cancelOrderInfo returns.
         */
        @FormUrlEncoded
        @POST("newhouse/localguide/createOrderInfo")
        HttpCall<Result<DiJieOrderInfoBean>> createOrderInfo(@FieldMap Map<String, String> map);

        /**
         * Takes the order id and a free-text reason as two form fields. If either argument is
         * null, Retrofit leaves that field out of the body rather than sending it as an empty
         * value.
         */
        @FormUrlEncoded
        @POST("newhouse/localguide/cancelOrderInfo")
        HttpCall<Result<DiJieOrderInfoBean>> cancelOrderInfo(
                @Field("order_id") String orderId,
                @Field("cancel_reason") String cancelReason);

        //------------------线上带看---------------------------------------

        @GET("/newhouse/visitonline/orderdetail")
        HttpCall<Result<ScheduleDetailBean>> getOnlineOrderDetail(@Query("orderId") String orderId);

        /**
         * The online viewing paths begin with a slash, so Retrofit resolves them from the host
         * root of the base URL and drops any path the base URL carries, unlike the relative paths
         * elsewhere. This call takes orderId plus an int type in the query string and returns
         * Result<String>.
         */
        @GET("/newhouse/visitonline/ordercancel")
        HttpCall<Result<String>> orderCancel(@Query("orderId") String orderId, @Query("type") int type);

        /**
         * Same orderId and type query pair and String payload as orderCancel; only the path
         * selects the action.
         */
        @GET("/newhouse/visitonline/sendordercard")
        HttpCall<Result<String>> sendOrdercard(@Query("orderId") String orderId, @Query("type") int type);

        /**
         * Pay card send, shaped like the order card call: both arguments go in the query string.
         */
        @GET("/newhouse/visitonline/sendpaycard")
        HttpCall<Result<String>> sendPaycard(@Query("orderId") String orderId, @Query("type") int type);

        /**
         * Share to customer. It returns a plain string payload, unlike sharetoWechat below, which
         * binds ScheduleDetailBean.ShareWechatBean.
         */
        @GET("/newhouse/visitonline/sharetocustomer")
        HttpCall<Result<String>> sharetoCustomer(@Query("orderId") String orderId, @Query("type") int type);

        /**
         * Apart from the order detail, this is the only online viewing call with a structured
         * reply: the nested ShareWechatBean type of ScheduleDetailBean, parsed from the same
         * orderId and type query pair.
         */
        @GET("/newhouse/visitonline/sharetowechat")
        HttpCall<Result<ScheduleDetailBean.ShareWechatBean>> sharetoWechat(
                @Query("orderId") String orderId,
                @Query("type") int type);
    }

    /**
     * Manager distribution. The methods fetch the list config for the given agent_ids, load the
     * business list from a caller-built query map, search pickable agents with offset before
     * limit, and post an allocation. The allocation sends all customer ids in one customer_ids
     * string field, so the caller joins them beforehand. Its path starts with a slash, so it
     * resolves from the host root of the base URL.
     */
    interface DispatchApi {
        /**
         * 我的-》分发相关
         * 查询权限表 URL地址
         */
        @GET("newhouse/config/getManagerBusinessListConfig")
        HttpCall<Result<ListVo<CustomerListFilterVo>>> getManagerBusinessListConfig(
                @Query("agent_ids") String agent_ids);


        /**
         * 分发列表
         */
        @GET("newhouse/customer/managerbusinesslist")
        HttpCall<Result<CustomerListVo>> getManagerbusinesslist(
                @QueryMap Map<String, String> query);

        /**
         * 按经理查询可选经纪人
         */
        @GET("newhouse/agent/getAgentListByManagerId")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseManagerAddPartnerSearchList(
                @Query("query") String query,
                @Query("offset") int offset,
                @Query("limit") int limit);

        /**
         * 提交查询页面 URL地址
         *
         * @param customerIds
         * @param allocatedAgentId
         * @param remark
         */
        @FormUrlEncoded
        @POST("/newhouse/customer/alloccustomers")
        HttpCall<Result<NewHouseManagerDistributionSubmitBean>> uploadAllocCustomer(
                @Field("customer_ids") String customerIds,
                @Field("allocated_agent_id") String allocatedAgentId,
                @Field("remark") String remark);
    }

    /**
     * 指业分享相关
     */
    interface ZhiyeApi {

        //provide cities
        @GET("/newhouse/homereport/getcity")
        HttpCall<Result<List<String>>> getPropertyCities();

        /**
         * Requests createReport for one customer_id and parses a ZhiyeShareResponse.
         * getPropertyCities above uses a slash-rooted path, unlike this relative one.
         */
        @GET("newhouse/customer/createReport")
        HttpCall<Result<ZhiyeShareResponse>> createReport(@Query("customer_id") String customerId);

        /**
         * Form POST with a single customer_id field. The raw Result binds no payload class.
         */
        @FormUrlEncoded
        @POST("newhouse/customer/smsReport")
        HttpCall<Result> sendSms(@Field("customer_id") String customerId);
    }

    /**
     * This nested FjhApi shares its simple name with the top-level com.torneza.newlink.api.FjhApi
     * in the same package. Inside CustomerApi the name refers to this nested interface, so code
     * elsewhere must write or import CustomerApi.FjhApi to reach these methods. Phone and register
     * id lists travel as single strings (phones, registerIds), so callers join them first. The
     * shop POI call passes coordinates, scale and city as strings.
     */
    interface FjhApi {
        /**
         * 根据电话查询经纪人客户
         */
        @GET("fjh/customer/getAgentCustomerByPhone")
        HttpCall<Result<ListVo<AgentCustomerBean>>> getAgentCustomer(
                @Query("agent_id") String agentId,
                @Query("phones") String phone);

        /**
         * 记录拜访用户，待拜访项目列表
         */
        @GET("newhouse/register/getRegisterProjectList")
        HttpCall<Result<ListVo<RecordVisitationProjectBean>>> getRecordVisitationProjectListV2(
                @Query("customerId") String customerId,
                @Query("registerId") String registerId);

        /**
         * 获取带看状态
         */
        @GET("fjh/agent/register/getRegisterStatus")
        HttpCall<Result<List<FjhRegisterStatus>>> getRegisterStatus(
                @Query("registerIds") String registerIds);

        /**
         * 周边门店
         */
        @GET("fjh/agent/shop/poi")
        HttpCall<Result<ListVo<ShopPoi>>> getShopPoi(
                @Query("lng") String lng,
                @Query("lat") String lat,
                @Query("scale") String scale,
                @Query("city_code") String city_code,
                @Query("city") String city);

        /**
         * 转经纪人使用
         */
        @FormUrlEncoded
        @POST("fjh/agent/agent/searchByPhone")
        HttpCall<Result<AgentSearchBean>> searchAgent(@Field("phone") String phone);

        /**
         * 门店地图筛选项(维护人、门店等级、指标、范围、经营状态)
         */
        @GET("fjh/agent/shop/filter")
        HttpCall<Result<ShopFilterBean>> getShopFilter();
    }

    /**
     * Transfers customers between agents. The agent list and the three submit calls take
     * caller-built maps, the suggestion call takes a single query field, and recheckCustomer takes
     * three named fields. The three submits and the recheck all reply with
     * CustomerTransferCheckBean.
     */
    interface TranformApi {
        /**
         * 经纪人:查询可转接的他经纪人
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/agentlist")
        HttpCall<Result<SelectAgentListBean>> getRecommendAgentList(
                @FieldMap Map<String, String> query
        );

        /**
         * 经纪人名单推荐
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/agentsug")
        HttpCall<Result<ListVo<RecommendCustomerAgentBean>>> getSugRecommendAgentList(
                @Field("query") String query
        );

        /**
         * sc2nh submit. Its whole form comes from the map, so the three submit methods differ only
         * by path and Java name. A map built for one of them and passed to another would not be
         * caught by the compiler.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/sc2nh")
        HttpCall<Result<CustomerTransferCheckBean>> submitErShouToNewHouse(@FieldMap Map<String, String> map);

        /**
         * nh2sc submit, with the same map-driven form and CustomerTransferCheckBean reply as the
         * sc2nh call above.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/nh2sc")
        HttpCall<Result<CustomerTransferCheckBean>> submitNewHouseToErShou(@FieldMap Map<String, String> map);


        /**
         * nh2nh submit, the third of the map-driven submits. Its map keys must match what the
         * server reads for this path.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/nh2nh")
        HttpCall<Result<CustomerTransferCheckBean>> submitNewHouseToNewHouse(@FieldMap Map<String, String> map);

        /**
         * Unlike the submits, this call sends the fixed fields receiver_agent_id, customer_id and
         * phone, leaving any null one out of the body. It returns the same
         * CustomerTransferCheckBean type.
         */
        @FormUrlEncoded
        @POST("newhouse/recommend/recheck")
        HttpCall<Result<CustomerTransferCheckBean>> recheckCustomer(
                @Field("receiver_agent_id") String receiver_agent_id,
                @Field("customer_id") String customer_id,
                @Field("phone") String phone);
    }
}
