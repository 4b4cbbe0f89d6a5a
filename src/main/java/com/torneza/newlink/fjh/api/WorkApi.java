/*
 * Retrofit endpoint declarations for distributor work, split into two nested service interfaces:
 * Identify for agent identification checks and CompanyApi for distributor companies, accounts,
 * agreements, uploads and stores. Reads are GETs with named query parameters, form submissions are
 * POSTs whose fields come from a map the caller builds, and uploads are multipart POSTs. Every
 * method returns an HttpCall around Result, with paged lists in ListVo and unpaged ones as a plain
 * List.
 */
package com.torneza.newlink.fjh.api;

import com.torneza.newlink.customer.model.CityInfo;
import com.torneza.newlink.fjh.company.account.bean.AccountResponse;
import com.torneza.newlink.fjh.company.basicinfo.viewmodel.CommonBean;
import com.torneza.newlink.fjh.company.channel.ChannelJInglesBean;
import com.torneza.newlink.fjh.company.detail.bean.CompanyDetailBean;
import com.torneza.newlink.fjh.company.detail.dialog.viewmodel.SubmitCooprationInfoBean;
import com.torneza.newlink.fjh.company.model.CompanyInfo;
import com.torneza.newlink.fjh.company.model.CompanyManagerBean;
import com.torneza.newlink.fjh.company.store.bean.StoreBasicInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreDetailInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreOperationResult;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.fjh.company.store.bean.StoreShopType;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;
import com.torneza.newlink.fjh.identification.bean.IdentificationState;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.fjh.company.account.bean.BankInfoBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;

/**
 * WorkApi has no methods of its own and only groups the nested interfaces, which are implicitly
 * public and static. A service must be built from WorkApi.Identify or WorkApi.CompanyApi; one
 * built from WorkApi itself would have nothing to call.
 */
public interface WorkApi {
    /**
     * Both checks send the agent under the camelCase query key agentId and parse the reply into
     * IdentificationState, so one handler can serve either call. Retrofit leaves a query parameter
     * out of the URL when its value is null, so a null agentId sends no agentId key at all rather
     * than an empty one.
     */
    interface Identify {
        /**
         * 获取经纪人认证情况
         *
         * @return
         */
        @GET("fjh/agent/register/checkIdentify")
        HttpCall<Result<IdentificationState>> checkAgentIdentify(@Query("agentId") String agentId);

        /**
         * Uses the same query key and response type as checkAgentIdentify but a different path
         * under fjh/agent/agent, so the two can answer differently for the same agent.
         */
        @GET("fjh/agent/agent/checkIdentifyRemind")
        HttpCall<Result<IdentificationState>> checkHomeAgentIdentify(@Query("agentId") String agentId);
    }

    /**
     * Query key styles differ by endpoint: the company calls use camelCase such as companyId,
     * cityId and agentId, while the store calls under fxsshop use agent_id, shop_code and city_id,
     * so each key must be written exactly as its method declares it. Store changes such as
     * transferShop, setManager, setCommission, updateShopSellStatus and verifyCancel are GETs that
     * carry every input in the query string. getFxsByAgentId's path starts with a slash, so it
     * resolves from the host root and drops any path in the base URL. createAgreement sits under
     * fjh/fxs, without the agent segment.
     */
    interface CompanyApi {
        /**
         * Looks up a credit code by company name. In the multipart calls below, identifyLicense
         * sends only a PartMap of RequestBody values, while uploadImage sends one prebuilt file
         * part plus a map of extra fields. accountBankSug takes page and page_size as strings, so
         * the caller formats the numbers.
         */
        @GET("fjh/agent/fxs/getCreditCode")
        HttpCall<Result<CommonBean>> getCreditCode(@Query("name") String name);

        /**
         * 获取合作渠道
         *
         * @return
         */
        @GET("fjh/agent/fxs/getChannelByCity")
        HttpCall<Result<ListVo<ChannelJInglesBean>>> getChannelByCity(@Query("cityId") String cityId, @Query("query") String query);

        /**
         * 创建公司
         *
         * @param fields
         * @return
         */
        @POST("fjh/agent/fxs/createDistributorInfo")
        @FormUrlEncoded
        HttpCall<Result<CompanyInfo>> createCompany(@FieldMap Map<String, String> fields);

        /**
         * 执照识别
         *
         * @return
         */
        @Multipart
        @POST("fjh/agent/fxs/businessLicenseStateless")
        HttpCall<Result<CompanyInfo>> identifyLicense(@PartMap Map<String, RequestBody> fields);

        /**
         * 获取公司信息
         *
         * @return
         */
        @GET("fjh/agent/fxs/getDistributorInfo")
        HttpCall<Result<CompanyInfo>> getCompanyInfo(@Query("companyId") String companyId);

