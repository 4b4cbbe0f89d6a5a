/*
 * Paged list of live viewing orders, built like the VR schedule list but on the live LiveData,
 * live filter and live detail screen. init sets up the pinned status filter for TAB_TYPE_LIVE,
 * observes getLiveLookListData, wires row clicks and fetches the first page; onFetchList loads the
 * filter once and then asks for pages through getLiveListData. Filter clicks and live-type
 * EventBus refresh events restart the list, and the bus registration lasts from onCreateView to
 * onDestroyView.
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
import com.torneza.newlink.house.model.LiveLookListBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.onlinelook.livelookdetail.LiveDetailActivity;
import com.torneza.newlink.onlinelook.mainlook.adapter.LiveListAdapter;
import com.torneza.newlink.onlinelook.mainlook.view.ScheduleListFilterView;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * {@link OnLiveLookListFragment 直播带看 列表}: the live viewing orders, narrowed by the status
 * filter above the list; a row opens the live order detail.
 */
public class OnLiveLookListFragment extends BasePageListFragment<LiveLookListBean> {

    /**
     * Any type other than 1 is the live tab in OnlineLookListViewModel.
     */
    private static final int TAB_TYPE_LIVE = 2;

    /**
     * Scoped to this fragment and shared with the filter view, which keeps the chosen live
     * statuses in it.
     */
    private OnlineLookListViewModel mViewModel;
    private ScheduleListFilterView mFilterView;

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        super.init(viewGroup, titleBar);
        mViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);

        mFilterView = new ScheduleListFilterView(getContext());
        mFilterView.setViewModel(this, mViewModel, TAB_TYPE_LIVE);
        mFilterView.setFilterClickListener(new FilterClickListener() {
            @Override
            public void onFilterClick(Object data) {
                // Restarts from the first page with the statuses the filter view left in the view
                // model.
                refreshData();
            }
        });
        addPinnedHeaderView(mFilterView);

        // Observed before the first fetch in this method, so no page result is missed.
        mViewModel.getLiveLookListData().observe(this, new Observer<Result<ListVo<LiveLookListBean>>>() {
            @Override
            public void onChanged(Result<ListVo<LiveLookListBean>> result) {
                // A null result or missing data marks the page as failed instead of leaving the
                // handler waiting.
                if (result != null && result.data != null) {
                    mPagerHandler.addList(result.data.voList, result.data.more);
                } else {
                    mPagerHandler.addListError();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<LiveLookListBean>() {
            @Override
            public void onItemClick(LiveLookListBean item, View view, int position) {
                Intent intent = new Intent(getActivity(), LiveDetailActivity.class);
                Bundle bundle = new Bundle();
                // The live detail screen reads the order id under schedule_id, not under the
                // orderId key that the VR detail uses.
                bundle.putString("schedule_id", item.orderId);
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
        // Only live-list events act here; VR-type events are handled by the schedule fragment.
        if (event.getListType() == OnlineLookListRefreshEvent.ONLINE_LOOK_LIST_LIVE) {
            refreshData();
        }
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    protected void onFetchList(PagerHandler<LiveLookListBean> pagerHandler) {
        // The view model sends the live list with its schedule request, so paging goes there.
        mViewModel.setScheduleRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit());
        // An empty live filter LiveData means its options were never loaded, so
        // getRequestData(TAB_TYPE_LIVE) is called instead of the plain list call.
        if (mViewModel.getLiveFilterLiveData().getValue() == null) {
            mViewModel.getRequestData(TAB_TYPE_LIVE);
        } else {
            mViewModel.getLiveListData();
        }
    }

    @Override
    protected AbsRecyclerViewAdapter<LiveLookListBean> newAdapter() {
        return new LiveListAdapter(getContext());
    }
}
