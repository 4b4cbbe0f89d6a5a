/*
 * Shows search suggestions in a vertical RecyclerView whose rows are built by
 * FenxiaoSearchPresenter. Once the host activity is created, it reads the agent values from its
 * arguments, then builds the adapter and the presenter. Until then the presenter is null, so
 * initSearchSug calls that arrive earlier are dropped. Each query passes the current agent values
 * to the presenter before the search starts.
 */
package com.torneza.newlink.fjh.pusher.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.search.presenter.FenxiaoSearchPresenter;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.libcore.ui.interactive.adapter.RecyCommonAdapterType;

public class FenxiaoSearchSugFragment extends BaseFragment {
    RecyclerView mListView;

    private FenxiaoSearchPresenter fenxiaoSearchPresenter;
    private RecyCommonAdapterType recyCommonAdapterType;
    private String mAgentId;
    private String subAgent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_search_sug_fenxiao_fragment_layout, container, false);
        mListView = view.findViewById(R.id.lv_search_result);
        return view;
    }

    /**
     * This needs mListView from onCreateView. The presenter registers its row types on this
     * adapter.
     */
    private void init() {
        mListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyCommonAdapterType = new RecyCommonAdapterType<>();
        mListView.setAdapter(recyCommonAdapterType);
        fenxiaoSearchPresenter = new FenxiaoSearchPresenter(this);
        fenxiaoSearchPresenter.init(recyCommonAdapterType);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        initParam();
        init();
    }

    private void initParam() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mAgentId = bundle.getString("agent_id");
            subAgent = bundle.getString("subAgent");
        }
        AgentInfoVo userInfo = BaseSharedPreferences.getInstance().getLoginResultInfo();
        // The logged-in user's id is used only when no agent_id argument was given. For example,
        // if the arguments hold "agent_id" = "42", that value is kept. If it is absent or empty,
        // userInfo.id is used instead.
        if (userInfo != null && TextUtils.isEmpty(mAgentId)) {
            mAgentId = userInfo.id;
        }
    }


    /**
     * The agent values are pushed to the presenter on every call, so each request uses the
     * fragment's current values.
     */
    public void initSearchSug(String queryText) {
        if (fenxiaoSearchPresenter != null) {
            fenxiaoSearchPresenter.setParams(mAgentId,subAgent);
            fenxiaoSearchPresenter.initSearchSug(queryText);
        }

    }

}
