/*
 * Describes the HTTP endpoints the core module calls through Retrofit: mostly small lookups and
 * config reads, plus one file download and one multipart upload. Most methods return HttpCall
 * wrapping a Result, produced by the project's call adapter, while downloadPic returns an RxJava
 * Observable of the raw body. Paths are relative to the base URL of the Retrofit instance that
 * builds this interface. The exception is downloadPic, whose @Url argument is the full address and
 * whose @Streaming body is read as it arrives rather than held in memory first.
 */
package com.torneza.newlink.libcore;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.common.recorder.UploadRecordBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.model.bean.AiFloatWindowDataBean;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;
import com.torneza.newlink.libcore.model.bean.NewhouseReportUserBean;
import com.torneza.newlink.libcore.tools.completephone.CustomerSavePhoneVo;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

/**
 * recordUpload sends agent_id and type as query parameters while only the file goes in the
 * multipart body; getGlobalConfig turns each map entry into its own query parameter.
 */
public interface CoreApi {

    /**
     * 根据cityCode获取城市信息
     *
     * @param cityCode 城市CODE
     */
    @GET("newhouse/cityinfo/query.json")
    HttpCall<Result<CityCodeInfo>> getCityData(@Query("code") String cityCode);


    /**
     * The whole update travels as one form field, formData, holding a string the caller must build
     * beforehand.
     */
    @FormUrlEncoded
    @POST("customer/customer/updateCustomerPhone")
    HttpCall<Result<CustomerSavePhoneVo>> editCustomerPhone(@Field("formData") String formData);

    /**
     * 下载图片
     *
     * @param url 图片连接
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadPic(@Url String url);


    /**
     *通話錄音上傳
     * @param agentId 服務員id
     * @param type 上傳類型
     * @param file 文件
     */
    @Multipart
    @POST("newhouse/upload/uploads3")
    HttpCall<Result<UploadRecordBean>> recordUpload(@Query("agent_id") String agentId, @Query("type") String type, @Part MultipartBody.Part file);

    /**
     * 接口名称：获取报备人属性
     *
     * @param phone 手机号
     */
    @GET("newhouse/register/user/property.json")
    HttpCall<Result<NewhouseReportUserBean>> getNewHouseUserInfo(@Query("phone") String phone);

    /**
     * 新房全局配置（地图等模块读取）
     */
    @GET("newhouse/config/getGlobalConfig")
    HttpCall<Result<NewHouseGlobalConfigBean>> getGlobalConfig(@QueryMap Map<String, String> params);

    /**
     * AI助手浮窗入口数据（是否开启、顶部/底部栏）
     */
    @GET("newhouse/config/getAiAgentEntrance")
    HttpCall<Result<AiFloatWindowDataBean>> getAiAgentEntranceData(@Query("agent_id") String agentId);
}
