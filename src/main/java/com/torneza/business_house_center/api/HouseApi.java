/*
 * Declares the Retrofit endpoint contract for the new-house and related screens: map aggregation
 * at district, block and residential-block level, project lists and search, detail and file pages,
 * sharing, following, schedules, live viewing and second-hand map searches. Each method maps to
 * one HTTP request, built from its annotations when the caller invokes it. Almost every method
 * returns HttpCall wrapping Result of a bean type, and the interface keeps no state between calls.
 * Paths with a leading slash resolve from the host root, while paths without one resolve under the
 * base URL's own path.
 */
package com.torneza.business_house_center.api;

import com.torneza.business_house_center.house.home_house.bean.HomeHouseReq;
import com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapBlockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapDirectResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomBlockList;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapButtonsResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapComparePopBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapEvaluateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseListVo;
import com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.house_detail.bean.HouseDetailBean;
import com.torneza.business_house_center.house.house_detail.bean.ResidentListBean;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.AddToStoreBean;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AgentVirtualPhone;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AnchangChatBeans;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.ShareIdBeanInfo;
import com.torneza.business_house_center.house.house_detail.widgets.bottom.shareposter.SharePosterInfo;
import com.torneza.business_house_center.house.house_list.dialog.bean.HousePopInfoBean;
import com.torneza.business_house_center.house.house_map.adapter.MapSearchSugHisListAdapter;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.model.AgentInfo;
import com.torneza.business_house_center.house.model.BusinessResult;
import com.torneza.business_house_center.house.model.DynamicSaleBean;
import com.torneza.business_house_center.house.model.FocusListVo;
import com.torneza.business_house_center.house.model.HouseFilterDataBean;
import com.torneza.business_house_center.house.model.HouseListBusiness;
import com.torneza.business_house_center.house.model.HouseListFeedbackBean;
import com.torneza.business_house_center.house.model.HouseListVo;
import com.torneza.business_house_center.house.model.HouseShareBean;
import com.torneza.business_house_center.house.model.HouseShareUrl;
import com.torneza.business_house_center.house.model.LiveLookDetailBean;
import com.torneza.business_house_center.house.model.LiveLookListBean;
import com.torneza.business_house_center.house.model.NewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.model.NewHouseResblockShareInfo;
import com.torneza.business_house_center.house.model.NewHousesSugItem;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.OnePriceFilterResult;
import com.torneza.business_house_center.house.model.ProjectFileInfo;
import com.torneza.business_house_center.house.model.ScheduleBean;
import com.torneza.business_house_center.house.model.ScheduleFilterOptionBean;
import com.torneza.business_house_center.house.model.SignUpResult;
import com.torneza.business_house_center.house.recommend.model.RecommendCreateBean;
import com.torneza.business_house_center.house.recommend.model.RecommendSureBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;
import com.torneza.newlink.libcore.view.map.bean.HouseSearchCityVo;
import com.torneza.newlink.libcore.view.map.bean.MapResponseDataBean;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 新房及综合模块 API 地址
 */
public interface HouseApi {

    /**
     * 批量关注房源
     */
    @FormUrlEncoded
    @POST("newhouse/project/batchFollowApp")
    HttpCall<Result<AttentionHouseBean>> batchFollowApp(
            @Field("project_id_list") String projectIdList);

    /**
     * Takes no arguments, so the request is only the relative path and the response is mapped into
     * BusinessResult.
     */
    @GET("secondhand/customer/common/district.json")
    HttpCall<Result<BusinessResult>> getBusinessData();

    /**
     * The leading slash makes Retrofit drop any path segment of the base URL. A null query is left
     * out of the URL rather than sent empty.
     */
    @GET("/newhouse/project/getResblockList.json")
    HttpCall<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>> getHotMapSearchList(@Query("query") String query);

    /**
     * Retrofit appends the entries from params first and then the named viewport bounds. It adds
     * keys rather than replacing them, so a bound that is also in params is sent twice. Any null
     * String argument is omitted, but a null key or value inside params throws
     * IllegalArgumentException when the request is built.
     */
    @GET("newhouse/project/getAggregateResblockList.json")
    HttpCall<Result<MapResponseDataBean>> getResblocksByMap(@QueryMap Map<String, String> params, @Query("group_type") String group_type,
            @Query("max_latitude") String max_latitude, @Query("min_latitude") String min_latitude,
            @Query("max_longitude") String max_longitude, @Query("min_longitude") String min_longitude,
            @Query("project_id") String projectId);

