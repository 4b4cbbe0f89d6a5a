/*
 * Builds the filter area above a new-house list: a title bar with five drop-down panels (area,
 * price, room, sort, more) and a row of quick-filter chips. Each panel's confirmed selection is
 * turned into a request string by the view model, passed to the title layout, and forwarded to an
 * OnFilterTypeListener. Quick chips and the "more" panel share rel items through the view model's
 * mRelInfoLiveData: whichever side changes writes its checked states there, and the observer set
 * up in setViewModel copies them back to the other side. setViewModel must run before user input,
 * since most click handlers call the view model without a null check. Panel contents come from
 * updateFilterView whenever the view model emits new filter data.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.filter.AreaFilterView;
import com.torneza.business_house_center.house.house_list.view.filter.FilterClickListener;
import com.torneza.business_house_center.house.house_list.view.filter.FilterOptionBean;
import com.torneza.business_house_center.house.house_list.view.filter.ListFilterBean;
import com.torneza.business_house_center.house.house_list.view.filter.ListFilterView;
import com.torneza.business_house_center.house.house_list.view.filter.MoreFilterView;
import com.torneza.business_house_center.house.house_list.view.filter.MultiFilterBean;
import com.torneza.business_house_center.house.house_list.view.filter.MultiFilterChooseView;
import com.torneza.business_house_center.house.house_list.view.filter.PriceFilterView;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterOption;
import com.torneza.business_house_center.house.house_list.view.filter.QuickFilterView;
import com.torneza.business_house_center.house.model.HouseFilterDataBean;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.business_house_center.house.model.request.FilterPriceRequestBean;
import com.torneza.newlink.aiassistant.constant.ConstantUtil;
import com.torneza.newlink.aiassistant.router.RouterFunction;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.GsonSafeBuildUtil;
import com.torneza.newlink.libbase.util.RequestMapGenerateUtil;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.libbase.view.FilterTitleLayout;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class HouseListFilterView extends LinearLayout {

    /**
     * The declaration order here differs from the integer indices used for panels elsewhere in
     * this class (3 is sort and 4 is more), so filterClick converts with a switch rather than by
     * ordinal.
     */
    public enum FilterType{
        AREA,PRICE,ROOM,MORE,SORT
    }

    /**
     * Kept from the constructor for inflating and for reading string resources.
     */
    private Context mContext;
    /**
     * Stays null until setViewModel; the title layout's refresh callback and the special
     * quick-chip click check for null, while the other handlers assume it is set.
     */
    private NewHouseListViewModel mViewModel;
    private FilterTitleLayout mFilterTitleLayout;
    private QuickFilterView mQuickFilterView;
    /**
     * Handed to the title layout as the backdrop shown behind an open panel.
     */
    private View mFilterBgView;
    private View mLineQuickView;
    private AreaFilterView mDistrictLayout;
    private PriceFilterView mPriceFilterView;
    private MultiFilterChooseView mRoomFilterView;
    private MoreFilterView mMoreFilterView;
    private ListFilterView mSortFilterView;
    private OnFilterTitleDataChangeListener mOnFilterTitleDataChangeListener;
    private OnViewVisibilityChangeListener mOnViewVisibilityChangeListener;
    private OnFilterTypeListener mOnFilterTypeListener;

    /**
     * Last bean applied by updateFilterView, compared by identity so the same instance is not
     * applied twice.
     */
    private HouseFilterDataBean houseFilterDataBean;

    public HouseListFilterView(Context context) {
        // Delegates with null attributes so both constructors inflate and wire the children the
        // same way.
        this(context,null);
    }

    public HouseListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as root attaches the layout to this view and returns this view, so every
        // child lookup below runs against the inflated hierarchy.
        View view = inflate(mContext, R.layout.hc_view_house_list_filter_view,this);
        mQuickFilterView = view.findViewById(R.id.quick_filter_view);
        mLineQuickView = view.findViewById(R.id.line_filter_quick);
        mFilterBgView = view.findViewById(R.id.ll_filter_bg_layout);
        mDistrictLayout = view.findViewById(R.id.ll_district_layout);
        mPriceFilterView = view.findViewById(R.id.fv_price_filter_view);
        mRoomFilterView = view.findViewById(R.id.fv_room_filter_view);
        mMoreFilterView = view.findViewById(R.id.fv_more_filter_view);
        mSortFilterView = view.findViewById(R.id.fv_sort_filter_view);

        // The area panel already delivers its request string, while the other panels deliver raw
        // selections that the view model turns into strings before filterClick.
        mDistrictLayout.setFilterClickListener(new FilterClickListener<String>() {
            @Override
            public void onFilterClick(String data) {
                filterClick(0,data);
            }
        });

        mPriceFilterView.setFilterClickListener(new FilterClickListener<FilterPriceRequestBean>() {
            @Override
            public void onFilterClick(FilterPriceRequestBean data) {
                filterClick(1, mViewModel.getPriceFilterRequest(data));
            }
        });

        mRoomFilterView.setFilterClickListener(new FilterClickListener<FilterOptionBean>() {
            @Override
            public void onFilterClick(FilterOptionBean data) {
                filterClick(2,mViewModel.getRoomFilterRequest(data));
            }
        });

        mSortFilterView.setFilterClickListener(new FilterClickListener<ListFilterBean>() {
            @Override
            public void onFilterClick(ListFilterBean data) {
                filterClick(3, mViewModel.getSortFilterRequest(data));
            }
        });

        mMoreFilterView.setFilterClickListener(new FilterClickListener<List<FilterOptionBean>>() {
            @Override
            public void onFilterClick(List<FilterOptionBean> data) {
                // The rel state is synced from the confirmed options before the panel is closed,
                // and the analytics event is sent last.
                updateRelQuickDataFromMoreFilter(data);
                filterClick(4, mViewModel.getMoreFilterRequest(data));
                setMoreFilterConfirmDig(data);
            }
        });

        initTitleLayout(view);
        initQuickFilterView(mQuickFilterView);
    }

    /**
     * 确认筛选，更新推荐调接口需要的信息
     *
     * @param data 确认筛选的所有选项，空表示没选
     */
    private void updateRelQuickDataFromMoreFilter(List<FilterOptionBean> data) {
        // Nothing changes if the view model holds no rel data or an empty rel list.
        QuickFilterOption.RelInfoNative quickData = mViewModel.mRelInfoLiveData.getValue();
        if (quickData == null) {
            return;
        }
        List<QuickFilterOption.RelInfo> relInfoList = quickData.relInfo;
        if (relInfoList == null || relInfoList.isEmpty()) {
            return;
        }

        // A null selection counts as an empty one, so every rel item ends up unchecked.
        if (data == null) {
            data = new ArrayList<>();
        }

        for (int i = 0; i < relInfoList.size(); i++) {
            // 根据筛选信息，更新快捷项的选中态
            QuickFilterOption.RelInfo relInfo = relInfoList.get(i);
            if (relInfo == null) {
                continue;
            }

            // A rel item stays unchecked unless a confirmed option matches it, so an item whose
            // option was removed from the selection is cleared. Example: with level1 "k" and
            // level2 "v", a bean with key "k" holding an option whose data is "v" and
            // isActionChoosed true sets check to true; with no such bean, check becomes false.
            boolean foundChoose = false;
            boolean foundOption = false;
            for (int j = 0; j < data.size(); j++) {
                FilterOptionBean filterOptionBean = data.get(j);
                if (TextUtils.equals(relInfo.level1, filterOptionBean.key) && filterOptionBean.options != null && !filterOptionBean.options.isEmpty()) {
                    for (int k = 0; k < filterOptionBean.options.size(); k++) {
                        if (TextUtils.equals(relInfo.level2, filterOptionBean.options.get(k).data)) {
                            foundChoose = filterOptionBean.options.get(k).isActionChoosed;
                            // 用户勾选的
                            foundOption = true;
                            break;
                        }
                    }
                    // If a bean has the right key but no matching option, the search goes on to
                    // later beans with the same key, and it stops only at the first real match.
                    if (foundOption) {
                        break;
                    }
                }
            }

            relInfo.check = foundChoose;
        }

        // Tag 1 marks this update as coming from the more panel, unlike the tag 0 that
        // updateRelQuickFilter writes; the observer in setViewModel reads the value through
        // isDefault and isQuickFilter to decide which side to resync.
        quickData.tag = 1;
        mViewModel.mRelInfoLiveData.setValue(quickData);
    }

    /**
     * Closes the panel at the given index with its request string, then reports the change as a
     * FilterType. An index outside 0 to 4 keeps the SORT default.
     */
    private void filterClick(int filterType, String data) {
        mFilterTitleLayout.closeFilterView(filterType, data);
        if (mOnFilterTypeListener != null) {
            FilterType type = FilterType.SORT;
            switch (filterType) {
                case 0:
                    type = FilterType.AREA;
                    break;
                case 1:
                    type = FilterType.PRICE;
                    break;
                case 2:
                    type = FilterType.ROOM;
                    break;
                case 3:
                    type = FilterType.SORT;
                    break;
                case 4:
                    type = FilterType.MORE;
                    break;
            }
            mOnFilterTypeListener.onFilter(type, data);
        }
    }

    public void setOnFilterTypeListener(OnFilterTypeListener onFilterTypeListener) {
        this.mOnFilterTypeListener = onFilterTypeListener;
    }

    private void initTitleLayout(View view) {
        mFilterTitleLayout = view.findViewById(R.id.fl_filter_layout);
        // Panels are registered in the order area, price, room, sort, more, which is the order the
        // integer indices used elsewhere in this class follow.
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.AREA, mContext.getResources().getString(R.string.hc_newhouse_houses_district_filtertitle), mDistrictLayout,"区域");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.PRICE, mContext.getResources().getString(R.string.hc_newhouse_houses_price_filtertitle), mPriceFilterView,"价格");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.ROOM, mContext.getResources().getString(R.string.hc_newhouse_houses_room_filtertitle), mRoomFilterView,"居室");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.SEQUENCE, mContext.getResources().getString(R.string.hc_newhouse_houses_desc_filtertitle), mSortFilterView,"排序");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.MORE, mContext.getResources().getString(R.string.hc_newhouse_customer_filter_title), mMoreFilterView,"筛选");
        mFilterTitleLayout.setFilterBgView(mFilterBgView);

        mFilterTitleLayout.updateTitleView();

        mFilterTitleLayout.setFilterTitleClickListener(new FilterTitleClickListener() {
            @Override
            public void onFilterDataChange(int type,List<FilterTitleBean> filterTitleData) {
                if (mOnFilterTitleDataChangeListener != null) {
                    mOnFilterTitleDataChangeListener.onFilterChange(type,filterTitleData);
                }
            }

            @Override
            public void refreshFilterData(int type) {
                if (mViewModel == null) return;
                // Index 0 asks for the area list again, and any other index asks for the general
                // filter data again.
                if (type == 0) {
                    mViewModel.getAreaListData();
                } else {
                    mViewModel.getHouseFilterLiveData();
                }
            }
        });
    }

    private void initQuickFilterView(QuickFilterView quickFilterView) {
        quickFilterView.setOnQuickFilterClickListener(new QuickFilterView.OnQuickFilterClickListener() {
            @Override
            public void onQuickFilterDataChange(int alertPos, List<QuickFilterOption> options) {
                // A negative position skips the rel sync, but the options still reach the view
                // model, the listener and the first analytics event. LiveData setValue notifies
                // active observers at once, so any more-panel resync from updateRelQuickFilter
                // finishes before setQuickFilterData runs.
                if (alertPos >= 0) {
                    updateRelQuickFilter(alertPos, options);
                }
                // 手动勾选的时候，会对rel系相邻筛选项实时发生变化
                mViewModel.setQuickFilterData(options);
                if (mOnFilterTitleDataChangeListener != null) {
                    mOnFilterTitleDataChangeListener.onQuickChange(alertPos, options);
                }
                setQuickFilterDig(options);
                setQuickFilterDigNew(alertPos, options);
            }
        });
        quickFilterView.setOnSpecialQuickFilterClickListener(new QuickFilterView.OnSpecialQuickFilterClickListener() {
            @Override
            public void onSpecialFilterDataClick(int alertPos, QuickFilterOption option) {
                // Sends a click event and opens the assistant page, passing the body parameters of
                // the list's current request.
                if (mViewModel == null) return;
                DigStatisticsManager.saveEvent("86628", "AppClick", "xfzc_ai_agent", new DigActionParams.Builder().build());
                RouterFunction.jumpAIPage(RequestMapGenerateUtil.getBodyParams(mViewModel.getHouseRequest()), ConstantUtil.AI_FLOAT_FROM_SOURCE_LIST_AI);
            }
        });
    }

    /**
     * 同筛选类型二次筛选信息列表联动
     *
     * @param alertPos 点击的快捷筛选项index
     * @param filter 所有快捷筛选条件
     */
    private void updateRelQuickFilter(int alertPos, List<QuickFilterOption> filter) {
        // Works only when the clicked chip carries a rel item that reports isNeedRel. Its checked
        // state is then copied onto the first equal entry in the shared rel list.
        if (filter == null || alertPos < 0 || alertPos >= filter.size()) {
            return;
        }
        QuickFilterOption quick = filter.get(alertPos);
        if (quick.rel == null || !quick.rel.isNeedRel()) {
            return;
        }
        QuickFilterOption.RelInfoNative relInfoNative = mViewModel.mRelInfoLiveData.getValue();
        if (relInfoNative == null) {
            return;
        }
        List<QuickFilterOption.RelInfo> relInfoList = relInfoNative.relInfo;
        if (relInfoList == null) {
            return;
        }
        for (int i = 0; i < relInfoList.size(); i++) {
            if (relInfoList.get(i).equals(quick.rel)) {
                relInfoList.get(i).check = quick.isCheck;
                break;
            }
        }

        // Tag 0 marks the change as coming from a quick chip before the list is posted back to
        // observers.
        relInfoNative.tag = 0;
        mViewModel.mRelInfoLiveData.setValue(relInfoNative);
    }

    /**
     * Reports the names of every checked chip as a JSON array; for example, checked chips "A" and
     * "B" give ["A","B"] as the tab_title value.
     */
    private void setQuickFilterDig(List<QuickFilterOption> optionList) {
        List<String> present = new ArrayList<>();
        for (int i = 0; i < optionList.size(); i++) {
            QuickFilterOption option = optionList.get(i);
            if (option.isCheck) {
                present.add(option.name);
            }
        }
        String userId = AgentConfig.getAgentId();
        String cityId = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;

        DigStatisticsManager.saveEvent("46533",
                "AppClick",
                "newhouse/project",
                new DigActionParams.Builder()
                        .put("user_id", userId)
                        .put("tab_title", GsonSafeBuildUtil.buildGson().toJson(present))
                        .put("city_id", cityId)
                        .build());
    }

    /**
     * Reports one event naming the chip at alertPos, and only when that chip is now checked;
     * unchecking and out-of-range positions send nothing.
     */
    private void setQuickFilterDigNew(int alertPos, List<QuickFilterOption> optionList) {
        if (optionList != null && optionList.size() > 0 && alertPos >= 0 && alertPos < optionList.size()) {
            QuickFilterOption quickFilterOption = optionList.get(alertPos);
            if (quickFilterOption.isCheck) {
                String title = quickFilterOption.name;
                String userId = AgentConfig.getAgentId();
                String cityId = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;

                DigStatisticsManager.saveEvent("66829",
                        "Module_Click",
                        "newhouse/project",
                        new DigActionParams.Builder()
                                .put("user_id", userId)
                                .put("tab_title", title)
                                .put("city_id", cityId)
                                .build());
            }
        }
    }

    /**
     * Sends nothing for a null or empty selection. Otherwise each entry becomes a one-key map from
     * its name to its option names, sent through toString, for example [{Feature=[Metro,
     * School]}]. Each entry's options list is read directly, so it must be non-null.
     */
    private void setMoreFilterConfirmDig(List<FilterOptionBean> optionList) {
        if (optionList != null && optionList.size() > 0) {
            List<Map<String, List<String>>> mapList = new ArrayList<>();
            for (int i = 0; i < optionList.size(); i++) {
                Map<String, List<String>> map = new HashMap<>();
                List<String> list = new ArrayList<>();
                for (int j = 0; j < optionList.get(i).options.size(); j++) {
                    list.add(optionList.get(i).options.get(j).name);
                }
                map.put(optionList.get(i).name, list);
                mapList.add(map);
            }

            String userId = AgentConfig.getAgentId();
            String cityId = BaseSharedPreferences.getInstance().getLoginResultInfo().cityCode;

            DigStatisticsManager.saveEvent("66830",
                    "Module_Click",
                    "newhouse/project",
                    new DigActionParams.Builder()
                            .put("user_id", userId)
                            .put("tab_title", mapList.toString())
                            .put("city_id", cityId)
                            .build());
        }
    }


    public void setFilterTitleClickable(boolean clickable) {
        mFilterTitleLayout.setFilterTitleClickable(clickable);
    }

    public void setOnFilterTitleClickListener(OnFilterTitleDataChangeListener mOnFilterTitleClickListener) {
        this.mOnFilterTitleDataChangeListener = mOnFilterTitleClickListener;
    }

    public void setOnViewVisibilityChangeListener(OnViewVisibilityChangeListener mOnViewVisibilityChangeListener) {
        this.mOnViewVisibilityChangeListener = mOnViewVisibilityChangeListener;
    }

    public List<FilterTitleBean> getFilterTitleData() {
        return mFilterTitleLayout.getTitleData();
    }

    public List<QuickFilterOption> getQuickFilterData() {
        return mQuickFilterView.getQuickData();
    }

    /**
     * Packs the title data and quick-chip data, as returned by the two views, into one wrapper
     * object.
     */
    public NewhousesItem.WrapperFilterBean getFilterCombineData() {
        NewhousesItem.WrapperFilterBean data = new NewhousesItem.WrapperFilterBean();
        data.filterTitleBean = mFilterTitleLayout.getTitleData();
        data.quickFilterOptions = mQuickFilterView.getQuickData();
        return data;
    }

    public void updateFilterTitleData(int type,List<FilterTitleBean> data) {
        mFilterTitleLayout.simpleCopyTitle(type, data);
    }

    /**
     * The index and list go straight to the quick view; reCheckQuickData calls the same method
     * with -1.
     */
    public void updateQuickFilterData(int index, List<QuickFilterOption> data) {
        mQuickFilterView.simpleCopyData(index, data);
    }

    /**
     * Stores the view model and registers three observers bound to the owner's lifecycle: new
     * filter data rebuilds the panels, a non-empty area list updates the state of title 0, and rel
     * changes resync the panels.
     */
    public void setViewModel(LifecycleOwner lifecycleOwner, NewHouseListViewModel viewModel) {
        this.mViewModel = viewModel;
        mDistrictLayout.setViewModel(lifecycleOwner, viewModel);
        mViewModel.getHouseFilterLiveData().observe(lifecycleOwner, new Observer<HouseFilterDataBean>() {
            @Override
            public void onChanged(HouseFilterDataBean houseFilterDataBean) {
                updateFilterView(houseFilterDataBean);
            }
        });

        mViewModel.getAreaLeftLiveData().observe(lifecycleOwner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> list) {
                if (!CollectionUtil.isEmpty(list)) {
                    mFilterTitleLayout.setFilterState(0);
                }
            }
        });

        mViewModel.mRelInfoLiveData.observe(lifecycleOwner, new Observer<QuickFilterOption.RelInfoNative>() {
            @Override
            public void onChanged(QuickFilterOption.RelInfoNative rin) {
                // Empty or default rel data is ignored, so only a real sync from one side reaches
                // the other.
                if (rin == null || rin.relInfo == null || rin.relInfo.isEmpty()) {
                    return;
                }

                if (rin.isDefault()) {
                    return;
                }

                if (rin.isQuickFilter()) {
                    // 快捷推广，重点检查快捷推广涉及的筛选项
                    reCheckMoreFilterData(rin.relInfo);
                    // After the more panel's choices are synced, panel 4 is closed with a request
                    // rebuilt from its current selection, so the title shows the synced state.
                    mFilterTitleLayout.closeFilterView(4, mViewModel.getMoreFilterRequest(mMoreFilterView.getFilterChooseData()));
                } else {
                    reCheckQuickData(rin.relInfo);
                }
            }
        });
    }

    /**
     * 快捷推广，更新筛选信息，对比选择的 重点检查筛选项
     *
     * @param rel 需要上报给推荐接口的信息列表 已经同步了选择态
     */
    private void reCheckMoreFilterData(List<QuickFilterOption.RelInfo> rel) {
        // Nothing happens until the more panel has options.
        List<FilterOptionBean> optionData = mMoreFilterView.getFilterData();
        if (optionData == null || optionData.isEmpty()) {
            return;
        }

        // Only the outer list is copied; the option beans inside are shared with the panel, so the
        // flags set below also change the panel's own data.
        List<FilterOptionBean> data = new ArrayList<>(optionData);

        for (int i = 0; i < rel.size(); i++) {
            QuickFilterOption.RelInfo relInfo = rel.get(i);

            boolean foundKey = false;
            for (int j = 0; j < data.size(); j++) {
                FilterOptionBean filterOptionBean = data.get(j);
                if (!TextUtils.equals(filterOptionBean.key, relInfo.level1)) {
                    continue;
                }
                for (MultiFilterBean info : filterOptionBean.options) {
                    if (TextUtils.equals(relInfo.level2, info.data)) {
                        // 对筛选提交做初始化默认选中
                        info.isActionChoosed = relInfo.check;
                        info.isConfirmedChoosed = relInfo.check;
                        foundKey = true;
                        break;
                    }
                }
                if (foundKey) {
                    break;
                }
            }
        }

        mMoreFilterView.notifyDataChange(data);
    }

    /**
     * 快捷推广，更新快捷选项，对比选择的需要重新检查快捷项
     *
     * @param rel 需要重新筛选的快捷项条件
     */
    private void reCheckQuickData(List<QuickFilterOption.RelInfo> rel) {
        // The copy holds the same chip objects, so setting isCheck changes them in place. Each rel
        // item updates only the first chip whose rel equals it, and chips with no matching rel
        // keep their state.
        List<QuickFilterOption> temp = new ArrayList<>(mQuickFilterView.getQuickData());
        if (temp.isEmpty()) {
            return;
        }
        for (int i = 0; i < rel.size(); i++) {
            QuickFilterOption.RelInfo promotion = rel.get(i);

            for (int j = 0; j < temp.size(); j++) {
                QuickFilterOption quick = temp.get(j);
                if (Objects.equals(quick.rel, promotion)) {
                    // 快捷条件是否选中由快推来控制，快捷与筛选的重合信息不在此处处理
                    quick.isCheck = promotion.check;
                    break;
                }
            }
        }
        mQuickFilterView.simpleCopyData(-1,temp);
    }

    public void updateFilterView(HouseFilterDataBean houseFilterDataBean) {
        // Expects a non-null bean, and skips the update when the same instance comes back again.
        // Each section present in the bean refills its panel and updates that panel's title state.
        if (this.houseFilterDataBean == houseFilterDataBean) return;
        this.houseFilterDataBean = houseFilterDataBean;

        if (houseFilterDataBean.price != null) {
            mPriceFilterView.setData(houseFilterDataBean.price);
            mFilterTitleLayout.setFilterState(1);
        }
        if (houseFilterDataBean.room_count_list != null) {
            mRoomFilterView.setData(houseFilterDataBean.room_count_list);
            mFilterTitleLayout.setFilterState(2);
        }

        if (houseFilterDataBean.more != null) {
            mMoreFilterView.setData(houseFilterDataBean.more.options);
            mFilterTitleLayout.setFilterState(4, houseFilterDataBean.more.choosedText);
            mFilterTitleLayout.setTipData(4, houseFilterDataBean.opt == null ? "" : houseFilterDataBean.opt.tip_icon);
        }

        // The sort title is added only if missing, and the title bar is redrawn only when that
        // happens. If the bean has no sort data, the title is removed and the bar redrawn.
        if (houseFilterDataBean.sort != null) {
            mSortFilterView.setData(houseFilterDataBean.sort.options);

            if (mFilterTitleLayout.addFilterTitleListIfNotAdded(FilterTitleBean.FilterTitleId.SEQUENCE,
                    mContext.getResources().getString(R.string.hc_newhouse_houses_desc_filtertitle), mSortFilterView,"排序")) {
                mFilterTitleLayout.updateTitleView();
            }
            mFilterTitleLayout.setFilterState(3);
        } else {
            mFilterTitleLayout.removeFilterTitleList(mContext.getResources().getString(R.string.hc_newhouse_houses_desc_filtertitle), mSortFilterView,"排序");
            mFilterTitleLayout.updateTitleView();
        }

        // The chip row and its divider line are hidden together when there are no quick options,
        // and shown together otherwise.
        if (houseFilterDataBean.quick_filter == null || houseFilterDataBean.quick_filter.options == null || houseFilterDataBean.quick_filter.options.isEmpty()) {
            mQuickFilterView.setVisibility(View.GONE);
            mLineQuickView.setVisibility(View.GONE);
        } else {
            mQuickFilterView.setVisibility(View.VISIBLE);
            mLineQuickView.setVisibility(View.VISIBLE);
            mQuickFilterView.updateView(houseFilterDataBean.quick_filter.options);
        }
    }

    /**
     * Resets all five panels, the title bar and the chip row together.
     */
    public void resetStatus() {
        mDistrictLayout.resetStatus();
        mPriceFilterView.resetStatus();
        mRoomFilterView.resetStatus();
        mMoreFilterView.resetStatus();
        mSortFilterView.resetStatus();
        mFilterTitleLayout.resetStatus();
        mQuickFilterView.resetStatus();
    }

    /**
     * Both listener methods do nothing if the quick view is missing, and otherwise pass the call
     * to it.
     */
    public void refreshListener(){
        if(mQuickFilterView == null){
            return;
        }
        mQuickFilterView.notifyInitListener();
    }

    public void clearListener() {
        if(mQuickFilterView == null){
            return;
        }
        mQuickFilterView.clearListener();
    }

    @Override
    public void setVisibility(int visibility) {
        // The listener is called before the new value is applied, so getVisibility still returns
        // the old value inside it, and only real changes are reported.
        if(visibility != getVisibility() && mOnViewVisibilityChangeListener != null){
            mOnViewVisibilityChangeListener.onChange(this);
        }
        super.setVisibility(visibility);
    }

    /**
     * Receives title changes passed on from the title layout and quick-chip changes from this
     * view.
     */
    public interface OnFilterTitleDataChangeListener {

        void onFilterChange(int clickType, List<FilterTitleBean> titleBeans);
        /**
         * 快捷筛选
         *
         * @param alertPos 当前实时点击的快捷筛选项index
         * @param options 所有快捷筛选项
         */
        void onQuickChange(int alertPos, List<QuickFilterOption> options);
    }


    /**
     * Receives the panel type and the request string built for it when a panel's selection is
     * confirmed.
     */
    public interface OnFilterTypeListener{
        void onFilter(FilterType filterType, String data);
    }

    /**
     * Receives this view when its visibility is about to change.
     */
    public interface OnViewVisibilityChangeListener{

        void onChange(View view);
    }
}
