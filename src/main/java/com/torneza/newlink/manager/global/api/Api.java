/*
 * Declares the Retrofit endpoints used by the manager screens, each returning an HttpCall that
 * wraps the server's Result envelope around a typed payload. Every GET except getSignInfo and
 * getIncreasedCustomerFilters takes its query string from a caller-built map, so the parameter
 * names live with the callers. Two endpoints write data: signInUploadImage sends a multipart body
 * built from RequestBody parts, and submitSignInInfo posts form-encoded fields. Retrofit builds
 * the implementation at runtime from these annotations. Paths have no leading slash, so they
 * resolve against the client's base URL.
 */
package com.torneza.newlink.manager.global.api;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.bean.NewHousePrivateCustomerBean;
import com.torneza.newlink.manager.model.bean.CustomerOriginBean;
import com.torneza.newlink.manager.model.bean.NewSignInUploadImageBean;
import com.torneza.newlink.manager.model.bean.RouteAgentFilterBean;
import com.torneza.newlink.manager.model.bean.VisitResult;
import com.torneza.newlink.manager.model.response.CustomerTransFilterResponse;
import com.torneza.newlink.manager.model.response.CustomerTransformedResponse;
import com.torneza.newlink.manager.model.response.IncreaseCusFilterResult;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.torneza.newlink.manager.model.response.ManagerDealDataResponse;
import com.torneza.newlink.manager.model.response.ProjectDataResponse;
import com.torneza.newlink.manager.model.response.RouteSubscribeResult;
import com.torneza.newlink.manager.model.response.SelfAchievementResponse;
import com.torneza.newlink.manager.model.response.SignInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Every method returns HttpCall rather than Retrofit's Call, so the Retrofit instance that creates
 * this interface needs a call adapter that produces HttpCall.
 */
public interface Api {


    /**
     * 渠道成员拓客 -- 数据统计
     */
    @GET("newhouse/manager/customer/source.json")
    HttpCall<Result<CustomerOriginBean>> getCustomerOrigin(@QueryMap Map<String, String> map);

    /**
     * 渠道成员成交（movenext）筛选项
     */
    @GET("newhouse/customer/transition/condition.json")
    HttpCall<Result<CustomerTransFilterResponse>> getCustomerTransFilterResponse(@QueryMap Map<String, String> map);

    /**
     * 渠道成员成交（movenext）明细
     */
    @GET("newhouse/customer/transition/detail.json")
    HttpCall<Result<CustomerTransformedResponse>> getCustomerTransformedResponse(@QueryMap Map<String, String> map);


    /**
     * 渠道成员签约筛选条件
     */
    @GET("newhouse/manager/deal/filter.json")
    HttpCall<Result<ListVo<RouteAgentFilterBean>>> getMianDealFilterResponse( @QueryMap Map<String, String> params);


    /**
     * 签到上传图片
     */
    @Multipart
    @POST("newhouse/channel/sign/upload.json")
    HttpCall<Result<NewSignInUploadImageBean>> signInUploadImage(@PartMap Map<String, RequestBody> params);

    /**
     * Sends no query parameters; the payload is parsed as SignInfo.
     */
    @GET("newhouse/channel/sign/url.json")
    HttpCall<Result<SignInfo>> getSignInfo();

    /**
     * Each map entry becomes one form field of the request body. The Result is raw, so no typed
     * data payload is declared for the reply.
     */
    @FormUrlEncoded
    @POST("newhouse/channel/sign.json")
    HttpCall<Result> submitSignInInfo(@FieldMap Map<String, String> params);


    /**
     * Deal statistics for managers, filtered only by whatever keys the caller puts in the map.
     */
    @GET("newhouse/manager/statistics/deal.json")
    HttpCall<Result<ManagerDealDataResponse>> getManagerDealDataResponse(@QueryMap Map<String, String> map);

    /**
     * Deal search results come back as RouteSubscribeResult; all filter keys travel through the
     * params map.
     */
    @GET("newhouse/manager/deal/search.json")
    HttpCall<Result<RouteSubscribeResult>> getSubscribeListResponse(@QueryMap Map<String, String> params);

    /**
     * The nested HotProjectItem type of this response is reused as the list element of the two
     * project-list endpoints below.
     */
    @GET("newhouse/manager/project.json")
    HttpCall<Result<ProjectDataResponse>> getProjectDataResponse(@QueryMap Map<String, String> params);


    /**
     * Same ListVo wrapper and element type as getWholeCooProjectListResponse; the two differ only
     * in path, new.json versus list.json.
     */
    @GET("newhouse/manager/project/new.json")
    HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> getIncreasCooProjectListResponse(@QueryMap Map<String, String> params);


    @GET("newhouse/manager/project/list.json")
    HttpCall<Result<ListVo<ProjectDataResponse.HotProjectItem>>> getWholeCooProjectListResponse(@QueryMap Map<String, String> params);


    /**
     * Customer items are parsed as NewHousePrivateCustomerBean from the shared libcore model,
     * wrapped in ListVo.
     */
    @GET("newhouse/manager/customer/search.json")
    HttpCall<Result<ListVo<NewHousePrivateCustomerBean>>> getIncreasedCustomerResponse(@QueryMap Map<String, String> params);

    /**
     * Unlike the map-based endpoints, the query names are fixed here: begin_time is sent as
     * startDate and end_time as endDate, both as longs, together with type.
     */
    @GET("newhouse/manager/customer/filter.json")
    HttpCall<Result<IncreaseCusFilterResult>> getIncreasedCustomerFilters(@Query("startDate") long begin_time, @Query("endDate") long end_time, @Query("type") String type);

    /**
     * 渠道成员到访筛选条件
     */
    @GET("newhouse/manager/visit/filter.json")
    HttpCall<Result<ListVo<RouteAgentFilterBean>>> getVisitFilterResponse(@QueryMap Map<String, String> map);


    /**
     * 渠道经纪人到访列表
     */
    @GET("newhouse/manager/visit/search.json")
    HttpCall<Result<VisitResult>> getVisitListResponse(@QueryMap Map<String, String> map);

    /**
     * 渠道经纪人的个人业绩数据详情
     */
    @GET("newhouse/agent/achievement/query.json")
    HttpCall<Result<SelfAchievementResponse>> getNewHouseSelfAchievementData(@QueryMap Map<String, String> map);

    /**
     * 渠道保护客户列表
     */
    @GET("newhouse/manager/workload/agent/detail.json")
    HttpCall<Result<ListVo<ManageRouteResponse.AgentDetailList>>> getRouteDetailResponse(@QueryMap Map<String, String> map);


    /**
     * 渠道保护客户次级列表
     */
    @GET("newhouse/manager/workload/org/detail.json")
    HttpCall<Result<ListVo<ManageRouteResponse.RouteAreaDetailList>>> getRouteAreaDetailResponse(@QueryMap Map<String, String> map);

    /**
     * 渠道保护客户统计
     */
    @GET("newhouse/manager/workload.json")
    HttpCall<Result<ManageRouteResponse>> getManageRouteResponse(@QueryMap Map<String, String> map);
}
