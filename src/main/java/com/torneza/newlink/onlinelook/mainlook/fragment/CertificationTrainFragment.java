/*
 * Paged list screen for authentication and training entries, built on BasePageListFragment with an
 * AuthListAdapter. init attaches an observer to the view model's auth list LiveData and then calls
 * refreshData. onFetchList asks the same view model to load the list for the stored agent id and
 * city code. Results arrive only through the observer, which fills the pager or shows the empty
 * view. A return from another activity reloads the list.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.newlink.house.model.AuthListBean;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.onlinelook.mainlook.adapter.AuthListAdapter;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

public class CertificationTrainFragment extends BasePageListFragment<AuthListBean> {

    @Override
    protected void init(ViewGroup rootView, TitleBar titleBar) {
        super.init(rootView, titleBar);

        // The view model is scoped to this fragment, so the instance fetched again in onFetchList
        // is this same one and its result reaches this observer.
        OnlineLookListViewModel onlineLookListViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        onlineLookListViewModel.getAuthListLiveData().observe(this, new Observer<Result<ListVo<AuthListBean>>>() {
            @Override
            public void onChanged(Result<ListVo<AuthListBean>> listVoResult) {
                // A null result or a null data field shows the empty view. Otherwise the content
                // view is shown and voList is handed to the pager handler.
                if (listVoResult != null && listVoResult.data != null) {
                    mLoadingHelper.showContentView();
                    mPagerHandler.addList(listVoResult.data.voList, false);
                }else {
                    mLoadingHelper.showEmptyView();
                }
            }
        });

        // The observer is attached before the first load, so its result has a listener to go to.
        refreshData();

    }

    @Override
    protected void onFetchList(PagerHandler<AuthListBean> pagerHandler) {
        OnlineLookListViewModel onlineLookListViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        // The PagerHandler argument is not used. The fetch has no page parameter and returns
        // nothing; the result comes back through the LiveData observed in init.
        onlineLookListViewModel.getAuthListData(BaseSharedPreferences.getAgentId(), BaseSharedPreferences.getInstance().getCityCode().code);


    }

    @Override
    protected AbsRecyclerViewAdapter<AuthListBean> newAdapter() {
        return new AuthListAdapter(getContext());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result, whatever its request or result code, reloads the list.
        refreshData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
