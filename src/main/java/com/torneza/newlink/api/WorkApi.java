package com.torneza.newlink.api;

import com.torneza.newlink.agent.model.NewHouseAgentItem;
import com.torneza.newlink.house.house_detail.widgets.bottom.AddToStoreBean;
import com.torneza.newlink.identification.bean.BusinessRuleBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.UploadImgResultInfo;
import com.torneza.newlink.shangji.model.TrueOrFalse;
import com.torneza.newlink.work.model.NewReportBean;
import com.torneza.newlink.work.model.OrderTimeUrlBean;
import com.torneza.newlink.work.model.RecordDetailInfo;
import com.torneza.newlink.work.model.RecordRepeatCheckBean;
import com.torneza.newlink.work.model.RecordVisitationProjectBean;
import com.torneza.newlink.work.model.ReportCustomerBean;
import com.torneza.newlink.work.model.ReportHistoryItem;
import com.torneza.newlink.work.model.ReportIdCardConfig;
import com.torneza.newlink.onlinelook.addlook.helper.IdCardConfigBean;
import com.torneza.newlink.work.model.ScanRecordProjectBean;
import com.torneza.newlink.work.model.VisitOrderCheckResult;
import com.torneza.newlink.work.model.VisitSaveResultBean;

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

/**
 * 来访
 * 报备
 */

public interface WorkApi {

    /**
     * 签约规则
     */
    public static interface WorkIdentify {

        /**
         * 签约规则弹窗操作：1同意，2取消
         */
        @FormUrlEncoded
        @POST("newhouse/agent/businessRule/operate")
        HttpCall<Result<BusinessRuleBean>> businessRuleOperate(@Field("agent_id") String agentId, @Field("operation") int operation);
    }


    /**
     * 来访Api
     */
    public static interface RecordVisitationApi {

        /**
         * 查询当前时间客户的报备状态
         */
        @GET("newhouse/visit/getHasRegisterForVisit")
        HttpCall<Result<TrueOrFalse>> checkRecordState(@Query("customerId") String customerId);

        /**
         * 查询扫码带看是否已经重复添加
         */
        @GET("newhouse/visit/checkRecurring")
        HttpCall<Result<RecordRepeatCheckBean>> checkRepeatRecordState(@Query("registerIds") String customerIdList, @Query("date") String date);

        /**
         * 地推扫描房惠通来访码
         */
        @GET("newhouse/visit/checkRecurring")
        HttpCall<Result<RecordRepeatCheckBean>> checkRepeatLngLat(@Query("agent_id") String agent_id, @Query("date") String date,
                                                                  @Query("registerIds") String customerIdList, @Query("property_type") int property_type,
                                                                  @Query("resblock_id") String resblock_id, @Query("lng") String lng,
                                                                  @Query("lat") String lat, @Query("visit_create_type") String visit_create_type);
        /**
         * 查询报备的项目列表
         * */
        @GET("newhouse/register/getRegisterProjectList")
        HttpCall<Result<ListVo<RecordVisitationProjectBean>>> getRecordVisitationProjectList(@Query("customerId") String customerId);

        /**
         * 查询来访详细
         * */
        @GET("newhouse/visit/getVisitInfo")
        HttpCall<Result<RecordDetailInfo>> getRecordVisitationdDetail(@Query("visitId") String visitId);

        /**
         * 提交来访
         * */
        @FormUrlEncoded
        @POST("newhouse/visit/saveVisit")
        HttpCall<Result<VisitSaveResultBean>> visitSave(@Field("formData") String formData);

        /**
         * 扫码拜访查询项目
         */
        @GET("newhouse/visit/getProjectByQrcode")
        HttpCall<Result<ListVo<ScanRecordProjectBean>>> getScanRecordProject(@Query("city_id") String city_id, @Query("resblock_id") String resblock_id);

