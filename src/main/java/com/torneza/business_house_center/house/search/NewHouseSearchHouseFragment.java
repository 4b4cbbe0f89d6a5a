/*
 * Switches a search screen between a suggestion list and a history block, and turns a picked entry
 * into a search event. Search events from NewPluginEventBus are written to a SearchViewModel owned
 * by this fragment; its observer fetches suggestions for type 1 and falls back to history for type
 * 3. Picking a suggestion or a history chip stores it in HistorySharePreference under TYPE and
 * NH_HOUSE_KEY, reloads the chips and posts a type 4 event. That event's parameter string joins
 * list_params and a JSON extra with FILLTER, and the static parse methods split such a string back
 * into its two halves.
 */
package com.torneza.business_house_center.house.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.api.HouseApi;
import com.torneza.business_house_center.event.WrapPluginHouseSugSearchEvent;
import com.torneza.business_house_center.house.model.NewHousesSugItem;
import com.torneza.business_house_center.house.model.SearchHouseParamInfo;
import com.torneza.business_house_center.house.model.request.HousesSugSearchRequest;
import com.torneza.business_house_center.house.search.save.HistorySharePreference;
import com.torneza.model.event.PlguinHouseSugSearchEvent;
import com.torneza.newlink.httpservice.client.ApiClient;
import com.torneza.newlink.httpservice.model.ListVo;
import com.torneza.newlink.httpservice.model.Result;
import com.torneza.newlink.libbase.base.BaseFragment;
import com.torneza.newlink.libbase.net.callback.SimpleCallback;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libcore.callback.OnItemClickListener;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.CurrentAppConfig;
import com.torneza.newlink.libcore.util.NewPluginEventBus;
import com.torneza.newlink.libcore.view.map.bkbase.CollectionUtils;
import com.cydetec.httpservice.adapter.callAdapter.HttpCall;
import com.cyrivia.support.internal.Clog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewHouseSearchHouseFragment extends BaseFragment implements OnItemClickListener<NewHousesSugItem> {


    private ListView lv_new_houses_sug_list;//联想结果
    private NewHousesSugAdapter mSearchAdapter;

    /**
     * Holds this fragment from onCreate until onDetach and serves as the owner when looking up
     * SearchViewModel, so onCreateView, onMainSugEvent and canShowList all reach the same view
     * model instance; while it is null, onMainSugEvent drops events.
     */
    private static Fragment context;

    private static final String NH_HOUSE_KEY = "newHouse_house_list_search_history_";
    private static final String TYPE = "house";

    private List<NewHousesSugItem> mHistoryList = new ArrayList<>();
    private HouseSearchHistoryHelper mSearchHistoryHelper;

    /**
     * Separator between the original list_params and the appended JSON; String.split treats it as
     * a regular expression, and it contains no characters with special meaning there.
     */
    private static final String FILLTER = "……/";//用于给historylist 与bizCircleParams 分割！！

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        NewPluginEventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(getPluginContext())
                .inflate(R.layout.hc_fragment_newhouse_housesug_list, container, false);

        lv_new_houses_sug_list = (ListView) contentView.findViewById(R.id.lv_new_houses_sug_list);
        mSearchAdapter = new NewHousesSugAdapter(getActivity(), this);
        lv_new_houses_sug_list.setAdapter(mSearchAdapter);
        /*
         * 观察者
         */
        SearchViewModel searchViewModel = ViewModelProviders
                .of(context)
                .get(SearchViewModel.class);
        searchViewModel.event.observe(this,
                new Observer<WrapPluginHouseSugSearchEvent>() {
                    @Override
                    public void onChanged(WrapPluginHouseSugSearchEvent event) {
                        Clog.d("onChanged");

                        if(isDetached()){
                            // fragment脱离activity时不再接受联想事件
                            return;
                        }
                        // Only types 1 and 3 are handled; any other type, including the type 4
                        // that gotoSugActivity posts, leaves the views unchanged.
                        if (event.getEventType() == 1) {
                            // 查询数据
                            getSearchSuggests(event.getKeyWord());
                        } else if (event.getEventType() == 3) {
                            lv_new_houses_sug_list.setVisibility(View.GONE);
                            updateHistoryContentVisible(true);
                        }
                    }
                });
        // History is loaded before the helper exists so that the first updateFlHistoryData call
        // below already has the stored entries.
        resetHistoryList();
        mSearchHistoryHelper = new HouseSearchHistoryHelper(contentView, R.id.rl_history_layout);
        mSearchHistoryHelper.setOnItemClickListener(new HouseSearchHistoryHelper.OnItemClickListener() {
            @Override
            public void onItemClick(NewHousesSugItem newHousesSugItem) {
                dealSearchHistoryItemClick(newHousesSugItem);
            }
        });
        mSearchHistoryHelper.setOnDeleteIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HistorySharePreference.clearAllHistory(TYPE, NH_HOUSE_KEY);
                // 更新UI
                mHistoryList.clear();
                // With an empty list the helper keeps the old chips, so the following visibility
                // update, which hides the block when history is empty, is what removes them from
                // view.
                updateFlHistoryData();
                updateHistoryContentVisible(true);
            }
        });
        updateFlHistoryData();
        updateHistoryContentVisible(true);
        return contentView;
    }

    /**
     * 更新历史记录内容可见性
     *
     * @param visible 是否可见
     */
    private void updateHistoryContentVisible(boolean visible) {
        // The block shows only when asked and at least one entry exists:
        // updateHistoryContentVisible(true) with an empty history still hides it.
        mSearchHistoryHelper.setVisible(visible && mHistoryList.size() > 0);
    }

    private void updateFlHistoryData() {
        mSearchHistoryHelper.updateHistoryItemWithSugItem(mHistoryList);
    }

    private void dealSearchHistoryItemClick(NewHousesSugItem item) {
        if (item == null) {
            return;
        }
        // The clicked entry is saved again and the chips reloaded before the search event is
        // posted, so the chips reflect whatever order HistorySharePreference keeps.
        HistorySharePreference.addSearchHistory(TYPE, NH_HOUSE_KEY, item, NewHousesSugItem.class);
        notifyHisListDataSetChanged();
        gotoSugActivity(item);
    }

    public void notifyHisListDataSetChanged() {
        resetHistoryList();
        updateFlHistoryData();
    }

    /**
     * 重置历史记录集合，用最新的记录替代之前的
     */
    private void resetHistoryList() {
        // The list object is kept and cleared in place rather than replaced, so the reference
        // passed to the helper stays the same; stored entries with an empty title are dropped,
        // matching the helper, which would not show them anyway.
        if (mHistoryList == null) {
            mHistoryList = new ArrayList<>();
        }

        List<NewHousesSugItem> historyList = HistorySharePreference.getSearchHistory(TYPE, NH_HOUSE_KEY,
                NewHousesSugItem.class);
        mHistoryList.clear();
        if (CollectionUtils.isNotEmpty(historyList)) {
            for (int i = 0; i < historyList.size(); i++) {
                NewHousesSugItem item = historyList.get(i);
                if (!TextUtils.isEmpty(item.title)) {
                    mHistoryList.add(item);
                }
            }
        }
    }

    //联想结果跳转
    @Override
    public void onItemClick(int position, NewHousesSugItem newHousesSugItem, View view) {
        // Unlike a history click, the search event is posted here before the entry is saved and
        // the chips reloaded.
        gotoSugActivity(newHousesSugItem);
        HistorySharePreference.addSearchHistory(TYPE, NH_HOUSE_KEY, newHousesSugItem, NewHousesSugItem
                .class);
        notifyHisListDataSetChanged();
    }

    /**
     * 跳转下一页
     *
     * @param newHousesSugItem data
     */
    private void gotoSugActivity(NewHousesSugItem newHousesSugItem) {
        if (newHousesSugItem == null) {
            return;
        }

        // Example: list_params "a=1" becomes "a=1" + FILLTER + the JSON; with null list_params the
        // string starts with FILLTER; if the JSON could not be built, the extra is empty and
        // list_params alone is sent.
        String extra = buildExtraParam(newHousesSugItem);
        // The event class depends on CurrentAppConfig.isNewLinkBApp(); both carry type 4, the
        // title and the same parameter string, and this fragment subscribes to both classes.
        if (CurrentAppConfig.isNewLinkBApp()) {
            NewPluginEventBus.post(new PlguinHouseSugSearchEvent(
                    4, newHousesSugItem.title,
                    newHousesSugItem.list_params != null ? newHousesSugItem.list_params + extra : extra));
        } else {
            NewPluginEventBus.post(new WrapPluginHouseSugSearchEvent(
                    4, newHousesSugItem.title,
                    newHousesSugItem.list_params != null ? newHousesSugItem.list_params + extra : extra));
        }

    }

    /**
     * 搜索参数（原始的list_params + buildExtraParam）
     *
     * @param item NewHousesSugItem
     * @return String extra
     */
    private String buildExtraParam(NewHousesSugItem item) {
        // Serializes a SearchHouseParamInfo holding the item's type and a fixed source label; the
        // result is FILLTER followed by the JSON, or an empty string when serialization yields
        // empty text or throws.
        String extra = "";
        SearchHouseParamInfo info = new SearchHouseParamInfo();
        info.setTypeName(item.type);
        info.source = "sug点击搜索";
        String extraJson = "";
        try {
            extraJson = GsonSafeBuildUtil.buildGson().toJson(info);
            if (!TextUtils.isEmpty(extraJson)) {//成功
                extraJson = FILLTER + extraJson;//进行分割,用于解析！！
            } else {
                extraJson = null;
            }
        } catch (Exception e) {
            extraJson = null;
        }

        extra = extraJson != null ? extraJson : extra;//成功
        return extra;
    }

    /**
     * 解析 原始的listparams
     *
     * @param keyword: 原始的parms
     * @return 分隔符之前的原始listParams
     */
    public static String parseOriginParam(String keyword) {
        // Returns the text before the first separator. Example: "a=1" + FILLTER + "{...}" gives
        // "a=1"; a string without the separator comes back whole; one that starts with FILLTER
        // gives an empty string, because split keeps a leading empty piece.
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        String[] keywordList = keyword.split(FILLTER);
        String res = null;
        if (keywordList != null && keywordList.length != 0) {
            res = keywordList[0];
        }

        return res;
    }

    /**
     * @param listParams: 包括原始的listParams 以及 extra
     * @return 对应的实体
     */
    public static SearchHouseParamInfo parseExtraParam(String listParams) {

        // With a separator present, the second piece is parsed as JSON; without one, the whole
        // string is tried. Example: FILLTER + "{...}" splits into "" and "{...}", so the JSON is
        // still read when list_params was null. Any parse exception yields null.
        if (TextUtils.isEmpty(listParams)) {
            return null;
        }
        String[] keywordList = listParams.split(FILLTER);
        SearchHouseParamInfo param = null;
        if (keywordList != null && keywordList.length != 0) {
            String paramJson = keywordList.length == 1 ? keywordList[0] : keywordList[1];
            try {
                param = (SearchHouseParamInfo) GsonSafeBuildUtil.buildGson().fromJson(paramJson,
                        SearchHouseParamInfo.class);
            } catch (Exception e) {
                param = null;
            }
        }
        return param;
    }


    /**
     * 获取搜索联想
     *
     * @param keyword 搜索关键字，为空时清空列表
     */
    private void getSearchSuggests(String keyword) {
        // A non-empty keyword sends a request with the keyword and the current city code, and
        // views refresh only in the response handler; an empty keyword goes straight to
        // dealResultAndRefreshView(null), which hides the list and offers history.
        Clog.d("getSearchSuggests");
        if (!TextUtils.isEmpty(keyword)) {
            HousesSugSearchRequest request = new HousesSugSearchRequest();
            request.query = keyword;
            request.city_id = BaseSharedPreferences.getInstance().getCityCode().code;
            Map<String, String> params = RequestMapGenerateUtil.getBodyParams(request);
            ApiClient.create(HouseApi.class).getNewHousePromptItem(params)
                    .enqueue(new SimpleCallback<Result<ListVo<NewHousesSugItem>>>(NewHouseSearchHouseFragment.this) {
                        @Override
                        public void onResponse(HttpCall<Result<ListVo<NewHousesSugItem>>> call, Result<ListVo<NewHousesSugItem>> response) {
                            dealResultAndRefreshView(response);
                        }
                    });

        } else {
            dealResultAndRefreshView(null);//清空列表
        }

    }

    /**
     * Shows suggestions only when the response carries at least one item and canShowList allows
     * it; every other case, including a null response or an empty voList, hides the list and
     * offers history instead.
     */
    private void dealResultAndRefreshView(Result<ListVo<NewHousesSugItem>> response) {
        if (lv_new_houses_sug_list != null && response != null && response.data != null && response.data.voList != null && response
                .data.voList.size() > 0 && canShowList()) {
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


    /**
     * 此时视图是否仍旧激活
     *
     * @return true：可以显示，false:不显示列表。当前eventType为3时不显示列表。
     */
    private boolean canShowList() {
        // Guards responses that arrive late. Example: a type 1 request is in flight, a type 3
        // event switches the screen back to history, then the response lands; the latest event is
        // type 3, so this returns false and the list stays hidden.
        if (isDetached()) {//已脱离时不显示sug
            return false;
        }

        SearchViewModel tempModel = ViewModelProviders
                .of(context)
                .get(SearchViewModel.class);
        MutableLiveData<WrapPluginHouseSugSearchEvent> event = tempModel.event;
        if (event == null || event.getValue() == null || event.getValue().getEventType() != 3) {
            return true;
        }
        return false;
    }

    /**
     * Holds the latest search event for this fragment; the outer class reads and writes the
     * private field directly, which Java allows for a nested class.
     */
    public static class SearchViewModel extends ViewModel {
        private MutableLiveData<WrapPluginHouseSugSearchEvent> event =
                new MutableLiveData<>();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSugEvent(WrapPluginHouseSugSearchEvent wrapPluginHouseSugSearchEvent) {
        //传给vm
        Clog.d("onMainSugEvent");
        // The null check on context drops events that arrive after onDetach, when there is no
        // owner to look up the view model from.
        if (wrapPluginHouseSugSearchEvent != null && context != null) {
            SearchViewModel tempModel = ViewModelProviders
                    .of(context)
                    .get(SearchViewModel.class);
            tempModel.event.setValue(wrapPluginHouseSugSearchEvent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainSugEvent(PlguinHouseSugSearchEvent plguinHouseSugSearchEvent) {
        // Wraps the other event class and routes it through the same path, so both kinds reach the
        // view model.
        onMainSugEvent(new WrapPluginHouseSugSearchEvent(plguinHouseSugSearchEvent));

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the static reference here stops onMainSugEvent from updating the view model
        // between detach and the bus unregister in onDestroy.
        context = null;
    }

    @Override
    public void onDestroy() {
        // The bus registration made in onCreate is removed here when the fragment is destroyed.
        NewPluginEventBus.unregister(this);
        super.onDestroy();
    }
}
