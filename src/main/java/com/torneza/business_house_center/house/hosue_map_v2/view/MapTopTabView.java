/*
 * Draws the new-house and second-hand tabs of the combined map and keeps them in step with the
 * activity-scoped MapCombineViewModel. combineTabSelectLv holds the selection ("newhouse",
 * "second" or "all") and hasSecondHouse. The observer hides the view when hasSecondHouse is false
 * and otherwise restyles both tabs through selectChange. Tab clicks compute the next selection,
 * write it back to combineTabSelectLv, post a change name to tabChangeLv and log an analytics
 * event, so the observer, not the click, does the restyling. Clicking the sole selected tab only
 * shows a toast, so these clicks never leave the selection empty.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.combine.MapTabSelectBean;
import com.torneza.business_house_center.house.hosue_map_v2.viewmodel.MapCombineViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigBean;
import com.torneza.newlink.libcore.config.global.NewHouseGlobalConfigManager;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.cydetec.common.ui.utils.ToastUtil;

public class MapTopTabView extends RelativeLayout {
    /**
     * Used as both the ViewModelProviders key and the LiveData lifecycle owner; if it is not a
     * FragmentActivity, the view never reads or writes selection state and clicks do nothing.
     */
    private Context mContext;
    private View mNewHouseContainer;
    private TextView mNewHouseNameTv;
    private View mNewHouseSelectView;
    private View mSecondHouseContainer;
    private TextView mSecondHouseNameTv;
    private View mSecondHouseSelectView;

    public MapTopTabView(Context context) {
        this(context, null);
    }

    public MapTopTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapTopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.hc_map_top_tab_view, null);
        mNewHouseContainer = view.findViewById(R.id.map_tab_newhouse_container);
        mNewHouseNameTv = view.findViewById(R.id.map_tab_newhouse_name);
        mNewHouseSelectView = view.findViewById(R.id.map_tab_newhouse_select_arrow);
        mSecondHouseContainer = view.findViewById(R.id.map_tab_second_container);
        mSecondHouseNameTv = view.findViewById(R.id.map_tab_second_name);
        mSecondHouseSelectView = view.findViewById(R.id.map_tab_second_select_arrow);
        addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Listeners are attached before the observer, and initData runs last to set visibility
        // from the current value directly, covering the case where the observer has not received
        // it yet because the activity is not started.
        initListener();
        initObserver();
        initData();
    }

    /**
     * 初始化传过来的数据，决定是否显示tab
     */
    private void initData() {
        if (mContext instanceof FragmentActivity) {
            MapCombineViewModel combineModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            MapTabSelectBean selectBean = combineModel.getCombineTabSelectLv().getValue();
            // With no value yet, visibility stays as inflated until the observer sees one.
            if (selectBean != null) {
                if (selectBean.hasSecondHouse) {
                    MapTopTabView.this.setVisibility(VISIBLE);
                } else {
                    MapTopTabView.this.setVisibility(GONE);
                }
            }
        }
    }

    private void initObserver() {
        if (mContext instanceof FragmentActivity) {
            MapCombineViewModel combineModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
            // The activity is the lifecycle owner, so the subscription follows the activity's
            // lifecycle rather than this view's attachment.
            combineModel.getCombineTabSelectLv().observe((FragmentActivity) mContext, new Observer<MapTabSelectBean>() {
                @Override
                public void onChanged(MapTabSelectBean mapTabSelectBean) {
                    if (null != mapTabSelectBean) {

                        // When the second-hand tab is unavailable the tab styles are not updated,
                        // so they keep whatever state they last had.
                        if (!mapTabSelectBean.hasSecondHouse) {
                            MapTopTabView.this.setVisibility(GONE);
                            return;
                        }
                        MapTopTabView.this.setVisibility(VISIBLE);

                        boolean isSelectSecondHouse = false;
                        boolean isSelectNewHouse = false;
                        // "all" selects both tabs, and "newhouse" or "second" selects one; any
                        // other string leaves both flags false and renders both tabs unselected.
                        if (TextUtils.equals(mapTabSelectBean.tabSelect, "all")) {
                            isSelectNewHouse = true;
                            isSelectSecondHouse = true;
                        } else if (TextUtils.equals(mapTabSelectBean.tabSelect, "newhouse")) {
                            isSelectNewHouse = true;
                        } else if (TextUtils.equals(mapTabSelectBean.tabSelect, "second")) {
                            isSelectSecondHouse = true;
                        }
                        // The last argument picks the colour set: false for the new-house styles,
                        // true for the second-hand ones.
                        selectChange(mNewHouseContainer, mNewHouseNameTv, mNewHouseSelectView, isSelectNewHouse, false);
                        selectChange(mSecondHouseContainer, mSecondHouseNameTv, mSecondHouseSelectView, isSelectSecondHouse, true);

                    }

                }
            });
        }
    }

    private void initListener() {
        mNewHouseContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mContext instanceof FragmentActivity) {
                    MapCombineViewModel combineModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
                    MutableLiveData<MapTabSelectBean> combineTabSelectLv = combineModel.getCombineTabSelectLv();
                    MutableLiveData<String> tabChangeLv = combineModel.getTabChangeLv();
                    // Reads the current selection to decide the transition; a null value makes the
                    // click a no-op.
                    MapTabSelectBean value = combineTabSelectLv.getValue();
                    if (value != null) {
                        // From "second" the click adds new houses, giving "all"; setValue notifies
                        // the active observer right away, which restyles both tabs.
                        if (TextUtils.equals(value.tabSelect, "second")) {
                            // 只选择了二手房，需选新房
                            combineTabSelectLv.setValue(new MapTabSelectBean(true, "all"));
                            tabChangeLv.setValue("newhouseChangeAll");
                            clickTabEvent("点击新房tab双选");
                            // The optional toast text comes from global config and shows only when
                            // the config, its map_config and the text are all present and
                            // non-empty.
                            NewHouseGlobalConfigBean globalConfigData = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
                            if (globalConfigData != null && globalConfigData.map_config != null
                                    && !TextUtils.isEmpty(globalConfigData.map_config.map_new_house_toast)) {
                                ToastUtil.toast(LibConfig.getContext(), globalConfigData.map_config.map_new_house_toast);
                            }
                        } else if (TextUtils.equals(value.tabSelect, "all")) {
                            // From "all" the click drops new houses and leaves "second" selected.
                            clickTabEvent("点击新房tab二手");
                            // 已选择新房和二手房，需取消新房
                            combineTabSelectLv.setValue(new MapTabSelectBean(true, "second"));
                            tabChangeLv.setValue("secondHouse");
                        } else if (TextUtils.equals(value.tabSelect, "newhouse")) {
                            // 只选择了新房,需保留新房，toast提示
                            ToastUtil.toast(LibConfig.getContext(), "请保留至少一类房源选项");
                        }
                    }
                }
            }
        });

        // Mirrors the new-house handler with the roles swapped: "newhouse" becomes "all", "all"
        // becomes "newhouse", and "second" alone only toasts. The names posted to tabChangeLv
        // differ from the new-house handler's.
        mSecondHouseContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof FragmentActivity) {
                    MapCombineViewModel combineModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapCombineViewModel.class);
                    MutableLiveData<MapTabSelectBean> combineTabSelectLv = combineModel.getCombineTabSelectLv();
                    MutableLiveData<String> tabChangeLv = combineModel.getTabChangeLv();
                    MapTabSelectBean value = combineTabSelectLv.getValue();
                    if (value != null) {
                        if (TextUtils.equals(value.tabSelect, "newhouse")) {
                            // 只选择了新房,需选中二手房
                            combineTabSelectLv.setValue(new MapTabSelectBean(true, "all"));
                            tabChangeLv.setValue("secondChangeAll");
                            clickTabEvent("点击二手tab双选");
                            NewHouseGlobalConfigBean globalConfigData = NewHouseGlobalConfigManager.getInstance().getGlobalConfigData();
                            if (globalConfigData != null && globalConfigData.map_config != null
                                    && !TextUtils.isEmpty(globalConfigData.map_config.map_second_house_toast)) {
                                ToastUtil.toast(LibConfig.getContext(), globalConfigData.map_config.map_second_house_toast);
                            }
                        } else if (TextUtils.equals(value.tabSelect, "all")) {
                            // 已选择新房和二手房,需取消二手房
                            combineTabSelectLv.setValue(new MapTabSelectBean(true, "newhouse"));
                            tabChangeLv.setValue("newhouse");
                            clickTabEvent("点击二手tab新房");
                        } else if (TextUtils.equals(value.tabSelect, "second")) {
                            // 只选择了二手房,需保留二手房，toast提示
                            ToastUtil.toast(LibConfig.getContext(), "请保留至少一类房源选项");
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends a click event whose only varying parameter is the type label naming the transition;
     * the event id, event kind and page path are fixed.
     */
    private void clickTabEvent(String type) {
        DigActionParams params = new DigActionParams.Builder()
                .put("type", type)
                .build();
        DigStatisticsManager.saveEvent("67257",
                "AppClick",
                "newhouse/project/new_map",
                params);
    }

    /**
     * needBg selects the selected or unselected style. isSecondHouse only matters when selected,
     * because both tabs share the unselected background, text colour and hidden arrow.
     */
    private void selectChange(View container, TextView nameTv, View selectView, boolean needBg, boolean isSecondHouse) {
        if (needBg) {
            container.setBackgroundResource(isSecondHouse ? R.drawable.bg_map_tab_item_select_second_bg : R.drawable.bg_map_tab_item_select_bg);
            nameTv.setTextColor(isSecondHouse ? Color.parseColor("#19BED2") : UIUtils.getColor(R.color.theme_color_app_base_color));
            selectView.setVisibility(View.VISIBLE);
            selectView.setBackgroundResource(isSecondHouse ? R.drawable.bg_map_tab_item_select_arrow_second_bg : R.drawable.bg_map_tab_item_select_arrow_bg);
        } else {
            container.setBackgroundResource(R.drawable.bg_map_tab_item_unselect_bg);
            nameTv.setTextColor(UIUtils.getColor(R.color.color_222222));
            selectView.setVisibility(View.GONE);
        }
    }
}
