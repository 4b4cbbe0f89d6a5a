/*
 * Shows a dropdown of estate-name suggestions for a search keyword, driven by event-bus messages.
 * The fragment registers on the bus in onCreate and unregisters in onDestroy. A type-1 event
 * starts a suggestion request for its keyword and a type-3 event hides the list. Tapping a
 * suggestion posts a type-4 event carrying the item's text and build type. Each response sets the
 * adapter's highlight key and either shows the list with new data or hides it when nothing came
 * back.
 */
package com.torneza.newlink.house.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.request.HousesSugSearchRequest;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.util.LogUtil;
import com.torneza.newlink.libcore.util.NewPluginEventBus;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseSearchHouseFragment extends BaseFragment implements OnItemClickListener<NewHousesSugItem> {

    private ListView lv_new_houses_sug_list;
    private NewHousesSugAdapter mSearchAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here rather than in onCreateView, so events can arrive while no view exists.
        // That is why the list is null-checked in the response.
        NewPluginEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle saveInstanceState) {
        // Inflates with the plugin context rather than the given inflater, so the layout's
        // resources resolve from the plugin.
        View view = LayoutInflater.from(getPluginContext()).inflate(R.layout.fragment_newhouse_housesug_list, container, false);
        lv_new_houses_sug_list = (ListView) view.findViewById(R.id.lv_new_houses_sug_list);
        mSearchAdapter = new NewHousesSugAdapter(getActivity(), this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);
        return view;
    }

    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        // Type 4 tells other bus subscribers that a suggestion was picked, passing its name and
        // build type.
        NewPluginEventBus.post(new PlguinHouseSugSearchEvent(4, item.text,item.buildType));
    }

    //请求下拉
    private void getSearchSuggests(final String query) {
        LogUtil.d(this.getClass().getSimpleName() + "getSearchSuggests");
        // An empty or null keyword sends no request and leaves the list as it was.
        if (!TextUtils.isEmpty(query)) {
            HousesSugSearchRequest request = new HousesSugSearchRequest();
            request.query = query;
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(request);
            ApiClient.create(HouseApi.class).getNewHousePromptItem(params)
                    .enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>(this) {
                        @Override
                        public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call,
                                               Result<ListVo<NewHousesSugItem>> response) {

                            // The key is set before the data so the rows drawn next highlight the
                            // query that produced them.
                            mSearchAdapter.setSugKey(query);
                            // An empty result hides the list instead of leaving the previous
                            // keyword's suggestions on screen.
                            if (lv_new_houses_sug_list != null && response != null && response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
                                mSearchAdapter.setDatas(response.data.voList);
                                lv_new_houses_sug_list.setVisibility(View.VISIBLE);
                            } else {
                                if (lv_new_houses_sug_list != null)
                                    lv_new_houses_sug_list.setVisibility(View.GONE);
                            }
                        }
                    });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSugEvent(PlguinHouseSugSearchEvent event) {
        if (event.getEventType() == 1) {
            getSearchSuggests(event.getKeyWord());
        } else if (event.getEventType() == 3) {
            lv_new_houses_sug_list.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        NewPluginEventBus.unregister(this);
        super.onDestroy();
    }
}
