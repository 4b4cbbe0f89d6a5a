/*
 * Builds and runs the column of map function buttons inside the given LinearLayout, using view
 * models scoped to the activity to talk to the rest of the map screen. The constructor clears the
 * container and draws buttons from the cached button list for the current tab. It then asks
 * MapHouseViewModel to fetch the list and subscribes to several LiveData streams. A fetched list
 * is cached and redrawn when its size differs from the current child count. Clicks post a
 * FunStateBean carrying a type string to the fun-state LiveData, and toggle buttons keep their
 * state in boolean fields so a rebuilt button redraws in its current look.
 */
package com.torneza.business_house_center.house.hosue_map_v2.logic;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.google.gson.reflect.TypeToken;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.AttentionHouseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.ClearAttentionStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.FunStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.HideOrShowBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapButtonsResponseBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapCityChangeWrapBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapFilterMoreStateBean;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.cache.HouseMapCacheManager;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.view.CustomMapToast;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.MapHouseListFilterView;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapFilterSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapHouseViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.base.BaseActivity;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.json.JsonTools;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the activity and container for its whole life. Each view model comes from
 * ViewModelProviders.of(mContext), so every lookup here shares the activity's instances with other
 * screens' code.
 */
public class MapLeftFunOperation {

    /**
     * Read whenever the cooperation button is drawn and when the request status list is rebuilt.
     * It is set by filter-more events and by cooperation clicks.
     */
    private boolean mCooperState = false;//默认合作状态
    /**
     * Becomes true only when a filter-more event has isFirstDataCome set, and nothing here resets
     * it. Until then every cooperation click is ignored.
     */
    private boolean isCanOperateState = false;//合作按钮可否点击的状态，默认不可点击
    /**
     * While false, a follow click asks the server first. While true, a click turns follow off at
     * once.
     */
    private boolean mAttentionState = false;//默认关注状态 false 未关注过
    /**
     * Set to true by clickBlock and overwritten by the isShowDrawer value from the bottom-block
     * LiveData, which is how it returns to false.
     */
    private boolean mBlockStateCheck = false;//默认街道选中状态 false 未显示过

    /**
     * Maps a button key to the view last inflated for it. Entries are overwritten on rebuild but
     * never removed, so a lookup can return a view that is no longer in the container.
     */
    private Map<String, View> mButtonContainerMap = new HashMap<>();

    private BaseActivity mContext;
    private LinearLayout mFunContainer;

    /**
     * Order matters. Old children are removed, cached buttons are drawn before the network result,
     * and observers come last.
     */
    public MapLeftFunOperation(BaseActivity context, LinearLayout funContainer) {
        mContext = context;
        mFunContainer = funContainer;
        mFunContainer.removeAllViews();
        loadData();
        initObserver();
    }

    private void loadData() {
        // getValue() may be null before any tab is chosen. changeFunByAuth then shows the full
        // cached list.
        MapCombineViewModel combineViewModel = ViewModelProviders.of(mContext).get(MapCombineViewModel.class);
        MapTabSelectBean selectData = combineViewModel.getCombineTabSelectLv().getValue();
        changeFunByAuth(selectData);
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        mapHouseViewModel.loadMapButtonList();
    }

