/*
 * Retrofit GET endpoints for distribution agents: status counts, the registered customer list and
 * its search, the agents under a manager, an agent's verification info, and a repeat check before
 * a customer is recorded. Methods that take a QueryMap send whatever key-value pairs the caller
 * puts in the map, so those parameter names are chosen by the caller; the other methods name each
 * query key. Every call yields an HttpCall around Result, with paged lists wrapped in ListVo.
 * getFenxiaoAgentList pages by offset and limit.
 */
package com.torneza.newlink.fjh.api;

import com.torneza.newlink.fjh.busismanager.bean.VerifiedSalemanInfo;
import com.torneza.newlink.fjh.pusher.agentlist.model.FenXiaoAgentBean;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.fjh.pusher.detail.model.FenXiaoStatusBean;
import com.torneza.newlink.fjh.pusher.search.model.FenxiaoSearchBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Paths are relative, so they resolve under the base URL of the Retrofit instance that creates
 * this service.
 */
public interface CustomerApi {

    /**
     * 初始化获取经纪人分销状态统计
     *
     * @return
     */
    @GET("fjh/agent/register/registerCount")
    HttpCall<Result<List<FenXiaoStatusBean>>> initAgentStateCount(@QueryMap Map<String, String> fields);

    /**
     * 获取分销客户列表数据
     *
     * @param fields
     * @return
     */
    @GET("fjh/agent/register/list")
    HttpCall<Result<ListVo<RecordCustomerBean>>> getRegistListData(@QueryMap Map<String, String> fields);


    /**
     * 分销搜索页面数据
     *
     * @param fields
     * @return
     */
    @GET("fjh/agent/register/sugRegister")
    HttpCall<Result<FenxiaoSearchBean>> geFenxiaotSearchResult(@QueryMap Map<String, String> fields);


    /**
     * 获取经理的分销人查找
     *
     * @param agentId
     * @return
     */
    @GET("fjh/agent/agent/getAgentsByManager")
    HttpCall<Result<ListVo<FenXiaoAgentBean>>> getFenxiaoAgentList(@Query("agent_id") String agentId, @Query("offset") int offset, @Query("limit") int limit);

    /**
     * 获取中介的认证信息
     *
     * @return
     */
    @GET("fjh/agent/agent/verifiedsalemaninfo")
    HttpCall<Result<VerifiedSalemanInfo>> getVerifiedSalemanInfo();


    /**
     * 录入客户，相似度判断
     *
     * @return
     */
    @GET("fjh/agent/visit/checkQrcode")
    HttpCall<Result<RecordRepeatCheckBean>> checkRepeatRecordState(@Query("register_ids") String registerIds, @Query("enter_date") String enterDate);

}
