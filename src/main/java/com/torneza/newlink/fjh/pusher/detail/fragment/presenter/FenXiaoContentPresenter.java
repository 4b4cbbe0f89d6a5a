/*
 * Loads report records page by page for a FenXiaoContentFragment and turns each response into
 * adapter rows. The fragment calls setReqeustParams and then refreshData. The base
 * RefreshStatePresenter calls sendRequest for each page, extractResponseData for each response and
 * canLoadMore to decide on paging. The type string picks both the status filter sent to the server
 * and the row wrap used to draw each record. The server's total is reported to the count listener.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.torneza.newlink.fjh.api.CustomerApi;
import com.torneza.newlink.fjh.pusher.detail.fragment.model.RecordCustomerBean;
import com.torneza.newlink.fjh.pusher.detail.fragment.wrap.commonagent.FenXiaoCommonAgentWrap;
import com.torneza.newlink.fjh.pusher.detail.fragment.wrap.moreagent.FenXiaoMoreAgentWrap;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libcore.tools.SpecialDataUtil;
import com.torneza.newlink.libcore.ui.basewrap.BaseItemDto;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;
import com.torneza.newlink.libcore.ui.interactive.presenter.RefreshStatePresenter;
import com.torneza.newlink.libcore.ui.refreshrecycle.refresh.PullRefreshRecycleView;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FenXiaoContentPresenter extends RefreshStatePresenter<ListVo<RecordCustomerBean>, BaseItemDto> {

    //状态 ‘0’,'1','2', '3','4','5'
    public static final String DAISHEN_STATUS = "0";//待审核
    public static final String ENABLE_STATUS = "1";//有效

    private String agent_id;
    private String project_id;
    private String customer_id;

    /**
     * Holds the same adapter the fragment attached to the list. init registers the two row wraps
     * on it.
     */
    private RecyCommonAdapterType adapter;

    private String mType;//  报备列表类型 （0待审核 1有效 2无效 3到访 4认购 5签约）
    private String subAgent;//代审核，有效为1，无效为2，已到访，已认购，已签约为10

    private OnNotifyChangeCountListener onNotifyChangeCountListener;
    /**
     * A single map reused for every request. initParams clears it first, so values from an earlier
     * page never leak into the next one.
     */
    private Map<String,String> params = new HashMap<>();

    public FenXiaoContentPresenter(PullRefreshRecycleView refreshRecycleView) {
        super(refreshRecycleView);
    }

    public void init(RecyCommonAdapterType adapter, FragmentActivity activity) {
        this.adapter = adapter;
        // Item type 1 draws a row with FenXiaoMoreAgentWrap and type 2 with
        // FenXiaoCommonAgentWrap. extractResponseData must only assign these two keys.
        adapter.addViewObtains(1, new FenXiaoMoreAgentWrap(activity));
        adapter.addViewObtains(2, new FenXiaoCommonAgentWrap());
    }

    @Override
    protected void extractResponseData(ListVo<RecordCustomerBean> dataVo, List<BaseItemDto> list) {
        if (dataVo != null && CollectionUtil.isNotEmpty(dataVo.voList)) {
            // Only the "1" list uses type 1, and every other list type falls back to type 2. For
            // example, mType "3" gives type 2 for each record on the page.
            int type = TextUtils.equals(ENABLE_STATUS, mType) ? 1 : 2;
            for (int i = 0; i < dataVo.voList.size(); i++) {
                RecordCustomerBean bean = dataVo.voList.get(i);
                bean.setItemType(type);
                list.add(bean);
            }
        }
        // This fires even when voList is empty, so a tab can drop its count to the server total,
        // such as "0". It does not fire when the response body is null.
        if (dataVo != null && onNotifyChangeCountListener != null) {
            onNotifyChangeCountListener.onCountChange(mType, dataVo.total + "");
        }
    }

    /**
     * Only stores the values. They take effect on the next sendRequest, when initParams copies
     * them into the request map.
     */
    public void setReqeustParams(String type, String agent_id, String customer_id, String project_id,String subAgent) {
        this.mType = type;
        this.agent_id = agent_id;
        this.customer_id = customer_id;
        this.project_id = project_id;
        this.subAgent =  subAgent;
    }

    private void initParams(int page) {
        params.clear();
        params.put("agent_id", agent_id);
        params.put("project_id", project_id);
        params.put("customer_id", customer_id);
        params.put("status", mType);
        params.put("sub_agent", subAgent);
        // The offset comes from the inherited getOffset for this page number, and the page size
        // comes from the inherited limit field.
        params.put("offset", getOffset(page) + "");
        params.put("limit", limit + "");
    }

    @Override
    public HttpCall sendRequest(int page, SimpleCallback<Result<ListVo<RecordCustomerBean>>> callback) {
        // The map is rebuilt before each request, because a call for page 2 must carry its own
        // offset and not the one from page 1.
        initParams(page);
        HttpCall<Result<ListVo<RecordCustomerBean>>> call = ApiClient.create(CustomerApi.class).getRegistListData(SpecialDataUtil.getRequestBodyNotNull(params));
        call.enqueue(callback);
        return call;
    }

    @Override
    public boolean canLoadMore(ListVo<RecordCustomerBean> recordCustomerBeanListVo) {
        // A null response stops paging. Otherwise the server's more flag decides whether another
        // page is requested.
        return recordCustomerBeanListVo == null ? false : recordCustomerBeanListVo.more;
    }

    public void setOnNotifyChangeCountListener(OnNotifyChangeCountListener onNotifyChangeCountListener) {
        this.onNotifyChangeCountListener = onNotifyChangeCountListener;
    }
}