    /**
     * Same bounding-box pattern as getResblocksByMap, but it has no group_type or project_id and
     * maps into HouseMapResblockResponseBean. Callers pass the four corner values as strings,
     * already formatted.
     */
    @GET("newhouse/map/resblock")
    HttpCall<Result<HouseMapResblockResponseBean>> getResblocksByMapV2(@QueryMap Map<String, String> params,
            @Query("max_latitude") String maxLatitude,
            @Query("min_latitude") String minLatitude,
            @Query("max_longitude") String maxLongitude,
            @Query("min_longitude") String minLongitude);

    /**
     * limit and offset are primitive ints, so both are always sent. Page n of size 20 would be
     * offset 20*n, limit 20.
     */
    @GET("newhouse/agent/follow/resblock.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getFollowedResblockResponse(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * Parameterless GET. The city list comes back inside the ListVo wrapper as CityCodeBean items.
     */
    @GET("newhouse/resblock/filter/city.json")
    HttpCall<Result<ListVo<CityCodeBean>>> getHouseCityList();

    /**
     * 获取我的日程列表
     *
     * @param params 参数
     * @return Result<ListVo<ScheduleBean>> 列表
     */
    @GET("/newhouse/visitonline/orderlist")
    HttpCall<Result<ListVo<ScheduleBean>>> getScheduleList(@QueryMap Map<String, String> params);

    /**
     * 获取我的日程列表筛选条件
     *
     * @param type 类型
     * @return Result<ScheduleFilterOptionBean> 筛选条件
     */
    @GET("/newhouse/visitonline/orderfiltermap")
    HttpCall<Result<ScheduleFilterOptionBean>> getScheduleFilterList(@Query("type") int type);

    /**
     * 获取转发反馈
     *
     * @param id     文件id
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/forward.json")
    HttpCall<Result> getTranfeFeedback(@Field("id") String id, @Field("source") String source);

    /**
     * 是否有查看文件的权限
     *
     * @param id     文件id
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/validate.json")
    HttpCall<Result> getSeeFilePermission(@Field("id") String id, @Field("source") String source);


    /**
     * 项目点赞
     *
     * @param id     文件id
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/like.json")
    HttpCall<Result> getProjectZan(@Field("id") String id, @Field("source") String source);

    /**
     * 项目取消点赞
     *
     * @param id     文件id
     * @param source 来源
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/unlike.json")
    HttpCall<Result> getProjectNoZan(@Field("id") String id, @Field("source") String source);

    /**
     * 新房信息页
     * 获取相关文件列表
     */
    @GET("newhouse/resblock/datum/search.json")
    HttpCall<Result<ProjectFileInfo>> getProjectFile(@Query("projectId") String projectId, @Query("type") int type,
            @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 搜索页
     * 新房搜索列表
     */
    @GET("/newhouse/project/list")
    HttpCall<Result<HouseListVo>> getSearchHousesList(@QueryMap Map<String, String> params);

    /**
     * cityId may be null and is then omitted, while offset and limit are always sent. The result
     * uses FocusListVo instead of the plain ListVo used by most list calls.
     */
    @GET("newhouse/resblock/focus/lists.json")
    HttpCall<Result<FocusListVo<NewhousesItem>>> getFocusNewHousesList(@Query("cityId") String cityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * All filters come only from params. Any null value in the map makes Retrofit throw before the
     * request is sent.
     */
    @GET("newhouse/resblock/search.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getNewHousesList(@QueryMap Map<String, String> params);

    /**
     * 底部列表
     */
    @GET("newhouse/project/list")
    HttpCall<Result<ListVo<NewhousesItem>>> getBottomHouseList(@QueryMap Map<String, String> params,
            @Query("max_latitude") String maxLatitude,
            @Query("min_latitude") String minLatitude,
            @Query("max_longitude") String maxLongitude,
            @Query("min_longitude") String minLongitude);

    /**
     * clue_source_type is an int and is always present. project_id and xcxsource are dropped when
     * null.
     */
    @GET("newhouse/project/resblockShareCardV2")
    HttpCall<Result<NewHouseResblockShareInfo>> getNewHouseResblockShareResponse(@Query("project_id") String projectId,
            @Query("clue_source_type") int cluesource, @Query("xcxsource") String xcxsource);

    /**
     * Shares the response type of getNewHouseResblockShareResponse but hits a separate path and
     * adds frame_id, which is omitted when null.
     */
    @GET("newhouse/project/vrshare")
    HttpCall<Result<NewHouseResblockShareInfo>> getVrNewHouseResblockShareResponse(@Query("project_id") String projectId,
            @Query("xcxsource") String xcxsource, @Query("frame_id") String frameId);

    /**
     * Takes no city argument, so any scoping of the returned location filters is left to the
     * server.
     */
    @GET("newhouse/resblock/filter/location.json")
    HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> getNewHouseFilter();

    /**
     * Unlike getNewHouseFilter, this takes an int city_id that is always sent, and it returns a
     * single MapNewHouseAreaSubwayVo rather than a list.
     */
    @GET("newhouse/city/district")
    HttpCall<Result<MapNewHouseAreaSubwayVo>> getNewHouseFilterArea(@Query("city_id") int city_id);

    /**
     * Suggestion items for typed input. The search text and any extra keys must be placed in
     * params by the caller.
     */
    @GET("newhouse/project/resblockSugV2")
    HttpCall<Result<ListVo<NewHousesSugItem>>> getNewHousePromptItem(@QueryMap Map<String, String> params);

    /**
     * The whole query string comes from params. The response is mapped into HouseShareUrl.
     */
    @GET("newhouse/share/url")
    HttpCall<Result<HouseShareUrl>> getHouseShareUrl(@QueryMap Map<String, String> params);

    /**
     * Root-relative path with no parameters. The server identifies the agent from whatever the
     * shared HTTP client attaches.
     */
    @GET("/newhouse/agent/info")
    HttpCall<Result<AgentInfo>> getAgentInfo();

    /**
     * 获取根据经济人id查询权限接口
     */
    @GET("fjh/agent/clue/checkauth")
    HttpCall<Result<RecommendSureBean>> checkAuth(@Query("agent_id") String agentId);

    /**
     * 请求创建推荐线索
     */
    @FormUrlEncoded
    @POST("fjh/agent/clue/createClue")
    HttpCall<Result<RecommendCreateBean>> createRecommend(@Field("agent_id") String agentId,
            @Field("clue_source") int clueSource,
            @Field("project_name") String projectName,
            @Field("city_id") String cityId,
            @Field("customer_name") String customerName,
            @Field("customer_phone") String customerPhone);

    /**
     * 获取房源详情
     *
     * @param projectId      房源id
     * @param clueSourceType 线索来源类型
     */
    @GET("newhouse/project/detail.json")
    Observable<Result<HouseDetailBean>> getHousesDetailData(@Query("projectId") String projectId, @Query("clue_source_type") String clueSourceType);

    /**
     * Form-encoded POST, so projectId and type travel in the request body, not the URL. type is an
     * int and is always included.
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/attention/oper.json")
    HttpCall<Result> followResblock(@Field("projectId") String projectId, @Field("type") int type);

    /**
     * Returns the same AttentionHouseBean as batchFollowApp and carries only city_id.
     */
    @GET("newhouse/follow/followListPreCheck")
    HttpCall<Result<AttentionHouseBean>> checkAttentionHouse(@Query("city_id") String city_id);

    /**
     * Sent as a GET with project_id in the query string, not as a form POST.
     */
    @GET("/newhouse/project/addToStore")
    HttpCall<Result<AddToStoreBean>> addToStore(@Query("project_id") String projectId);

    /**
     * from_page is the only input, and it is omitted when null.
     */
    @GET("/newhouse/project/getResblockListFilter")
    HttpCall<Result<HouseFilterDataBean>> getHouseFilterList(@Query("from_page") String fromPage);

    /**
     * Same endpoint as getResblocksByMapV2, but viewport bounds are sent only when the caller puts
     * them into params.
     */
    @GET("newhouse/map/resblock")
    HttpCall<Result<HouseMapResblockResponseBean>> getResblocksByMapV2NoBound(@QueryMap Map<String, String> params);

    /**
     * Sends a single resblock_id query taken from rid.
     */
    @GET("newhouse/map/resblockAroundMatch")
    HttpCall<Result<MapNearbyBean>> resblockAroundMatch(@Query("resblock_id") String rid);

    /**
     * Paging and filter keys all come from params. Items arrive as DynamicSaleBean inside ListVo.
     */
    @GET("newhouse/resblock/oneprice/query.json")
    HttpCall<Result<ListVo<DynamicSaleBean>>> getDynamicSaleList(@QueryMap Map<String, String> params);

    /**
     * rid is sent as resblock_id and property_type is passed through unchanged. Either one is
     * dropped when null.
     */
    @GET("newhouse/resblock/oneprice/filter.json")
    HttpCall<Result<OnePriceFilterResult>> getOnePriceFilter(@Query("resblock_id") String rid, @Query("property_type") String property_type);

    /**
     * Both identifiers are optional query values. The response is mapped into ResidentListBean.
     */
    @GET("/newhouse/project/getResidentList")
    HttpCall<Result<ResidentListBean>> getResidentList(@Query("project_id") String projectId, @Query("agent_id") String agentId);

    /**
     * The payload is typed as Object, so callers can only rely on the Result envelope, not on a
     * typed body.
     */
    @GET("newhouse/kapok/projectDetail/closeEvaluate")
    HttpCall<Result<Object>> closeEvaluate(@Query("type") String type);

    /**
     * Takes the same type argument as closeEvaluate and returns the evaluation content as
     * MapEvaluateBean.
     */
    @GET("newhouse/kapok/projectDetail/mapEvaluate")
    HttpCall<Result<MapEvaluateBean>> getEvaluateData(@Query("type") String type);

    /**
     * 获取按钮列表
     *
     * @param params 列表参数
     * @return 按钮列表
     */
    @GET("newhouse/kapok/map/buttonList")
    HttpCall<Result<MapButtonsResponseBean>> getMapButtonList(@QueryMap Map<String, String> params);

    /**
     * Shares HouseListFeedbackBean with getHousesListFeedbackStatus. The two differ only in the
     * root-relative path they call.
     */
    @GET("/newhouse/evaluation/projectList")
    HttpCall<Result<HouseListFeedbackBean>> getHousesListFeedbackUrl(@Query("agent_id") String agentId);

    /**
     * Same single agent_id parameter and response type as getHousesListFeedbackUrl.
     */
    @GET("/newhouse/evaluation/getProjectListEval")
    HttpCall<Result<HouseListFeedbackBean>> getHousesListFeedbackStatus(@Query("agent_id") String agentId);

    /**
     * Note the camel-case cityId key here, while sibling endpoints use city_id.
     */
    @GET("newhouse/kapok/basic/saleCityDetail")
    HttpCall<Result<NewHouseAreaSubwayVo>> saleCityDetail(@Query("cityId") String cityId);

    /**
     * Parameterless. It returns a list of the same NewHouseAreaSubwayVo type that saleCityDetail
     * returns singly.
     */
    @GET("newhouse/kapok/basic/saleCityList")
    HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> saleCityList();

    /**
     * Form POST in which status and kongkan_id are ints and always sent. project_id is omitted
     * when null.
     */
    @FormUrlEncoded
    @POST("newhouse/kongkan/feedback.json")
    HttpCall<Result<SignUpResult>> kongKanSignUp(@Field("status") int status, @Field("project_id") String projectId,
                                                 @Field("kongkan_id") int kongkanId);

    /**
     * All six fields are Strings, and null ones are left out of the form body. The key names are
     * camel-case, unlike most endpoints here.
     */
    @FormUrlEncoded
    @POST("newhouse/dolphin/event/push")
    HttpCall<Result<Object>> eventWxPush(@Field("eventType") String eventType, @Field("ucId") String ucId,
                                         @Field("role") String role, @Field("projectId") String projectId,
                                         @Field("cityId") String cityId, @Field("source") String source);

    /**
     * share_params is one query value. Retrofit URL-encodes it, so callers pass it raw, not
     * pre-encoded.
     */
    @GET("/newhouse/project/weChatShare")
    HttpCall<Result<HouseShareBean>> weChatShare(@Query("key") String key, @Query("share_params") String share_params);

    /**
     * 获取项目列表页入口
     */
    @GET("/newhouse/aggregate/getEntranceForPorjectListPage")
    HttpCall<Result<HouseListBusiness>> getHouseListEntrance(@Query("city_id") String city_id,
                                                             @Query("required_entrance_list") String required_entrance_list,
                                                             @Query("isErShou") String isErShou);

    /**
     * District-level map aggregation without explicit bounds, so any scoping must be in params.
     */
    @GET("newhouse/map/district")
    HttpCall<Result<HouseMapDirectResponseBean>> getResblocksArea(@QueryMap Map<String, String> params);

    /**
     * Block-level aggregation that reuses the params-plus-four-bounds layout of
     * getResblocksByMapV2.
     */
    @GET("newhouse/kapok/block/agg")
    HttpCall<Result<HouseMapBlockResponseBean>> getResblocksBlock(@QueryMap Map<String, String> params,
                                                                  @Query("max_latitude") String maxLatitude,
                                                                  @Query("min_latitude") String minLatitude,
                                                                  @Query("max_longitude") String maxLongitude,
                                                                  @Query("min_longitude") String minLongitude
    );

    /**
     * Parameterless call that returns HouseSearchCityVo, the same type as
     * getFjhHouseCitySearchConfig but from a different service path.
     */
    @GET("allianceHouse/app/user/getWorkCities")
    HttpCall<Result<HouseSearchCityVo>> getHouseCitySearchConfig();

    /**
     * Same response type as getHouseCitySearchConfig. The caller chooses which source to query.
     */
    @GET("fjh/common/workCity")
    HttpCall<Result<HouseSearchCityVo>> getFjhHouseCitySearchConfig();

    /**
     * Returns MapHouseSearchCity rather than the HouseSearchCityVo used by the two config calls
     * above.
     */
    @GET("newhouse/city/list")
    HttpCall<Result<MapHouseSearchCity>> getMapHouseCitySearch();

    /**
     * Pairs with getResblocksBlock. It takes the same params and viewport bounds but returns the
     * bottom list instead of aggregates.
     */
    @GET("newhouse/kapok/block/list")
    HttpCall<Result<MapBottomBlockList>> getBottomBlockList(@QueryMap Map<String, String> params,
                                                            @Query("max_latitude") String maxLatitude,
                                                            @Query("min_latitude") String minLatitude,
                                                            @Query("max_longitude") String maxLongitude,
                                                            @Query("min_longitude") String minLongitude);

    /**
     * Reads the guide configuration for type. updateGuideConfig is the matching write call.
     */
    @GET("newhouse/kapok/guide/getConfig")
    HttpCall<Result<MapComparePopBean>> getGuideConfig(@Query("type") String type);

    /**
     * Uses a GET even though it changes server-side configuration, and the payload comes back
     * untyped as Object.
     */
    @GET("newhouse/kapok/guide/updateConfig")
    HttpCall<Result<Object>> updateGuideConfig(@Query("type") String type);

    /**
     * Takes the same project_id and agent_id pair as getResidentList, but maps into
     * AnchangChatBeans.
     */
    @GET("/newhouse/kapok/project/residentListForAPP")
    HttpCall<Result<AnchangChatBeans>> getAcChatList(@Query("project_id") String projectId, @Query("agent_id") String agentId);

    /**
     * Filters and paging come from params. Items are LiveLookListBean entries inside ListVo.
     */
    @GET("/newhouse/visitlive/list")
    HttpCall<Result<ListVo<LiveLookListBean>>> getLiveList(@QueryMap Map<String, String> params);

    /**
     * Fetches one entry by orderId, which is presumably an identifier taken from the list returned
     * by getLiveList.
     */
    @GET("/newhouse/visitlive/detail")
    HttpCall<Result<LiveLookDetailBean>> getLiveDetail(@Query("orderId") String orderId);

    /**
     * All filters come through params. The body maps into HomeHouseReq.
     */
    @GET("newhouse/kapok/activity/project/list")
    HttpCall<Result<HomeHouseReq>> getHomeHouseList(@QueryMap Map<String, String> params);

    /**
     * Parameterless request whose response maps into HousePopInfoBean.
     */
    @GET("newhouse/kapok/homepage/popInfo")
    HttpCall<Result<HousePopInfoBean>> homePopInfo();

    /**
     * Uses a raw Result, so the payload is not typed. notice_id is omitted when null.
     */
    @GET("/newhouse/homepage/noticeClickSubmit")
    HttpCall<Result> noticeClickSubmit(@Query("notice_id") String notice_id);

    /**
     * Both project_id and id are optional query values. The number comes back wrapped in
     * AgentVirtualPhone.
     */
    @GET("/newhouse/kapok/project/getVirtualPhoneById")
    HttpCall<Result<AgentVirtualPhone>> getVirtualPhone(@Query("project_id") String projectId, @Query("id") String id);

    /**
     * Sends four independent String queries, and each one is omitted when null. The returned
     * ShareIdBeanInfo carries the value the server assigns.
     */
    @GET("newhouse/kapok/share/reportShareInfo")
    HttpCall<Result<ShareIdBeanInfo>> getShareId(@Query("project_name") String project_name, @Query("share_channel") String share_channel,@Query("title") String title,@Query("share_source") String share_source);

    /**
     * Uses a different service path family from the new-house map calls, and the response is
     * MapSecondBubbleResult.
     */
    @GET("alliancehouse/api/web/fang/app/map/bubbleSearch")
    HttpCall<Result<MapSecondBubbleResult>> getSecondBubbleSearch(@QueryMap Map<String, String> params);

    /**
     * Both arguments use snake-case query names. The result maps into SharePosterInfo.
     */
    @GET("newhouse/project/posterInfo")
    HttpCall<Result<SharePosterInfo>> getPosterInfo(@Query("project_id") String project_id,@Query("agent_id") String agent_id);

    /**
     * All ids travel in one project_ids value, so joining several ids is the caller's job.
     */
    @GET("newhouse/kapok/map/projectDetail")
    HttpCall<Result<ListVo<NewhousesItem>>> getMapProjectDetailList(@Query("project_ids") String projectIds);

    /**
     * Entries in params come before resblock_id, and a duplicate resblock_id key in params would
     * be sent twice.
     */
    @GET("newhouse/map/project")
    HttpCall<Result<MapProjectCardVo>> getMapProjectList(@QueryMap Map<String, String> params,
                                                         @Query("resblock_id") String resblockId);

    /**
     * The response is generic: MapSecondHouseVo parameterised with MapSecondHouseListVo.
     */
    @GET("alliancehouse/api/web/fang/app/map/listSearch")
    HttpCall<Result<MapSecondHouseVo<MapSecondHouseListVo>>> getMapSecondHouseListDetail(@QueryMap Map<String, String> params);

    /**
     * fromType=1 is fixed in the path, and Retrofit appends projectName after it, for example
     * ...query.json?fromType=1&projectName=X.
     */
    @GET("newhouse/housecard/query.json?fromType=1")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@Query("projectName") String projectName);

    /**
     * Overload with no fixed fromType, so callers must put fromType into params when the server
     * needs it.
     */
    @GET("newhouse/housecard/query.json")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@QueryMap Map<String, String> params);

    /**
     * Same fixed fromType=1 as the projectName lookup, but it queries by projectId. It has a
     * separate name because both signatures take a single String.
     */
    @GET("newhouse/housecard/query.json?fromType=1")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfoByProjectid(@Query("projectId") String projectId);

    /**
     * Paged query in which offset and limit are ints and always sent. Items use the nested
     * DiscountHouseBean type from HouseDetailBean.
     */
    @GET("newhouse/resblock/discount/query.json")
    HttpCall<Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>>> getNewHouseSpecialPriceList(@Query("projectId") String projectId,
                                                                                                            @Query("offset") int offset,
                                                                                                            @Query("limit") int limit);

}
