/*
 * A filter bar for the house map with four dropdown panels (area, price, room and more), each
 * registered under a title tab in MapFilterTitleLayout. A pick in a panel goes through
 * filterClick, which closes that panel, maps its index to a FilterType and passes the request
 * string to OnFilterTypeListener. Filter options arrive through the view model's LiveData once
 * setViewModel has been called. Tapping a title asks the view model for area or filter data.
 * setViewModel must be called before any price, room or more pick, because those callbacks read
 * mViewModel directly.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view.filter;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.constant.NewHouseMapConstants;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.bean.MapNewHouseAreaSubwayVo;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.MoreFilterView;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterBean;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterChooseView;
import com.torneza.newlink.house.house_list.view.filter.PriceFilterView;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.house.model.request.FilterPriceRequestBean;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.cydetec.common.ui.utils.ToastUtil;

import java.util.Iterator;
import java.util.List;

/**
 * The layout is inflated in the constructor, so every child view and the title layout exist as
 * soon as the view is built.
 */
public class MapHouseListFilterView extends LinearLayout {

    /**
     * Used to inflate the layout, read title strings and show toasts.
     */
    private Context mContext;

    private View mFilterBgView;
    private MapAreaFilterView mDistrictLayout;
    private PriceFilterView mPriceFilterView;
    private MultiFilterChooseView mRoomFilterView;
    private MoreFilterView mMoreFilterView;
    private MapFilterTitleLayout mFilterTitleLayout;

    /**
     * The filter bean last applied. updateFilterView uses it for an identity check, and
     * updataMoreStateView uses it as the source of the "more" options.
     */
    private HouseFilterDataBean houseFilterDataBean;
    private MapFilterViewModel mViewModel;
    /**
     * While true, tapping the area title shows a loading toast instead of requesting area data
     * again.
     */
    private boolean mIsAreaLoad;

    public MapHouseListFilterView(Context context) {
        this(context, null);
    }

