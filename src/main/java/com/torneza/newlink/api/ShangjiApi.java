/*
 * Declares Retrofit endpoints for customer opportunities: opportunity lists, channel and agent
 * feeds, evaluations, grab lists, online opportunities, duplicate and recall checks, and grab
 * tasks. Most calls are grouped into nested interfaces. Each call builds one request from its
 * annotations, with paged lists taking int limit before int offset. Every method returns
 * HttpCall<Result<...>> except Official.getChannel, which returns an RxJava Observable.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.customer.model.NewHouseRecommandVo;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.shangji.model.BaseStateBean;
import com.torneza.newlink.shangji.model.CheckRecallBean;
import com.torneza.newlink.shangji.model.CustomerOppResponse;
import com.torneza.newlink.shangji.model.EvaluateResult;
import com.torneza.newlink.shangji.model.IMFeedItemModel;
import com.torneza.newlink.shangji.model.OpportunityBizcircleVo;
import com.torneza.newlink.shangji.model.OpportunityResponse;
import com.torneza.newlink.shangji.model.TaojinListBean;
import com.torneza.newlink.shangji.model.TrueOrFalse;
import com.torneza.newlink.shangji.model.TuokeHeadInfo;
import com.torneza.newlink.shangji.model.YuecheListBean;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Holds only getOpportunityList and getBizcircleOppor directly. The nested interfaces are
 * implicitly static, so their methods are not part of a ShangjiApi instance, and each must be
 * created as its own Retrofit service.
 */
public interface ShangjiApi {
    /**
     * 获取商机列表
     *
     * @param fromPull
     */

    @GET("newhouse/customer/shangji/query.json")
    HttpCall<Result<OpportunityResponse>> getOpportunityList(@Query("refresh") int fromPull);


    /**
     * Takes no parameters and reads an OpportunityBizcircleVo from the response.
     */
    @GET("newhouse/customer/managerSharePoolStatus")
    HttpCall<Result<OpportunityBizcircleVo>> getBizcircleOppor();


    /**
     * 新好房长枪短炮
     */
    interface Official {
        /**
         * 渠道推荐
         *
         * @param limit  list limit
         * @param offset list offset
         */

        @GET("newhouse/message/customer/recommend.json")
        Observable<Result<ListVo<IMFeedItemModel>>> getChannel(@Query("limit") int limit,
                                                               @Query("offset") int offset);

        /**
         * Hits the same path with the same limit and offset parameters as getChannel, but returns
         * an HttpCall instead of an RxJava Observable. For example, with limit 20 and offset 40
         * the query is limit=20&offset=40, the third page of twenty.
         */
        @GET("newhouse/message/customer/recommend.json")
        HttpCall<Result<ListVo<IMFeedItemModel>>> getChannelRecomendFeed(@Query("limit") int limit,
                                                                         @Query("offset") int offset);

        /**
         * 经纪人动态
         *
         * @param limit  list limit
         * @param offset list offset
         */
        @GET("newhouse/message/agent/dynamic.json")
        HttpCall<Result<ListVo<IMFeedItemModel>>> getAgentStatusFeed(@Query("limit") int limit,
                                                                     @Query("offset") int offset);

    }


    /**
     * 预约看车+sf
     */
    interface YueChe {
        /**
         * 预约看车+sf 评价接口
         *
         * @param params
         */
        @POST("newhouse/panning/commentCustomer")
        HttpCall<Result<TrueOrFalse>> doEvaluate(@QueryMap Map<String, String> params);

        /**
         * 获取评价对应数据
         *
         * @param commentType  评价类型，1扭蛋， 2淘金
         * @param relate_id    关联id
         * @param customerPhone
         */
        @GET("newhouse/panning/getCommentInfo")
        HttpCall<Result<EvaluateResult>> getEvaluateResponse(@Query("comment_type") int commentType, @Query("relation_id")
                int relate_id, @Query("customer_phone") String customerPhone);


    }


    /**
     * Holds three grab lists. The waiting list takes no paging, while the own and history lists
     * take limit before offset, like every paged call in ShangjiApi.
     */
    interface YueCheApi {

