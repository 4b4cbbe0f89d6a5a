/*
 * Shows the search suggestion list for the hot-map search screen. onCreateView inflates the layout
 * and binds the views. onActivityCreated attaches the adapter and passes it the search source read
 * from the arguments. getSearchSug either clears the list or requests matches from HouseApi and
 * loads them into the adapter. The adapter is the shared state: each request callback writes its
 * key and items into it, and getSearchSug does nothing until onActivityCreated has created it.
 */
package com.torneza.business_house_center.house.house_map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.house_map.adapter.MapSearchSugHisListAdapter;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.StateLayout;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class MapHouseSearchSugFragment extends BaseFragment {


    @BindView(R2.id.lv_search_result)
    ListView mListView;
    MapSearchSugHisListAdapter mAdapter;
    /**
     * Search source taken from the arguments; it is forwarded to the adapter only when non-empty.
     */
    private String mSearchFrom;
    Unbinder unbinder;
    @BindView(R2.id.state_layout)
    StateLayout stateLayout;

    /**
     * Creates the fragment with no arguments; the activity attaches its launch extras afterwards.
     */
    public static MapHouseSearchSugFragment newInstance() {
        MapHouseSearchSugFragment fragment = new MapHouseSearchSugFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hc_house_search_sug_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter is created only when the list is bound and a context is attached; otherwise
        // mAdapter stays null and getSearchSug returns early.
        if (null != mListView && getContext() != null) {
            mAdapter = new MapSearchSugHisListAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
        if (getArguments() != null) {
            mSearchFrom = getArguments().getString(NewHouseMapConstants.SEARCH_FROM_KEY);
            if (mAdapter != null && !TextUtils.isEmpty(mSearchFrom)) {
                mAdapter.setSearchFrom(mSearchFrom);
            }
        }

    }

    /**
     * Blank or whitespace-only keys clear the list without a network call; for example "  " trims
     * to empty and just clears. Any other key enqueues a request, and the result is applied later
     * in the callback.
     */
    public void getSearchSug(String sugKey) {
        if (mAdapter == null) {
            return;
        }
        if(TextUtils.isEmpty(sugKey) || TextUtils.isEmpty(sugKey.trim())){
            mAdapter.clearList();
        }else{
            ApiClient.create(HouseApi.class).getHotMapSearchList(sugKey)
                    .enqueue(new SimpleCallback<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>>() {
                        @Override
                        public void onResponse(HttpCall<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>> call,
                                               Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>> result) {
                            // The key is recorded even when the response has no items, and an
                            // empty result clears the previous items. Responses are applied
                            // in arrival order, so a slow earlier request can overwrite a newer
                            // one.
                            mAdapter.setSugKey(sugKey);
                            // A null result, null data or null voList is handled the same way as
                            // an empty list.
                            if (result != null && null != result.data && result.data.voList != null && result.data.voList.size() > 0) {
                                mAdapter.initList(result.data.voList);
                            } else {
                                mAdapter.clearList();
                            }
                        }
                    });
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings, which nulls mListView and stateLayout; mAdapter is
        // kept.
        unbinder.unbind();
    }
}