        /**
         * 扫码选择报备客户
         */
        @GET("newhouse/register/getCustomerByAgentProject")
        HttpCall<Result<ListVo<ReportCustomerBean>>> getScanCustomer(@Query("agent_id") String agent_id, @Query("project_id") int id);

        /**
         * 上传拜访图片
         */
        @Multipart
        @POST("newhouse/visit/image/upload.json")
        HttpCall<Result<UploadImgResultInfo>> uploadImage(@PartMap Map<String, RequestBody> parts);

        /**
         * 直播预约页面
         */
        @GET("newhouse/visitlive/reserveurl")
        HttpCall<Result<AddToStoreBean>> getLiveEventUrl(@Query("customer_phone") String customerPhone, @Query("project_name") String projectName);

        /**
         * 带看跳转页面
         */
        @GET("newhouse/visitonline/timeswitch")
        HttpCall<Result<OrderTimeUrlBean>> getOrderTimeUrl();

        /**
         * 带看预约
         */
        @FormUrlEncoded
        @POST("newhouse/visitonline/ordercreate")
        HttpCall<Result> onlineOrderCreate(@Field("customerId") String customerId,
                                           @Field("customerPhone") String customerPhone,
                                           @Field("from") String from,
                                           @Field("type") int type,
                                           @Field("projectTimeDtoList") String projectTimeDtoList,
                                           @Field("projectLiveDtoList") String projectLiveDtoList);

        /**
         * 查询是否可以在线预约
         */
        @GET("newhouse/visitonline/check")
        HttpCall<Result<VisitOrderCheckResult>> checkVisit(@Query("customer_id") String customerId, @Query("customer_phone") String customerPhone,@Query("from") String from);

        /**
         * 查询带看项目是否要求客户身份证后几位(projectIds: 项目id的json数组)
         */
        @GET("newhouse/visitonline/idcardquery")
        HttpCall<Result<IdCardConfigBean>> queryIdCard(@Query("agent_id") String agentId, @Query("project_ids") String projectIds,
                                                       @Query("customer_id") String customerId);

        /**
         * 提交客户身份证后几位
         */
        @FormUrlEncoded
        @POST("newhouse/visitonline/idcardsubmit")
        HttpCall<Result<Object>> submitIdCard(@Field("agent_id") String agentId, @Field("customer_id") String customerId,
                                              @Field("id_card") String idCard);
    }

    /**
     * 报备Api
     */
    public static interface ReportApi {

        /**
         * 获取渠道经纪人列表数据
         */
        @GET("newhouse/channel/agent/query.json")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getReportChannelData();


        /**
         * 获取可添加的合作经纪人列表数据
         */
        @GET("newhouse/register/partner/query.json")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseAddPartnerList(@Query("offset") int offset,
                                                                              @Query("limit") int limit);

        /**
         * 获取可添加的合作经纪人模糊搜索列表
         */
        @GET("newhouse/register/getRegisterPartnerSug")
        HttpCall<Result<ListVo<NewHouseAgentItem>>> getNewHouseAddPartnerSearchList(@Query("query") String query,
                                                                                    @Query("offset") int offset,
                                                                                    @Query("limit") int limit,
                                                                                    @Query("type") int type);

        /**
         * 提交报备数据
         */
        @FormUrlEncoded
        @POST("newhouse/register/save")
        HttpCall<Result<NewReportBean>> newReportSubmit(@FieldMap Map<String, String> params);

        /**
         * 获取报备记录列表
         */
        @GET("newhouse/register.json")
        HttpCall<Result<ListVo<ReportHistoryItem>>> getReportHistoryList(@Query("type") String customerList,
                                                                         @Query("offset") int offset,
                                                                         @Query("limit") int limit);

        /**
         * 获取报备页面记录上的ID card 跳转配置
         */
        @GET("newhouse/project/configInfo")
        HttpCall<Result<ReportIdCardConfig>> getReportIdCardConfig(@Query("project_id") String id,
                                                                   @Query("customer_id") String customerId);


    }
}
