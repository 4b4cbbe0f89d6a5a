package com.torneza.newlink.fjh.api;

import com.torneza.newlink.customer.model.StatusInfo;
import com.torneza.newlink.city.CityList;
import com.torneza.newlink.fjh.register.model.LoginResultInfo;
import com.torneza.newlink.fjh.register.model.PasswordInitBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * 描述: 分销接口
 */
public interface RegisterApi {

    /**
     * 初始化密码
     * @return
     */
    @GET("fjh/agent/account/initPwd")
    Observable<Result<PasswordInitBean>> initPassword();

    /**
     * 获取手机验证码
     * @param params
     * @return
     */
    @POST("fjh/agent/account/sendSmsCode")
    @FormUrlEncoded
    Observable<Result<StatusInfo>> getAuthCode(@FieldMap Map<String, String> params);

    /**
     * 对密码进行重置
     * @return
     */
    @POST("fjh/agent/account/modifyPwd")
    @FormUrlEncoded
    Observable<Result<StatusInfo>> resetPassword(@FieldMap Map<String, String> params);
    /**
     * 对手机号发送新的密码
     * @return
     */
    @POST("fjh/agent/account/resetPwd")
    @FormUrlEncoded
    Observable<Result<StatusInfo>> resetPwd(@FieldMap Map<String, String> params);


    /**
     * 注册
     *
     * @param map
     * @return
     */
    @POST("fjh/agent/account/register")
    @FormUrlEncoded
    Observable<Result<LoginResultInfo>> register(@FieldMap Map<String, String> map);

    /**
     * 获取城市列表
     *
     * @return
     */
    @GET("fjh/agent/structure/citylist")
    HttpCall<Result<CityList>> getCityList();

    /**
     * 获取设置密码的验证码
     * @param params
     * @return
     */
    @GET("fjh/agent/account/smsPwd")
    Observable<Result<StatusInfo>> smsPwd(@QueryMap Map<String, String> params);
}
