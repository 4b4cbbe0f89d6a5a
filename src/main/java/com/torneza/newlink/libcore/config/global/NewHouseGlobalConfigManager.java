/*
 * Lazily created singleton that fetches the global config and the AI float-window data and caches
 * both. initGlobalConfig enqueues the two requests. A config response with non-null data is kept
 * in memory and saved to shared preferences. An AI response with errno 0 and non-null data is
 * saved as JSON under a fixed key. getGlobalConfigData returns the in-memory copy first; otherwise
 * it starts a new fetch and returns the copy saved earlier, or null.
 */
package com.torneza.newlink.libcore.config.global;

import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.AbsLinkCall;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.CoreApi;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AiFloatWindowDataBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.HashMap;

/**
 * Describe:获取新房相关的配置信息
 */

public class NewHouseGlobalConfigManager {

    private static NewHouseGlobalConfigManager instance;

    /**
     * Set only by a config response with non-null data, and null until then, which sends
     * getGlobalConfigData to storage.
     */
    private NewHouseGlobalConfigBean mGlobalConfigBean = null;

    private NewHouseGlobalConfigManager() {

    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static NewHouseGlobalConfigManager getInstance() {
        if (instance == null) {
            synchronized (NewHouseGlobalConfigManager.class) {
                if (instance == null) {
                    instance = new NewHouseGlobalConfigManager();
                }
            }
        }
        return instance;
    }

    public void initGlobalConfig() {
        HashMap<String, String> maps = new HashMap<>();
        // The config request is sent with an empty parameter map.
        ApiClient.create(CoreApi.class).getGlobalConfig(maps).enqueue(new AbsLinkCall<Result<NewHouseGlobalConfigBean>>() {
            @Override
            public void onResponse(Result<NewHouseGlobalConfigBean> result) {
                if (result != null && result.data != null) {
                    mGlobalConfigBean = result.data;
                    // Saved under getKey so getGlobalConfigData can read it back when the memory
                    // copy is null, for example in a new process.
                    BaseSharedPreferences.getInstance().save(getKey(),result.data);
                }
            }

            // Errors are ignored here, so the memory and stored copies keep their previous values.
            @Override protected void onError(String code, Throwable t) {

            }
        });

        // A separate request whose result never touches mGlobalConfigBean; it only writes its own
        // preferences entry.
        ApiClient.create(CoreApi.class).getAiAgentEntranceData(AgentConfig.getAgentId()).enqueue(new SimpleCallback<Result<AiFloatWindowDataBean>>() {
            @Override
            public void onResponse(HttpCall<Result<AiFloatWindowDataBean>> call, Result<AiFloatWindowDataBean> response) {
                // Unlike the config callback, which checks only for non-null data, this one also
                // requires errno to be 0.
                if (response != null && response.errno == 0 && response.data != null) {
                    BaseSharedPreferences.getInstance().getSpHelper().put("AI_FLOAT_WINDOW_DATA_KEY", DataUtil.toJson(response.data));
                }
            }
        });
    }

    public NewHouseGlobalConfigBean getGlobalConfigData() {
        //优先使用内存缓存
        if (mGlobalConfigBean != null) {
            return mGlobalConfigBean;
        }
        //重新掉接口
        initGlobalConfig();

        //从本地读取
        NewHouseGlobalConfigBean storeBean = BaseSharedPreferences.getInstance().getObject(getKey(), NewHouseGlobalConfigBean.class);
        // Null when nothing has been saved under the key yet.
        if (storeBean != null) {
            return storeBean;
        }else {
            return null;
        }
    }

    private String getKey() {
        // One fixed key, so the save in initGlobalConfig and the read in getGlobalConfigData use
        // the same entry.
        return "default_global_config" + "_" + "default";
    }
}
