/*
 * Caches per-city info from the server in an ACache store named cityinfo_1 and answers lookups
 * from it. The synchronous getters read the cache and, on a miss, return null while starting a
 * background request; its result fills the cache for a later call. loadData keeps one request in
 * the static mCall, so starting a new one cancels the previous one, even for another city. Entries
 * are stored as JSON under the city code plus the cityInfo suffix.
 */
package com.torneza.newlink.libcore.config.manager;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.config.storage.ACache;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.callback.IGetData;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.model.bean.CityCodeBean;
import com.torneza.newlink.libcore.model.bean.CityCodeInfo;

/**
 * 管理网络数据 不含数据库处理
 */
public class CityDataHelper {
    private final static String CONFIG_NAME = "cityinfo_1";
    private final static String KEY = "cityInfo";
    /**
     * Fallback returned by getCurrCityOnLineTime when no current city is set or its info is not
     * cached yet.
     */
    public static final long DEFAULT_ONLINE_TIME = 1456761600L;

    private static ACache mACache;
    private static HttpCall<Result<CityCodeInfo>> mCall;

    /**
     * Created lazily on first use and then kept in the static field.
     */
    private static ACache getCache() {
        if (mACache == null) {
            mACache = ACache.get(LibConfig.getContext(), CONFIG_NAME);
        }
        return mACache;
    }

    public static void clearCache() {
        getCache().clear();
    }

    /**
     * 从缓存读
     */
    private static CityCodeInfo loadCityCodeData(@NonNull String cityCode) {
        return loadCityCodeData(cityCode, null);
    }


    /**
     * 如果没有则去服务器获取
     */
    private static CityCodeInfo loadCityCodeData(@NonNull String cityCode, IGetData<CityCodeInfo> mCallBack) {
        CityCodeInfo info = getCityDataInfo(cityCode);
        if (info != null) {
            return info;
        }
        // A miss starts a fetch and returns null now; the data reaches only later calls, once the
        // response has been cached.
        loadData(cityCode, mCallBack);
        return null;
    }

    public static void loadCityData(@NonNull String cityCode, IGetData<CityCodeInfo> callBack) {
        CityCodeInfo info = getCityDataInfo(cityCode);
        // A cache hit without a callback falls through to the else branch, so it still fetches and
        // refreshes the cache.
        if (info != null && callBack != null) {
            callBack.end(info, true);
        } else {
            loadData(cityCode, callBack);
        }
    }

    private static CityCodeInfo getCityDataInfo(@NonNull String cityCode) {
        // The key is the code with the suffix appended, so 110000 becomes 110000cityInfo; an
        // absent or empty string counts as a miss.
        String info = getCache().getAsString(createKey(cityCode));
        if (!TextUtils.isEmpty(info)) {
            return DataUtil.getData(info, CityCodeInfo.class);
        }
        return null;
    }

    /**
     * 获取简称
     */
    public static String getCurrCityAbbr() {
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        if (cityCodeBean != null && !TextUtils.isEmpty(cityCodeBean.code)) {
            return getCityAbbr(cityCodeBean.code);
        }
        return null;
    }

    public static String getCityAbbr(@NonNull String cityCode) {
        CityCodeInfo data = loadCityCodeData(cityCode);
        if (data != null) {
            return data.abbr;
        }
        return null;
    }

    /**
     * 获取上线时间
     */
    public static long getCurrCityOnLineTime() {
        CityCodeInfo info = getCurrCityDataInfo();
        if (info != null) {
            return info.since;
        }
        return DEFAULT_ONLINE_TIME;
    }

    public static CityCodeInfo getCurrCityDataInfo() {
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        if (cityCodeBean != null && !TextUtils.isEmpty(cityCodeBean.code)) {
            return loadCityCodeData(cityCodeBean.code);
        }
        return null;
    }

    public static void loadCurrData() {
        CityCodeBean cityCodeBean = BaseSharedPreferences.getInstance().getCityCode();
        if (cityCodeBean != null && !TextUtils.isEmpty(cityCodeBean.code)) {
            loadData(cityCodeBean.code);
        }
    }

    public static void loadData(@NonNull String cityCode) {
        loadData(cityCode, null);
    }

    public static void loadData(@NonNull String cityCode, final IGetData<CityCodeInfo> callBack) {
        // Only one request is tracked, so the earlier request for any city is cancelled before the
        // new one replaces it.
        if (mCall != null) {
            mCall.cancel();
        }

        mCall = ApiClient.create(CoreApi.class).getCityData(cityCode);

        if (callBack != null) {
            // start is reported before enqueueing, so it comes before any end call for this
            // request.
            callBack.start();
        }

        mCall.enqueue(new SimpleCallback<Result<CityCodeInfo>>() {
            @Override
            public void onResponse(HttpCall<Result<CityCodeInfo>> call, Result<CityCodeInfo> data) {

                // A null result, a non-zero errno or missing data ends with (null, false) and
                // leaves the cache untouched.
                if (data == null || data.errno != 0 || data.data == null) {
                    if (callBack != null) {
                        callBack.end(null, false);
                    }
                    return;
                }
                if (callBack != null) {
                    // The callback runs before the cache write, so a getter called from inside end
                    // still misses and starts another fetch. The entry is keyed by the code in the
                    // response, not by the code that was requested.
                    callBack.end(data.data, true);
                }

                //存缓存
                getCache().put(createKey(data.data.code), DataUtil.toJson(data.data));
            }
        });
    }

    private static String createKey(String cityCode) {
        return cityCode + KEY;
    }
}
