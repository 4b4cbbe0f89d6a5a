/*
 * Binds each NewhousesItem to a ListHouseCardView row inside HomeHouseFragment's list. The
 * fragment is passed in so rows are inflated with its plugin inflater and tracking events read
 * cardName and pageName from its fragment-scoped HomeHouseViewModel. Each bind sets the card data,
 * registers an exposure event and a click handler that logs a click and opens the item's detail
 * page, and hides the divider on the first row.
 */
package com.torneza.business_house_center.house.home_house.adapter;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.home_house.HomeHouseFragment;
import com.torneza.business_house_center.house.home_house.viewmodel.HomeHouseViewModel;
import com.torneza.business_house_center.house.house_list.view.ListHouseCardView;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;

import java.util.List;

public class HomeHouseListAdapter extends RecyclerView.Adapter<HomeHouseListAdapter.HomeHouseListViewHolder> {

    /**
     * Kept as the reference given by the caller; a null list is treated as empty.
     */
    private List<NewhousesItem> mList;
    /**
     * Supplies the plugin inflater and the scope for the view model that holds the tracking names.
     */
    private HomeHouseFragment mFragment;

    public HomeHouseListAdapter(List<NewhousesItem> mList, HomeHouseFragment homeHouseFragment) {
        this.mList = mList;
        this.mFragment = homeHouseFragment;
    }


    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public HomeHouseListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Falls back to the library-wide inflater when no fragment or plugin inflater is
        // available.
        if (null == mFragment || null == mFragment.getPluginLayoutInflater()) {
            return new HomeHouseListViewHolder(LibConfig.getInflater().inflate(com.torneza.business_house_center.R.layout.hc_item_home_houselist, null));

        }
        return new HomeHouseListViewHolder(mFragment.getPluginLayoutInflater().inflate(com.torneza.business_house_center.R.layout.hc_item_home_houselist, null));
    }

    @Override
    public void onBindViewHolder(HomeHouseListViewHolder holder, int position) {
        // Positions past the end of the list are left unbound.
        if (mList == null || position >= mList.size()) {
            return;
        }
        holder.bindData(mList.get(position), position);
    }

    class HomeHouseListViewHolder extends RecyclerView.ViewHolder {
        private ListHouseCardView cardView;
        /**
         * Separator above each row, hidden for the first row so the list starts without a line.
         */
        private View mLineDivideView;

        public HomeHouseListViewHolder(View itemView) {
            super(itemView);
            cardView = itemView.findViewById(com.torneza.business_house_center.R.id.home_list_house_card);
            mLineDivideView = itemView.findViewById(R.id.home_list_place_holder);
        }

        public void bindData(final NewhousesItem item, final int position) {
            if (null == item) {
                return;
            }
            // The card's tag length is reset on every bind to 26 dp converted to pixels for the
            // current screen density.
            cardView.reInitTagsLen(PinYinUtil.dp2px(LibConfig.getContext(), 26));
            cardView.setData(item);
            // The exposure event is tied to the row view; order_id is one-based, so position 0
            // reports 1, and is_submit is "1" only when topInfo is present.
            DigStatisticsManager.saveExposureEvent(itemView, "69200", "AppElementExpo", "newhouse/project"
                    , new DigActionParams.Builder()
                            .put("card_name", ViewModelProviders.of(mFragment).get(HomeHouseViewModel.class).cardName)
                            .put("page_name", ViewModelProviders.of(mFragment).get(HomeHouseViewModel.class).pageName)
                            .put("project_name", item.projectName)
                            .put("order_id", position + 1)
                            .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid)
                            .put("is_focus", item.isFocus)
                            .put("is_submit", null == item.topInfo ? "0" : "1")
                            .put("project_id", item.projectId)
                            .put("projectName", item.resblockName).build());
            // The listener is replaced on every bind, so a recycled row reports and opens the item
            // and position it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DigStatisticsManager.saveEvent("58877", "AppClick", "newhouse/project"
                            , new DigActionParams.Builder()
                                    .put("card_name", ViewModelProviders.of(mFragment).get(HomeHouseViewModel.class).cardName)
                                    .put("page_name", ViewModelProviders.of(mFragment).get(HomeHouseViewModel.class).pageName)
                                    .put("project_name", item.projectName)
                                    .put("order_id", position + 1)
                                    .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid)
                                    .put("is_focus", item.isFocus)
                                    .put("is_submit", null == item.topInfo ? "0" : "1")
                                    .put("project_id", item.projectId)
                                    .put("projectName", item.resblockName).build());
                    // Opens the detail page from the project id and its detail schema, with
                    // "newhouse_list" passed as the source.
                    BusUtil.goToHouseDetailBySchema(LibConfig.getContext(), item.projectId, "newhouse_list", item.detailSchema);

                }
            });
            // For example, position 0 hides the divider and position 1 shows it.
            mLineDivideView.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        }
    }
}
