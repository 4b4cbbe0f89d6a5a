/*
 * Lists new houses for live viewing, with a search box, paged loading and an entry to create a
 * viewing. init wires the view model observer and item clicks, loads the list, then throttles
 * search field edits to one search per 300 ms pause. Each fetch passes the pager's offset and
 * limit plus the current keyword to the fragment's OnlineLookListViewModel and starts a request.
 * Results come back through the view model's LiveData observer, which appends them to the pager.
 * Returning from the add screen reloads the list.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.HouseDetailActivity;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.onlinelook.addlook.AddOnlineLookActivity;
import com.torneza.newlink.onlinelook.mainlook.viewmodel.OnlineLookListViewModel;
import com.torneza.newlink.onlinelook.selecthouselist.adapter.SupportSelectHouseListAdapter;
import com.torneza.newlink.support.component.TitleBar;
import com.torneza.newlink.support.component.page.BasePageListFragment;
import com.cydetec.common.utils.base.StringUtil;
import com.link.throttle.TextViewAfterTextChangeEvent;
import com.link.throttle.Throttle;
import com.link.throttle.ThrottleObserver;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;
import com.cyrivia.support.recycleview.handle.PagerHandler;

/**
 * {@link OnLineLiveHouseListFragment 看房页面 创建带看}
 */
public class OnLineLiveHouseListFragment extends BasePageListFragment<NewhousesItem> {

    @BindView(R.id.et_search_key)
    EditText et_search_key;
    @BindView(R.id.img_cancel)
    ImageView img_cancel;

    /**
     * Search text sent with every page request. It is null until the first text change, then the
     * text after StringUtil.trim, which may be empty.
     */
    private String keyword;

    private static int REQUEST_ONLINE_LIVE_HOUSE = 1;


    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        super.init(viewGroup, titleBar);
        img_cancel.setVisibility(View.GONE);
        initViewAndActions();
        refreshData();
        Throttle.onAfterTextChangedAction(et_search_key, 300L, new ThrottleObserver<TextViewAfterTextChangeEvent>() {
            @Override
            public void onSuccess(TextViewAfterTextChangeEvent data) {
                // Both branches store the text and reload the list; they differ only in whether
                // the clear icon is shown.
                String s = StringUtil.trim(data.editable().toString());
                if (!TextUtils.isEmpty(s)) {
                    img_cancel.setVisibility(View.VISIBLE);
                    searchHouseListByKey(s);
                } else {
                    img_cancel.setVisibility(View.GONE);
                    searchHouseListByKey(s);
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }


    private void searchHouseListByKey(String key) {
        this.keyword = key;
        refreshData();
    }


    private void initViewAndActions() {
        // ViewModelProviders scoped to this fragment returns the same instance that onFetchList
        // later uses, so this observer receives the results of those requests.
        OnlineLookListViewModel lookPageViewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        lookPageViewModel.getHouseListLiveData().observe(this, new Observer<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onChanged(Result<ListVo<NewhousesItem>> listVoResult) {
                // A null result or null data marks the page load as failed. Otherwise voList is
                // appended, and more tells the pager whether another page exists.
                if (listVoResult != null && listVoResult.data != null) {
                    mPagerHandler.addList(listVoResult.data.voList, listVoResult.data.more);
                } else {
                    mPagerHandler.addListError();
                }
            }
        });

        mAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener<NewhousesItem>() {
            @Override
            public void onItemClick(NewhousesItem newhousesItem, View view, int position) {
                HouseDetailActivity.invoke(LibConfig.getContext(), newhousesItem.projectId, "newhouse_Live_broadcast_look_newhouselist");
            }
        });
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        // Offset, limit, keyword and the constant 7 are stored on the view model first.
        // getNewHouseListData then starts the request, and its result reaches the observer
        // registered in initViewAndActions.
        ViewModelProviders.of(this).get(OnlineLookListViewModel.class)
                .setRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit(), keyword, 7);

        ViewModelProviders.of(this).get(OnlineLookListViewModel.class).getNewHouseListData();
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new SupportSelectHouseListAdapter(getContext());
    }


    @OnClick({R.id.ll_go_add_online_look, R.id.img_cancel})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.img_cancel) {
            // Emptying the field fires the throttled text listener, which hides this icon and
            // reloads with an empty keyword.
            et_search_key.setText("");
        } else if (view.getId() == R.id.ll_go_add_online_look) { //跳转到添加预约
            // Opened for a result under REQUEST_ONLINE_LIVE_HOUSE so that onActivityResult can
            // reload the list afterwards.
            AddOnlineLookActivity.startAddOnlineLookActivityForResult(getActivity(), null, null, REQUEST_ONLINE_LIVE_HOUSE, 2);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Bundle data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads for any result code, cancel included, as long as the request code matches.
        if (requestCode == REQUEST_ONLINE_LIVE_HOUSE) {
            refreshData();
        }
    }


    @Override
    public int requestLayoutId() {
        return R.layout.fragment_support_search_house_list;
    }
}
