/*
 * Runs the search-as-you-type request for the suggestion fragment and fills its adapter with
 * project and customer rows. init registers one row wrap per item type and must run first.
 * setParams stores the agent values, and initSearchSug sends the query and applies only the newest
 * reply. parseList flattens the reply, putting projects first with type 1 and then customers with
 * type 2. Each row is stamped with the current agent values.
 */
package com.torneza.newlink.fjh.pusher.search.presenter;

import android.text.TextUtils;

import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.fjh.pusher.search.fragment.FenxiaoSearchSugFragment;
import com.torneza.newlink.fjh.pusher.search.fragment.FenxiaoSearchSugResultVo;
import com.torneza.newlink.fjh.pusher.search.model.FenxiaoSearchBean;
import com.torneza.newlink.fjh.pusher.search.wrap.customer.FenxiaoSearchCustomerWrap;
import com.torneza.newlink.fjh.pusher.search.wrap.project.FenxiaoSearchProjectWrap;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenxiaoSearchPresenter {

    /**
     * This map is reused across requests and rebuilt by initParam each time.
     */
    private Map<String, String> param = new HashMap<>();
    private FenxiaoSearchSugFragment fragment;
    private RecyCommonAdapterType adapterType;
    private String mSubAgent;
    private String mAgentId;
    /**
     * Counts issued queries so that stale replies can be recognised.
     */
    private int mRequestSeq;

    public FenxiaoSearchPresenter(FenxiaoSearchSugFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * The type keys 1 and 2 must match the setItemType values used in parseList.
     */
    public void init(RecyCommonAdapterType adapterType) {
        this.adapterType = adapterType;
        adapterType.addViewObtains(1, new FenxiaoSearchProjectWrap());
        adapterType.addViewObtains(2, new FenxiaoSearchCustomerWrap());
    }

    public void setParams(String agentId, String subAgent) {
        mAgentId = agentId;
        mSubAgent = subAgent;
    }

    private void initParam(String queryText) {
        // Clearing first means the body sent holds exactly agent_id and query.
        param.clear();
        param.put("agent_id", mAgentId);
        param.put("query", queryText);
    }


    public void initSearchSug(String queryText) {
        if (adapterType == null) {
            return;
        }
        // The counter also advances for empty queries. For example, a request for "ab" is given
        // seq 1, then clearing the text gives seq 2 and empties the list. When the reply for seq 1
        // arrives later, it is ignored and does not refill the list.
        final int seq = ++mRequestSeq;
        // Whitespace-only text also just empties the list without a request.
        if (TextUtils.isEmpty(queryText) || TextUtils.isEmpty(queryText.trim())) {
            adapterType.setNewData(new ArrayList<>());
            return;
        }
        initParam(queryText);
        // Responses can come back out of order, so only the reply to the latest call is applied.
        ApiClient.create(CustomerApi.class).geFenxiaotSearchResult(SpecialDataUtil.getRequestBodyNotNull(param)).enqueue(new SimpleCallback<Result<FenxiaoSearchBean>>() {
            @Override
            public void onResponse(HttpCall<Result<FenxiaoSearchBean>> call, Result<FenxiaoSearchBean> response) {
                if (seq != mRequestSeq) {
                    return;
                }
                // A null response or a missing list leaves the rows already shown unchanged.
                if (response != null && response.data != null && response.data.list != null) {
                    List<BaseItemDto> searchResultVos = parseList(response.data.list);
                    adapterType.setNewData(searchResultVos);
                }
            }
        });
    }

    /**
     * For example, two projects and one customer give three rows: the two projects first, then the
     * customer.
     */
    private List<BaseItemDto> parseList(FenxiaoSearchBean.SearchBean searchResultVos) {
        List<FenxiaoSearchBean.SearchProject> projects = searchResultVos.projectList;
        List<FenxiaoSearchBean.SearchCustomer> customers = searchResultVos.customerList;
        List<BaseItemDto> houseItemDtos = new ArrayList<>();
        if (CollectionUtil.isNotEmpty(projects)) {
            for (int i = 0; i < projects.size(); i++) {
                FenxiaoSearchBean.SearchProject project = projects.get(i);
                project.subAgent = mSubAgent;
                project.passAgentId = mAgentId;
                project.setItemType(1);
                houseItemDtos.add(project);
            }
        }
        if (CollectionUtil.isNotEmpty(customers)) {
            for (int i = 0; i < customers.size(); i++) {
                FenxiaoSearchBean.SearchCustomer customer = customers.get(i);
                customer.setItemType(2);
                customer.subAgent = mSubAgent;
                customer.passAgentId = mAgentId;
                houseItemDtos.add(customer);
            }
        }
        return houseItemDtos;
    }

    private List<FenxiaoSearchSugResultVo> parseSugHouseItem(List<FenxiaoSearchSugResultVo> resultVos) {
        List<FenxiaoSearchSugResultVo> houseItemDtos = new ArrayList<>();
        if (resultVos != null) {
            for (int i = 0; i < resultVos.size(); i++) {
                FenxiaoSearchSugResultVo house = resultVos.get(i);
                house.setItemType(1);
                houseItemDtos.add(house);
            }
        }
        return houseItemDtos;

    }
}