    private void initObserver() {
        MapFilterViewModel filterViewModel = ViewModelProviders.of(mContext).get(MapFilterViewModel.class);
        //标签操作选中回调
        filterViewModel.getFilterMoreStateLiveData().observe(mContext, new Observer<MapFilterMoreStateBean>() {
            @Override
            public void onChanged(MapFilterMoreStateBean mapFilterMoreStateBean) {//合作状态变化
                // Only events marked fromFilter are applied. Other events on this stream leave the
                // cooperation state untouched.
                if (mapFilterMoreStateBean != null && mapFilterMoreStateBean.fromFilter) {
                    if (mapFilterMoreStateBean.isFirstDataCome) {//合作按钮可点击
                        isCanOperateState = true;
                    }
                    mCooperState = mapFilterMoreStateBean.isCheck;
                    // Null when the cooperation button is not drawn, for example on a tab that
                    // shows only the location button.
                    View cooperView = mButtonContainerMap.get("button_cooperation");
                    if (cooperView != null) {
                        TextView buttonTv = cooperView.findViewById(R.id.item_map_button_tv);
                        ImageView buttonImg = cooperView.findViewById(R.id.item_map_button_img);
                        if (buttonTv != null && buttonImg != null) {
                            updataCooperStateView(buttonTv, buttonImg);
                        }
                    }
                }
            }
        });
        //清除关注状态
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        mapHouseViewModel.getClearAttentionLiveData().observe(mContext, new Observer<ClearAttentionStateBean>() {
            @Override
            public void onChanged(ClearAttentionStateBean clearAttentionStateBean) {
                // Any clear event, even one with a null payload, turns the follow state off.
                mAttentionState = false;
                View attentionView = mButtonContainerMap.get("button_follow");
                if (attentionView != null) {
                    TextView buttonTv = attentionView.findViewById(R.id.item_map_button_tv);
                    ImageView buttonImg = attentionView.findViewById(R.id.item_map_button_img);
                    if (buttonTv != null && buttonImg != null) {
                        updateAttentionStateView(buttonTv, buttonImg);
                    }
                }
            }
        });

        //关注校验结果回调
        mapHouseViewModel.getCheckAttentionLiveData().observe(mContext, new Observer<AttentionHouseBean>() {
            @Override
            public void onChanged(AttentionHouseBean attentionStateBean) {
                // Hides the loading shown by firstCheckAttention, whatever the result.
                if (mContext != null) {
                    mContext.dismissLoading();
                }
                // Only a non-null result with result true toggles follow on. A false or null
                // result shows a toast saying no project is followed in this city, and the state
                // stays false.
                if (attentionStateBean != null && attentionStateBean.result) {
                    operateFilterAttention();
                } else {
                    CustomMapToast.toast(mContext, "当前城市您暂未关注楼盘", "");
                }
            }
        });
        MapHouseViewModel mapHouseModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        mapHouseModel.getMapButtonsLiveData().observe(mContext, new Observer<MapButtonsResponseBean>() {
            @Override
            public void onChanged(MapButtonsResponseBean buttonsResponseBean) {
                // A null or empty list is neither cached nor drawn, so the buttons on screen stay
                // as they are.
                if (buttonsResponseBean != null && CollectionUtils.isNotEmpty(buttonsResponseBean.buttonList)) {
                    HouseMapCacheManager.getInstance().saveButtonsData(buttonsResponseBean);
                    //当前的view数量不等于请求回来的size
                    if (mFunContainer != null && mFunContainer.getChildCount() != buttonsResponseBean.buttonList.size()) {
                        MapCombineViewModel combineViewModel = ViewModelProviders.of(mContext).get(MapCombineViewModel.class);
                        MapTabSelectBean selectData = combineViewModel.getCombineTabSelectLv().getValue();
                        changeFunByAuth(selectData);
                    }
                }
            }
        });
        //是否显示街道
        MapHouseViewModel viewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        viewModel.getMapBottomBlockHasShowLiveData().observe(mContext, new Observer<HideOrShowBean>() {
            @Override
            public void onChanged(HideOrShowBean hideOrShowBean) {
                // Keeps the block flag in step with the bottom drawer, so the block button is
                // highlighted while the drawer is open.
                if (hideOrShowBean != null) {
                    mBlockStateCheck = hideOrShowBean.isShowDrawer;
                    View blockView = mButtonContainerMap.get("button_block_list");
                    if (blockView != null) {
                        TextView buttonTv = blockView.findViewById(R.id.item_map_button_tv);
                        ImageView buttonImg = blockView.findViewById(R.id.item_map_button_img);
                        RelativeLayout buttonContainer = blockView.findViewById(R.id.item_map_button_container);
                        if (buttonTv != null && buttonImg != null) {
                            updateBlockStateView(buttonContainer, buttonTv, buttonImg);
                        }
                    }
                }
            }
        });

        //城市切换
        viewModel.getCurrentCityChangeLv().observe(mContext, new Observer<MapCityChangeWrapBean>() {
            @Override
            public void onChanged(MapCityChangeWrapBean mapCityChangeWrapBean) {
                // A city change redraws the buttons because the block button is shown only when
                // that city's block switch is on.
                MapCombineViewModel combineViewModel = ViewModelProviders.of(mContext).get(MapCombineViewModel.class);
                MapTabSelectBean selectData = combineViewModel.getCombineTabSelectLv().getValue();
                changeFunByAuth(selectData);
            }
        });
        MapCombineViewModel cViewModel = ViewModelProviders.of(mContext).get(MapCombineViewModel.class);
        cViewModel.getCombineTabSelectLv().observe(mContext, new Observer<MapTabSelectBean>() {
            @Override
            public void onChanged(MapTabSelectBean mapTabSelectBean) {
                // The new tab value decides between the full list and the location-only list.
                changeFunByAuth(mapTabSelectBean);
            }
        });
    }

