/*
 * Shows the matching-customers module of a house detail page: a count line, a list of matched
 * customers that does not scroll on its own, and a view-all button that opens the full customer
 * list. onCreate builds the list adapter once. bindView then copies the project name and customer
 * list from the detail data into fields, fills the count text and adapter, and records exposure
 * events. The click handler reads the project name saved by bindView, so it sends an empty name
 * until a bind has run.
 */
package com.torneza.newlink.house.house_detail.widgets.customer_match;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.R2;
import com.torneza.newlink.customer.list.NewHouseMatchCustomerListActivity;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.house.model.NewHouseMatchCustomerBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.IntentUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cyrivia.support.component.KeVoWidget;

import java.util.List;

public class CustomerMatchWidget extends KeVoWidget<HouseDetailBean> {
    @BindView(R2.id.tv_customer_number)
    TextView mMatchCustomerCountTv;
    @BindView(R2.id.rv_match_customer)
    RecyclerView mMatchCustomerRecyclerView;
    /**
     * Starts empty so that a click before any bind sends "" as the name; bindView overwrites it on
     * every bind.
     */
    private String mProjectName = "";
    /**
     * Keeps the list from the previous bind when a later bind has no matchCustomer, because
     * bindView only assigns it when matchCustomer is non-null.
     */
    private List<NewHouseMatchCustomerBean> mMatchCustomerList;
    private HouseDetailMatchCustomerListAdapter mMatchCustomerAdapter;

    public CustomerMatchWidget(Context context) {
        super(context);
        bindLifecycle();
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // The adapter is created here and reused, so bindView must run after onCreate or
        // mMatchCustomerAdapter would still be null.
        mMatchCustomerAdapter = new HouseDetailMatchCustomerListAdapter();
        mMatchCustomerRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With nested scrolling off, the list does not take part in nested scrolling, so scroll
        // gestures are left to the page around it.
        mMatchCustomerRecyclerView.setNestedScrollingEnabled(false);
        mMatchCustomerRecyclerView.setAdapter(mMatchCustomerAdapter);
    }

    /**
     * Returns true only for non-null data whose matchCustomer list exists and has at least one
     * entry; an empty list gives false.
     */
    @Override
    public boolean isValid(HouseDetailBean data) {
        return data != null && data.matchCustomer != null && data.matchCustomer.list != null && data.matchCustomer.list.size() > 0;
    }


    /**
     * Runs for the view-all button. It opens the customer list screen with the saved project name
     * under the "name" key, then records two click events.
     */
    @OnClick(R2.id.tib_match_customer)
    public void OnClick(View v) {
        if (v.getId() == R.id.tib_match_customer) {
            Bundle args = new Bundle();
            args.putString("name", mProjectName);
            IntentUtil.goToOthers(getContext(), NewHouseMatchCustomerListActivity.class, args);

            // is_focus is sent as 1 only when focus_info exists and its is_focus is true; a
            // missing focus_info gives 0.
            DigStatisticsManager.saveEvent("21306", "AppClick",
                    "newhouse/project/detail", new DigActionParams.Builder()
                            .put("is_focus", getData().focus_info != null && getData().focus_info.is_focus ? 1 : 0)
                            .put("project_name", mProjectName)
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .build()
            );
            // "view all" button of the matching customers module
            DigStatisticsManager.saveClickEventWithAction("newh/house/detail"
                    , new DigActionParams.Builder()
                            .put("linkxinfangapp_click", "10105")
                            .build());
        }
    }


    /**
     * Fills the module from one detail object and records exposure events each time it is bound.
     */
    @Override
    protected void bindView(View widgetView, HouseDetailBean data) {
        // extra_info may be null, in which case the project name is left empty.
        mProjectName = data.extra_info != null ? data.extra_info.project_name : "";
        // When matchCustomer is null, the list field is left as it was, so the adapter gets the
        // previous list again.
        if (data.matchCustomer != null) {
            mMatchCustomerList = data.matchCustomer.list;
        }
        // The count shown comes from matchCustomer.count, not from the size of the list, so the
        // two can differ.
        mMatchCustomerCountTv.setText(getContext().getString(R.string.newhouse_match_customer_total_count, data.matchCustomer.count));
        mMatchCustomerAdapter.setData(mMatchCustomerList);
        DigStatisticsManager.saveExposureEvent(this, "23474",
                "AppModuleExpo", "newhouse/project/detail",
                new DigActionParams.Builder()
                        .put("agent_ucid", AgentConfig.getAgentId())
                        .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                        .build());
        // This second exposure event is recorded only when both extra_info and focus_info are
        // present. It sends is_focus as the string "1" or "0", while the click event sends the
        // integer 1 or 0.
        if (data.extra_info != null && data.focus_info != null) {
            DigStatisticsManager.saveExposureEvent(this, "22634",
                    "AppModuleExpo", "newhouse/project/detail",
                    new DigActionParams.Builder()
                            .put("agent_ucid", AgentConfig.getAgentId())
                            .put("city", BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode)
                            .put("project_name", data.extra_info.project_name)
                            .put("is_focus", data.focus_info.is_focus ? "1" : "0")
                            .put("location", "302")
                            .build());
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.lib_newhouse_detail_customer_match;
    }

}
