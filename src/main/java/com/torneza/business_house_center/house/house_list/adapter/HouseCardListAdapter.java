/*
 * Feeds a RecyclerView of new-house list items, choosing a tools row, a filter row or a house row
 * for each item. requestViewType picks the holder class from the item's fields, and the base
 * adapter binds it. onBindViewHolderWithArgument then gives filter rows the fragment's
 * NewHouseListViewModel and the filter listener. House rows show either an AI card image or a
 * ListHouseCardView, and record exposure events. The order value used in those events depends on
 * the fragment passed to the three-argument constructor.
 */
package com.torneza.business_house_center.house.house_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.newlink.house.house_list.NewHouseListFragment;
import com.torneza.newlink.house.house_list.view.HouseListFilterView;
import com.torneza.business_house_center.house.house_list.view.ListHouseCardView;
import com.torneza.newlink.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_list.viewholder.FilterViewViewHolder;
import com.torneza.business_house_center.house.house_list.viewholder.ListToolsViewHolder;
import com.torneza.business_house_center.house.model.HouseFilterEventPoint;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.config.LibConfig;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

public class HouseCardListAdapter extends AbsRecyclerViewAdapter<NewhousesItem> {
    private Context mActivity;
    /**
     * Null unless the three-argument constructor was used; both filter rows and house-row exposure
     * events read it.
     */
    private Fragment mFragment;

    /**
     * Passed to every filter row on bind; it stays null until setOnFilterTitleDataChangeListener
     * is called.
     */
    private HouseListFilterView.OnFilterTitleDataChangeListener mOnFilterTitleDataChangeListener;


    public HouseCardListAdapter(Context context, Context activity, Fragment fragment) {
        super(context);
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public HouseCardListAdapter(Context context, Context activity) {
        super(context);
        this.mActivity = activity;
    }


    public Context getActivity() {
        return mActivity;
    }

    public HouseCardListAdapter(Context context) {
        super(context);
    }

    public void setOnFilterTitleDataChangeListener(HouseListFilterView.OnFilterTitleDataChangeListener listener) {
        this.mOnFilterTitleDataChangeListener = listener;
    }


    /**
     * Registers the three holder classes; requestViewType only ever returns one of these.
     */
    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewhousesItem>>> list) {
        list.add(HouseViewHolder.class);
        list.add(ListToolsViewHolder.class);
        list.add(FilterViewViewHolder.class);
    }

    @Override
    protected Class<? extends AbsRecycleViewHolder<NewhousesItem>> requestViewType(int position, NewhousesItem data) {
        // The checks run in order, so an item that carries tools becomes a tools row even if it
        // also has filter data. data must be non-null.
        if (data.tools != null) {
            return ListToolsViewHolder.class;
        }

        // A filterBean with neither a title bean nor quick options falls through to a house row.
        if (data.filterBean != null && (data.filterBean.filterTitleBean != null || data.filterBean.quickFilterOptions != null)) {
            return FilterViewViewHolder.class;
        }

        return HouseViewHolder.class;
    }


