/*
 * Shows the agent's customer opportunities as a paged list split across two tabs. Each list
 * request sends the selected tab index plus one as its status. init wires the divider, tab
 * listener, adapter and presenter, then asks the presenter for a first title update, which creates
 * the tabs. The presenter answers list requests through onResponseSuccess or onResponseFail and
 * refreshes the tab and screen titles after each one, and the adapter shares the same presenter
 * for calls and chat. The list reloads on tab change, on restart and when the presenter reports a
 * handled chat.
 */
package com.torneza.newlink.shangji.cbp;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseListActivity;
import com.torneza.newlink.libbase.model.TextTabEntity;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libbase.recyclerview.decoration.ListItemDecoration;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.shangji.model.CustomerOppResponse;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.router2.annotation.Route;

import java.util.ArrayList;

/**
 * 我的客源
 */
@Route(value = "lianjialink://newhouse/customer/businessopportunity", desc = "我的客源")
public class MyCustomerActivity extends BaseListActivity<CustomerOppResponse.CustomerOppInfo> implements MyCustomerContract.View, OnTabSelectListener {

    private MyCustomerPresent mPresent;
    @BindView(R.id.tablayout)
    CommonTabLayout mTablayout;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_mycustomer);
        ButterKnife.bind(this);
    }

    @Override
    protected void init() {
        // Records a page view tagged with the agent id each time the screen is initialized.
        DigStatisticsManager.savePvEventWithAction("cust/cbp",
                new DigActionParams.Builder().put("agent_id", BaseSharedPreferences.getAgentId()).build());
        getRecyclerView().setBackgroundColor(Color.WHITE);
        getRecyclerView().addItemDecoration(new ListItemDecoration.Builder()
                .leftDecorationMargin(DensityUtil.dip2px(mContext, 20))
                .space(DensityUtil.dip2px(mContext, 0.6f))
                .color(getResources().getColor(R.color.divider_color)).build()
        );
        mTablayout.setOnTabSelectListener(this);
        // The adapter needs the current status before it binds rows, and the presenter before any
        // contact button is tapped, so both are set here ahead of the first request.
        MyCustomerAdapter mAdapter = (MyCustomerAdapter) this.mAdapter;
        mAdapter.setStatus(getStatus());
        mPresent = new MyCustomerPresent();
        mPresent.onAttach(this);
        mAdapter.setPresent(mPresent);
        // Called with no counts, so the tabs are created with plain labels before any list data
        // arrives.
        mPresent.updateCount();
    }

    @Override
    protected BaseListPageAdapter<CustomerOppResponse.CustomerOppInfo, ? extends RecyclerView.ViewHolder> getAdapter() {
        return new MyCustomerAdapter();
    }

    /**
     * Maps tab position to request status: the left tab (index 0) gives 1 and the right tab (index
     * 1) gives 2. The adapter uses the same value to decide whether to show the phone link.
     */
    private int getStatus() {
        return mTablayout.getCurrentTab() + 1;
    }

    @Override
    public void buildRequest() {
        // Uses the base list's page size and offset, so the same method serves both refresh and
        // load-more for the current tab.
        mPresent.getResponse(getStatus(), getPageSize(), getOffset());
    }

    @Override
    public void onTabSelect(int position) {
        ((MyCustomerAdapter) mAdapter).setStatus(getStatus());
        getListDelegate().refresh();
        // Click code 10081 is logged for the left tab and 10082 for any other position.
        DigStatisticsManager.saveClickEventWithAction("cust/cbp",
                new DigActionParams.Builder().put("agent_id", BaseSharedPreferences.getAgentId())
                        .put("linkxinfangapp_click", (position == 0 ? "10081" : "10082"))
                        .build());
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onUpdateCount(String leftTitle, String rightTitle, String centerTitle) {
        setTitle(centerTitle);
        // No tabs yet means this is the first update, so both tabs are built. Later updates only
        // rewrite the two title views, which keeps the current selection instead of resetting the
        // tab data.
        if (mTablayout.getTabCount() == 0) {
            ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
            mTabEntities.add(new TextTabEntity(leftTitle));
            mTabEntities.add(new TextTabEntity(rightTitle));
            mTablayout.setTabData(mTabEntities);
        } else {
            mTablayout.getTitleView(0).setText(leftTitle);
            mTablayout.getTitleView(1).setText(rightTitle);
        }
    }

    @Override
    public void onResponseSuccess(@NonNull CustomerOppResponse data) {
        setDatas(data.voList, data.more);
    }

    @Override
    public void onResponseFail(boolean isNetworkError) {
        error(isNetworkError);
    }

    @Override
    public void doRefresh() {
        getListDelegate().refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads the list when the user returns to the screen, for example after a call or chat
        // started from a row.
        doRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with onAttach in init. The presenter's callbacks check mView for null before
        // using it.
        mPresent.onDetach();
    }
}