    //有二手房且非新房tab时只显示定位按钮，否则显示全部按钮
    private void changeFunByAuth(MapTabSelectBean tabData) {
        MapButtonsResponseBean buttonsResponseBean;
        if (tabData != null) {
            if (tabData.hasSecondHouse && !TextUtils.equals("newhouse", tabData.tabSelect)) {
                buttonsResponseBean = HouseMapCacheManager.getInstance().getButtonsData();
                if (buttonsResponseBean != null && CollectionUtils.isNotEmpty(buttonsResponseBean.buttonList)) {
                    List<MapButtonsResponseBean.MapButtonBean> filterList = new ArrayList<>();
                    for (MapButtonsResponseBean.MapButtonBean mapButtonBean : buttonsResponseBean.buttonList) {
                        // Stops at the first match, so at most one location button is drawn.
                        if (TextUtils.equals(mapButtonBean.key, "button_position")) {
                            filterList.add(mapButtonBean);
                            break;
                        }
                    }
                    initButtonView(filterList);
                }
            } else {
                buttonsResponseBean = HouseMapCacheManager.getInstance().getButtonsData();
                if (buttonsResponseBean != null && CollectionUtils.isNotEmpty(buttonsResponseBean.buttonList)) {
                    initButtonView(buttonsResponseBean.buttonList);
                }
            }
        } else {
            buttonsResponseBean = HouseMapCacheManager.getInstance().getButtonsData();
            if (buttonsResponseBean != null && CollectionUtils.isNotEmpty(buttonsResponseBean.buttonList)) {
                initButtonView(buttonsResponseBean.buttonList);
            }
        }

    }

    /**
     * An empty list returns at once without clearing the container. Otherwise all children are
     * removed and the buttons are added in list order.
     */
    private void initButtonView(List<MapButtonsResponseBean.MapButtonBean> buttonList) {
        if (CollectionUtils.isNotEmpty(buttonList)) {
            mFunContainer.removeAllViews();
            changeContainerMargin(14);
            for (int i = 0; i < buttonList.size(); i++) {
                MapButtonsResponseBean.MapButtonBean buttonBean = buttonList.get(i);
                if (buttonBean == null) {
                    continue;
                }
                // The block button is drawn only when the per-city switch is on for the city id.
                // The id is taken from the city-change LiveData, or from the cached selected city
                // when that value is empty.
                if (TextUtils.equals("button_block_list", buttonBean.key)) {
                    MapHouseViewModel mapHouseModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
                    MapCityChangeWrapBean mapCityChangeWrapBean = mapHouseModel.getCurrentCityChangeLv().getValue();
                    String cityId = "";
                    if (mapCityChangeWrapBean != null && mapCityChangeWrapBean.cityVo != null) {
                        cityId = mapCityChangeWrapBean.cityVo.city_id;
                    }
                    if (TextUtils.isEmpty(cityId))
                        cityId = HouseMapCacheManager.getInstance().getCurrentSelectCity();
                    if (HouseMapCacheManager.getInstance().getMapBlockSwitchData(cityId)) {
                        // i is the position in buttonList, not in the container. If the block
                        // button at index 0 is hidden, the button drawn first does not get this
                        // margin.
                        if (i == 0 && !TextUtils.isEmpty(buttonBean.tipIcon)) {
                            changeContainerMargin(6);
                        }
                        addButtonView(buttonBean);
                    }
                } else {
                    if (i == 0 && !TextUtils.isEmpty(buttonBean.tipIcon)) {
                        changeContainerMargin(6);
                    }
                    addButtonView(buttonBean);
                }
            }
        }
    }

    private void changeContainerMargin(int margin) {
    }


