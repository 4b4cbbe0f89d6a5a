/*
 * Paged, searchable list of projects offered for VR viewing. init binds the search box, its clear
 * button and the add-viewing button, sets up the list observer and row clicks, fetches the first
 * page, and then starts a 300 ms throttled watch on the text. Each settled change stores the
 * trimmed keyword and refreshes, and onFetchList sends that keyword, the page offset and limit,
 * and SEARCH_TYPE_VR with every page. The view model is looked up in each method;
 * ViewModelProviders returns the same fragment-scoped instance each time.
 */
package com.torneza.newlink.onlinelook.mainlook.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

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
 * {@link OnLineVRHouseListFragment VR带看楼盘}: projects that can be shown by VR, searchable by
 * name; the bottom button creates a VR viewing, a row opens the project.
 */
public class OnLineVRHouseListFragment extends BasePageListFragment<NewhousesItem> {

    /**
     * House search type of the VR viewing projects (the live list uses 7).
     */
    public static final int SEARCH_TYPE_VR = 6;
    /**
     * Viewing type of AddOnlineLookActivity: 1 VR, 2 live.
     */
    private static final int VISIT_TYPE_VR = 1;
    /**
     * Request code under which the add-viewing screen is started for a result.
     */
    private static final int REQUEST_ONLINE_VR_HOUSE = 3;

    private EditText et_search_key;
    private ImageView img_cancel;
    /**
     * Trimmed search text, null until the first text change; onFetchList reads it for every page,
     * so later pages keep the same search.
     */
    private String keyword;

    @Override
    protected void init(ViewGroup viewGroup, TitleBar titleBar) {
        super.init(viewGroup, titleBar);
        et_search_key = (EditText) viewGroup.findViewById(R.id.et_search_key);
        img_cancel = (ImageView) viewGroup.findViewById(R.id.img_cancel);
        img_cancel.setVisibility(View.GONE);
        img_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through the throttled watcher, which then hides this
                // button and refreshes with an empty keyword.
                et_search_key.setText("");
            }
        });
        viewGroup.findViewById(R.id.ll_go_add_online_look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddOnlineLookActivity.startAddOnlineLookActivityForResult(getActivity(), null, null, REQUEST_ONLINE_VR_HOUSE, VISIT_TYPE_VR);
            }
        });
        initViewAndActions();
        // This first fetch runs before the watcher is attached, with keyword still null.
        refreshData();
        // Throttled by 300 ms so that quick typing does not start a refresh on every keystroke.
        Throttle.onAfterTextChangedAction(et_search_key, 300L, new ThrottleObserver<TextViewAfterTextChangeEvent>() {
            @Override
            public void onSuccess(TextViewAfterTextChangeEvent data) {
                String s = StringUtil.trim(data.editable().toString());
                // The clear button shows only while the trimmed text is non-empty; for example "
                // " hides it.
                img_cancel.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
                keyword = s;
                refreshData();
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void initViewAndActions() {
        OnlineLookListViewModel viewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        viewModel.getHouseListLiveData().observe(this, new Observer<Result<ListVo<NewhousesItem>>>() {
            @Override
            public void onChanged(Result<ListVo<NewhousesItem>> listVoResult) {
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
                // Only the row's projectId is passed to the detail screen.
                HouseDetailActivity.invoke(LibConfig.getContext(), newhousesItem.projectId);
            }
        });
    }

    @Override
    protected void onFetchList(PagerHandler<NewhousesItem> pagerHandler) {
        OnlineLookListViewModel viewModel = ViewModelProviders.of(this).get(OnlineLookListViewModel.class);
        // Offset and limit come from the pager handler, so a refresh asks for the first page and
        // later calls ask for the next ones.
        viewModel.setRequestOffset(pagerHandler.pageOffset(), pagerHandler.pageLimit(), keyword, SEARCH_TYPE_VR);
        viewModel.getNewHouseListData();
    }

    @Override
    protected AbsRecyclerViewAdapter<NewhousesItem> newAdapter() {
        return new SupportSelectHouseListAdapter(getContext());
    }

    @Override
    public int requestLayoutId() {
        return R.layout.fragment_support_search_house_list;
    }
}