    /**
     * The one-argument constructor delegates here with null attrs, so both paths run initView.
     */
    public MapHouseListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated children to this LinearLayout, so
        // findViewById on rootView finds them.
        View rootView = inflate(mContext, R.layout.hc_map_view_filter_view, this);
        mFilterBgView = rootView.findViewById(R.id.map_ll_filter_bg_layout);
        mDistrictLayout = rootView.findViewById(R.id.map_ll_district_layout);
        mPriceFilterView = rootView.findViewById(R.id.fv_price_filter_view);
        mRoomFilterView = rootView.findViewById(R.id.fv_room_filter_view);
        mMoreFilterView = rootView.findViewById(R.id.fv_more_filter_view);
        // The positions 0 to 3 passed to filterClick must match the order in which initTitleLayout
        // adds the titles.
        mDistrictLayout.setFilterClickListener(new FilterClickListener<String>() {
            @Override
            public void onFilterClick(String result) {
                // The area panel already yields a request string, so no view model conversion is
                // needed.
                filterClick(0, result);
            }
        });
        mPriceFilterView.setFilterClickListener(new FilterClickListener<FilterPriceRequestBean>() {
            @Override
            public void onFilterClick(FilterPriceRequestBean result) {
                // mViewModel is read here without a null check, so a price pick before
                // setViewModel would fail.
                filterClick(1, mViewModel.getPriceFilterRequest(result));
            }
        });
        mRoomFilterView.setFilterClickListener(new FilterClickListener<FilterOptionBean>() {
            @Override
            public void onFilterClick(FilterOptionBean result) {
                filterClick(2, mViewModel.getRoomFilterRequest(result));

            }
        });
        mMoreFilterView.setFilterClickListener(new FilterClickListener<List<FilterOptionBean>>() {
            @Override
            public void onFilterClick(List<FilterOptionBean> results) {
                filterClick(3, mViewModel.getMoreFilterRequest(results));
            }
        });
        // Runs last because it registers the four panels that were just looked up.
        initTitleLayout(rootView);
    }

    /**
     * The panel is closed even when no listener is set. A position outside 0 to 3 keeps the AREA
     * default. For example, position 2 closes the room panel and reports ROOM with its request
     * string.
     */
    public void filterClick(int position, String requestParams) {
        mFilterTitleLayout.closeFilterView(position, requestParams);
        if (mOnFilterTypeListener != null) {
            FilterType type = FilterType.AREA;
            switch (position) {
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
                    type = FilterType.MORE;
                    break;
            }
            mOnFilterTypeListener.onFilter(type, requestParams);
        }
    }

    private OnFilterTypeListener mOnFilterTypeListener;

    public void setOnFilterTypeListener(OnFilterTypeListener listener) {
        this.mOnFilterTypeListener = listener;
    }

    public interface OnFilterTypeListener {
        void onFilter(FilterType type, String params);
    }

    public enum FilterType {
        AREA, PRICE, ROOM, MORE
    }


    /**
     * The order of these calls gives the tabs positions 0 to 3. setFilterState, filterClick and
     * the more-tab checks rely on those positions. The last argument is a fixed label string for
     * each tab.
     */
    private void initTitleLayout(View view) {
        mFilterTitleLayout = view.findViewById(R.id.map_fl_filter_layout);
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.AREA,
                mContext.getResources().getString(R.string.hc_newhouse_houses_district_filtertitle), mDistrictLayout,
                "区域");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.PRICE,
                mContext.getResources().getString(R.string.hc_newhouse_houses_price_filtertitle), mPriceFilterView,
                "价格");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.ROOM,
                mContext.getResources().getString(R.string.hc_newhouse_houses_room_filtertitle), mRoomFilterView,
                "居室");
        mFilterTitleLayout.addFilterTitleList(FilterTitleBean.FilterTitleId.MORE,
                mContext.getResources().getString(R.string.hc_newhouse_customer_filter_title), mMoreFilterView,
                "筛选");
        mFilterTitleLayout.setFilterBgView(mFilterBgView);
        // Called only after all four titles are added, so the title view is drawn once with the
        // full list.
        mFilterTitleLayout.updateTitleView();
        mFilterTitleLayout.setFilterTitleClickListener(new FilterTitleClickListener() {

            @Override
            public void onFilterDataChange(int type, List<FilterTitleBean> data) {
                // Forwards title data changes only when a listener is set. Otherwise the change is
                // dropped.
                if (mOnFilterTitleDataChangeListener != null) {
                    mOnFilterTitleDataChangeListener.onFilterChange(type, data);
                }
            }

            @Override
            public void refreshFilterData(int type) {
                // Refresh requests are ignored until setViewModel has supplied a view model.
                if (mViewModel == null) {
                    return;
                }
                // Type 0 is the area tab and loads area or subway data. Every other tab reloads
                // the general filter data.
                if (type == 0) {
                    //加载区域-地铁数据
                    //当地图初始数据未加载完，暂不允许加载区域数据
                    if (mIsAreaLoad) {
                        ToastUtil.toast(mContext, "区域数据加载中...");
                    } else {
                        mViewModel.getAreaListData();
                    }
                } else {
                    mViewModel.loadFilterData();
                }
            }
        });
    }

    public void setFilterTitleClickable(boolean clickable) {
        mFilterTitleLayout.setFilterTitleClickable(clickable);
    }


    private OnFilterTitleDataChangeListener mOnFilterTitleDataChangeListener;

    public void setOnFilterTitleClickListener(OnFilterTitleDataChangeListener listener) {
        mOnFilterTitleDataChangeListener = listener;
    }

    private OnViewVisibilityChangeListener mOnViewVisibilityChangeListener;

    public void setOnViewVisibilityChangeListener(OnViewVisibilityChangeListener listener) {
        this.mOnViewVisibilityChangeListener = listener;
    }

    public interface OnViewVisibilityChangeListener {
        void onChange(View view);
    }

    public interface OnFilterTitleDataChangeListener {
        void onFilterChange(int type, List<FilterTitleBean> filterData);
    }

    public List<FilterTitleBean> getFilterTitleData() {
        return mFilterTitleLayout.getTitleData();
    }

    /**
     * Wraps the title layout's current title list so that the chosen filter conditions are kept
     * with the bean.
     */
    public NewhousesItem.WrapperFilterBean getFilterCombineData() {
        NewhousesItem.WrapperFilterBean filterBean = new NewhousesItem.WrapperFilterBean();
        //此处保留记录筛选条件
        filterBean.filterTitleBean = mFilterTitleLayout.getTitleData();
        return filterBean;
    }

    public void updateFilterTitleData(int type, List<FilterTitleBean> data) {
        mFilterTitleLayout.simpleCopyTitle(type, data);
    }


    /**
     * Both observers are bound to lifecycleOwner, so they stop when it is destroyed. The district
     * panel is given the same owner and view model.
     */
    public void setViewModel(LifecycleOwner lifecycleOwner, MapFilterViewModel viewModel) {
        this.mViewModel = viewModel;
        mDistrictLayout.setViewModel(lifecycleOwner, mViewModel);

        // 筛选数据刷新
        mViewModel.getHouseFilterLiveData().observe(lifecycleOwner, new Observer<HouseFilterDataBean>() {
            @Override
            public void onChanged(HouseFilterDataBean houseFilterBean) {
                updateFilterView(houseFilterBean);
            }
        });

        //区域列表刷新点亮
        mViewModel.getAreaSubwayLiveData().observe(lifecycleOwner, new Observer<MapNewHouseAreaSubwayVo>() {
            @Override
            public void onChanged(MapNewHouseAreaSubwayVo mapNewHouseAreaSubwayVo) {
                // A null emission leaves the area title as it was. Any non-null value updates tab
                // 0's state.
                if (mapNewHouseAreaSubwayVo != null) {
                    mFilterTitleLayout.setFilterState(0);
                }
            }
        });
    }

    /**
     * The check is by reference, so re-emitting the same bean does nothing and a new bean is
     * always applied. Only non-null sections update their panel and tab (1 price, 2 room, 3 more),
     * so a partial bean leaves the other panels untouched.
     */
    public void updateFilterView(HouseFilterDataBean houseFilterBean) {
        if (houseFilterDataBean == houseFilterBean) {
            return;
        }
        this.houseFilterDataBean = houseFilterBean;
        if (houseFilterBean.price != null) {
            mPriceFilterView.setData(houseFilterBean.price);
            mFilterTitleLayout.setFilterState(1);
        }
        if (houseFilterBean.room_count_list != null) {
            mRoomFilterView.setData(houseFilterBean.room_count_list);
            mFilterTitleLayout.setFilterState(2);
        }
        if (houseFilterBean.more != null) {
            mMoreFilterView.setData(houseFilterBean.more.options);
            mFilterTitleLayout.setFilterState(3, houseFilterBean.more.choosedText);
        }
    }

    /**
     * 更新更多tag选项状态
     */
    public void updataMoreStateView(boolean isHzChoosed) {
        // Index 3 is the more tab, so at least four titles are needed, along with stored "more"
        // data.
        if (houseFilterDataBean == null
                || mFilterTitleLayout == null
                || mFilterTitleLayout.getTitleData() == null
                || mFilterTitleLayout.getTitleData().size() <= 3
                || houseFilterDataBean.more == null) {
            return;
        }
        List<FilterOptionBean> optionBeans = houseFilterDataBean.more.options;
        if (!CollectionUtils.isNotEmpty(optionBeans)) {
            return;
        }
        // The scan sets the STATUS_HZ item in the "status" group to isHzChoosed. It also keeps the
        // name of the latest item that is both confirmed and action-chosen, and stops once both
        // have been found.
        boolean isFind = false;
        boolean isHzFind = false;
        // Default title for the more tab, used when no option is chosen.
        String filterName = "筛选";
        int i = 0;
        while (i < optionBeans.size()) {
            FilterOptionBean option = optionBeans.get(i);
            if (option == null) {
                i++;
                continue;
            }
            List<MultiFilterBean> optionDatas = option.options;
            if (CollectionUtils.isNotEmpty(optionDatas)) {
                for (MultiFilterBean item : optionDatas) {
                    //更新状态选项
                    if (TextUtils.equals(option.key, "status") && item != null) {
                        if (TextUtils.equals(item.data, NewHouseMapConstants.STATUS_HZ)) {
                            item.isConfirmedChoosed = isHzChoosed;
                            item.isActionChoosed = isHzChoosed;
                            isHzFind = true;
                        }
                    }

                    // Runs after the status update, so the HZ item counts as chosen when
                    // isHzChoosed is true. Example: group "status" with items [A chosen, HZ] and
                    // isHzChoosed false. A sets filterName, then HZ sets isHzFind, and the scan
                    // stops.
                    if (item != null && item.isConfirmedChoosed && item.isActionChoosed) {
                        filterName = item.name;
                        isFind = true;
                    }
                    // This break leaves only the inner loop. The check after the loop ends the
                    // outer scan.
                    if (isFind && isHzFind) {
                        break;
                    }
                }
            }
            if (isFind) {
                if (isHzFind) {
                    break;
                }
            }
            i++;
        }

        //筛选数据发生变化，刷新筛选tag
        mMoreFilterView.notifyDataChange(optionBeans);
        //筛选tag高亮
        mFilterTitleLayout.setFilterStateByCheck(3, filterName, isFind);
    }


    /**
     * Clears the selections in each panel before the title layout resets its tabs.
     */
    public void resetStatus() {
        mDistrictLayout.resetStatus();
        mPriceFilterView.resetStatus();
        mRoomFilterView.resetStatus();
        mMoreFilterView.resetStatus();
        mFilterTitleLayout.resetStatus();
    }


    @Override
    public void setVisibility(int visibility) {
        // The listener fires only on a real change, and before super applies it, so getVisibility
        // inside the callback still returns the old value.
        if (visibility != getVisibility()) {
            if (mOnViewVisibilityChangeListener != null) {
                mOnViewVisibilityChangeListener.onChange(this);
            }
        }
        super.setVisibility(visibility);
    }

    //设置区域数据是否正在加载标记
    public void setAreaLoadState(boolean isLoad) {
        mIsAreaLoad = isLoad;
    }
}
