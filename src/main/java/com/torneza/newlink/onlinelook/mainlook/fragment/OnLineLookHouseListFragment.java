/*
 * Shows a paged house list with a bottom bar that opens the add-online-look screen. init adds the
 * bar, reserves 90dp below the list, wires the view model and click handlers, and then starts the
 * first load. Each page request goes through onFetchList, which sets offset and limit on the view
 * model and triggers a fetch. The LiveData observer then appends that page or reports an error to
 * the pager handler. Returning from the add screen reloads the list. Item clicks, bar clicks and
 * page loads are logged as analytics events.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.torneza.newlink.onlinelook.selecthouselist.adapter.SupportSelectHouseListAdapter;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cydetec.common.utils.device.DensityUtil;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import java.util.Map;

public class OnLineLookHouseListFragment extends BasePageListFragment<NewhousesItem> {
    /**
     * Request code for the add screen; onActivityResult compares against it to decide on a reload.
     */
    private static int RESULT_ADD_ONLINE_LOOK_HOUSE = 2;

    @Override
    protected void init(ViewGroup container, TitleBar titleBar) {
        super.init(container, titleBar);

        View bottomLayout = LibConfig.getInflater().inflate(R.layout.fragment_online_look_list_bottom, container, false);
        // The cast assumes the list widget sits in a LinearLayout; the 90dp bottom margin leaves
        // space beneath the list.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mPullRefreshRecyclerWidget.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, DensityUtil.dip2px(LibConfig.getContext(), 90));
        container.addView(bottomLayout);
        initViewAndActions(bottomLayout);

        // Runs after initViewAndActions, so the observer already exists when the first page
        // arrives.
        refreshData();
    }

    private void initViewAndActions(View bottomLayout) {
        initViews(bottomLayout);
        // ViewModelProviders.of(this) scopes the model to this fragment, so onFetchList gets the
        // same instance whose LiveData is observed here.
        OnlineLookListViewModel onlineLookListViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        onlineLookListViewModel.getHouseListLiveData().observe(this, new Observer<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onChanged(Result<ListVo<NewhousesItem>> newhousesItemList) {
                // A null Result or null data counts as a failed page; otherwise data.more tells
                // the pager whether another page can be requested.
                if (newhousesItemList != null && newhousesItemList.data != null) {
                    // An exposure event is logged for every page that loads successfully.
                    setDig("28404", "AppElementExpo",  null);
                    mPagerHandler.addList(newhousesItemList.data.voList, newhousesItemList.data.more);
                    return;
                }

                mPagerHandler.addListError();
            }
        });

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem item, View view, int position) {
                setDig("28231", "AppClick",  item);
                // Opens the detail screen for the tapped item's project id, using the application
                // context.
                HouseDetailActivity.invoke(LibConfig.getContext(), item.projectId);
            }
        });
    }

    private void initViews(View bottomLayout) {
        LinearLayout goAddOnlineLook = (LinearLayout)findViewById(bottomLayout,R.id.ll_go_add_online_look);
        goAddOnlineLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDig("28232", "AppClick",  null);
                // Started for result with RESULT_ADD_ONLINE_LOOK_HOUSE, so that returning triggers
                // the reload in onActivityResult.
                AddOnlineLookActivity.startAddOnlineLookActivityForResult(getActivity(), null, null, RESULT_ADD_ONLINE_LOOK_HOUSE, 1);
            }
        });
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        OnlineLookListViewModel onlineLookListViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        // The search type comes from OnLineVRHouseListFragment's VR constant, and the third
        // argument is left null.
        onlineLookListViewModel.setRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit(), null, OnLineVRHouseListFragment.SEARCH_TYPE_VR);
        // Results come back through the LiveData observed in initViewAndActions, not as a return
        // value.
        onlineLookListViewModel.getNewHouseListData();
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new SupportSelectHouseListAdapter(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled add also reloads the list.
        if (requestCode == RESULT_ADD_ONLINE_LOOK_HOUSE) {
            refreshData();
        }
    }

    private void setDig(String eventId, String eventType,  NewhousesItem item) {
        // Every event carries the agent id and city code; project_name is added only for the
        // item-click event 28231 when the item is non-null.
        Map<String, Object> params = new DigActionParams.Builder()
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .put("city", BaseSharedPreferences.getInstance().getCityCode().code)
                .build();
        if (TextUtils.equals("28231",eventId)) {
            if (item != null){
                params.put("project_name", item.projectName);
            }
        }
        // All events from this screen use the same fixed page identifier.
        DigStatisticsManager.saveEvent(eventId, eventType, "xinfang_vr/buildinglist", params);
    }
}
