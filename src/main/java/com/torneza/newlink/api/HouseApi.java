/*
 * Declares the Retrofit endpoints for new-house projects: searching and listing projects, details,
 * suggestions and filters, map aggregation over a latitude/longitude rectangle, share cards and
 * posters, following, project documents, viewing schedules and live views, plus map, homepage and
 * feedback calls typed with business_house_center beans. Retrofit turns each method's annotations
 * into one request: GET arguments become query parameters, @FormUrlEncoded POST arguments become
 * form body fields, and a @QueryMap is merged with any explicit @Query values. The methods share
 * no state and need no call order. Every method returns HttpCall<Result<...>> except
 * getHousesDetailData, which returns an RxJava Observable.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.house_detail.widgets.bottom.AddToStoreBean;
import com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.SharePosterInfo;
import com.torneza.newlink.house.house_map.adapter.MapSearchSugHisListAdapter;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bean.MapResponseDataBean;
import com.torneza.newlink.house.model.AuthListBean;
import com.torneza.newlink.house.model.BusinessResult;
import com.torneza.newlink.house.model.DynamicSaleBean;
import com.torneza.newlink.house.model.FocusListVo;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.house.model.HouseListBusiness;
import com.torneza.newlink.house.model.LiveLookDetailBean;
import com.torneza.newlink.house.model.LiveLookListBean;
import com.torneza.newlink.house.model.NewHouseAreaSubwayVo;
import com.torneza.newlink.house.model.NewHousePriceVo;
import com.torneza.newlink.house.model.NewHouseResblockShareInfo;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.OnePriceFilterResult;
import com.torneza.newlink.house.model.ProjectFileInfo;
import com.torneza.newlink.house.model.ResblockDynamicShareInfo;
import com.torneza.newlink.house.model.ScheduleBean;
import com.torneza.newlink.house.model.ScheduleFilterOptionBean;
import com.torneza.newlink.house.model.SignUpResult;
import com.torneza.newlink.house.recommend.model.RecommendCreateBean;
import com.torneza.newlink.house.recommend.model.RecommendSureBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.NewHouseCardBean;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 房屋模块相关Api
 */

public interface HouseApi {

