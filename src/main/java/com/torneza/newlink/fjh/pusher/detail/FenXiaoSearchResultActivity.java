/*
 * Shows the same status tabs as the home screen, narrowed by a search to one project and customer,
 * and titles the page with the search text. It is started for a result with five extras, which
 * initIntentData reads back. refreshHomeState passes the agent, project and customer ids to
 * FenxiaoHomePresenter, whose data arrives in onDataCome to build up to three tabs and toast their
 * summed count. Fragments update tab counts through onCountChange, a ReportSuccessEvent reloads
 * the data, and the close button returns RESULT_CODE before finishing.
 */
package com.torneza.newlink.fjh.pusher.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.pusher.detail.fragment.FenXiaoContentFragment;
import com.torneza.newlink.fjh.pusher.detail.fragment.presenter.OnNotifyChangeCountListener;
import com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.CustomFragementAdapter;
import com.torneza.newlink.fjh.pusher.detail.fragment.view.tabviewpager.TopTitleViewPager;
import com.torneza.newlink.fjh.pusher.detail.model.FenXiaoStatusBean;
import com.torneza.newlink.fjh.pusher.detail.presenter.FenxiaoHomePresenter;
import com.torneza.newlink.fjh.pusher.detail.presenter.IFenxiaoHomeView;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.event.ReportSuccessEvent;
import com.torneza.newlink.libcore.model.bean.AgentInfoVo;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FenXiaoSearchResultActivity extends BaseActivity implements IFenxiaoHomeView, OnNotifyChangeCountListener {
    /**
     * Request code passed to startActivityForResult when this screen is opened.
     */
    public static final int REQUEST_CODE = 5;
    /**
     * Result code set when the user closes the screen through the close container.
     */
    public static final int RESULT_CODE = 6;
    private TopTitleViewPager topTitleViewPager;
    private CustomFragementAdapter customFragementAdapter;
    private FenxiaoHomePresenter homePresenter;
    private View mCloseContainer;
    private TextView mTopTitleTv;
    // 入参
    private String mAgentId, sugAgent, projectId, customerId, searchContent;
    private List<FenXiaoStatusBean> mData;

    /**
     * Needs an Activity because the screen is started for a result; the bundle keys match the ones
     * read in initIntentData.
     */
    public static void startFenxiaoSearchResultActivity(Activity context, String agentId, String customerId, String projectId, String searchContent,String subAgent) {
        Bundle bundle = new Bundle();
        bundle.putString("agent_id", agentId);
        bundle.putString("customer_id", customerId);
        bundle.putString("project_id", projectId);
        bundle.putString("searchContent", searchContent);
        bundle.putString("subAgent", subAgent);
        Intent intent = new Intent(context, FenXiaoSearchResultActivity.class);
        intent.putExtras(bundle);
        context.startActivityForResult(intent, REQUEST_CODE);
    }

    /**
     * Main-thread handler for a successful report; it reloads the statuses with the same search
     * filters.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshList(ReportSuccessEvent event) {
        refreshHomeState();
    }


    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        // Registered for the activity's lifetime and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_fenxiao_search_result);
        initView();
        initData();
        setListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    private void setListener() {
        mCloseContainer.setOnClickListener(this);
    }

    private void initView() {
        topTitleViewPager = (TopTitleViewPager) findViewById(R.id.top_fenxiao_viewpager);
        mCloseContainer = findViewById(R.id.fenxiao_close_container);
        mTopTitleTv = (TextView) findViewById(R.id.serarch_result_title);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // Without a saved-state bundle, every parameter stays null; mAgentId may still be filled
        // from login info later.
        if (savedInstanceState != null) {
            projectId = savedInstanceState.getString("project_id");
            customerId = savedInstanceState.getString("customer_id");
            searchContent = savedInstanceState.getString("searchContent");
            sugAgent = savedInstanceState.getString("subAgent");
            mAgentId = savedInstanceState.getString("agent_id");
        }

    }

    private void initData() {
        // A null or empty search text leaves the title blank.
        if (TextUtils.isEmpty(searchContent)) {
            mTopTitleTv.setText("");
        } else {
            mTopTitleTv.setText(searchContent);
        }
        homePresenter = new FenxiaoHomePresenter(topTitleViewPager, this);
        refreshHomeState();
    }

    private void refreshHomeState() {
        if (homePresenter != null) {
            AgentInfoVo loginInfoVo = BaseSharedPreferences.getInstance().getLoginResultInfo();
            if (loginInfoVo != null) {
                // An agent id that was passed in wins; the logged-in agent's id is only a
                // fallback.
                if (TextUtils.isEmpty(mAgentId)) {
                    mAgentId = loginInfoVo.id;
                }
            }
            // Unlike the home screen, this request is filtered by the search's project and
            // customer ids.
            homePresenter.initRequestParams(mAgentId, projectId, customerId);
            homePresenter.refreshData();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.fenxiao_close_container) {
            // Only the close container sets RESULT_CODE; other ways of leaving do not set it here.
            setResult(RESULT_CODE);
            finish();
        }
    }

    @Override
    public void onDataCome(List<FenXiaoStatusBean> list) {
        mData = list;
        List<String> statusTitle = new ArrayList<>();
        List<String> statusCount = new ArrayList<>();
        // The fragment list is local, so each call builds a new set of pages for a new adapter.
        List<Fragment> fragments = new ArrayList<>();
        if (list != null) {
            int curSelect = 0;
            // Running total of the counts of the tabs actually shown, used in the closing toast.
            int countSize = 0;
            for (int i = 0; i < list.size(); i++) {
                // Only the first three statuses become tabs, so statuses past index 2 are neither
                // shown nor counted.
                if (i == 3) {
                    break;
                }
                FenXiaoStatusBean bean = list.get(i);
                statusTitle.add(bean.text);
                statusCount.add(bean.count + "");
                FenXiaoContentFragment fenxiaoAgentFragment = new FenXiaoContentFragment();
                fenxiaoAgentFragment.setOnNotifyChangeCountListener(this);
                // Each fragment receives its status as data_type, plus the same agent, customer,
                // project and subAgent values used for the header request.
                Bundle bundle = new Bundle();
                bundle.putString("data_type", bean.status);
                bundle.putString("agent_id", mAgentId);
                bundle.putString("customer_id", customerId);
                bundle.putString("project_id", projectId);
                bundle.putString("subAgent", sugAgent);
                fenxiaoAgentFragment.setArguments(bundle);
                fragments.add(fenxiaoAgentFragment);
                // Selects the tab whose status is "1"; with no match the first tab is shown, and
                // with several matches the last one wins.
                if (TextUtils.equals("1", bean.status)) {
                    curSelect = i;
                }
                // For counts 2, 5 and 0 the total is 7, which the toast shows.
                countSize += bean.count;
            }
            customFragementAdapter = new CustomFragementAdapter(getSupportFragmentManager(), fragments.toArray(new Fragment[fragments.size()]));
            // Three off-screen pages means every built tab stays alive.
            topTitleViewPager.setOffscreenPageLimit(3);
            topTitleViewPager.setTitles(statusTitle.toArray(new String[statusTitle.size()]), statusCount.toArray(new String[statusCount.size()]));
            topTitleViewPager.setAdapter(customFragementAdapter);
            topTitleViewPager.setCurrentItem(curSelect);
            // The toast appears only when list is non-null; an empty list shows a total of 0.
            ToastUtil.toast(this, UIUtils.getString(R.string.string_fenxiao_search_result_hint, countSize + ""));
        }

    }


    @Override
    public void onCountChange(String type, String count) {
        // Searches the whole stored status list and updates the tab at the index of the first
        // status equal to type.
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
