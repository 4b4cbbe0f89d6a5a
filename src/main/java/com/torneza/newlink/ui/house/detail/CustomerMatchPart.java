/*
 * Shows the customers matched to a new-house project as a vertical list with a total count, and
 * opens the full match list when the header row is tapped. init sets up the RecyclerView and
 * adapter once. onBindData stores the project name and list and hands the list to the adapter.
 * OnClick reuses the stored name for navigation and for two analytics events.
 */
package com.torneza.newlink.ui.house.detail;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BasePart;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.customer.list.NewHouseMatchCustomerListActivity;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.house.model.NewHouseResBlockDetailBean;
import com.cydetec.common.ui.view.CommonTextView;

import java.util.List;
import com.torneza.newlink.house.house_detail.widgets.customer_match.HouseDetailMatchCustomerListAdapter;

public class CustomerMatchPart extends BasePart<NewHouseResBlockDetailBean> {
    @BindView(R.id.rv_match_customer)
    RecyclerView mMatchCustomerRecyclerView;
    @BindView(R.id.tv_customer_number)
    CommonTextView mMatchCustomerCountTv;

    private HouseDetailMatchCustomerListAdapter mMatchCustomerAdapter;
    /**
     * Starts as an empty string, so a click before any bind puts "" rather than null into the
     * bundle and the event.
     */
    private String mProjectName = "";
    private List<NewHouseMatchCustomerBean> mMatchCustomerList;

    @Override
    protected boolean isValid(NewHouseResBlockDetailBean data) {
        // Data counts as valid only with a non-empty matchCustomer list; an empty match result is
        // treated as invalid.
        return data != null && data.matchCustomer != null && data.matchCustomer.list != null && data.matchCustomer.list.size() > 0;
    }

    @Override
    protected View onCreateView() {
        return inflate(R.layout.lib_newhouse_detail_customer_match);
    }

    @Override
    protected void init(View view) {
        mMatchCustomerAdapter = new HouseDetailMatchCustomerListAdapter();
        mMatchCustomerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off so the list moves with the enclosing detail page instead of
        // scrolling on its own.
        mMatchCustomerRecyclerView.setNestedScrollingEnabled(false);
        mMatchCustomerRecyclerView.setAdapter(mMatchCustomerAdapter);
    }

    @Override
    protected void onBindData(NewHouseResBlockDetailBean data) {
        mProjectName = data.projectName;
        if (data.matchCustomer != null) {
            mMatchCustomerList = data.matchCustomer.list;
        }
        // The count shown is matchCustomer.count from the server, which need not equal the number
        // of rows in the list.
        mMatchCustomerCountTv.setText(getContext().getString(R.string.newhouse_match_customer_total_count, data.matchCustomer.count));
        mMatchCustomerAdapter.setData(mMatchCustomerList);
    }

    @OnClick({
            R.id.tib_match_customer,
    })
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tib_match_customer:
                // Only the project name is passed, under the key "name"; the list screen receives
                // no project id.
                Bundle bundle = new Bundle();
                bundle.putString("name", mProjectName);
                IntentUtil.goToOthers(getContext(), NewHouseMatchCustomerListActivity.class, bundle);
                // is_focus is sent as 1 or 0 from getData().isFocus, and the city comes from the
                // stored login result.
                DigStatisticsManager.saveEvent("21306",
                        "AppClick",
                        "newhouse/project/detail",
                        new DigActionParams.Builder()
                                .put("is_focus", getData().isFocus ?   1 : 0)
                                .put("project_name", mProjectName)
                                .put("agent_ucid", AgentConfig.getAgentId())
                                .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                                .build()
                );
                // A second click event is recorded under a separate page key with its own action
                // code.
                DigStatisticsManager.saveClickEventWithAction(
                        "newh/house/detail",
                        new DigActionParams.Builder().put("linkxinfangapp_click", "10105").build()
                );
                break;
        }
    }
}
