/*
 * Loads a list of status counts for one agent, project and customer and hands it to an
 * IFenxiaoHomeView. initRequestParams fills the shared params map with the three ids. sendRequest
 * turns that map into a request body, enqueues it with the callback it is given, and returns the
 * call. refreshContentView forwards the list it receives to the view when one was supplied. So
 * initRequestParams must run before a request is sent.
 */
package com.torneza.newlink.fjh.pusher.detail.presenter;

import android.view.View;

import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.fjh.pusher.detail.model.FenXiaoStatusBean;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;
import com.torneza.newlink.libcore.ui.interactive.presenter.NetStatePresenter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenxiaoHomePresenter extends NetStatePresenter<List<FenXiaoStatusBean>> {

    public static final String AGENT_ID_KEY = "agent_id";
    public static final String PROJECT_ID_KEY = "project_id";
    public static final String CUSTOMER_ID_KEY = "customer_id";
    public static final String STATUS_KEY = "status";
    public static final String SUB_AGENT_KEY = "sub_agent";

    private IFenxiaoHomeView homeView;
    /**
     * Reused across requests. initRequestParams clears and refills it, so values from an earlier
     * call never carry over.
     */
    private Map<String, String> params = new HashMap<>();

    public FenxiaoHomePresenter(View view, IFenxiaoHomeView homeView) {
        super(view);
        this.homeView = homeView;
    }

    @Override
    public void refreshContentView(List<FenXiaoStatusBean> content) {
        // A null view is allowed; the loaded content is then dropped.
        if (homeView != null) {
            homeView.onDataCome(content);
        }
    }

    public void initRequestParams(String agentId, String projectId, String customerId) {
        // Clearing first means the map holds exactly the three ids after this call, even if a
        // previous call used different ones.
        params.clear();
        params.put(AGENT_ID_KEY, agentId);
        params.put(PROJECT_ID_KEY, projectId);
        params.put(CUSTOMER_ID_KEY, customerId);
    }

    @Override
    public HttpCall<Result<List<FenXiaoStatusBean>>> sendRequest(int refreshType, SimpleCallback<Result<List<FenXiaoStatusBean>>> callback) {
        // The body is built from whatever params holds at call time; before initRequestParams
        // runs, that is an empty map.
        HttpCall<Result<List<FenXiaoStatusBean>>> request = ApiClient.create(CustomerApi.class).initAgentStateCount(SpecialDataUtil.getRequestBodyNotNull(params));
        request.enqueue(callback);
        return request;
    }

}
