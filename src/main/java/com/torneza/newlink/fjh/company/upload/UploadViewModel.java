/*
 * Uploads one file from a local path as multipart part "file", with an agent_id text part, through
 * a progress-reporting API client. Progress and the final result go to two separate LiveData
 * objects. Progress callbacks are first posted to the main looper, because LiveData.setValue has
 * to run on the main thread. The final result is the response data, or null on any failure.
 */
package com.torneza.newlink.fjh.company.upload;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.torneza.newlink.fjh.api.WorkApi;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadBean;
import com.torneza.newlink.fjh.company.upload.bean.CommonUploadProgress;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.httpservice.upload.interfaces.ProgressListener;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.config.AgentConfig;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class UploadViewModel extends ViewModel {

    private MutableLiveData<CommonUploadBean> uploadLv;
    private MutableLiveData<CommonUploadProgress> uploadProgressLv;
    public MutableLiveData<CommonUploadBean> getUploadData() {
        if (uploadLv == null) {
            uploadLv = new MutableLiveData<>();
        }
        return uploadLv;
    }

    public MutableLiveData<CommonUploadProgress> getUploadProgress() {
        if (uploadProgressLv == null) {
            uploadProgressLv = new MutableLiveData<>();
        }
        return uploadProgressLv;
    }

    /**
     * Bound to the main looper so progress updates from the upload reach LiveData on the main
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    //上传图片
    public void uploadFile(String path) {
        ApiClient.create(WorkApi.CompanyApi.class, new ProgressListener() {
            @Override
            public void onProgress(final long currentBytes, final long contentLength, final boolean done) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each callback creates a new progress object. The total length is passed
                        // before the bytes sent, so the constructor's argument order matters.
                        getUploadProgress().setValue(new CommonUploadProgress(contentLength, currentBytes, done));
                    }
                });

            }
        }).uploadImage(RequestMapGenerateUtil.getMultipartBody(path, "file"), getParms()).enqueue(new SimpleCallback<Result<CommonUploadBean>>() {
            @Override
            protected void onNetworkError(HttpCall<Result<CommonUploadBean>> call, Throwable e) {
                super.onNetworkError(call, e);
                getUploadData().setValue(null);
            }

            @Override
            public void onResponse(HttpCall<Result<CommonUploadBean>> call, Result<CommonUploadBean> response) {
                // Unlike StorePeopleViewModel, there is no hasData() check and no toast. A missing
                // body, missing data or a network error all post null.
                if (response != null && response.data != null) {
                    getUploadData().setValue(response.data);
                }else {
                    getUploadData().setValue(null);
                }
            }
        });
    }


    private Map<String, RequestBody> getParms() {
        Map<String, RequestBody> map = new HashMap<>();

        // The agent id comes from AgentConfig, not the BaseSharedPreferences source used by the
        // store calls.
        map.put("agent_id", RequestMapGenerateUtil.getTextRequestBody(AgentConfig.getAgentId()));

        return map;
    }
}
