/*
 * Declares the Retrofit endpoints for the operation screens. Each method maps a relative path and
 * its form or query parameters to an HttpCall whose body is a Result, usually wrapping a typed
 * payload. The deal-news calls cover liking, cancelling a like, paging the news list, listing who
 * liked one deal and fetching new likes. Other calls load integral ranks, honor lists, performance
 * rankings and the agent's exhibition list. Both like calls post the same two form fields, deal_id
 * and like_agent_id, to different paths.
 */
package com.torneza.newlink.operation.global.api;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.operation.model.bean.AgentPerformanceBean;
import com.torneza.newlink.operation.model.bean.BizAreaPerformanceBean;
import com.torneza.newlink.operation.model.response.DealNewsAllLikeResult;
import com.torneza.newlink.operation.model.response.DealNewsListResult;
import com.torneza.newlink.operation.model.response.ExhibitionResult;
import com.torneza.newlink.operation.model.response.HonorListResult;
import com.torneza.newlink.operation.model.response.IncreasedLikeResult;
import com.torneza.newlink.operation.model.response.IntegralRankResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both performance-ranking methods send the same GET with the same four query values to
 * newhouse/rankings/search.json and differ only in the row type Gson fills: AgentPerformanceBean
 * or BizAreaPerformanceBean. The caller therefore picks the method that matches the rows the given
 * scope and dimension return. Paged calls take limit and offset as plain ints. The deal id is sent
 * as an int when posting a like and as a String when listing likes.
 */
public interface Api {

    /**
     * 成交资讯点赞
     *
     */
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/add")
    HttpCall<Result> getDealNewsLikeResponse(@Field("deal_id") int txnID, @Field("like_agent_id") String likeAgentID);

    /**
     * 取消点赞
     *
     */
    @FormUrlEncoded
    @POST("newhouse/dealnews/like/cancel")
    HttpCall<Result> getDealNewsDislikeResponse(@Field("deal_id") int txnID, @Field("like_agent_id") String likeAgentID);

    /**
     * 获取成交资讯列表
     *
     */
    @GET("newhouse/dealnews/query.json")
    HttpCall<Result<DealNewsListResult>> getDealNewsListResponse(@Query("limit") int limit, @Query("offset") int offset, @Query("is_self") int is_self);

    /**
     * 成交资讯点赞列表
     *
     */
    @GET("newhouse/dealnews/like/all.json")
    HttpCall<Result<DealNewsAllLikeResult>> getDealNesAllLikesResponse(@Query("deal_id") String txnID);

    /**
     * 获取我的点赞动态
     *
     */
    @GET("newhouse/dealnews/like/newlist.json")
    HttpCall<Result<IncreasedLikeResult>> getIncreasedLikesResponse();

    /**
     * 获取经纪人积分排名
     *
     */
    @GET("newhouse/agent/point/query.json")
    HttpCall<Result<IntegralRankResult>> getIntegralRankData(@Query("compareId") String compareId);

    /**
     * 获取经纪人积分榜单
     *
     */
    @GET("newhouse/agent/point/ranking.json")
    HttpCall<Result<HonorListResult>> getIntegralHonorList(@Query("type") String type);

    /**
     * 获取经纪人排名/门脸排名
     *
     */
    @GET("newhouse/rankings/search.json")
    HttpCall<Result<ListVo<AgentPerformanceBean>>> getAgentPerformanceRankResponse(@Query("s_date") String startDate,
                                                                                   @Query("e_date") String endDate,
                                                                                   @Query("scope") String scope,
                                                                                   @Query("dimension") String dimension);

    /**
     * 获取经纪人排名/门脸排名
     *
     */
    @GET("newhouse/rankings/search.json")
    HttpCall<Result<ListVo<BizAreaPerformanceBean>>> getBizAreaPerformanceRankResponse(@Query("s_date") String startDate,
                                                                                       @Query("e_date") String endDate,
                                                                                       @Query("scope") String scope,
                                                                                       @Query("dimension") String dimension);

    /**
     * 我的展会列表
     *
     */
    @GET("newhouse/agent/exhibition/search.json")
    HttpCall<Result<ExhibitionResult>> getExhibitionList(@Query("type") String type, @Query("offset") int offset, @Query("limit") int limit);

}
