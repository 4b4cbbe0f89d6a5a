/*
 * Paged list of VR viewing orders backed by OnlineLookListViewModel. init builds the pinned status
 * filter, subscribes to the schedule list LiveData, wires row clicks and starts the first refresh;
 * each page the base class asks for goes through onFetchList, and every result comes back through
 * the observer, which hands it to the pager handler. A filter click or a matching EventBus refresh
 * event restarts the list, and the bus registration lasts from onCreateView to onDestroyView.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.model.event.OnlineLookListRefreshEvent;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.model.ScheduleBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.onlinelook.mainlook.adapter.ScheduleListAdapter;
import com.torneza.newlink.onlinelook.mainlook.view.ScheduleListFilterView;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.torneza.newlink.onlinelook.scheduledetail.ScheduleDetailsActivity;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link OnLineLookScheduleListFragment VR带看 日程列表}: the VR viewing orders, narrowed by the
 * status filter above the list; a row opens the order detail.
 */
public class OnLineLookScheduleListFragment extends BasePageListFragment<ScheduleBean> {

    /**
     * Filter and list type of the VR schedule tab in OnlineLookListViewModel.
     */
    private static final int TAB_TYPE_SCHEDULE = 1;

    /**
     * Scoped to this fragment and handed to the filter view, so both work on the same request
     * state.
     */
    private OnlineLookListViewModel mViewModel;
    private ScheduleListFilterView mFilterView;

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        super.init(viewGroup, titleBar);
        mViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);

        mFilterView = new ScheduleListFilterView(getContext());
        mFilterView.setViewModel(this, mViewModel, TAB_TYPE_SCHEDULE);
        mFilterView.setFilterClickListener(new FilterClickListener() {
            @Override
            public void onFilterClick(Object data) {
                // The view model already holds the chosen statuses; the list starts again.
                refreshData();
            }
        });
        addPinnedHeaderView(mFilterView);

        // Registered before the first fetch, so the first page is not missed.
        mViewModel.getScheduleListLiveData().observe(this, new Observer<Result<ListVo<ScheduleBean>>>() {
            @Override
            public void onChanged(Result<ListVo<ScheduleBean>> result) {
                // A null result or missing data is passed on as a failed page, rather than leaving
                // the page request unanswered.
                if (result != null && result.data != null) {
                    // voList is appended to the list, and more is passed on as the handler's flag
                    // for whether another page can be loaded.
                    mPagerHandler.addList(result.data.voList, result.data.more);
                } else {
                    mPagerHandler.addListError();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<ScheduleBean>() {
            @Override
            public void onItemClick(ScheduleBean item, View view, int position) {
                Intent intent = new Intent(getActivity(), ScheduleDetailsActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen gets only the order id, under the key orderId; the live list
                // passes the same value under schedule_id.
                bundle.putString("orderId", item.orderId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        refreshData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered on every view creation and unregistered in onDestroyView, so the two calls
        // stay paired when the view is rebuilt.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /** An order made, changed or cancelled elsewhere (its type's list) brings the list back to its first page. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onListRefresh(OnlineLookListRefreshEvent event) {
        // Events for other list types, such as the live list, are ignored here.
        if (event.getListType() == OnlineLookListRefreshEvent.ONLINE_LOOK_LIST_VR) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onFetchList(PagerHandler<ScheduleBean> pagerHandler) {
        // Paging goes on the request first; the filter request then writes its default statuses
        // onto the same request before the first list call.
        mViewModel.setScheduleRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit());
        // The filter LiveData serves as the loaded flag: the filter request is sent only while it
        // holds no value, and after that each page goes straight to getScheduleListData.
        if (mViewModel.getScheduleFilterLiveData().getValue() == null) {
            mViewModel.getRequestData(TAB_TYPE_SCHEDULE);
        } else {
            mViewModel.getScheduleListData();
        }
    }

    @Override
    protected AbsRecyclerViewAdapter<ScheduleBean> newAdapter() {
        return new ScheduleListAdapter(getContext());
    }
}
