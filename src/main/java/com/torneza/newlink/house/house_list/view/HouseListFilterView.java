/*
 * Builds a five-panel filter bar for a house list with area, price, room, more and sort panels,
 * each registered under a title in a FilterTitleLayout at positions 0 to 4 in that order. When the
 * user picks something in a panel, the view model turns the pick into a request string, the
 * matching panel is closed with that string, and the outside listener is told which filter type
 * changed. setViewModel connects the area panel to the view model and observes the filter and area
 * data, which fill the panels and mark their titles. updateFilterView also adds or removes the
 * sort title depending on whether sort data is present. Title-level changes and refresh requests
 * from the layout go on to the registered listener and the view model.
 */
package com.torneza.newlink.house.house_list.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.filter.AreaFilterView;
import com.torneza.newlink.house.house_list.view.filter.FilterClickListener;
import com.torneza.newlink.house.house_list.view.filter.FilterOptionBean;
import com.torneza.newlink.house.house_list.view.filter.ListFilterBean;
import com.torneza.newlink.house.house_list.view.filter.ListFilterView;
import com.torneza.newlink.house.house_list.view.filter.MoreFilterView;
import com.torneza.newlink.house.house_list.view.filter.MultiFilterChooseView;
import com.torneza.newlink.house.house_list.view.filter.PriceFilterView;
import com.torneza.newlink.house.house_list.view.filter.QuickFilterOption;
import com.torneza.newlink.house.model.HouseFilterDataBean;
import com.torneza.newlink.house.model.request.FilterPriceRequestBean;
import com.torneza.newlink.libbase.view.FilterTitleBean;
import com.torneza.newlink.libbase.view.FilterTitleClickListener;
import com.torneza.newlink.libbase.view.FilterTitleLayout;
import com.torneza.newlink.libcore.model.bean.NewHouseFilterBean;
import com.cydetec.common.utils.collect.CollectionUtil;

import java.util.List;

public class HouseListFilterView extends LinearLayout {
    private PriceFilterView mPriceFilterView;
    private MoreFilterView mMoreFilterView;
    private ListFilterView mSortFilterView;
    private AreaFilterView mDistrictLayout;
    private FilterTitleLayout mFilterTitleLayout;
    private View mFilterBgView;
    private Context mContext;
    private MultiFilterChooseView mRoomFilterView;
    /**
     * Null until setViewModel is called; the price, room, more and sort click callbacks read it,
     * so setViewModel has to come before any of those panels can be picked.
     */
    private NewHouseListViewModel mViewModel;
    /**
     * Last data passed to updateFilterView, compared by reference so the same instance is not
     * applied twice.
     */
    private HouseFilterDataBean houseFilterDataBean;
    private OnFilterTypeListener mOnFilterTypeListener;
    private OnFilterTitleDataChangeListener mOnFilterTitleDataChangeListener;
    private List<QuickFilterOption> mQuickFilterOptions;

    public HouseListFilterView(Context context) {
        this(context, null);
    }