    /**
     * 获取关注楼盘数据
     *
     * @param cityId 城市id
     */
    @GET("newhouse/resblock/focus/lists.json")
    HttpCall<Result<FocusListVo<NewhousesItem>>> getFocusNewHousesList(@Query("cityId") String cityId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取搜索楼盘数据
     */
    @GET("newhouse/resblock/search.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getNewHousesList(@QueryMap Map<String, String> params);

    /**
     * 获取楼盘所在城市详情数据
     */
    @GET("newhouse/resblock/filter/city.json")
    HttpCall<Result<ListVo<CityCodeBean>>> getHouseCityList();

    /**
     * 获取工作城市数据
     */
    @GET("allianceHouse/app/user/getWorkCities")
    HttpCall<Result<HouseSearchCityVo>> getHouseCitySearchConfig();

    //fjh=>房惠通
    @GET("fjh/common/workCity")
    HttpCall<Result<HouseSearchCityVo>> getFjhHouseCitySearchConfig();

    /**
     * 获取搜索楼盘数据 new
     */
    @GET("/newhouse/project/list")
    HttpCall<Result<ListVo<NewhousesItem>>> getSearchHousesList(@QueryMap Map<String, String> params);
    /**
     * 获取楼盘详情数据
     */
    @GET("newhouse/project/detail.json")
    Observable<Result<HouseDetailBean>> getHousesDetailData(@Query("projectId") String resblockId,@Query("clue_source_type")String clue_source_type);

    /**
     * 获取楼盘提示列表
     */
    @GET("newhouse/project/resblockSug")
    HttpCall<Result<ListVo<NewHousesSugItem>>> getNewHousePromptItem(@QueryMap Map<String, String> params);

    /**
     * 获取楼盘筛选条件列表
     */
    @GET("/newhouse/project/getResblockListFilter")
    HttpCall<Result<HouseFilterDataBean>> getHouseFilterList(@Query("from_page") String fromPage);

    /**
     * 获取楼盘热搜历史列表
     */
    @GET("/newhouse/project/getResblockList.json")
    HttpCall<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>> getHotMapSearchList(@Query("query") String query);

    /**
     * 获取楼盘聚类列表
     */
    @GET("newhouse/project/getAggregateResblockList.json")
    HttpCall<Result<MapResponseDataBean>> getResblocksByMap(@QueryMap Map<String, String> params,
                                                            @Query("group_type") String group_type,
                                                            @Query("max_latitude") String max_latitude,
                                                            @Query("min_latitude") String min_latitude,
                                                            @Query("max_longitude") String max_longitude,
                                                            @Query("min_longitude") String min_longitude);

    /**
     * 获取楼盘分享微信名片数据
     */
    @GET("newhouse/housecard/query.json")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@QueryMap Map<String, String> params);

    /**
     * 获取楼盘详情的设定距离以及交通方式数据
     */
    @GET("newhouse/resblock/filter/location.json")
    HttpCall<Result<ListVo<NewHouseAreaSubwayVo>>> getNewHouseFilter();

    /**
     * 获取城市的楼盘价格筛选区间
     */
    @GET("newhouse/resblock/filter/price.json")
    HttpCall<Result<ListVo<NewHousePriceVo>>> getHousePriceFilter(@Query("city_id") String cityId);

    /**
     * 全房源获取楼盘分享微信名片数据
     */
    @GET("newhouse/housecard/query.json?fromType=1")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfo(@Query("projectName") String projectName);

    /**
     * 获取楼盘分享微信名片(新)数据
     */
    @GET("newhouse/project/resblockShareCardV2")
    HttpCall<Result<NewHouseResblockShareInfo>> getNewHouseResblockShareResponse(@Query("project_id") String id,
                                                                                 @Query("clue_source_type") int sourceType);

    /**
     * VR楼盘分享微信名片(新)数据
     */
    @GET("newhouse/project/vrshare")
    HttpCall<Result<NewHouseResblockShareInfo>> getVrNewHouseResblockShareResponse(@Query("project_id") String id);

    /**
     * 楼盘动态（DM）分享数据
     */
    @GET("newhouse/project/dynamicShare")
    HttpCall<Result<ResblockDynamicShareInfo>> getResblockDynamicShareResponse(@Query("project_id") String projectId,
                                                                           @Query("dynamic_id") String dynamicId);

    /**
     * 收取楼盘
     */
    @GET("/newhouse/project/addToStore")
    HttpCall<Result<AddToStoreBean>> addToStore(@Query("project_id") String projectId);

    /**
     * 获取楼盘特价房源列表
     */
    @GET("newhouse/resblock/discount/query.json")
    HttpCall<Result<ListVo<HouseDetailBean.DiscountRoomBean.DiscountHouseBean>>> getNewHouseSpecialPriceList(@Query("projectId") String resblock_id,
                                                                                                             @Query("offset") int offset,
                                                                                                             @Query("limit") int limit);

    /**
     * 获取楼盘关注信息列表
     */
    @GET("newhouse/agent/follow/resblock.json")
    HttpCall<Result<ListVo<NewhousesItem>>> getFollowedResblockResponse(@Query("limit") int limit, @Query("offset") int offset);

    /**
     * 校验推荐权限
     */
    @GET("fjh/agent/clue/checkauth")
    HttpCall<Result<RecommendSureBean>> checkAuth(@Query("agent_id") String agentId);

    /**
     * 生成线上链接
     */
    @FormUrlEncoded
    @POST("fjh/agent/clue/createClue")
    HttpCall<Result<RecommendCreateBean>> createRecommend(@Field("agent_id") String agentId, @Field("clue_source") int source,
                                                          @Field("project_name") String projectName, @Field("city_id") String cityId,
                                                          @Field("customer_name") String name, @Field("customer_phone") String phone);

    /**
     * 楼盘关注取消关注 oper 1:关注 2：取消关注
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/attention/oper.json")
    HttpCall<Result> followResblock(@Field("projectId") String projectId, @Field("type") int oper);


    /**
     * 楼盘空勘预约
     */
    @FormUrlEncoded
    @POST("newhouse/kongkan/feedback.json")
    HttpCall<Result<SignUpResult>> kongKanSignUp(@Field("status") int op, @Field("project_id") String projectId, @Field("kongkan_id") int selectId);

    /**
     * 楼盘项目资料列表
     */
    @GET("newhouse/resblock/datum/search.json")
    HttpCall<Result<ProjectFileInfo>> getProjectFile(@Query("projectId") String projectId, @Query("type") int op,
                                                     @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 点赞项目资料
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/like.json")
    HttpCall<Result> getProjectZan(@Field("id") String fileId);

    /**
     * 取消点赞项目资料
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/unlike.json")
    HttpCall<Result> getProjectNoZan(@Field("id") String fileId);

    /**
     * 可分享项目资料转发截图反馈
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/forward.json")
    HttpCall<Result> getTranfeFeedback(@Field("id") String fileId);

    /**
     * Overload of the one-argument getTranfeFeedback that posts to the same path with the same id
     * field and adds a source form field. Java picks the version by argument count, so callers
     * that have no source value keep using the shorter one.
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/forward.json")
    HttpCall<Result> getTranfeFeedback(@Field("id") String fileId, @Field("source") String source);

    /**
     * 获取项目资料查看令牌
     */
    @FormUrlEncoded
    @POST("newhouse/resblock/datum/validate.json")
    HttpCall<Result> getSeeFilePermission(@Field("id") String resource_id);

    /**
     * Posts six string form fields and reads the response as Result<Object>, so any payload inside
     * the wrapper is left untyped and must be cast or inspected by the caller.
     */
    @FormUrlEncoded
    @POST("newhouse/dolphin/event/push")
    HttpCall<Result<Object>> eventWxPush(@Field("eventType") String eventType, @Field("ucId") String ucId,
                                         @Field("role") String role, @Field("projectId") String projectId,
                                         @Field("cityId") String cityId, @Field("source") String source);

    /**
     * Fetches poster data for one project and one agent. Both ids go in the query string under
     * snake_case keys, unlike getHousesDetailData, which sends projectId.
     */
    @GET("newhouse/project/posterInfo")
    HttpCall<Result<SharePosterInfo>> getPosterInfo(@Query("project_id") String projectId, @Query("agent_id") String agentId);

    /**
     * 获取某个楼盘在某个时间段的动销数据
     */
    @GET("newhouse/resblock/oneprice/query.json")
    HttpCall<Result<ListVo<DynamicSaleBean>>> getDynamicSaleList(@QueryMap Map<String, String> params);

    /**
     * 获取每个楼盘全部的动销周数据
     */
    @GET("newhouse/resblock/oneprice/filter.json")
    HttpCall<Result<OnePriceFilterResult>> getOnePriceFilter(@Query("resblock_id") String resblock_id, @Query("property_type")String property_type);

    /**
     * The leading slash makes Retrofit resolve this path from the host root and drop any path
     * segment of the base URL. The same holds for the other visitonline and visitlive calls below.
     * The int type is sent as decimal text.
     */
    @GET("/newhouse/visitonline/orderfiltermap")
    HttpCall<Result<ScheduleFilterOptionBean>> getScheduleFilterList(@Query("type") int type);

    /**
     * Paging and filter keys come entirely from the caller's map. Retrofit rejects a null map, or
     * a null value inside it, with an IllegalArgumentException when it builds the request.
     */
    @GET("/newhouse/visitonline/orderlist")
    HttpCall<Result<ListVo<ScheduleBean>>> getScheduleList(@QueryMap Map<String, String> params);

    /**
     * Lists live views filtered by the caller's map, under a path rooted at the host like the
     * schedule calls.
     */
    @GET("/newhouse/visitlive/list")
    HttpCall<Result<ListVo<LiveLookListBean>>> getLiveList(@QueryMap Map<String, String> params);

    /**
     * 在线带看认证/培训列表. Rooted path like the other online-look calls.
     */
    @GET("/newhouse/visitonline/authlist")
    HttpCall<Result<ListVo<AuthListBean>>> getAuthList(@Query("agent_id") String agentId, @Query("city_code") String cityCode);

    /**
     * Reads one live view keyed by orderId in camelCase, whereas the list calls take all their
     * keys from a map.
     */
    @GET("/newhouse/visitlive/detail")
    HttpCall<Result<LiveLookDetailBean>> getLiveDetail(@Query("orderId") String id);

    /**
     * Takes no arguments, so the query string is empty. The path sits under secondhand rather than
     * newhouse, unlike most calls in this interface.
     */
    @GET("secondhand/customer/common/district.json")
    HttpCall<Result<BusinessResult>> getBusinessData();

    // --- bhc map (other-version map classes) ---

    /**
     * 楼盘周边配套. Same path as the other-version HouseApi; the resblock id is the only argument.
     */
    @GET("newhouse/map/resblockAroundMatch")
    HttpCall<Result<com.torneza.business_house_center.house.map_near.bean.MapNearbyBean>> resblockAroundMatch(@Query("resblock_id") String rid);

    /**
     * Fetches district-level map data. All filters, including any bounds, come from the map,
     * unlike getResblocksBlock, which takes the four bounds as separate parameters.
     */
    @GET("newhouse/map/district")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapDirectResponseBean>> getResblocksArea(@QueryMap Map<String, String> params);

    /**
     * Aggregates blocks inside a rectangle. Retrofit writes the map's entries first and then
     * appends the four bound strings as max/min latitude and longitude keys. If the map also holds
     * one of those keys, that key is sent twice.
     */
    @GET("newhouse/kapok/block/agg")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapBlockResponseBean>> getResblocksBlock(@QueryMap Map<String, String> params,
                                                                  @Query("max_latitude") String maxLatitude,
                                                                  @Query("min_latitude") String minLatitude,
                                                                  @Query("max_longitude") String maxLongitude,
                                                                  @Query("min_longitude") String minLongitude
    );

    /**
     * Shares its path and result type with getResblocksByMapV2NoBound but adds the rectangle as
     * four strings. Because they are strings, the caller decides how many decimal places each
     * coordinate carries.
     */
    @GET("newhouse/map/resblock")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseBean>> getResblocksByMapV2(@QueryMap Map<String, String> params,
            @Query("max_latitude") String maxLatitude,
            @Query("min_latitude") String minLatitude,
            @Query("max_longitude") String maxLongitude,
            @Query("min_longitude") String minLongitude);

    /**
     * Same path and result type as getResblocksByMapV2 but sends only the map, so no rectangle
     * reaches the server unless the caller puts the bound keys into the map itself.
     */
    @GET("newhouse/map/resblock")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.HouseMapResblockResponseBean>> getResblocksByMapV2NoBound(@QueryMap Map<String, String> params);

    /**
     * Fetches the city list for map search; it takes no parameters.
     */
    @GET("newhouse/city/list")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity>> getMapHouseCitySearch();

    /**
     * Unlike the String city ids elsewhere in this interface, city_id here is an int, so a caller
     * holding a String id must parse it first. Retrofit sends it as decimal text.
     */
    @GET("newhouse/city/district")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo>> getNewHouseFilterArea(@Query("city_id") int city_id);

    /**
     * Runs a pre-check keyed by city and returns the same AttentionHouseBean type as
     * batchFollowApp.
     */
    @GET("newhouse/follow/followListPreCheck")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean>> checkAttentionHouse(@Query("city_id") String city_id);

    /**
     * Reads a guide configuration for the given type. updateGuideConfig takes the same type
     * string.
     */
    @GET("newhouse/kapok/guide/getConfig")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapComparePopBean>> getGuideConfig(@Query("type") String type);

    /**
     * Sent as a GET with the same type key as getGuideConfig. The Result<Object> leaves any
     * payload untyped.
     */
    @GET("newhouse/kapok/guide/updateConfig")
    HttpCall<Result<Object>> updateGuideConfig(@Query("type") String type);

    /**
     * Fetches evaluation data for a type. closeEvaluate uses the same type key under the same
     * projectDetail path prefix.
     */
    @GET("newhouse/kapok/projectDetail/mapEvaluate")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapEvaluateBean>> getEvaluateData(@Query("type") String type);

    /**
     * Like updateGuideConfig, this is a GET whose payload is read as an untyped Object.
     */
    @GET("newhouse/kapok/projectDetail/closeEvaluate")
    HttpCall<Result<Object>> closeEvaluate(@Query("type") String type);

    /**
     * Fetches project cards for one resblock. The map carries the filters, and resblock_id is
     * appended after the map's entries.
     */
    @GET("newhouse/map/project")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapProjectCardVo>> getMapProjectList(@QueryMap Map<String, String> params,
                                                         @Query("resblock_id") String resblockId);

    /**
     * 获取按钮列表
     *
     * @param params 列表参数
     * @return 按钮列表
     */
    @GET("newhouse/kapok/map/buttonList")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapButtonsResponseBean>> getMapButtonList(@QueryMap Map<String, String> params);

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
     * Lists blocks for a rectangle. Parameters are built the same way as in getResblocksBlock and
     * getBottomHouseList: map entries first, then the four bound strings.
     */
    @GET("newhouse/kapok/block/list")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomBlockList>> getBottomBlockList(@QueryMap Map<String, String> params,
                                                            @Query("max_latitude") String maxLatitude,
                                                            @Query("min_latitude") String minLatitude,
                                                            @Query("max_longitude") String maxLongitude,
                                                            @Query("min_longitude") String minLongitude);

    /**
     * Runs a second-hand listing search under the alliancehouse prefix, with all parameters taken
     * from the map. The result nests MapSecondHouseListVo inside the generic MapSecondHouseVo.
     */
    @GET("alliancehouse/api/web/fang/app/map/listSearch")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseVo<com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondHouseListVo>>> getMapSecondHouseListDetail(@QueryMap Map<String, String> params);

    /**
     * Runs a bubble search under the same alliancehouse map path prefix as
     * getMapSecondHouseListDetail, again with parameters taken only from the map.
     */
    @GET("alliancehouse/api/web/fang/app/map/bubbleSearch")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.second.MapSecondBubbleResult>> getSecondBubbleSearch(@QueryMap Map<String, String> params);
    // --- end bhc map ---

    // --- Calls of the other-version business_house_center classes, paths from its HouseApi ---

    @GET("/newhouse/homepage/noticeClickSubmit")
    HttpCall<Result> noticeClickSubmit(@Query("notice_id") String notice_id);

    /**
     * Fetches the homepage project list into HomeHouseReq. Filters and paging, if any, come from
     * the caller's map.
     */
    @GET("newhouse/kapok/activity/project/list")
    HttpCall<Result<com.torneza.business_house_center.house.home_house.bean.HomeHouseReq>> getHomeHouseList(@QueryMap Map<String, String> params);

    /**
     * Both key and share_params go into the query string as given and are URL-encoded by Retrofit.
     * Structured share data must be turned into one string by the caller before the call.
     */
    @GET("/newhouse/project/weChatShare")
    HttpCall<Result<com.torneza.business_house_center.house.model.HouseShareBean>> weChatShare(@Query("key") String key, @Query("share_params") String share_params);

    /**
     * Uses the same path, with fromType=1 fixed in the URL, as the getNewHouseCardInfo(String)
     * overload, but is keyed by projectId instead of projectName. Retrofit appends projectId after
     * the literal fromType pair.
     */
    @GET("newhouse/housecard/query.json?fromType=1")
    HttpCall<Result<NewHouseCardBean>> getNewHouseCardInfoByProjectid(@Query("projectId") String projectId);

    /**
     * Takes project_id and agent_id like getResidentList, but reads from a different path into
     * AnchangChatBeans.
     */
    @GET("/newhouse/kapok/project/residentListForAPP")
    HttpCall<Result<com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AnchangChatBeans>> getAcChatList(@Query("project_id") String projectId, @Query("agent_id") String agentId);

    /**
     * Both the project id and the record id go in the query string; the result is read as
     * AgentVirtualPhone.
     */
    @GET("/newhouse/kapok/project/getVirtualPhoneById")
    HttpCall<Result<com.torneza.business_house_center.house.house_detail.widgets.bottom.bean.AgentVirtualPhone>> getVirtualPhone(@Query("project_id") String projectId, @Query("id") String id);

    /**
     * Form POST with a single field. The parameter is a String, not a list, so the caller must
     * join the project ids into one value before the call.
     */
    @FormUrlEncoded
    @POST("newhouse/project/batchFollowApp")
    HttpCall<Result<com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean>> batchFollowApp(
            @Field("project_id_list") String projectIdList);

    /**
     * Returns the same HouseListFeedbackBean type as getHousesListFeedbackStatus, but from a
     * different evaluation path. Both calls are keyed only by agent_id.
     */
    @GET("/newhouse/evaluation/projectList")
    HttpCall<Result<com.torneza.business_house_center.house.model.HouseListFeedbackBean>> getHousesListFeedbackUrl(@Query("agent_id") String agentId);

    /**
     * Companion of getHousesListFeedbackUrl: it takes the same agent_id argument and returns the
     * same result type from a different path.
     */
    @GET("/newhouse/evaluation/getProjectListEval")
    HttpCall<Result<com.torneza.business_house_center.house.model.HouseListFeedbackBean>> getHousesListFeedbackStatus(@Query("agent_id") String agentId);
    /**
     * Reads the resident list for one project and agent under a path rooted at the host.
     */
    @GET("/newhouse/project/getResidentList")
    HttpCall<Result<com.torneza.business_house_center.house.house_detail.bean.ResidentListBean>> getResidentList(@Query("project_id") String projectId, @Query("agent_id") String agentId);
    @GET("/newhouse/aggregate/getEntranceForPorjectListPage")
    HttpCall<Result<HouseListBusiness>> getHouseListEntrance(@Query("city_id") String city_id,
                                                             @Query("required_entrance_list") String required_entrance_list,
                                                             @Query("isErShou") String isErShou);
    /**
     * Takes no parameters and reads HousePopInfoBean from the homepage popInfo path.
     */
    @GET("newhouse/kapok/homepage/popInfo")
    HttpCall<Result<com.torneza.business_house_center.house.house_list.dialog.bean.HousePopInfoBean>> homePopInfo();
    // --- end of issue-15 bhc calls ---
}
