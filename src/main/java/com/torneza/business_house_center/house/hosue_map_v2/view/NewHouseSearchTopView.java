/*
 * Top bar of the house map that lets the user go back, pick a work city from a pop menu and open a
 * house search. It shares state with the rest of the screen through activity-scoped
 * MapCombineViewModel, MapHouseViewModel and MapFilterViewModel. bindData feeds the city list in:
 * initCityList indexes it, initFirstCity picks the starting city, cityHasSecondAuth publishes
 * which tab applies, and then the label is set and the city change is published and cached. Tab
 * values published through MapCombineViewModel drive initSearchTopText, which blocks or restores
 * the search text. Picking a city in the pop menu, or a city suggestion from the search screen,
 * re-runs the tab check, publishes the change and clears the current search.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.H5BlockParamBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomHouseCloseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapCombineWorkCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.SearchClearFilterBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.view.pop.MapCityPopView;
import com.torneza.business_house_center.house.hosue_map_v2.view.pop.PopMenuItem;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.business_house_center.house.map_search.MapHouseSearchActivity;
import com.torneza.newlink.house.model.NewHousesSugItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.delegate.ActivityRequest;
import com.torneza.newlink.libbase.delegate.Callback;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.house.house_map.bean.HouseSearchCityVo;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.json.JsonTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewHouseSearchTopView extends RelativeLayout implements MapCityPopView.OnItemSelectedListener {
    private Context mContext;
    /**
     * Request code used when MapHouseSearchActivity is launched through ActivityRequest.
     */
    private static final int REQUEST_SEARCH_HOUSE = 10001;
    private View mBackContainerView;
    private View mSelectCityContainer;
    private TextView mSelectCityTv;
    private View mSearchContainer;
    private TextView mSearchContentTv;
    /**
     * Index of the bound work cities by city_id, rebuilt by initCityList. Ids from the cache,
     * project params, H5 block and search suggestions are accepted only when they are keys here.
     * If a city_id appears twice, the last CityVo wins here, while the pop menu still gets one
     * entry per list item.
     */
    private Map<String, MapHouseSearchCity.CityVo> mAllCitys = new HashMap<>();
    private MapCityPopView mCityPopView;
    private NewHousesSugItem mSugResultVo;
    private List<MapHouseSearchCity.CityVo> mWorkCities;//已经开通工作城市列表
    /**
     * City the bar is currently on. It is null until initFirstCity runs, and most notify and
     * update methods do nothing while it is null.
     */
    private MapHouseSearchCity.CityVo mCurrentWorkCity;

    public NewHouseSearchTopView(Context context) {
        super(context);
    }

    public NewHouseSearchTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before initListener, because the listeners are set on views found
        // during inflation.
        initView(context);
        initListener();
    }

    public NewHouseSearchTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context) {
        mContext = context;
        // The layout is inflated with a null parent, so its root layout attributes are not
        // applied; addView supplies full width and wrapped height instead.
        View layout = LayoutInflater.from(context).inflate(R.layout.hc_map_top_search_header_layout, null);
        addView(layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBackContainerView = layout.findViewById(R.id.map_left_arrow_img_container);
        mSelectCityContainer = layout.findViewById(R.id.map_select_city_container);
        mSelectCityTv = layout.findViewById(R.id.map_select_city_tv);
        mSearchContainer = layout.findViewById(R.id.map_search_container);
        mSearchContentTv = layout.findViewById(R.id.map_search_tv_content);
        mCityPopView = new MapCityPopView(context);
        mCityPopView.setOnItemSelectedListener(this);
        // The observer is registered at construction, so tab values that cityHasSecondAuth
        // publishes later reach the search text.
        initObserver();
    }

    private void initObserver() {
        // Only a FragmentActivity host gets the observer, and the observer is tied to that
        // activity's lifecycle.
        if (mContext instanceof FragmentActivity) {
            MapCombineViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            viewModel.getCombineTabSelectLv().observe((FragmentActivity) mContext, new Observer<MapTabSelectBean>() {
                @Override
                public void onChanged(MapTabSelectBean mapTabSelectBean) {
                    initSearchTopText(mapTabSelectBean);
                }
            });
        }
    }

    private void initSearchTopText(MapTabSelectBean mapTabSelectBean) {
        if (mSearchContentTv != null && mapTabSelectBean != null) {
            // Search is blocked when the city has second-hand houses and the second-hand or all
            // tab is selected: the current text is parked in the view's tag and replaced by the
            // hint. Example: with text "A" on the newhouse tab, switching to "all" gives tag "A"
            // and empty text; switching back restores "A" in the else branch.
            if (mapTabSelectBean != null && mapTabSelectBean.hasSecondHouse &&
                    (TextUtils.equals(mapTabSelectBean.tabSelect, "second") || TextUtils.equals(mapTabSelectBean.tabSelect, "all"))) {
                CharSequence text = mSearchContentTv.getText();
                // Text equal to the blocked-state hint is not stored as the tag. An empty text is
                // stored, and the restore branch then skips it because of the length check.
                if (text != null && !TextUtils.equals(text.toString(), "仅支持新房选项下搜索")) {
                    mSearchContentTv.setTag(text.toString());
                }
                //二手房或者全部
                SensitiveDataMonitor.monitor("");
                mSearchContentTv.setText("");
                mSearchContentTv.setHint("仅支持新房选项下搜索");
            } else {
                // Restores the normal hint and any non-empty text saved in the tag. The tag stays
                // set after restoring, so the same text can come back on a later switch.
                mSearchContentTv.setHint("请输入楼盘名称/区域/地铁");
                Object tag = mSearchContentTv.getTag();
                if (tag != null && tag instanceof String) {
                    String searchContent = (String) tag;
                    if (searchContent.length() > 0) {
                        SensitiveDataMonitor.monitor(searchContent);
                        mSearchContentTv.setText(searchContent);
                    }
                }
            }
        }
    }

    /**
     * 初始化搜索控件，选择城市等等
     *
     * @param cities 城市列表
     */
    public void bindData(List<MapHouseSearchCity.CityVo> cities) {
        // A null or empty list leaves the bar unchanged.
        if (CollectionUtils.isNotEmpty(cities)) {
            this.mWorkCities = cities;
            initCityList();
            // Assumes the host is a FragmentActivity. Reapplies the current tab value to the
            // search text after the cities are processed; if no tab has been published yet, the
            // value is null and initSearchTopText does nothing.
            MapCombineViewModel mapCombineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            MapTabSelectBean mapTabSelectBean = mapCombineViewModel.getCombineTabSelectLv().getValue();
            initSearchTopText(mapTabSelectBean);
        }
    }

    /**
     * 初始化城市列表
     */
    private void initCityList() {
        if (CollectionUtils.isEmpty(mWorkCities)) {
            return;
        }
        if (mCityPopView == null) {
            return;
        }
        // The index is rebuilt from scratch on each bind.
        mAllCitys.clear();
        for (int i = 0; i < mWorkCities.size(); i++) {
            final MapHouseSearchCity.CityVo city = mWorkCities.get(i);
            // Pop menu items use the city id parsed to an int as their item id; onItemSelected
            // turns it back into a string to look the city up in mAllCitys.
            mCityPopView.add(SafeParseUtil.parseInt(city.city_id), city.city_name);
            mAllCitys.put(city.city_id, city);
        }
        // Order matters: initFirstCity needs the filled index, and the label and the published
        // change need the chosen city. init=true tells notifyCityChange not to clear the search.
        initFirstCity();
        updataCityContent();
        notifyCityChange(true);
    }

    /**
     * Publishes the tab state for mCurrentWorkCity. Second-hand tabs are offered only when the
     * cached switch for the city is on and its id matches the cityCode of a city in the combined
     * second-hand work city list. In that case the tab is "all" when clickAll is true, else
     * "newhouse", and an exposure event is logged. Otherwise the tab is newhouse without
     * second-hand houses, except when the combined work city value is null, where nothing is
     * published.
     */
    private void cityHasSecondAuth(boolean clickAll) {
        if (mCurrentWorkCity != null && mContext instanceof FragmentActivity) {
            MapCombineViewModel mapCombineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            boolean mapSecondSwitchData = HouseMapCacheManager.getInstance().getMapSecondSwitchData(mCurrentWorkCity.city_id);
            if (!mapSecondSwitchData) {
                mapCombineViewModel.getCombineTabSelectLv().setValue(new MapTabSelectBean(false, "newhouse"));
            } else {
                MapCombineWorkCity mapCombineWorkCity = mapCombineViewModel.getCombineWorkCityLv().getValue();
                if (mapCombineWorkCity != null) {
                    HouseSearchCityVo secondHouseWorkCity = mapCombineWorkCity.secondHouseWorkCity;
                    if (secondHouseWorkCity != null && CollectionUtils.isNotEmpty(secondHouseWorkCity.workCities)) {
                        boolean hasSecondHouse = false;
                        for (int i = 0; i < secondHouseWorkCity.workCities.size(); i++) {
                            HouseSearchCityVo.CityVo cityVo = secondHouseWorkCity.workCities.get(i);
                            if (cityVo != null && TextUtils.equals(cityVo.cityCode, mCurrentWorkCity.city_id)) {
                                hasSecondHouse = true;
                                mapCombineViewModel.getCombineTabSelectLv().setValue(new MapTabSelectBean(true, clickAll ? "all" : "newhouse"));
                                DigStatisticsManager.saveEvent("67256",
                                        "AppElementExpo",
                                        "newhouse/project/new_map",
                                        new DigActionParams.Builder()
                                                .put("select_city", mCurrentWorkCity.city_name)
                                                .build());
                                // Stops at the first matching city, so the tab is set and the
                                // event logged once.
                                break;
                            }
                        }
                        if (!hasSecondHouse) {
                            mapCombineViewModel.getCombineTabSelectLv().setValue(new MapTabSelectBean(false, "newhouse"));
                        }
                    } else {
                        mapCombineViewModel.getCombineTabSelectLv().setValue(new MapTabSelectBean(false, "newhouse"));
                    }
                }
            }
        }
    }

    /**
     * Chooses mCurrentWorkCity by priority, each later source overriding earlier ones: the cached
     * city, else a city already current, else the first bound city; then the project params city,
     * then the H5 block city. Example: with cache A, project params B and H5 block C all bound,
     * the result is C with clickAll false.
     */
    private void initFirstCity() {
        if (CollectionUtils.isEmpty(mWorkCities)) {
            return;
        }

        // Reads the id that notifyCityChange saved on an earlier selection.
        String cityId = HouseMapCacheManager.getInstance().getCurrentSelectCity();

        if (!TextUtils.isEmpty(cityId) && mAllCitys != null && mAllCitys.containsKey(cityId)) {
            mCurrentWorkCity = mAllCitys.get(cityId);
        }

        // "all" tab unless the city comes from the project params or an H5 block
        boolean clickAll = true;

        if (mCurrentWorkCity == null) {
            mCurrentWorkCity = mWorkCities.get(0);
        }

        // Without a FragmentActivity host, neither override nor cityHasSecondAuth runs, so no tab
        // is published.
        if (mContext != null && mContext instanceof FragmentActivity) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            if (mapHouseViewModel.mProjectParamBean != null && !TextUtils.isEmpty(mapHouseViewModel.mProjectParamBean.cityId) && mAllCitys != null && mAllCitys.containsKey(mapHouseViewModel.mProjectParamBean.cityId) && mAllCitys.get(mapHouseViewModel.mProjectParamBean.cityId) != null) {
                mCurrentWorkCity = mAllCitys.get(mapHouseViewModel.mProjectParamBean.cityId);
                clickAll = false;
            }

            MapFilterViewModel mapFilterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
            MutableLiveData<H5BlockParamBean> h5BlockChangeLv = mapFilterViewModel.getH5BlockChangeLv();
            if (h5BlockChangeLv != null && h5BlockChangeLv.getValue() != null && h5BlockChangeLv.getValue().isFromH5 && !TextUtils.isEmpty(h5BlockChangeLv.getValue().cityId) && mAllCitys != null && mAllCitys.containsKey(h5BlockChangeLv.getValue().cityId) && mAllCitys.get(h5BlockChangeLv.getValue().cityId) != null) {
                mCurrentWorkCity = mAllCitys.get(h5BlockChangeLv.getValue().cityId);
                clickAll = false;
            }
            // The tab is published before initCityList sets the label and publishes the city
            // change.
            cityHasSecondAuth(clickAll);
        }
    }

    /**
     * Publishes the current city as a MapCityChangeWrapBean, with init marking the first publish
     * from bindData. For a user-driven change it also clears the search text and publishes a null
     * search while leaving filters alone. Whenever it publishes, it saves the city id that
     * initFirstCity reads on the next bind.
     */
    private void notifyCityChange(boolean init) {
        if (mContext != null && mContext instanceof FragmentActivity && mCurrentWorkCity != null) {

            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            mapHouseViewModel.getCurrentCityChangeLv().setValue(new MapCityChangeWrapBean(mCurrentWorkCity, init));
            if (!init) {
                updataSearchResultView(null, false);
            }

            HouseMapCacheManager.getInstance().saveCurrentSelectCity(mCurrentWorkCity.city_id);
        }
    }

    /**
     * Shows the current city's name on the city button; does nothing while no city is chosen.
     */
    private void updataCityContent() {
        if (mCurrentWorkCity != null) {
            SensitiveDataMonitor.monitor(mCurrentWorkCity.city_name);
            mSelectCityTv.setText(mCurrentWorkCity.city_name);
        }
    }

    private void initListener() {
        mBackContainerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back finishes the hosting activity; with a non-Activity context the tap does
                // nothing.
                if (mContext != null && mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            }
        });

        mSelectCityContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the city pop menu for the tapped view and logs the click.
                mCityPopView.show(view);
                DigStatisticsManager.saveEvent("51934",
                        "AppClick",
                        "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .build());
            }
        });

        mSearchContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Assumes a FragmentActivity host. The tap is ignored while search is blocked by
                // the same tab rule as initSearchTopText.
                MapCombineViewModel mapCombineViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
                MapTabSelectBean mapTabSelectBean = mapCombineViewModel.getCombineTabSelectLv().getValue();
                if (mapTabSelectBean != null && mapTabSelectBean.hasSecondHouse &&
                        (TextUtils.equals(mapTabSelectBean.tabSelect, "second") || TextUtils.equals(mapTabSelectBean.tabSelect, "all"))) {
                    return;
                }

                // Closes the bottom house list before opening the search screen.
                closeBottomListView();
                DigStatisticsManager.saveEvent("51936",
                        "AppClick",
                        "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .build());
                Intent intent = new Intent(mContext, MapHouseSearchActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString(NewHouseMapConstants.SEARCH_FROM_KEY, NewHouseMapConstants.SEARCH_FROM_VALUE);
                // The current text, possibly empty, is passed as the starting query; the city id
                // is added only when a city is chosen.
                String keyWord = mSearchContentTv != null && mSearchContentTv.getText() != null ? mSearchContentTv.getText().toString() : "";
                bundle.putString(NewHouseMapConstants.SEARCH_QUERY_KEY, keyWord);
                if (mCurrentWorkCity != null) {
                    bundle.putString(NewHouseMapConstants.SEARCH_CITY_KEY, mCurrentWorkCity.city_id);
                }
                intent.putExtras(bundle);
                new ActivityRequest((FragmentActivity) mContext, new Callback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // Only RESULT_OK with data is handled; a cancelled search leaves the text,
                        // city and filters unchanged.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            // The result is a NewHousesSugItem in JSON. A suggestion of type "6"
                            // goes to updateSugSelectCity as a city switch; other suggestions fill
                            // the search text and clear the filters. A missing result, or one that
                            // parses to null, clears both the text and the filters.
                            String sugResultVoStr = data.getStringExtra(NewHouseMapConstants.SEARCH_FROM_RESULT_KEY);
                            if (!TextUtils.isEmpty(sugResultVoStr)) {
                                NewHousesSugItem resultVo = JsonTools.fromJson(sugResultVoStr, NewHousesSugItem.class);
                                if (resultVo != null) {
                                    mSugResultVo = resultVo;
                                    if (TextUtils.equals(resultVo.type, "6")) {
                                        updateSugSelectCity(resultVo);
                                    } else {
                                        updataSearchResultView(resultVo, true);
                                    }
                                } else {
                                    updataSearchResultView(null, true);
                                }

                            } else {
                                updataSearchResultView(null, true);
                            }
                        }
                    }
                }).request(intent, REQUEST_SEARCH_HOUSE);
            }
        });

    }

    /**
     * Switches to the suggestion's city only when its id is bound. Unlike the pop menu path, it
     * runs even when that city is already current, picks the newhouse tab when second-hand houses
     * are available, and does not close the bottom list.
     */
    private void updateSugSelectCity(NewHousesSugItem resultVo) {
        if (resultVo != null && !TextUtils.isEmpty(resultVo.city_id) && mAllCitys.containsKey(resultVo.city_id) && mAllCitys.get(resultVo.city_id) != null) {
            mCurrentWorkCity = mAllCitys.get(resultVo.city_id);
            cityHasSecondAuth(false);
            // notifyCityChange(false) also empties the search text, so the suggestion's title does
            // not stay in the bar.
            notifyCityChange(false);
            DigStatisticsManager.saveEvent("51935",
                    "AppClick",
                    "newhouse/project/new_map",
                    new DigActionParams.Builder()
                            .put("user_id", AgentConfig.getAgentId())
                            .build());
            updataCityContent();
        }
    }

    /**
     * Shows a result's title, or empties the text for null, then publishes the same value to
     * MapHouseViewModel. Filters are cleared first only when notifyFilterClear is true, as after a
     * search-screen result; a city change passes false. Without a FragmentActivity host or a
     * current city, only the text changes.
     */
    private void updataSearchResultView(NewHousesSugItem resultVo, boolean notifyFilterClear) {
        //清除filter
        if (mContext != null && mContext instanceof FragmentActivity && mCurrentWorkCity != null) {
            if (notifyFilterClear) {
                MapFilterViewModel mapFilterViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapFilterViewModel.class);
                mapFilterViewModel.getSearchClearFilterLiveData().setValue(new SearchClearFilterBean());
            }
        }

        if (resultVo != null) {
            SensitiveDataMonitor.monitor(resultVo.title);
            mSearchContentTv.setText(resultVo.title);
            notifySearchChange(resultVo);
        } else {
            SensitiveDataMonitor.monitor("");
            mSearchContentTv.setText("");
            notifySearchChange(null);
        }
    }

    private void closeBottomListView() {
        if (mContext != null && mContext instanceof FragmentActivity) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            // Posts a new close bean to MapHouseViewModel so the screen's bottom house list
            // closes.
            mapHouseViewModel.getMapBottomCloseLiveData().setValue(new MapBottomHouseCloseBean());
        }
    }

    private void notifySearchChange(NewHousesSugItem resultVo) {
        if (mContext != null && mContext instanceof FragmentActivity && mCurrentWorkCity != null) {
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapHouseViewModel.class);
            // Publishes the chosen suggestion, or null to clear the search, for the map to react
            // to.
            mapHouseViewModel.getSearchHouseChangeLiveData().setValue(resultVo);
        }
    }

    @Override
    public void onItemSelected(PopMenuItem item) {
        if (item != null) {
            // The menu item id is the int parsed from city_id, so it is compared as a string;
            // choosing the current city again does nothing.
            if (mCurrentWorkCity != null && TextUtils.equals("" + item.itemId, mCurrentWorkCity.city_id)) {
                return;
            }
            mCurrentWorkCity = mAllCitys.get("" + item.itemId);
            // Unlike updateSugSelectCity, a pop menu choice selects the all tab when second-hand
            // houses are available, and it closes the bottom list.
            cityHasSecondAuth(true);
            notifyCityChange(false);
            closeBottomListView();
            DigStatisticsManager.saveEvent("51935",
                    "AppClick",
                    "newhouse/project/new_map",
                    new DigActionParams.Builder()
                            .put("user_id", AgentConfig.getAgentId())
                            .build());
            updataCityContent();
        }
    }
}