        /**
         * 推送平台抢单列表
         *
         * @return 列表数据
         */
        @GET("newhouse/panning/waitGrabOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheBeingGrabList();

        /**
         * 我抢的列表
         *
         * @return 列表数据
         */
        @GET("newhouse/panning/myGrabOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheOwnerGrabList(@Query("limit") int limit, @Query("offset") int offset);

        /**
         * 浏览记录
         *
         * @return 列表数据
         */
        @GET("newhouse/panning/grabHistoryOrderCar")
        HttpCall<Result<YuecheListBean>> getYueCheHistoryGrabList(@Query("limit") int limit, @Query("offset") int offset);

    }
    /**
     * 线上客户商机
     */
    interface CBP {
        /**
         * The response is a plain string map, so its keys are not checked at compile time and
         * callers must read them by name. getBusinessOpportunityTpAlloc and taojinMarkInvalid
         * return the same kind of untyped map.
         */
        @GET("newhouse/onlinecustomer/dealBusinessOpportunityIMType")
        HttpCall<Result<Map<String, String>>> dealOppIM(@Query("allocation_id") String allocationId);

        /**
         * 是否显示套牌
         *
         * @param allocationId
         */
        @GET("newhouse/onlinecustomer/getBusinessOpportunityTpAlloc")
        HttpCall<Result<Map<String, String>>> getBusinessOpportunityTpAlloc(@Query("allocation_id") String allocationId);

        /**
         * The int status filters the list and is sent as decimal text. With limit 10 and offset 0,
         * the request asks for the first ten entries, and offset 10 asks for the next ten.
         */
        @GET("newhouse/onlinecustomer/getBusinessOpportunityList")
        HttpCall<Result<CustomerOppResponse>> getBusinessOpportunityList(@Query("status") int status,
                                                                         @Query("limit") int limit,
                                                                         @Query("offset") int offset);
    }

    /**
     * 扭蛋/推客/淘金接口
     */
    interface LJwCustomerApi {
        /**
         * 校验重复客户
         */
        @GET("newhouse/customer/recommend/check.json")
        HttpCall<Result<BaseStateBean>> getCusHelperCheckResponse(@Query("id") String allocationId, @Query("type") int type);

        /**
         * 无效客户判定
         */
        @FormUrlEncoded
        @POST("newhouse/customer/markcustomerinvalid")
        HttpCall<Result> doInvalidCusHelper(@FieldMap Map<String, String> params);


        //======================推客======================

        /**
         * 推客信息
         */
        @GET("newhouse/customer/recommand/info.json")
        HttpCall<Result<TuokeHeadInfo>> getTuokeHeadResponse();

        /**
         * 推客列表
         */
        @GET("newhouse/customer/recommend/search.json")
        HttpCall<Result<ListVo<NewHouseRecommandVo>>> getTuokeListResponse(@Query("status") String status,
                                                                           @Query("limit") int limit,
                                                                           @Query("offset") int offset);

        //======================淘金======================
        /**
         * 获取确定重复客户
         */
        @GET("newhouse/agent/customer/exist.json")
        HttpCall<Result<BaseStateBean>> getCustomerExist(@Query("id") String allocationId, @Query("type") int type);

        /**
         * 召回成功
         */
        @GET("newhouse/message/recall/success.json")
        HttpCall<Result<BaseStateBean>> getRecallResponse(@Query("id") String allocationId, @Query("type") int type);

        /**
         * 获取是否可以推客
         */
        @GET("newhouse/message/recall/click.json")
        HttpCall<Result<BaseStateBean>> getRecallStateResponse(@Query("id") String allocationId, @Query("type") int type);

        /**
         * 标记无效客户判定
         *
         * @param paramsMap
         */
        @FormUrlEncoded
        @POST("newhouse/panning/invalidChance")
        HttpCall<Result<Map<String, String>>> taojinMarkInvalid(@FieldMap Map<String, String> paramsMap);
    }


    /**
     * ==================淘金接口==================
     */
    public interface TaojinApi {

        /**
         * 淘金校验是否先带看
         */
        @GET("newhouse/panning/checkrecallstatus")
        HttpCall<Result<CheckRecallBean>> checkRecallStatus(@Query("chance_id") int chance_id, @Query("type") int type,@Query("source") int source);

        /**
         * 抢客户
         *
         * @param chanceId   任务id
         * @param chanceType 类型：来电，来访，卖房，自拓
         */
        @GET("newhouse/panning/grabCustomer")
        HttpCall<Result<Map<String, Integer>>> grabCustomer(@Query("chance_id") int chanceId, @Query("chance_type") int chanceType);

        /**
         * 待抢任务列表
         */
        @GET("newhouse/panning/waitgrablist")
        HttpCall<Result<TaojinListBean>> getWaitGrabList();


        /**
         * 我的抢客户记录列表
         */
        @GET("newhouse/panning/owngrabinfo")
        HttpCall<Result<TaojinListBean>> getMineGrabList(@Query("limit") int limit, @Query("offset") int offset);


        /**
         * 抢客户记录列表
         */
        @GET("newhouse/panning/grabhistory")
        HttpCall<Result<TaojinListBean>> getHistoryGrabList(@Query("limit") int limit, @Query("offset") int offset);

    }
}
