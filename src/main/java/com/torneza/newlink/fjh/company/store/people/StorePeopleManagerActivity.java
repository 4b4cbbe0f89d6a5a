/*
 * Staff management screen for one store. The static launcher puts the shop id in the intent,
 * initIntentData reads it back, and init builds the list, registers the StorePeopleViewModel
 * observers and then requests the staff. The staff-list LiveData sets the page state: content,
 * empty or network error. A non-null operation result reloads the list behind a modal loading
 * dialog, while a null result only dismisses that dialog; only the manager result also posts
 * StoreDetailDataRefreshEvent.
 */
package com.torneza.newlink.fjh.company.store.people;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.store.bean.StoreOperationResult;
import com.torneza.newlink.fjh.company.store.bean.StorePeopleInfo;
import com.torneza.newlink.fjh.company.store.event.StoreDetailDataRefreshEvent;
import com.torneza.newlink.fjh.company.store.people.adapter.StorePeopleAdapter;
import com.torneza.newlink.fjh.company.store.people.viewmodel.StorePeopleViewModel;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;

import org.greenrobot.eventbus.EventBus;

/*
* 店员管理页面
* */
public class StorePeopleManagerActivity extends BaseTitleActivity {
    /**
     * Extra key shared by the launcher and initIntentData.
     */
    private static final String SHOP_ID_KEY = "shop_id_key";
    private RecyclerView mPeoListRv;
    private TextView mPeoCountTv;
    private String shopId;
    private StorePeopleAdapter peopleAdapter;

    public static void startStorePeopleManagerActivity(Context activity, String shopId) {
        Intent intent = new Intent(activity, StorePeopleManagerActivity.class);
        intent.putExtra(SHOP_ID_KEY, shopId);
        activity.startActivity(intent);
    }

    @Override
    protected void initIntentData(Bundle savedInstanceState) {
        super.initIntentData(savedInstanceState);
        // If there is no intent data, shopId stays null and is passed to the adapter and to
        // loadData as it is.
        if (mIntentData != null) {
            shopId = mIntentData.getString(SHOP_ID_KEY);
        }
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_store_peo_manager;
    }

    @Override
    protected void init(ViewGroup rootView, TitleBar titleBar) {
        titleBar.setTitle(R.string.string_store_peo_manager_title);
        // initView must run first, because the list observer uses peopleAdapter and mPeoCountTv.
        initView(rootView);
        initListener();
        loadData(true, false);
    }

    /**
     * needLoading shows the full-page loading view, used for the first load and for retry;
     * needDialog shows the modal dialog, used for refreshes after an operation.
     */
    private void loadData(boolean needLoading, boolean needDialog) {
        if (needLoading) {
            mLoadingHelper.showLoadingView();
        }

        if (needDialog) {
            showLoading();
        }

        // 通过viewModel获取店员信息
        StorePeopleViewModel peopleViewModel = ViewModelProviders.of(this).get(StorePeopleViewModel.class);
        peopleViewModel.loadData(shopId);

    }

    @Override
    protected void onLoadRetryClick() {
        super.onLoadRetryClick();
        loadData(true, false);
    }

    private void initListener() {
        StorePeopleViewModel peopleViewModel = ViewModelProviders.of(this).get(StorePeopleViewModel.class);
        peopleViewModel.getManagerData().observe(this, new Observer<StoreOperationResult>() {
            @Override
            public void onChanged(@Nullable StoreOperationResult storeOperationResult) {
                if (storeOperationResult != null) {
                    // Only manager results post this event; commission results just reload.
                    EventBus.getDefault().post(new StoreDetailDataRefreshEvent());
// 操作成功后，再次请求店员接口进行刷新
                    loadData(false, true);
                } else {
                    // 取消loading
                    dismissLoading();
                }
            }
        });
        peopleViewModel.getCommisionData().observe(this, new Observer<StoreOperationResult>() {
            @Override
            public void onChanged(@Nullable StoreOperationResult storeOperationResult) {
                if (storeOperationResult != null) {
                    // 操作成功后，再次请求店员接口进行刷新
                    loadData(false, true);
                } else {
                    // 取消loading
                    dismissLoading();
                }
            }
        });
        peopleViewModel.get().observe(this, new Observer<ListVo<StorePeopleInfo.StorePeople>>() {
            @Override
            public void onChanged(@Nullable ListVo<StorePeopleInfo.StorePeople> list) {
                // The dialog is dismissed on every list result, whatever its outcome.
                dismissLoading();
                if (list != null) {
                    // A non-empty list replaces the adapter data and the count, e.g. 5 entries
                    // shows "5人"; an empty list shows the empty view and leaves the old count and
                    // data in place.
                    if (CollectionUtils.isNotEmpty(list.voList)) {
                        mLoadingHelper.showContentView();
                        peopleAdapter.setDatas(list.voList);
                        mPeoCountTv.setText(list.voList.size() + "人");
                        peopleAdapter.notifyDataSetChanged();
                    } else {
                        mLoadingHelper.showEmptyView();
                    }
                } else {
                    // A null list is shown as a network error.
                    mLoadingHelper.showNetworkError();
                }
            }
        });
    }

    private void initView(ViewGroup rootView) {
        mPeoListRv = rootView.findViewById(R.id.store_peo_manger_list);
        mPeoListRv.setLayoutManager(new LinearLayoutManager(this));

        mPeoCountTv = rootView.findViewById(R.id.store_peo_count_tv);

        // 初始化店员列表
        peopleAdapter = new StorePeopleAdapter(this, shopId);
        mPeoListRv.setAdapter(peopleAdapter);
    }
}
