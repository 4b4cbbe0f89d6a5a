/*
 * Shows search suggestions in a ListView for a keyword supplied by the host. onCreateView inflates
 * the layout, binds the views and creates the adapter. getSearchSug then either clears the adapter
 * for a blank keyword or requests matching entries through HouseApi and loads the reply into the
 * adapter. onDestroyView releases the view bindings.
 */
package com.torneza.newlink.ui.house.map;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.net.server.ApiClient;
import com.torneza.newlink.libbase.view.StateLayout;
import com.torneza.newlink.libcore.model.response.ListVo;
import com.torneza.newlink.libcore.model.response.Result;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;

public class MapHouseSearchSugFragment extends BaseFragment {
    @BindView(R.id.lv_search_result)
    ListView mListView;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;
    /**
     * Set in onCreateView and used in onDestroyView to clear the bound view fields.
     */
    Unbinder unbinder;

    MapSearchSugHisListAdapter mAdapter;

    public static MapHouseSearchSugFragment newInstance() {
        return new MapHouseSearchSugFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.house_search_sug_fragment_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        mAdapter = new MapSearchSugHisListAdapter(getContext());
        mListView.setAdapter(mAdapter);
        return view;
    }

    /**
     * Calls made before onCreateView find no adapter and are dropped, since there is nowhere yet
     * to show results.
     */
    public void getSearchSug(final String keyWord) {
        if (mAdapter == null)
            return;

        // isEmpty is checked first, so a null keyword never reaches trim; a keyword of only
        // spaces, such as "  ", trims to empty and clears the list without a request.
        if (TextUtils.isEmpty(keyWord) || TextUtils.isEmpty(keyWord.trim())) {
            mAdapter.clearList();
            return;
        }

        ApiClient.create(HouseApi.class)
                .getHotMapSearchList(keyWord)
                .enqueue(new SimpleCallback<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>>() {
                    @Override
                    public void onResponse(HttpCall<Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>>> call, Result<ListVo<MapSearchSugHisListAdapter.MapSearchSugResultVo>> response) {
                        // The keyword goes to the adapter whether or not the reply has rows, and
                        // before the rows are set.
                        mAdapter.setSugKey(keyWord);
                        // An empty or missing result list clears the previous rows; a non-empty
                        // list replaces them.
                        if (response != null && response.data != null && response.data.voList != null
                                && response.data.voList.size() > 0) {
                            mAdapter.initList(response.data.voList);
                        } else {
                            mAdapter.clearList();
                        }
                    }
                });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