    public HouseListFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
    }

    private void initView() {
        // inflate with this as root attaches the layout to this view and returns it, so the
        // lookups below search this view's own children.
        View view = inflate(mContext, R.layout.view_house_list_filter_view, this);
        mFilterBgView = view.findViewById(R.id.ll_filter_bg_layout);
        mDistrictLayout = view.findViewById(R.id.ll_district_layout);
        mPriceFilterView = view.findViewById(R.id.fv_price_filter_view);
        mRoomFilterView = view.findViewById(R.id.fv_room_filter_view);
        mMoreFilterView = view.findViewById(R.id.fv_more_filter_view);
        mSortFilterView = view.findViewById(R.id.fv_sort_filter_view);
        // Each listener passes its panel's position in the title layout; the numbers must match
        // the order of the addFilterTitleList calls in initTitleLayout, or the wrong panel is
        // closed and the wrong FilterType reported. The area panel already yields a string, while
        // the others go through a view-model converter.
        mDistrictLayout.setFilterClickListener(new FilterClickListener<String>() {
            @Override
            public void onFilterClick(String data) {
                filterClick(0, data);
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
                filterClick(2, mViewModel.getRoomFilterRequest(data));
            }
        });
        mMoreFilterView.setFilterClickListener(new FilterClickListener<List<FilterOptionBean>>() {
            @Override
            public void onFilterClick(List<FilterOptionBean> data) {
                filterClick(3, mViewModel.getMoreFilterRequest(data));
            }
        });
        mSortFilterView.setFilterClickListener(new FilterClickListener<ListFilterBean>() {
            @Override
            public void onFilterClick(ListFilterBean data) {
                filterClick(4, mViewModel.getSortFilterRequest(data));
            }
        });
        // Runs last because it registers all five panel fields, which must be assigned by now.
        initTitleLayout(view);
    }

    /**
     * Closes the panel at clickViewPosition showing filterRequest, then maps the position to a
     * FilterType: 0 AREA, 1 PRICE, 2 ROOM, 3 MORE, 4 SORT, with any other number falling back to
     * SORT. For example, a room pick arrives as 2 and is reported as ROOM.
     */
    private void filterClick(int clickViewPosition, String filterRequest) {
        mFilterTitleLayout.closeFilterView(clickViewPosition, filterRequest);
        if (mOnFilterTypeListener != null) {
            FilterType type = FilterType.SORT;
            switch (clickViewPosition) {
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
                case 4:
                    type = FilterType.SORT;
                    break;
                default:
                    break;
            }

            // The extra parameter is always an empty string when sent from here.
            mOnFilterTypeListener.onFilter(type, "");
        }
    }

    /**
     * Order matches the panel positions 0 to 4 used by filterClick.
     */
    public enum FilterType {
        AREA, PRICE, ROOM, MORE, SORT
    }

    public void setOnFilterTypeListener(OnFilterTypeListener onFilterTypeListener) {
        this.mOnFilterTypeListener = onFilterTypeListener;
    }

    /**
     * 点击筛选按钮后回调
     */
    public interface OnFilterTypeListener {
        /**
         * 点击筛选后回调
         *
         * @param type     点击的筛选项类型
         * @param param    附加参数
         */
        void onFilter(FilterType type, String param);
    }

    /**
     * Pairs each panel with a title and a tag (area, price, room, more, sequence); the background
     * view is handed over before the titles are rendered.
     */
    private void initTitleLayout(View view) {
        mFilterTitleLayout = view.findViewById(R.id.fl_filter_layout);
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.newhouse_houses_district_filtertitle), mDistrictLayout, "area");
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.newhouse_houses_price_filtertitle), mPriceFilterView, "price");
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.newhouse_houses_room_filtertitle), mRoomFilterView, "room");
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.newhouse_customer_more_filter_title), mMoreFilterView, "more");
        mFilterTitleLayout.addFilterTitleList(mContext.getResources().getString(R.string.newhouse_houses_desc_filtertitle), mSortFilterView, "sequence");
        mFilterTitleLayout.setFilterBgView(mFilterBgView);
        // Renders the titles registered so far; any later title addition or removal needs another
        // call, as updateFilterView does.
        mFilterTitleLayout.updateTitleView();
        mFilterTitleLayout.setFilterTitleClickListener(new FilterTitleClickListener() {
            @Override
            public void onFilterDataChange(int position, List<FilterTitleBean> filterTitleBeans) {
                // Title changes are forwarded only when a listener was set through
                // setOnFilterTitleClickListener.
                if (mOnFilterTitleDataChangeListener != null) {
                    mOnFilterTitleDataChangeListener.onFilterChange(position, filterTitleBeans);
                }
            }

            @Override
            public void refreshFilterData(int position) {
                // Refreshes are ignored before setViewModel. Position 0 reloads the area list;
                // every other position calls getHouseFilterLiveData instead.
                if (mViewModel == null) {
                    return;
                }
                if (position == 0) {
                    mViewModel.getAreaListData();
                } else {
                    mViewModel.getHouseFilterLiveData();
                }
            }
        });
    }

    /**
     * Observers are tied to lifecycleOwner; calling this again registers another pair of observers
     * on the same LiveData, so each update would then be handled twice.
     */
    public void setViewModel(LifecycleOwner lifecycleOwner, NewHouseListViewModel viewModel) {
        this.mViewModel = viewModel;
        mDistrictLayout.setViewModel(lifecycleOwner, viewModel);

        mViewModel.getHouseFilterLiveData().observe(lifecycleOwner, new Observer<HouseFilterDataBean>() {
            @Override
            public void onChanged(HouseFilterDataBean data) {
                updateFilterView(data);
            }
        });

        mViewModel.getAreaLeftLiveData().observe(lifecycleOwner, new Observer<List<NewHouseFilterBean>>() {
            @Override
            public void onChanged(List<NewHouseFilterBean> newHouseFilterBeans) {
                // Marks the area title (position 0) only when the left-hand area list has entries;
                // an empty or null list leaves its state unchanged.
                if (!CollectionUtil.isEmpty(newHouseFilterBeans)) {
                    mFilterTitleLayout.setFilterState(0);
                }
            }
        });
    }

    /**
     * Each section present in houseFilterBean fills its panel and sets that title's state. Null
     * sections are skipped and the panel keeps what it showed before, except sort, whose title is
     * removed. houseFilterBean itself must not be null.
     */
    public void updateFilterView(HouseFilterDataBean houseFilterBean) {
        // Reference check only: the same object delivered twice is ignored, but an equal copy is
        // applied again.
        if (this.houseFilterDataBean == houseFilterBean) {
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
            // The more title also receives the text of the chosen options to display.
            mFilterTitleLayout.setFilterState(3, houseFilterBean.more.choosedText);
        }
        if (houseFilterBean.sort != null) {
            mSortFilterView.setData(houseFilterBean.sort.options);
            // Re-adds the sort title if an earlier call removed it, and redraws only when
            // something was actually added.
            if (mFilterTitleLayout.addFilterTitleListIfNotAdded(mContext.getResources().getString(R.string.newhouse_houses_desc_filtertitle), mSortFilterView, "sequence")) {
                mFilterTitleLayout.updateTitleView();
            }
            mFilterTitleLayout.setFilterState(4);
        } else {
            // With no sort data, the sort title is taken out and the titles are redrawn without
            // it.
            mFilterTitleLayout.removeFilterTitleList(mContext.getResources().getString(R.string.newhouse_houses_desc_filtertitle), mSortFilterView, "sequence");
            mFilterTitleLayout.updateTitleView();
        }
    }

    /**
     * Clears each panel's selection first, then the title states.
     */
    public void resetStatus() {
        mDistrictLayout.resetStatus();
        mPriceFilterView.resetStatus();
        mRoomFilterView.resetStatus();
        mMoreFilterView.resetStatus();
        mSortFilterView.resetStatus();
        mFilterTitleLayout.resetStatus();
    }

    public void setFilterTitleClickable(boolean clickable) {
        mFilterTitleLayout.setFilterTitleClickable(clickable);
    }

    public void setOnFilterTitleClickListener(OnFilterTitleDataChangeListener listener) {
        this.mOnFilterTitleDataChangeListener = listener;
    }

    public void updateFilterTitleData(int type, List<FilterTitleBean> data) {
        mFilterTitleLayout.simpleCopyTitle(type, data);
    }

    /**
     * This bar has no quick-filter row; the options are only kept and handed back.
     */
    public void updateQuickFilterData(int index, List<QuickFilterOption> data) {
        // index is not used; the list replaces any earlier one, even with null.
        mQuickFilterOptions = data;
    }

    public List<QuickFilterOption> getQuickFilterData() {
        return mQuickFilterOptions;
    }

    /**
     * Only onFilterChange is called from this class, with the title position and the current title
     * list.
     */
    public interface OnFilterTitleDataChangeListener {

        void onFilterChange(int clickType, List<FilterTitleBean> titleBeans);

        void onQuickChange(int alertPos, List<QuickFilterOption> options);
    }
}