    /**
     * Records project exposure event 21312 for a house row, with position as location and the
     * caller's order as order_id. highMatchCustomer and topInfo are reduced to "1"/"0" flags. A
     * null item records nothing.
     */
    public static void initCommonView(Context context, View view, int position, int order, NewhousesItem item, HouseFilterEventPoint eventPoint) {
        if (item == null) {
            return;
        }

        String isReserve = TextUtils.isEmpty(item.highMatchCustomer) ? "0" : "1";
        DigStatisticsManager.saveExposureEvent(view, "21312", "AppElementExpo", "newhouse/project", new DigActionParams.Builder()
                .put("is_focus", item.isFocus ? "1" : "0").put("project_name", item.projectName)
                .put("location", position)
                .put("panpike", isReserve)
                .put("project_id", item.projectId)
                .put("order_id", order)
                .put("is_submit", item.topInfo != null ? "1" : "0")
                .put("projectName", item.resblockName)
                .put("str1", eventPoint.str1)
                .put("str2", eventPoint.str2)
                .put("str3", eventPoint.str3)
                .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid)
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .build());
    }

    /**
     * Runs after the base binding, and only filter rows get extra setup. Their view model comes
     * from mFragment, so filter rows need an adapter built with the three-argument constructor.
     */
    @Override
    protected void onBindViewHolderWithArgument(AbsRecycleViewHolder<NewhousesItem> holder) {
        super.onBindViewHolderWithArgument(holder);

        if (holder instanceof FilterViewViewHolder) {
            ((FilterViewViewHolder) holder).setShowShareView(true);
            ((FilterViewViewHolder) holder).setFilterViewModel(mFragment, ViewModelProviders.of(mFragment).get(NewHouseListViewModel.class));
            ((FilterViewViewHolder) holder).setOnFilterItemClickListener(mOnFilterTitleDataChangeListener);
        }
    }

    /**
     * Row for a single house item; HouseCardListAdapter$HouseViewHolder_ViewBinding fills its
     * three fields.
     */
    static class HouseViewHolder extends AbsRecycleViewHolder<NewhousesItem> {

        @BindView(R2.id.list_house_card)
        ListHouseCardView mHouseCardView;

        @BindView(R2.id.ai_card_info_container)
        RelativeLayout mAICardContainer;
        @BindView(R2.id.ai_card_info_img)
        ImageView mAICardImageView;


        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_new_houselist;
        }

        public HouseViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void bindView(NewhousesItem data, int position, Context context) {
            // Both views are set visible or gone on every bind, because a recycled holder may
            // still show the other variant.
            if (data.cardInfo != null) {
                mAICardContainer.setVisibility(View.VISIBLE);
                mHouseCardView.setVisibility(View.GONE);

                ViewGroup.LayoutParams layoutParams = mAICardImageView.getLayoutParams();
                if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                    RelativeLayout.LayoutParams relationParams = (RelativeLayout.LayoutParams) layoutParams;
                    // The image width is the screen width minus the dimen margin on each side. The
                    // height keeps a 686:192 ratio, so a 1012 px wide image gets (int)(1012 × 192
                    // / 686) = 283 px. A non-positive width leaves the layout height untouched.
                    final int imageWidth = DeviceUtil.getScreenWidth(context) - UIUtil.getDimens(context, R.dimen.newhouse_dimens_17) * 2;
                    if (imageWidth > 0) {
                        final double imageHeightPercent = 192.0 / 686;
                        relationParams.height = (int) (imageWidth * imageHeightPercent);
                        mAICardImageView.setLayoutParams(relationParams);
                    }
                }
                // The image loads with the app-level context from LibConfig and falls back to the
                // default drawable on error.
                LJImageLoader.with(LibConfig.getContext()).url(data.cardInfo.imageUrl)
                        .error(LibConfig.getContext().getResources().getDrawable(com.torneza.newlink.libcore.R.drawable.img_defult))
                        .into(mAICardImageView);
                DigStatisticsManager.saveExposureEvent(itemView, "86622", "AppElementExpo", "xfzc_ai_agent", new DigActionParams.Builder().build());
            } else {
                mAICardContainer.setVisibility(View.GONE);
                mHouseCardView.setVisibility(View.VISIBLE);

                mHouseCardView.setData(data);

                // Event 21312 is recorded only when this holder belongs to a HouseCardListAdapter
                // whose fragment is a NewHouseListFragment; otherwise it is not logged.
                RecyclerView.Adapter adapter = getAdapter();

                if (adapter != null && adapter instanceof HouseCardListAdapter) {
                    HouseCardListAdapter houseCardAdapter = (HouseCardListAdapter) adapter;
                    if (houseCardAdapter.mFragment != null && houseCardAdapter.mFragment instanceof NewHouseListFragment) {
                        NewHouseListFragment fragment = (NewHouseListFragment) houseCardAdapter.mFragment;
                        // order moves the position by one, in opposite directions: position 3
                        // gives order 2 on the house list page and 4 elsewhere.
                        int order = fragment.isHouseListPage() ? position - 1 : position + 1;

                        NewHouseListViewModel viewModel = ViewModelProviders.of(fragment).get(NewHouseListViewModel.class);

                        // The event's str1–str3 values come from the filter state held in the
                        // fragment's NewHouseListViewModel.
                        HouseFilterEventPoint eventPoint = viewModel.getFilterEventPoint();
                        initCommonView(context, itemView, position, order, data, eventPoint);
                    }
                }

                // Rows with a non-empty disableDetailMsg log a second exposure, event 63321,
                // carrying only the focus flag, name and location.
                if (data != null && !TextUtils.isEmpty(data.disableDetailMsg)) {
                    DigStatisticsManager.saveExposureEvent(itemView, "63321", "AppElementExpo", "newhouse/project", new DigActionParams.Builder()
                            .put("is_focus", data.isFocus ? "1" : "0")
                            .put("project_name", data.projectName)
                            .put("location", position)
                            .build());
                }
            }
        }
    }
}
