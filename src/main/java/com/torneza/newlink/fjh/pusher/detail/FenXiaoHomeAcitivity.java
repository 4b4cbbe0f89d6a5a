/*
 * Shows status tabs for one agent's customers, each tab backed by a FenXiaoContentFragment, and
 * offers search and new-report actions. The agent id and subAgent come from the bundle built by
 * startFenXiaoHomeActivity. refreshHomeState asks FenxiaoHomePresenter for status data, which
 * comes back through onDataCome and rebuilds the tabs. Fragments report new counts through
 * onCountChange, which updates the matching tab title. The activity stays registered on EventBus
 * for its lifetime, so a ReportSuccessEvent reloads the statuses.
 */
package com.torneza.newlink.fjh.pusher.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.FenXiaoContentFragment;
import com.torneza.newlink.fjh.pusher.detail.fragment.presenter.OnNotifyChangeCountListener;
import com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.CustomFragementAdapter;
import com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.TopTitleViewPager;
import com.torneza.newlink.fjh.pusher.detail.model.FenXiaoStatusBean;
import com.torneza.newlink.fjh.pusher.detail.presenter.FenxiaoHomePresenter;
import com.torneza.newlink.fjh.pusher.detail.presenter.IFenxiaoHomeView;
import com.torneza.newlink.fjh.pusher.search.FenxiaoSearchActivity;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.torneza.newlink.work.report.NewReportActivity;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenXiaoHomeAcitivity extends BaseActivity implements IFenxiaoHomeView, OnNotifyChangeCountListener {
    private static final int RECORD_REQUEST_CODE = 5;
    private TopTitleViewPager topTitleViewPager;
    private CustomFragementAdapter customFragementAdapter;
    private List<Fragment> fragments;
    private FenxiaoHomePresenter homePresenter;
    private View mSerarchContainer, mAddReportContainer;
    // 入参
    private String mAgentId, sugAgent;
    /**
     * Status list from the last onDataCome, kept so onCountChange can map a status to its tab
     * index.
     */
    private List<FenXiaoStatusBean> mData;

    /**
     * Opens this screen through the router URI; the bundle keys agent_id and subAgent are the ones
     * initIntentData reads back.
     */
    public static void startFenXiaoHomeActivity(Context context, String agentId, String subAgent) {
        Bundle bundle = new Bundle();
        bundle.putString("agent_id", agentId);
        bundle.putString("subAgent", subAgent);
        Router.create("lianjiaatom://fenxiao/home").with(bundle).navigate(context);
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_fenxiao_home);
        // Views are looked up first because initData passes the view pager to the presenter and
        // setListener uses the containers.
        initView();
        initData();
        setListener();
    }


    private void setListener() {
        mSerarchContainer.setOnClickListener(this);
        mAddReportContainer.setOnClickListener(this);
    }

    private void initView() {
        topTitleViewPager = (TopTitleViewPager) findViewById(R.id.top_fenxiao_viewpager);
        mSerarchContainer = findViewById(R.id.fenxiao_search_container);
        mAddReportContainer = findViewById(R.id.fenxiao_add_record_container);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // The saved-state bundle supplies both ids; without it, the fields stay null and mAgentId
        // is filled later from login info.
        if (savedInstanceState != null) {
            sugAgent = savedInstanceState.getString("subAgent");
            mAgentId = savedInstanceState.getString("agent_id");
        }
    }

    private void initData() {
        setTitle(R.string.string_fenxiao_home_title);
        homePresenter = new FenxiaoHomePresenter(topTitleViewPager, this);
        refreshHomeState();
    }

    private void refreshHomeState() {
        if (homePresenter != null) {
            AgentInfoVo loginInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
            if (loginInfoVo != null) {
                // An id that was passed in takes priority; the logged-in agent's id is used only
                // when none was given.
                if (TextUtils.isEmpty(mAgentId)) {
                    mAgentId = loginInfoVo.id;
                }
            }
            // The home screen sends empty project and customer ids, unlike the search result
            // screen.
            homePresenter.initRequestParams(mAgentId, "", "");
            homePresenter.refreshData();
        }
    }

    /**
     * Runs on the main thread after a report succeeds and reloads the statuses through the
     * presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ReportSuccessEvent event) {
        refreshHomeState();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fenxiao_add_record_container) {
            NewReportActivity.startNewReportActivity(this, null);
        } else if (v.getId() == R.id.fenxiao_search_container) {
            FenxiaoSearchActivity.startFenxiaoSearchActivity(this, mAgentId,sugAgent);
        }
    }

    @Override
    public void onDataCome(List<FenXiaoStatusBean> list) {
        mData = list;
        List<String> statusTitle = new ArrayList<>();
        List<String> statusCount = new ArrayList<>();
        // Fragments are rebuilt on every call and replace the previous adapter's pages.
        fragments = new ArrayList<>();
        if (list != null) {
            int curSelect = 0;
            for (int i = 0; i < list.size(); i++) {
                // At most the first three statuses become tabs; for a list of five, indexes 0 to 2
                // are shown and the rest are ignored.
                if (i == 3) {
                    break;
                }
                FenXiaoStatusBean bean = list.get(i);
                statusTitle.add(bean.text);
                statusCount.add(bean.count + "");
                // Each fragment gets its status as data_type along with the agent ids, and reports
                // count changes back to this activity.
                FenXiaoContentFragment fenxiaoAgentFragment = new FenXiaoContentFragment();
                fenxiaoAgentFragment.setOnNotifyChangeCountListener(this);
                Bundle bundle = new Bundle();
                bundle.putString("data_type", bean.status);
                bundle.putString("agent_id", mAgentId);
                bundle.putString("subAgent",sugAgent);
                fenxiaoAgentFragment.setArguments(bundle);
                fragments.add(fenxiaoAgentFragment);
                // The tab whose status is "1" is selected; if none matches, the first tab stays
                // selected, and if several match, the last one wins.
                if (TextUtils.equals("1", bean.status)) {
                    curSelect = i;
                }
            }
            customFragementAdapter = new CustomFragementAdapter(getSupportFragmentManager(), fragments.toArray(new Fragment[fragments.size()]));
            // A limit of three keeps alive, off screen, every tab this method can build.
            topTitleViewPager.setOffscreenPageLimit(3);
            // Titles and counts are passed as parallel arrays in the same order as the fragments.
            topTitleViewPager.setTitles(statusTitle.toArray(new String[statusTitle.size()]), statusCount.toArray(new String[statusCount.size()]));
            topTitleViewPager.setAdapter(customFragementAdapter);
            topTitleViewPager.setCurrentItem(curSelect);
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onCountChange(String type, String count) {
        // Only the first status equal to type is updated, at the same index as its tab.
        if (CollectionUtils.isNotEmpty(mData) && topTitleViewPager != null) {
            for (int i = 0; i < mData.size(); i++) {
                if (TextUtils.equals(mData.get(i).status, type)) {
                    topTitleViewPager.changeCountTitle(count, i);
                    break;
                }
            }
        }
    }
}
