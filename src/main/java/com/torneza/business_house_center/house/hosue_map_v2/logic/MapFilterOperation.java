/*
 * Connects the map page's filter bar to activity-scoped MapFilterViewModel and MapHouseViewModel
 * instances, so this class and the view share the same ViewModels. Picks made in the bar go
 * through onFilter into the ViewModel's select bean, which is then republished on the
 * filter-change LiveData, and analytics events are saved along the way. In the other direction,
 * LiveData observers reset the bar when the city changes or a search clears the filters, run
 * initCity again, and set the area tab's loaded flag when area and subway data arrives. The
 * constructor needs a non-null filter view, because initFilterView uses it without a null check.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapFilterMoreStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapFilterSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseFilterBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.SearchClearFilterBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;

import java.util.List;

public class MapFilterOperation {

    /**
     * This activity is both the ViewModel scope and the lifecycle owner of every observer
     * registered here, so the observers stop when it is destroyed.
     */
    private FragmentActivity mActivity;
    private MapHouseListFilterView mMapHouseListFilterView;

    /**
     * The view gets its ViewModel and listeners before any observer is registered, so an observer
     * that fires at once with a value the LiveData already holds finds the view ready.
     */
    public MapFilterOperation(FragmentActivity activity, MapHouseListFilterView filterView) {
        this.mActivity = activity;
        this.mMapHouseListFilterView = filterView;
        initFilterView();
        initObserver();
    }

    private void initObserver() {
        ViewModelProviders.of(mActivity).get(MapHouseViewModel.class).getCurrentCityChangeLv().observe(mActivity, new Observer<MapCityChangeWrapBean>() {
            @Override
            public void onChanged(MapCityChangeWrapBean cityChangeWrapBean) {
                // A null wrapper, or one without a city, is ignored, so initCity is never called
                // with a null city.
                if (cityChangeWrapBean == null || cityChangeWrapBean.cityVo == null) {
                    return;
                }
                MapFilterViewModel filterViewModel = ViewModelProviders.of(mActivity).get(MapFilterViewModel.class);
                // A change flagged isNetChange skips the reset and only initializes the city
                // again. Any other change clears the bar's selections, the pending house request
                // and the loaded filter data.
                if (!cityChangeWrapBean.isNetChange && mMapHouseListFilterView != null) {
                    mMapHouseListFilterView.resetStatus();
                    ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).resetHouseRequest();
                    ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).resetFilterData();
                    List<FilterTitleBean> titles = mMapHouseListFilterView.getFilterTitleData();
                    if (titles != null && titles.size() > 0) {
                        FilterTitleBean areaTitle = titles.get(0);
                        // The first title is taken to be the area tab. If it already holds data,
                        // its flag is cleared and its load state is turned on, and the area/subway
                        // observer below sets the flag again when fresh data arrives.
                        if (areaTitle != null && areaTitle.id != null && areaTitle.id == FilterTitleBean.FilterTitleId.AREA && areaTitle.mHasData) {
                            areaTitle.mHasData = false;
                            mMapHouseListFilterView.setAreaLoadState(true);
                        }
                    }
                }
                // This runs even when the view is null or the change is flagged isNetChange, so
                // the filter data always follows the current city.
                filterViewModel.initCity(cityChangeWrapBean.cityVo);
            }
        });

        ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).getAreaSubwayLiveData().observe(mActivity, new Observer<MapNewHouseAreaSubwayVo>() {
            @Override
            public void onChanged(MapNewHouseAreaSubwayVo areaSubwayVo) {
                // This is the counterpart of the resets. When area/subway data arrives and the
                // first title is the area tab, the tab is marked as holding data and its load
                // state is turned off.
                if (areaSubwayVo != null && mMapHouseListFilterView != null) {
                    List<FilterTitleBean> titles = mMapHouseListFilterView.getFilterTitleData();
                    if (titles != null && titles.size() > 0) {
                        FilterTitleBean areaTitle = titles.get(0);
                        if (areaTitle != null && areaTitle.id != null && areaTitle.id == FilterTitleBean.FilterTitleId.AREA) {
                            areaTitle.mHasData = true;
                            mMapHouseListFilterView.setAreaLoadState(false);
                        }
                    }
                }
            }
        });

        ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).getFilterMoreStateLiveData().observe(mActivity, new Observer<MapFilterMoreStateBean>() {
            @Override
            public void onChanged(MapFilterMoreStateBean mapFilterMoreStateBean) {
                if (mapFilterMoreStateBean == null) {
                    return;
                }
                // Updates that come from the bar itself (fromFilter set) are skipped. Only changes
                // from elsewhere update the More tab's checked state.
                if (!mapFilterMoreStateBean.fromFilter && mMapHouseListFilterView != null) {
                    mMapHouseListFilterView.updataMoreStateView(mapFilterMoreStateBean.isCheck);
                }
            }
        });

        ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).getSearchClearFilterLiveData().observe(mActivity, new Observer<SearchClearFilterBean>() {
            @Override
            public void onChanged(SearchClearFilterBean searchClearFilterBean) {
                // This is the same reset as a non-network city change, but isFromSearchReset is
                // raised so that ViewModel code running during the reset and initCity can tell
                // this case apart from a user action.
                if (mMapHouseListFilterView != null) {
                    mMapHouseListFilterView.resetStatus();
                    ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).isFromSearchReset = true;
                    ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).resetHouseRequest();
                    ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).resetFilterData();
                    List<FilterTitleBean> titles = mMapHouseListFilterView.getFilterTitleData();
                    if (titles != null && titles.size() > 0) {
                        FilterTitleBean areaTitle = titles.get(0);
                        if (areaTitle != null && areaTitle.id != null && areaTitle.id == FilterTitleBean.FilterTitleId.AREA && areaTitle.mHasData) {
                            areaTitle.mHasData = false;
                            mMapHouseListFilterView.setAreaLoadState(true);
                        }
                    }

                }

                MapFilterViewModel filterViewModel = ViewModelProviders.of(mActivity).get(MapFilterViewModel.class);
                // The city the ViewModel already holds is initialized again. When it holds none,
                // nothing reloads, but the flag below is still lowered.
                MapHouseSearchCity.CityVo cityVo = filterViewModel.getCurrentCity();
                if (cityVo != null) {
                    filterViewModel.initCity(cityVo);
                }

                // The flag is lowered on every path, so it is true only while this callback runs.
                // It is lowered even when the view was null and the flag was never raised.
                ViewModelProviders.of(mActivity).get(MapFilterViewModel.class).isFromSearchReset = false;
            }
        });
    }

    private void initFilterView() {
        MapFilterViewModel viewModel = ViewModelProviders.of(mActivity).get(MapFilterViewModel.class);
        mMapHouseListFilterView.setViewModel(mActivity, viewModel);
        mMapHouseListFilterView.setOnFilterTitleClickListener(new MapHouseListFilterView.OnFilterTitleDataChangeListener() {
            @Override
            public void onFilterChange(int position, List<FilterTitleBean> titleBeans) {
                // The tab position is mapped to its label for the click event: 0 to 3 are area,
                // price, rooms and filter. Any other position is logged with an empty title.
                String title = "";
                if (position == 0) {
                    title = "区域";
                } else if (position == 1) {
                    title = "价格";
                } else if (position == 2) {
                    title = "居室";
                } else if (position == 3) {
                    title = "筛选";
                }

                DigStatisticsManager.saveEvent("51938",
                        "AppClick",
                        "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("title", title)
                                .build());
            }
        });
        mMapHouseListFilterView.setOnFilterTypeListener(new MapHouseListFilterView.OnFilterTypeListener() {
            @Override
            public void onFilter(MapHouseListFilterView.FilterType type, String filterValue) {
                //事件埋点
                saveFilterEvent(type, filterValue);
                //处理viewModel bean
                MapFilterSelectBean mapFilterSelectBean = viewModel.mapFilterSelectBean;
                // The select bean is shared ViewModel state. Its type is overwritten on each pick
                // so the filter-change observers know which tab produced it.
                if (mapFilterSelectBean != null) {
                    mapFilterSelectBean.type = type;
                }
                // An area pick keeps any existing area selection and only creates a 不限 placeholder
                // when none is set. Every other type clears the area selection.
                if (type != null && type == MapHouseListFilterView.FilterType.AREA) {
                    if (mapFilterSelectBean != null && mapFilterSelectBean.areaSelectBean == null) {
                        mapFilterSelectBean.areaSelectBean = new MapNewHouseFilterBean();
                        mapFilterSelectBean.areaSelectBean.name = "不限";
                    }
                } else {
                    if (mapFilterSelectBean != null) {
                        mapFilterSelectBean.areaSelectBean = null;
                    }
                    //更多标识处理
                    if (type == MapHouseListFilterView.FilterType.MORE) {
                        // Any '1' in the request's status marks More as checked. For example,
                        // "1,3" posts a checked state, while null, empty or "2" posts an unchecked
                        // one.
                        String statusStr = viewModel.getHouseRequest().status;
                        if (!TextUtils.isEmpty(statusStr) && statusStr.contains("1")) {
                            viewModel.getFilterMoreStateLiveData().setValue(new MapFilterMoreStateBean(true, true));
                        } else {
                            viewModel.getFilterMoreStateLiveData().setValue(new MapFilterMoreStateBean(true, false));
                        }
                    }
                }
                // The bean is posted on every pick, even when it is null. Because setValue is
                // used, this callback must run on the main thread.
                viewModel.getMapFilterChangeLiveData().setValue(mapFilterSelectBean);
            }
        });
        // Filter data starts loading only after both listeners are set, so picks made against the
        // loaded data always reach them.
        viewModel.loadFilterData();
    }

    /**
     * Only AREA and MORE picks are logged. Other filter types save no event.
     */
    private void saveFilterEvent(MapHouseListFilterView.FilterType type, String filterValue) {
        if (type == MapHouseListFilterView.FilterType.AREA) {
            // An empty or null area value is logged as 不限 for both the clicked tab and its type.
            if (TextUtils.isEmpty(filterValue)) {
                DigStatisticsManager.saveEvent("51942",
                        "AppClick",
                        "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("title", "区域")
                                .put("tab_click", "不限")
                                .put("tab_type", "不限")
                                .build());
            } else {
                // The value is split on '#'. "A#B" logs A as the clicked tab and B as its type,
                // and "A" logs A with type 不限. Because split drops trailing empty parts, "A#" also
                // counts as one part. Three or more parts save no event.
                String[] arr = filterValue.split("#");
                if (arr != null && arr.length == 1) {
                    DigStatisticsManager.saveEvent("51942",
                            "AppClick",
                            "newhouse/project/new_map",
                            new DigActionParams.Builder()
                                    .put("user_id", AgentConfig.getAgentId())
                                    .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .put("title", "区域")
                                    .put("tab_click", arr[0])
                                    .put("tab_type", "不限")
                                    .build());
                } else if (arr != null && arr.length == 2) {
                    DigStatisticsManager.saveEvent("51942",
                            "AppClick",
                            "newhouse/project/new_map",
                            new DigActionParams.Builder()
                                    .put("user_id", AgentConfig.getAgentId())
                                    .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                    .put("title", "区域")
                                    .put("tab_click", arr[0])
                                    .put("tab_type", arr[1])
                                    .build());
                }
            }

        } else if (type == MapHouseListFilterView.FilterType.MORE) {
            // A More pick is logged with the raw filter value as its title, which may be empty or
            // null.
            DigStatisticsManager.saveEvent("51939",
                    "AppClick",
                    "newhouse/project/new_map",
                    new DigActionParams.Builder()
                            .put("user_id", AgentConfig.getAgentId())
                            .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                            .put("title", filterValue)
                            .build());
        }
    }
}
