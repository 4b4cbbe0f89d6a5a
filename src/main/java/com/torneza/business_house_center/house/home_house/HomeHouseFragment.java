/*
 * Renders one home-page card of new-house items and keeps the card in a loading, error, content or
 * hidden state. Once the view exists, onViewCreated copies the "title", "cardName" and "pageName"
 * arguments, wires the retry button, observes the view model's LiveData and then starts a load.
 * Each ViewModelProviders.of(this) call returns the same fragment-scoped HomeHouseViewModel, so
 * the cardName and pageName stored here are later read by the header click tracking and by
 * HomeHouseListAdapter. The response fills the header, the optional "more" link and the list
 * adapter.
 */
package com.torneza.business_house_center.house.home_house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.home_house.adapter.HomeHouseListAdapter;
import com.torneza.business_house_center.house.home_house.bean.HomeHouseReq;
import com.torneza.business_house_center.house.home_house.view.HomeStateView;
import com.torneza.business_house_center.house.home_house.viewmodel.HomeHouseViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.collect.CollectionUtil;

public class HomeHouseFragment extends BaseFragment {

    private static final String TAG = "HomeHouseFragment";

    private TextView mTitleTv;
    private View mRightContainer;
    private TextView mRightTv;
    private RecyclerView mHouseListRv;
    private HomeStateView mStateView;
    private View mContentView;
    /**
     * Set from the "title" argument and shown only while loading; the header text itself comes
     * from the loaded response.
     */
    private String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The plugin inflater inflates without attaching to the container, and initView caches
        // every child view before onViewCreated uses them.
        View view = getPluginLayoutInflater().inflate(R.layout.hc_fragment_home_house_list, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read before loadData because showCardLoading shows the title read here,
        // and the observer is registered before the load is started.
        initParams();
        initListener();
        initObserver();
        loadData();
    }

    private void initListener() {
        if (mStateView != null) {
            mStateView.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadData();
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView(View view) {
        mTitleTv = view.findViewById(R.id.house_header_title);
        mRightContainer = view.findViewById(R.id.house_header_sub_container);
        mRightTv = view.findViewById(R.id.house_header_sub_more);
        mHouseListRv = view.findViewById(R.id.home_house_list);
        mStateView = view.findViewById(R.id.home_state_view);
        mContentView = view.findViewById(R.id.home_list_content);

    }

    private void initParams() {
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            title = arguments.getString("title", "");
            // Stored on the fragment-scoped view model so the adapter and click handlers can read
            // the same values without holding the arguments.
            ViewModelProviders.of(HomeHouseFragment.this).get(HomeHouseViewModel.class).cardName = arguments.getString("cardName", "");
            ViewModelProviders.of(HomeHouseFragment.this).get(HomeHouseViewModel.class).pageName = arguments.getString("pageName", "");
        }
    }

    private void initObserver() {
        // With no activity no observer is registered, so a finished load never changes the card
        // state.
        if (getActivity() == null) {
            return;
        }
        LogUtil.i(TAG, "initObserver-init");
        HomeHouseViewModel viewModel = ViewModelProviders.of(this).get(HomeHouseViewModel.class);
        // Using the view lifecycle owner removes this observer when the view is destroyed, so each
        // new view registers its own and no stale views are updated.
        viewModel.getHomeHouseLv().observe(getViewLifecycleOwner(), new Observer<HomeHouseReq>() {
            @Override
            public void onChanged(HomeHouseReq homeHouseReq) {
                LogUtil.i(TAG, "initObserver-after");
                // A null value is treated as a failed load and shows the retry-capable error
                // state; any non-null value shows content first, and initData may then hide the
                // card.
                if (homeHouseReq != null) {
                    showCardContent();
                    initData(homeHouseReq);
                } else {
                    showCardError();
                }
            }
        });

    }

    private void initData(final HomeHouseReq homeHouseReq) {
        // For example, a response with an empty or null list hides both the state view and the
        // content, so the card takes no visible space.
        if (homeHouseReq == null || CollectionUtil.isEmpty(homeHouseReq.list)) {
            showEmpty();
            return;
        }
        if (homeHouseReq != null) {

            String title = homeHouseReq.title;
            SensitiveDataMonitor.monitor(title);
            mTitleTv.setText(title);
            // A missing or empty moreTitle falls back to a fixed default label.
            String moreTitle = TextUtils.isEmpty(homeHouseReq.moreTitle) ? "查看更多" : homeHouseReq.moreTitle;
            SensitiveDataMonitor.monitor(moreTitle);
            mRightTv.setText(moreTitle);
            // The link is only visible when the response carries a url; the click handler checks
            // the url again before acting.
            mRightContainer.setVisibility(TextUtils.isEmpty(homeHouseReq.url) ? View.GONE : View.VISIBLE);

            mRightContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(homeHouseReq.url)) {
                        // The click event is saved before navigation, tagged with the card and
                        // page names from the shared view model.
                        DigStatisticsManager.saveEvent("56647", "AppClick", "HomePage",
                                new DigActionParams.Builder()
                                        .put("card_name", ViewModelProviders.of(HomeHouseFragment.this).get(HomeHouseViewModel.class).cardName)
                                        .put("page_name", ViewModelProviders.of(HomeHouseFragment.this).get(HomeHouseViewModel.class).pageName)
                                        .build());
                        BusUtil.doUriAction(LibConfig.getContext(), homeHouseReq.url);
                    }
                }
            });

            // A new layout manager and adapter are set on every delivery, so each response fully
            // replaces the previous list.
            mHouseListRv.setLayoutManager(new LinearLayoutManager(getContext()));
            HomeHouseListAdapter adapter = new HomeHouseListAdapter(homeHouseReq.list, HomeHouseFragment.this);
            mHouseListRv.setAdapter(adapter);
        }

    }

    private void loadData() {
        // The loading state is shown first, and the view model's result then arrives through the
        // observer set up in initObserver.
        showCardLoading();
        HomeHouseViewModel viewModel = ViewModelProviders.of(this).get(HomeHouseViewModel.class);
        viewModel.loadListData();
    }

    private void showCardLoading() {
        // Each state method does nothing if the views are not bound, so a state change made before
        // initView is ignored.
        if (mStateView != null && mContentView != null) {
            mStateView.setLoadingTitle(title);
            mContentView.setVisibility(View.GONE);
            mStateView.showLoading();
        }
    }

    private void showCardError() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mStateView.showError();
        }
    }

    private void showCardContent() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
            mStateView.showContent();
        }
    }

    /**
     * Unlike showCardError, both views are hidden, so an empty response shows no error or retry.
     */
    private void showEmpty() {
        if (mStateView != null && mContentView != null) {
            mContentView.setVisibility(View.GONE);
            mStateView.setVisibility(View.GONE);
        }
    }

}
