/*
 * Retrofit service for agent endpoints, all GETs that carry their arguments in the query string:
 * the main page info, two permission checks, and the order-receiving settings group. The current
 * setting and each history entry both parse into AgentAuthorityStatusBean, with the history
 * wrapped in a ListVo page. That history call takes limit before offset as two positional ints, so
 * a swap would not be caught by the compiler. The on/off switch sends an int status and binds no
 * payload class, and the pause confirmation returns AgentDispatchCheckBean.
 */
package com.torneza.newlink.api;

import com.torneza.newlink.agent.business_card.model.AgentCartInfo;
import com.torneza.newlink.agent.model.NewhouseDetailPermissionResult;
import com.torneza.newlink.agent.model.PerformanceCheckAgentInfo;
import com.torneza.newlink.agent.receive_order.model.AgentAuthorityStatusBean;
import com.torneza.newlink.agent.receive_order.model.AgentDispatchCheckBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 经纪人相关接口
 */
public interface AgentApi {

    /**
     * Sends the agentId argument under the query key agent_id and parses the reply into
     * AgentCartInfo. Retrofit leaves a null agentId out of the URL rather than sending it empty.
     */
    @GET("newhouse/agent/getAgentsMainPageInfo")
    HttpCall<Result<AgentCartInfo>> getAgentsMainPageInfo(@Query("agent_id") String agentId);

    //查询楼盘详情（op权限）
    @GET("newhouse/resblock/permission.json")
    HttpCall<Result<NewhouseDetailPermissionResult>> getNewhouseDetailPermission(@Query("projectId") String projectId);

    //查询私客经纪人是否有权限
    @GET("newhouse/customer/private/permission.json")
    HttpCall<Result<PerformanceCheckAgentInfo>> checkPerformanceAgent(@Query("customerId") String customerId);

    /*======================我-->接单设置相关===============*/

    /**
     * 接单设置  获取当前接单设置状态
     */
    @GET("newhouse/agent/dispatch/info.json")
    HttpCall<Result<AgentAuthorityStatusBean>> getAgentAuthorityStatus();

    /**
     * 接单设置  获取历史接单设置记录
     */
    @GET("newhouse/agent/dispatch/history.json")
    HttpCall<Result<ListVo<AgentAuthorityStatusBean>>> getAgentAuthorityHistoryList(
            @Query("limit") int limit,
            @Query("offset") int offset);

    /**
     * 我 接单设置开关
     */
    @GET("newhouse/agent/dispatch/switch.json")
    HttpCall<Result> switchAgentDispatch(@Query("status") int status);

    /**
     * 经纪人接单状态修改二次确认回执
     */
    @GET("newhouse/agent/dispatch/pause/confirm.json")
    HttpCall<Result<AgentDispatchCheckBean>> checkAgentDispatch();
}
