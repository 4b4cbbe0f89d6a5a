package com.torneza.newlink.api;

import com.torneza.newlink.city.CityList;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * FjhApi
 */
public interface FjhApi {

    /**
     * 获取经纪人信息
     */
    @GET("fjh/agent/agent/info")
    HttpCall<Result<AgentInfoVo>> getUserDetail(@Query("ucId") String ucId);

    /**
     * 门店地图可选城市(按首字母分组)
     */
    @GET("fjh/agent/shop/citylist")
    HttpCall<Result<CityList>> getShopCityList();
}
