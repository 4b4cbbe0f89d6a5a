/*
 * Loads pages of agents for one agent id and turns each response into adapter rows. init registers
 * FenxiaoAgentWrap under type 1, and extractResponseData tags every returned bean with that type,
 * so init has to run on the adapter before data arrives. setAgentId must be called before a
 * request, because sendRequest reads the stored id.
 */
package com.torneza.newlink.fjh.pusher.agentlist.presenter;

import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.fjh.pusher.agentlist.model.FenXiaoAgentBean;
import com.torneza.newlink.fjh.pusher.agentlist.wrap.FenxiaoAgentWrap;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;
import com.torneza.newlink.libcore.ui.interactive.presenter.RefreshStatePresenter;
import com.torneza.newlink.libcore.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class FenxiaoAgentListPresenter extends RefreshStatePresenter<ListVo<FenXiaoAgentBean>, BaseItemDto> {
    /**
     * Row type key that links the beans produced here to the wrap registered in init.
     */
    private static final int AGENT_TYPE_WRAP = 1;
    private String agengId;

    public FenxiaoAgentListPresenter(PullRefreshRecycleView recycleView) {
        super(recycleView);
    }

    public void init(RecyCommonAdapterType type) {
        type.addViewObtains(AGENT_TYPE_WRAP, new FenxiaoAgentWrap());
    }

    @Override
    protected void extractResponseData(ListVo<FenXiaoAgentBean> vo, List<BaseItemDto> list) {
        if (vo != null) {
            // A null response or an empty voList adds nothing to the list.
            if (CollectionUtil.isNotEmpty(vo.voList)) {
                List<FenXiaoAgentBean> fenXiaoAgentBeans = vo.voList;
                for (int i = 0; i < fenXiaoAgentBeans.size(); i++) {
                    FenXiaoAgentBean itemDto = fenXiaoAgentBeans.get(i);
                    itemDto.setItemType(AGENT_TYPE_WRAP);
                    list.add(itemDto);
                }
            }
        }
    }

    public void setAgentId(String agentId) {
        this.agengId = agentId;
    }

    @Override
    public HttpCall sendRequest(int offset, SimpleCallback<Result<ListVo<FenXiaoAgentBean>>> callback) {
        CustomerApi customerApi = ApiClient.create(CustomerApi.class);
        // The caller's offset goes through getOffset and is paired with the inherited limit; the
        // call is enqueued and also returned to the caller.
        HttpCall<Result<ListVo<FenXiaoAgentBean>>> httpCall = customerApi.getFenxiaoAgentList(agengId, getOffset(offset), limit);
        httpCall.enqueue(callback);
        return httpCall;
    }

    @Override
    public boolean canLoadMore(ListVo<FenXiaoAgentBean> response) {
        // A null response stops paging; otherwise the server's more flag decides.
        return response == null ? false : response.more;
    }
}
