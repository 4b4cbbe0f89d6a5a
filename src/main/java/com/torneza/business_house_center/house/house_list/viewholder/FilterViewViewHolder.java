/*
 * Shows a house-list filter bar as one row in a RecyclerView of NewhousesItem entries. The host
 * calls setFilterViewModel to give the HouseListFilterView a lifecycle owner and view model, and
 * may call setOnFilterItemClickListener. bindView then pushes the item's filter titles and quick
 * options into the view and attaches the stored listener. Items without filter data hide the row.
 */
package com.torneza.business_house_center.house.house_list.viewholder;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.house.house_list.view.HouseListFilterView;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.newlink.house.model.NewhousesItem;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;

public class FilterViewViewHolder extends AbsRecycleViewHolder<NewhousesItem> {

    @BindView(R2.id.houseListFilterView)
    HouseListFilterView houseListFilterView;
    private boolean isShowShareView;

    public void setShowShareView(boolean showShareView) {
        isShowShareView = showShareView;
    }

    private HouseListFilterView.OnFilterTitleDataChangeListener onFilterTitleDataChangeListener;

    public FilterViewViewHolder(View itemView) {
        super(itemView);
    }

    public void setFilterViewModel(LifecycleOwner viewLifecycleOwner, NewHouseListViewModel viewModel) {
        if (houseListFilterView == null) {
            return;
        }
        houseListFilterView.setViewModel(viewLifecycleOwner, viewModel);
        // Once the view model is attached, the filter titles are made not clickable.
        houseListFilterView.setFilterTitleClickable(false);
    }

    public void setOnFilterItemClickListener(HouseListFilterView.OnFilterTitleDataChangeListener listener) {
        this.onFilterTitleDataChangeListener = listener;
    }

    @Override
    public int requestLayoutId() {
        return R.layout.hc_item_list_filter_view;
    }

    @Override
    protected void bindView(NewhousesItem bean, int position, Context context) {
        if (bean.filterBean == null) {
            houseListFilterView.setVisibility(View.GONE);
            return;
        }
        houseListFilterView.updateFilterTitleData(-1, bean.filterBean.filterTitleBean);
        houseListFilterView.updateQuickFilterData(-1, bean.filterBean.quickFilterOptions);
        // The view is made visible only after its data is filled in, because a recycled holder may
        // have been hidden by the branch above.
        houseListFilterView.setVisibility(View.VISIBLE);
        // The listener is read at bind time, so a listener set after binding reaches this row only
        // on its next bind.
        houseListFilterView.setOnFilterTitleClickListener(onFilterTitleDataChangeListener);
    }

}
