/*
 * Shows either the stored search history or the suggestion list for the text typed in the host
 * activity. History is read from HistorySharePreference under TYPE and NH_HOUSE_KEY into
 * mHistoryList. The history panel shows only while the suggestion list is hidden and the history
 * has entries. getSearchSuggests cancels any earlier request before sending a new one, and
 * showHistory cancels it too. Picking a history entry or a suggestion saves it to history and
 * finishes the activity with the item as JSON under SEARCH_FROM_RESULT_KEY.
 */
package com.torneza.business_house_center.house.map_search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.torneza.business_house_center.R;
import com.torneza.newlink.api.HouseApi;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.house.model.request.HousesSugSearchRequest;
import com.torneza.business_house_center.house.search.HouseSearchHistoryHelper;
import com.torneza.newlink.house.search.NewHousesSugAdapter;
import com.torneza.business_house_center.house.search.save.HistorySharePreference;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.ui.interactive.view.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.utils.json.JsonTools;
import com.torneza.newlink.httpservice.adapter.callAdapter.HttpCall;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapHouseSearchHouseFragment extends BaseFragment implements OnItemClickListener<NewHousesSugItem> {
    private static final String NH_HOUSE_KEY = "map_newHouse_house_list_search_history_";
    private static final String TYPE = "house";
    private ListView lv_new_houses_sug_list;
    /**
     * In-memory copy of the stored history, rebuilt from storage by resetHistoryList after each
     * change.
     */
    private List<NewHousesSugItem> mHistoryList =  new ArrayList<>();
    private HouseSearchHistoryHelper mSearchHistoryHelper;
    private NewHousesSugAdapter mSearchAdapter;
    /**
     * Holds the latest suggestion request so that a newer query or showHistory can cancel it.
     */
    private HttpCall<Result<ListVo<NewHousesSugItem>>> mResultHttpCall;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hc_fragment_newhouse_housesug_list, container, false);
        lv_new_houses_sug_list = view.findViewById(R.id.lv_new_houses_sug_list);
        mSearchAdapter = new NewHousesSugAdapter(getActivity(), this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);
        // History is loaded before the helper is built, and the helper is filled and shown from it
        // at the end of this method.
        resetHistoryList();
        mSearchHistoryHelper = new HouseSearchHistoryHelper(view,  R.id.rl_history_layout);
        mSearchHistoryHelper.setOnItemClickListener(new HouseSearchHistoryHelper.OnItemClickListener() {
            @Override
            public void onItemClick(NewHousesSugItem item) {
                dealSearchHistoryItemClick(item);
            }
        });
        mSearchHistoryHelper.setOnDeleteIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing empties both the stored history and the in-memory list, so the panel
                // then hides because the list is empty.
                HistorySharePreference.clearAllHistory(TYPE, NH_HOUSE_KEY);
                mHistoryList.clear();
                updateFlHistoryData();
                updateHistoryContentVisible(true);
            }
        });
        updateFlHistoryData();
        updateHistoryContentVisible(true);
        return view;
    }

    /**
     * Called by the host activity when the text is empty or cleared; it uses views set in
     * onCreateView, so the view must already exist.
     */
    public void showHistory(){
        lv_new_houses_sug_list.setVisibility(View.GONE);
        updateHistoryContentVisible(true);
        cancelQueryCall();
    }

    private void updateHistoryContentVisible(boolean visible) {
        mSearchHistoryHelper.setVisible(visible && mHistoryList.size() > 0);
    }

    private void updateFlHistoryData() {
        mSearchHistoryHelper.updateHistoryItemWithSugItem(mHistoryList);
    }

    private void resetHistoryList() {
        if(mHistoryList == null){
            mHistoryList = new ArrayList<>();
        }
        List<NewHousesSugItem> searchHistory = HistorySharePreference.getSearchHistory(TYPE, NH_HOUSE_KEY, NewHousesSugItem.class);
        mHistoryList.clear();
        if (CollectionUtils.isNotEmpty(searchHistory)) {
            for (int i = 0; i < searchHistory.size(); i++) {
                NewHousesSugItem historyItem = searchHistory.get(i);
                // Entries with an empty or null title are skipped and never reach the panel.
                if(!TextUtils.isEmpty(historyItem.title)){
                    mHistoryList.add(historyItem);
                }
            }
        }
    }

    private void dealSearchHistoryItemClick(NewHousesSugItem item) {
        if(item ==null){
            return;
        }
        // The tapped entry is saved again and the in-memory list reloaded before the activity
        // closes.
        HistorySharePreference.addSearchHistory(TYPE, NH_HOUSE_KEY,item,
                NewHousesSugItem.class);
        notifyHisListDataSetChanged();
        gotoSugResult(item);
    }

    public void notifyHisListDataSetChanged() {
        resetHistoryList();
        updateFlHistoryData();
    }

    /**
     * 点击sug item
     */
    @Override
    public void onItemClick(int position, NewHousesSugItem item, View view) {
        // finish only schedules the close, so the item is still saved to history after
        // gotoSugResult returns.
        gotoSugResult(item);
        HistorySharePreference.addSearchHistory(TYPE, NH_HOUSE_KEY,item,
                NewHousesSugItem.class);
        notifyHisListDataSetChanged();
    }

    private void gotoSugResult(NewHousesSugItem item){
        FragmentActivity activity = getActivity();
        // No result is set when the item is null or the fragment has no activity.
        if(item==null || activity==null){
            return;
        }

        Intent intent = new Intent();
        intent.putExtra(NewHouseMapConstants.SEARCH_FROM_RESULT_KEY,JsonTools.toJson(item));
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }


    public void getSearchSuggests(String content, String workCityId) {
        // type is fixed at 15, city_id comes from the stored city code, and resblock_city_id comes
        // from the activity's restored city id.
        if(!TextUtils.isEmpty(content)){
            final HousesSugSearchRequest searchRequest = new HousesSugSearchRequest();
            searchRequest.query = content;
            searchRequest.type = 15;
            searchRequest.city_id = BaseSharedPreferences.getInstance().getCityCode().code;
            searchRequest.resblock_city_id = workCityId;
            Map<String, String> requestParam = RequestMapGenerateUtil.getBodyParams(searchRequest);
            // The previous request is cancelled before the new one is stored, so only the newest
            // query's call is tracked.
            cancelQueryCall();
            mResultHttpCall = ApiClient.create(HouseApi.class).getNewHousePromptItem(requestParam);
            mResultHttpCall.enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>(this) {
                @Override
                public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> response) {
                    dealResultAndRefreshView(response);
                }
            });
        }else {
            // Empty content takes the no-result path, which hides the list and shows any history.
            dealResultAndRefreshView(null);
        }
    }

    private void cancelQueryCall() {
        if(mResultHttpCall != null && !mResultHttpCall.isCanceled()){
            mResultHttpCall.cancel();
        }
    }

    private void dealResultAndRefreshView(Result<ListVo<NewHousesSugItem>> response) {
        // Only a non-empty voList shows the list and hides history. A null response, null data, an
        // empty list or a missing list view hides the list and leaves history shown if it has
        // entries.
        if (lv_new_houses_sug_list != null && response != null &&
                response.data != null && response.data.voList != null && response.data.voList.size() > 0) {
            mSearchAdapter.setDatas(response.data.voList);
            lv_new_houses_sug_list.setVisibility(View.VISIBLE);
            updateHistoryContentVisible(false);
        } else {
            if (lv_new_houses_sug_list != null) {
                lv_new_houses_sug_list.setVisibility(View.GONE);
            }
            updateHistoryContentVisible(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
