/*
 * Screen that lists the channel managers for a city and lets the user filter them by name. The
 * city id comes from the launch bundle under CITY_ID. init sets up the list, then the search box,
 * then starts the first load. Both the first load and each search call loadChannel on the one
 * activity-scoped CompanyChannelViewModel. Its get() LiveData, observed in loadData, feeds every
 * result into the adapter. Picking a row is handled by ChannelJinglesAdapter, which returns the
 * chosen bean to the caller.
 */
package com.torneza.newlink.fjh.company.channel;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.newlink.R;
import com.torneza.newlink.fjh.company.channel.viewmodel.CompanyChannelViewModel;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.libbase.util.SimpleTextWatcher;
import com.torneza.newlink.libcore.view.SearchView;
import com.torneza.newlink.libbase.base.BaseTitleActivity;
import com.torneza.newlink.support.component.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class CompanyChannelJinglesActivity extends BaseTitleActivity {

    @BindView(R.id.search_view)
    SearchView searchView;
    @BindView(R.id.channel_jingles_recycle)
    RecyclerView searchContent;

    public static final String CITY_ID = "city_id";
    private String city_id;
    private ChannelJinglesAdapter jinglesAdapter;
    /**
     * Starts empty so the first load asks for all managers in the city.
     */
    private String keyword = "";

    @Override
    protected void initIntentData(Bundle bundle) {
        super.initIntentData(bundle);
        if (bundle != null) {
            city_id = bundle.getString(CITY_ID);
        }
    }

    @Override
    protected void init(ViewGroup contentView, TitleBar mTitleBar) {
        mTitleBar.setTitle(R.string.string_company_channel_jingles_title);
        // The adapter must exist before loadData, because the observer writes results into it.
        initRecycleView();
        initSearch();
        loadData();
    }

    private void initRecycleView(){
        searchContent.setLayoutManager(new LinearLayoutManager(this));
        jinglesAdapter = new ChannelJinglesAdapter();
        searchContent.setAdapter(jinglesAdapter);
    }

    private void loadData(){
        mLoadingHelper.showLoadingView();
        // ViewModelProviders gives back the same instance for this activity on every call, so
        // search reloads reach the LiveData observed here.
        CompanyChannelViewModel viewModel = ViewModelProviders.of(this).get(CompanyChannelViewModel.class);
        viewModel.loadChannel(city_id, keyword);
        viewModel.get().observe(this, new Observer<ListVo<ChannelJInglesBean>>() {
            @Override
            public void onChanged(ListVo<ChannelJInglesBean> channelJInglesBeanListVo) {
                operationChannelData(channelJInglesBeanListVo);
            }
        });
    }

    private void operationChannelData(ListVo<ChannelJInglesBean> listVo) {
        // The loading view is swapped for content on every result, including an empty one.
        mLoadingHelper.showContentView();
        List<ChannelJInglesBean> data = listVo != null ? listVo.voList : null;
        if (CollectionUtils.isEmpty(data)) {
            // A null response or empty list becomes an empty list, so the adapter shows no rows
            // instead of keeping stale ones.
            data = new ArrayList<>();
        }
        jinglesAdapter.setData(data);
    }

    /**
     * Retry repeats the full load, including showing the loading view and registering an observer.
     */
    @Override
    protected void onLoadRetryClick() {
        super.onLoadRetryClick();
        loadData();
    }

    private void initSearch() {
        searchView.setTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(String s) {
                Log.i("CHANNEL", "s");
                keyword = s;
                // Null or empty text is turned into "", so clearing the box brings back the full
                // list.
                if (TextUtils.isEmpty(keyword)) {
                    keyword = "";
                }
                CompanyChannelViewModel viewModel = ViewModelProviders.of(CompanyChannelJinglesActivity.this).get(CompanyChannelViewModel.class);
                viewModel.loadChannel(city_id, keyword);
            }
        });
        searchView.setHint("请输入渠道经理姓名");
    }

    @Override
    public int requestLayoutId() {
        return R.layout.activity_company_channel_jingles;
    }


}