    private void addButtonView(MapButtonsResponseBean.MapButtonBean buttonBean) {
        if (buttonBean == null) {
            return;
        }
        // Inflated with no parent, so the root's layout params from XML are ignored. addView
        // supplies wrap_content for both sizes.
        View buttonView = LayoutInflater.from(mContext).inflate(R.layout.hc_map_button_item, null);
        // Registered before setup so that observers can later find this view by its key.
        mButtonContainerMap.put(buttonBean.key, buttonView);
        mFunContainer.addView(buttonView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        RelativeLayout buttonContainer = buttonView.findViewById(R.id.item_map_button_container);
        ImageView buttonImg = buttonView.findViewById(R.id.item_map_button_img);
        TextView buttonTv = buttonView.findViewById(R.id.item_map_button_tv);
        ImageView buttonTips = buttonView.findViewById(R.id.item_map_button_tips);
        View topPlace = buttonView.findViewById(R.id.map_button_top_place);
        String buttonName = buttonBean.name;
        SensitiveDataMonitor.monitor(buttonName);
        buttonTv.setText(buttonName);
        // The tip image and the top spacer are shown or hidden together, and the tip image is
        // loaded from the tipIcon URL.
        if (!TextUtils.isEmpty(buttonBean.tipIcon)) {
            buttonTips.setVisibility(View.VISIBLE);
            topPlace.setVisibility(View.VISIBLE);
            LJImageLoader.with(mContext).url(buttonBean.tipIcon).into(buttonTips);
        } else {
            topPlace.setVisibility(View.GONE);
            buttonTips.setVisibility(View.GONE);
        }

        // Dispatch is by key. A key not listed here still gets its name and tip but no icon and no
        // click handler.
        if (TextUtils.equals("button_block_list", buttonBean.key)) {
            initBlockView(buttonView, buttonContainer, buttonImg, buttonTv);
        } else if (TextUtils.equals("button_cooperation", buttonBean.key)) {
            initCooperView(buttonView, buttonImg, buttonTv);
        } else if (TextUtils.equals("button_follow", buttonBean.key)) {
            initAttentionView(buttonView, buttonImg, buttonTv);
        } else if (TextUtils.equals("button_resblock_list", buttonBean.key)) {
            initListView(buttonView, buttonImg, buttonTv);
        } else if (TextUtils.equals("button_position", buttonBean.key)) {
            initLocationView(buttonView, buttonImg, buttonTv);
        }
    }

    /**
     * A click logs an analytics event with the agent id and posts a "location" fun state. The
     * observer decides what that does.
     */
    private void initLocationView(View buttonView, ImageView buttonImg, TextView buttonTv) {
        buttonImg.setImageResource(R.drawable.icon_map_location_default);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //房源总览：位置筛选点击事件
                DigStatisticsManager.saveEvent("51947", "AppClick", "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .build());
                MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
                mapHouseViewModel.getFunStateLv().setValue(new FunStateBean("location"));
            }
        });
    }

    /**
     * Same pattern as the location button, but it posts "house_list".
     */
    private void initListView(View buttonView, ImageView buttonImg, TextView buttonTv) {
        buttonImg.setImageResource(R.drawable.icon_map_house_list_default);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //房源总览：列表点击事件
                DigStatisticsManager.saveEvent("52033", "AppClick", "newhouse/project/new_map",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .build());
                MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
                mapHouseViewModel.getFunStateLv().setValue(new FunStateBean("house_list"));
            }
        });
    }

    /**
     * The default image is set first, then updateAttentionStateView overwrites it from
     * mAttentionState. A rebuilt follow button therefore keeps its current on or off look.
     */
    private void initAttentionView(View buttonView, ImageView buttonImg, TextView buttonTv) {
        buttonImg.setImageResource(R.drawable.hc_icon_attention_filter_normal);
        updateAttentionStateView(buttonTv, buttonImg);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click only starts an async check. The toggle happens later in the
                // check-result observer, through operateFilterAttention.
                if (!mAttentionState) {//之前是未选中，有可能需要请求
                    firstCheckAttention();
                    return;
                }
                operateFilterAttention();
            }
        });
    }

    //关注 暂未关注过：第一次点击请求接口校验是否关注 或者 已关注过:看有没有盘关注过
    private void firstCheckAttention() {
        // When the filter's current city is null or has an empty id, nothing happens: no loading,
        // no request, no toast.
        MapHouseSearchCity.CityVo filterCity;
        MapFilterViewModel filterViewModel = ViewModelProviders.of(mContext).get(MapFilterViewModel.class);
        filterCity = filterViewModel.getCurrentCity();
        if (filterCity != null && !TextUtils.isEmpty(filterCity.city_id)) {//可能为空
            if (mContext != null) {
                mContext.showLoading();
            }
            MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
            mapHouseViewModel.checkAttention(filterCity.city_id);
        }
    }

    //切换关注状态并通知
    private void operateFilterAttention() {
        // Flips the state, logs it with sub_type "选中" or "取消", redraws the follow button if it is
        // drawn, then posts an "attention" fun state carrying the new value.
        mAttentionState = !mAttentionState;
        DigStatisticsManager.saveEvent("52326", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder()
                .put("user_id", AgentConfig.getAgentId())
                .put("sub_type", mAttentionState ? "选中" : "取消")
                .build());
        View attentionView = mButtonContainerMap.get("button_follow");
        if (attentionView != null) {
            TextView buttonTv = attentionView.findViewById(R.id.item_map_button_tv);
            ImageView buttonImg = attentionView.findViewById(R.id.item_map_button_img);
            if (buttonTv != null && buttonImg != null) {
                updateAttentionStateView(buttonTv, buttonImg);
            }
        }
        FunStateBean funStateBean = new FunStateBean("attention");
        funStateBean.attentionState = mAttentionState;
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        mapHouseViewModel.getFunStateLv().setValue(funStateBean);
    }

    private void initRequestState(MapFilterViewModel filterViewModel) {
        // Assumes getHouseRequest() is non-null. Its status field holds a JSON array of strings.
        String status = filterViewModel.getHouseRequest().status;
        // Rebuilds the status list from scratch. STATUS_HZ is added when cooperation is on, and
        // STATUS_FHZ is kept only if the old list had it. Example: cooperation on with STATUS_FHZ
        // before gives [STATUS_HZ, STATUS_FHZ]. Cooperation off without it gives an empty JSON
        // array. Any other old values are dropped.
        List<String> statusList = new ArrayList<>();
        if (mCooperState) {
            statusList.add(NewHouseMapConstants.STATUS_HZ);
        }
        if (!TextUtils.isEmpty(status)) {
            Type type = new TypeToken<List<String>>() {
            }.getType();
            List<String> originList = JsonTools.fromJson(status, type);
            if (CollectionUtils.isNotEmpty(originList)) {
                if (originList.contains(NewHouseMapConstants.STATUS_FHZ)) {
                    statusList.add(NewHouseMapConstants.STATUS_FHZ);
                }
            }
        }
        filterViewModel.getHouseRequest().status = JsonTools.toJson(statusList);
    }

    private void notifyFilterRequest() {
        // Marks the shared selection as a MORE-type change and clears its area selection before
        // posting it. The post happens even when the selection is null.
        MapFilterViewModel filterViewModel = ViewModelProviders.of(mContext).get(MapFilterViewModel.class);
        MapFilterSelectBean selectBean = filterViewModel.mapFilterSelectBean;
        if (selectBean != null) {
            selectBean.type = MapHouseListFilterView.FilterType.MORE;
            selectBean.areaSelectBean = null;
        }
        filterViewModel.getMapFilterChangeLiveData().setValue(selectBean);
    }


    /**
     * As with follow, the default image is overwritten at once by the current cooperation state.
     */
    private void initCooperView(View buttonView, ImageView buttonImg, TextView buttonTv) {
        buttonImg.setImageResource(R.drawable.icon_map_cooper_house_default);
        updataCooperStateView(buttonTv, buttonImg);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//切换合作状态并同步筛选
                // Clicks do nothing until the first filter data has arrived (see
                // isCanOperateState).
                if (!isCanOperateState) {
                    return;
                }
                mCooperState = !mCooperState;
                DigStatisticsManager.saveEvent("51946", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder()
                        .put("user_id", AgentConfig.getAgentId())
                        .put("sub_type", mCooperState ? "选中" : "取消")
                        .build());
                updataCooperStateView(buttonTv, buttonImg);
                FunStateBean funStateBean = new FunStateBean("cooper");
                // 1 means cooperation on and 2 means off.
                funStateBean.cooperState = mCooperState ? 1 : 2;
                MapFilterViewModel filterViewModel = ViewModelProviders.of(mContext).get(MapFilterViewModel.class);
                // The request status is rewritten before the fun state and the filter change are
                // posted, so the request already holds the new status when those values go out.
                initRequestState(filterViewModel);
                MapHouseViewModel mapHouseModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
                mapHouseModel.getFunStateLv().setValue(funStateBean);
                //同步过滤栏更多的值
                filterViewModel.getFilterMoreStateLiveData().setValue(new MapFilterMoreStateBean(false, mCooperState));
                notifyFilterRequest();
            }
        });
    }


    /**
     * Checked uses the theme color and the check icon. Unchecked uses the plain text color and the
     * default icon.
     */
    private void updataCooperStateView(TextView buttonTv, ImageView buttonImg) {
        int colorRes = mCooperState ? R.color.theme_color_app_base_color : R.color.color_222222;
        buttonTv.setTextColor(UIUtil.getColor(LibConfig.getContext(), colorRes));
        int imgRes = mCooperState ? R.drawable.icon_map_cooper_house_check : R.drawable.icon_map_cooper_house_default;
        buttonImg.setImageResource(imgRes);

    }

    private void updateAttentionStateView(TextView buttonTv, ImageView buttonImg) {
        int colorRes = mAttentionState ? R.color.theme_color_app_base_color : R.color.color_222222;
        buttonTv.setTextColor(UIUtil.getColor(LibConfig.getContext(), colorRes));
        // The unchecked image differs from the one set first in initAttentionView. Since this call
        // always follows, this image is the one shown.
        int imgRes = mAttentionState ? R.drawable.hc_icon_attention_filter_check : R.drawable.hc_icon_map_attention_fun_normal;
        buttonImg.setImageResource(imgRes);
    }

    /**
     * Unlike the other toggles, the block button also swaps its container background, and checked
     * text is white.
     */
    private void updateBlockStateView(ViewGroup buttonContainer, TextView buttonTv, ImageView buttonImg) {
        //标签选中
        int colorRes = mBlockStateCheck ? R.color.white : R.color.color_222222;
        buttonTv.setTextColor(UIUtil.getColor(LibConfig.getContext(), colorRes));
        int imgRes = mBlockStateCheck ? R.drawable.icon_map_block_house_check : R.drawable.icon_map_block_house_default;
        buttonImg.setImageResource(imgRes);
        int bgRes = mBlockStateCheck ? R.drawable.bg_map_block_check : R.drawable.bg_map_fun;
        buttonContainer.setBackgroundResource(bgRes);
    }

    private void initBlockView(View buttonView, RelativeLayout buttonContainer, ImageView buttonImg, TextView buttonTv) {
        buttonImg.setImageResource(R.drawable.icon_map_block_house_default);
        updateBlockStateView(buttonContainer, buttonTv, buttonImg);
        buttonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickBlock();
            }
        });
    }

    /**
     * Public, so it can be triggered from outside the button as well. It returns early while the
     * block list is already open.
     */
    public void clickBlock() {
        if (mBlockStateCheck) {//街道列表已打开时不重复处理
            return;
        }
        MapHouseSearchCity.CityVo filterCity;
        MapFilterViewModel filterViewModel = ViewModelProviders.of(mContext).get(MapFilterViewModel.class);
        filterCity = filterViewModel.getCurrentCity();
        // The analytics event is sent only when the filter knows the current city, but the fun
        // state is posted either way.
        if (filterCity != null) {
            DigStatisticsManager.saveEvent("66352", "AppClick", "newhouse/project/new_map", new DigActionParams.Builder()
                    .put("agent_id", AgentConfig.getAgentId())
                    .put("cityName", filterCity.city_name)
                    .put("cityID", filterCity.city_id)
                    .build());
        }
        // The flag is set before posting, which blocks repeated clicks. The button is not redrawn
        // here; its look changes when the bottom-block LiveData reports the drawer state.
        mBlockStateCheck = true;
        MapHouseViewModel mapHouseViewModel = ViewModelProviders.of(mContext).get(MapHouseViewModel.class);
        mapHouseViewModel.getFunStateLv().setValue(new FunStateBean("block"));
    }
}
