/*
 * Shows search suggestions for a key in a ListView. getSearchSug asks HouseApi for hot-map matches
 * and fills MapSearchSugHisListAdapter with the reply. The adapter is created only in
 * onCreateView, so calls made before that are ignored. An empty or blank key clears the list
 * without sending a request. Bindings are released in onDestroyView.
 */
package com.torneza.newlink.house.house_map;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.house_map.adapter.MapSearchSugHisListAdapter;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.view.StateLayout;

public class MapHouseSearchSugFragment extends BaseFragment {

    @BindView(R.id.lv_search_result)
    ListView mListView;

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    Unbinder unbinder;

    MapSearchSugHisListAdapter mAdapter;

    public static MapHouseSearchSugFragment newInstance() {
        return new MapHouseSearchSugFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_search_sug_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new MapSearchSugHisListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        return view;
    }

    public void getSearchSug(final String key) {
        if (mAdapter == null) {
            return;
        }
        // A blank key such as "  " is caught by the trim check and clears the list without a
        // network call.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(key.trim())) {
            mAdapter.clearList();
            return;
        }
        // Each call starts its own request. The response handler uses the key captured by this
        // call, and replies are applied in whatever order they arrive.
        ApiClient.create(HouseApi.class).getHotMapSearchList(key).enqueue(new SimpleCallback<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>>() {
            @Override
            public void onResponse(HttpCall<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>> call, Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>> result) {
                // The key is set on every response; the list is replaced when data is not
                // empty and cleared otherwise.
                mAdapter.setSugKey(key);
                if (result != null && result.data != null && result.data.voList != null && result.data.voList.size() > 0) {
                    mAdapter.initList(result.data.voList);
                } else {
                    mAdapter.clearList();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is set in onCreateView, which always runs before onDestroyView.
        unbinder.unbind();
    }
}
