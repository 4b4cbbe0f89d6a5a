/*
 * Shows one filtered list of report records inside a pull-to-refresh list and hands the loading to
 * FenXiaoContentPresenter. The view is inflated in onCreateView, and the filter values (list type,
 * agent, customer, project and sub-agent) are read from the fragment arguments in
 * onActivityCreated. The presenter is then built and the first refresh starts. Callers register
 * the count listener before the fragment reaches onActivityCreated, because that listener is
 * copied into the presenter once and only then.
 */
package com.torneza.newlink.fjh.pusher.detail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.presenter.FenXiaoContentPresenter;
import com.torneza.newlink.fjh.pusher.detail.fragment.presenter.OnNotifyChangeCountListener;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;
import com.torneza.newlink.libcore.ui.refreshrecycle.refresh.PullRefreshRecycleView;

public class FenXiaoContentFragment extends BaseFragment {

    public static final String TYPE_KEY = "data_type";//所属列表类型
    public static final String AGENTID_KEY = "agent_id";//经纪人id
    public static final String CUSTOMER_KEY = "customer_id";//客户id
    public static final String PROJECTID_KEY = "project_id";
    public static final String SEARCHCONTENT_KEY = "searchContent";
    public static final String SUGAGENT_KEY = "subAgent";

    private PullRefreshRecycleView refreshRecycleView;

    private String mType;
    private String mAgentId;
    private String mCustomerId;
    private String mProjectId;
    private String subAgent;

    /**
     * Stays null until onActivityCreated, so loadData does nothing before that point.
     */
    private FenXiaoContentPresenter contentPresenter;
    //当已外读取数据的时候，需要有回调
    private OnNotifyChangeCountListener onNotifyChangeCountListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fenxiao_content, null);
        initView(view);
        return view;
    }

    /**
     * This only stores the listener. The presenter receives it in initPresenter, so setting it
     * after that has no effect on count callbacks.
     */
    public void setOnNotifyChangeCountListener(OnNotifyChangeCountListener onNotifyChangeCountListener) {
        this.onNotifyChangeCountListener = onNotifyChangeCountListener;
    }

    private void initView(View view) {
        refreshRecycleView = view.findViewById(R.id.fenxiao_recyclerview);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs here and not in onCreateView, so refreshRecycleView is already bound when
        // initPresenter attaches the adapter to it.
        initData();
    }

    private void initData() {
        Bundle args = getArguments();
        // With no arguments every filter field stays null, and the request is still sent with
        // those null values.
        if (args != null) {
            mType = args.getString(TYPE_KEY);
            mAgentId = args.getString(AGENTID_KEY);
            mCustomerId = args.getString(CUSTOMER_KEY);
            mProjectId = args.getString(PROJECTID_KEY);
            subAgent = args.getString(SUGAGENT_KEY);
        }
        initPresenter();
        loadData();
    }

    private void initPresenter() {

        // The adapter is attached to the list before the presenter registers its row wraps on that
        // same adapter instance.
        RecyCommonAdapterType adapter = new RecyCommonAdapterType();
        refreshRecycleView.setAdapter(adapter);
        contentPresenter = new FenXiaoContentPresenter(refreshRecycleView);
        contentPresenter.init(adapter, getActivity());
        contentPresenter.setOnNotifyChangeCountListener(onNotifyChangeCountListener);
    }

    /**
     * 其他的要刷新了
     */
    public void loadData() {
        if(contentPresenter != null){
            // The filters are pushed again on every call, so a refresh always queries with the
            // fragment's current field values.
            contentPresenter.setReqeustParams(mType, mAgentId, mCustomerId, mProjectId,subAgent);
            contentPresenter.refreshData();
        }
    }
}
