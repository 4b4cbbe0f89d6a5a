/*
 * Retrofit service interface for performance endpoints: declaring, reading detail, uploading
 * attachment images, paged search, audit pass and reject, and settlement queries on finished
 * records. Each method returns an HttpCall wrapping a Result, which the caller enqueues after
 * building the interface through the HTTP client. Form posts send URL-encoded fields, the upload
 * sends multipart parts, and reads use query parameters. Paged methods take limit and offset
 * directly as query values.
 */
package com.torneza.newlink.agent.performance;

import com.torneza.newlink.agent.performance.declare_performance.model.PerformanceInfo;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceFinishedBean;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceResult;
import com.torneza.newlink.agent.performance.settlement_performance.model.PerformanceSettlementResult;
import com.torneza.newlink.agent.performance.settlement_performance.model.SettlementPerformanceResult;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.UploadImgResultInfo;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

public interface PerformanceApi {

    /**
     * Every declaration field is passed in one map, so the caller builds all keys; the Result
     * carries no typed data.
     */
    @FormUrlEncoded
    @POST("newhouse/performance/declare.json")
    HttpCall<Result> doPerformanceSubmit(@FieldMap Map<String, String> params);

    @GET("newhouse/performance/detail.json")
    HttpCall<Result<PerformanceInfo>> getPerformanceInfo(@Query("id") String id);

    /**
     * 报单图片上传
     */
    @Multipart
    @POST("newhouse/performance/attachment/upload.json")
    HttpCall<Result<UploadImgResultInfo>> uploadImage(@PartMap Map<String, RequestBody> params);

    /**
     * 佣金查询
     */
    @GET("newhouse/performance/search.json")
    HttpCall<Result<PerformanceResult>> getPerformanceList(@Query("tab") String tab, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * 审核合并
     */

    @FormUrlEncoded
    @POST("newhouse/performance/audit/pass.json")
    HttpCall<Result> getPerformancePassStatus(@Field("id") String id);

    /**
     * 审核中的拒绝操作
     */
    @FormUrlEncoded
    @POST("newhouse/performance/audit/reject.json")
    HttpCall<Result> getPerformanceRejectStatus(@Field("id") String id, @Field("rejectType") int rejectType, @Field("rejectDescription") String rejectDescription);

    /**
     * Takes no parameters; the finished list is read by this fixed path alone.
     */
    @GET("newhouse/performance/finish/search.json")
    HttpCall<Result<PerformanceFinishedBean>> getPerformanceFinishedList();

    /**
     * Paged settlement detail for one year and month, narrowed by id and type; here offset comes
     * before limit, the reverse of getPerformanceList.
     */
    @GET("newhouse/performance/finish/detail.json")
    HttpCall<Result<PerformanceSettlementResult>> getDetailSettlement(@Query("year") String year, @Query("month") String month,
                                                                      @Query("id") String id, @Query("type") String type,
                                                                      @Query("offset") int offset, @Query("limit") int limit);

    /**
     * Manager-level settlement for one year and month, with no paging parameters.
     */
    @GET("newhouse/performance/finish/detail/manager.json")
    HttpCall<Result<SettlementPerformanceResult>> getManagerSettlement(@Query("year") String year, @Query("month") String month);

    /**
     * Agent-level settlement detail for one month, paged, and returns the same result type as
     * getDetailSettlement.
     */
    @GET("newhouse/performance/finish/detail/agent.json")
    HttpCall<Result<PerformanceSettlementResult>> getSecondDetailSettlement(@Query("year") String year, @Query("month") String month,
                                                                            @Query("offset") int offset, @Query("limit") int limit);
}