        /**
         * 上传图片
         *
         * @param formDatas
         * @param fields
         * @return
         */
        @Multipart
        @POST("fjh/agent/fxs/uploadFile")
        HttpCall<Result<CommonUploadBean>> uploadImage(@Part MultipartBody.Part formDatas, @PartMap Map<String, RequestBody> fields);


        /**
         * 创建账户信息
         *
         * @param fields
         * @return
         */
        @POST("fjh/agent/fxs/createAccount")
        @FormUrlEncoded
        HttpCall<Result<AccountResponse>> createAccount(@FieldMap Map<String, String> fields);

        /**
         * 创建合作协议
         *
         * @param fields
         * @return
         */
        @POST("fjh/fxs/createAgreement")
        @FormUrlEncoded
        HttpCall<Result<SubmitCooprationInfoBean>> createAgreement(@FieldMap Map<String, String> fields);

        /**
         * 根据中介获取公司的详情
         *
         * @return
         */
        @GET("/fjh/agent/fxs/getFxsByAgentId")
        HttpCall<Result<CompanyManagerBean>> getFxsByAgentId(@Query("agentId") String agentId);


        /**
         * 获取分销商城市列表
         *
         * @return
         */
        @GET("fjh/agent/fxs/getFxsCityList")
        HttpCall<Result<List<CityInfo>>> getFxsCityList(@Query("type") String type);

        /**
         * 获取公司详情
         *
         * @return
         */
        @GET("fjh/agent/fxs/companyinfo")
        HttpCall<Result<CompanyDetailBean>> getCompanyDetailData(@Query("companyId") String companyId);

        /**
         * 根据城市信息获取区域信息
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getzones")
        HttpCall<Result<ListVo<StoreBasicInfo.Zone>>> getZones(@Query("city_id") String city_id);

        /**
         * 根据城市信息获取区县信息
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getDistricts")
        HttpCall<Result<List<StoreBasicInfo.DistrictCountry>>> getStoreCountry(@Query("city_id") String city_id);

        /**
         * 获取门店列表
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getShopLIst")
        HttpCall<Result<ListVo<StoreBasicInfo>>> getShopLIst(@Query("agent_id") String agentId,@Query("fxs_code") String fxsCode);

        /**
         * 修改门店里的转让信息
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/transferShop")
        HttpCall<Result<StoreOperationResult>> transferShop(@Query("agent_id") String agentId, @Query("shop_agentid") String shopAgentId, @Query("shop_code") String shopCode,@Query("customer_source") String customerSource);

        /**
         * 设置店长
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/setManager")
        HttpCall<Result<StoreOperationResult>> setManager(@Query("agent_id") String agentId, @Query("shop_agentid") String shopAgentId, @Query("shop_code") String shopCode);


        /**
         * 设置分佣
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/setCommission")
        HttpCall<Result<StoreOperationResult>> setCommission(@Query("agent_id") String agentId,  @Query("shop_agentid") String shopAgentId, @Query("commission_status") String commissionStatus);

        /**
         * 修改门店的售卖状态
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/updateShopSellStatus")
        HttpCall<Result<StoreBasicInfo>> updateShopSellStatus(@Query("agent_id") String agentId, @Query("sell_status") String sellStatus, @Query("shop_code") String shopCode);

        /**
         * 获得门店类型
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getshopenum")
        HttpCall<Result<StoreShopType>> getShopType();

        /**
         * 创建店铺
         *
         * @return
         */
        @POST("fjh/agent/fxsshop/saveshop")
        @FormUrlEncoded
        HttpCall<Result<StoreBasicInfo>> createShop(@FieldMap Map<String, String> fields);

        /**
         * 获取门店人员信息
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getShopAgents")
        HttpCall<Result<ListVo<StorePeopleInfo.StorePeople>>> getShopAgents(@Query("agent_id") String agentId, @Query("shop_code") String shopCode);

        /**
         * 获取门店详情
         *
         * @return
         */
        @GET("fjh/agent/fxsshop/getShopDetail")
        HttpCall<Result<StoreDetailInfo>> getStoreDetailData(@Query("agent_id") String agentId, @Query("shop_code") String shopCode);

        /**
         * 分销管理员取消认证
         *
         * @return
         */
        @GET("fjh/agent/agent/verifyCancel")
        HttpCall<Result<StoreOperationResult>> verifyCancel(@Query("agent_id") String agentId, @Query("cancel_ucid") String cancel_ucid);

        /**
         * 开户银行联想搜索（按关键字分页）
         *
         * @return
         */
        @GET("fjh/agent/fxs/accountBankSug")
        HttpCall<Result<ListVo<BankInfoBean>>> accountBankSug(@Query("keyword") String keyword, @Query("page") String page, @Query("page_size") String pageSize);
    }

}
