/*
 * Feeds a RecyclerView of new-house items, choosing a tools row, a filter row, a followed-house
 * row or a normal house row for each item. Both house rows fill a NormalHouseCardView, pass it the
 * adapter's activity context and call initCommonView. That method logs the project exposure event
 * and, inside MyFollowedResblockActivity, turns on an unfollow button. Followed rows also show
 * either a focus tag or a focus time range.
 */
package com.torneza.business_house_center.house.house_list.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.R2;
import com.torneza.business_house_center.house.house_list.MyFollowedResblockActivity;
import com.torneza.business_house_center.house.house_list.view.HouseListFilterView;
import com.torneza.business_house_center.house.house_list.view.NewHouseListViewModel;
import com.torneza.business_house_center.house.house_list.view.NormalHouseCardView;
import com.torneza.business_house_center.house.house_list.viewholder.FilterViewViewHolder;
import com.torneza.business_house_center.house.house_list.viewholder.ListToolsViewHolder;
import com.torneza.business_house_center.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.libcore.util.LogUtil;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.List;

/**
 * 新房列表 Adapter
 */

public class NewHousesListAdapter extends AbsRecyclerViewAdapter<NewhousesItem> {

    /**
     * Handed to each house card on bind; it is null when the one-argument constructor was used.
     */
    private Context mActivity;
    /**
     * Null unless the three-argument constructor was used; filter rows look up their view model
     * from it.
     */
    private Fragment mFragment;

    private HouseListFilterView.OnFilterTitleDataChangeListener mOnFilterTitleDataChangeListener;


    public NewHousesListAdapter(Context context, Context activity, Fragment fragment) {
        super(context);
        this.mActivity = activity;
        this.mFragment = fragment;
    }

    public NewHousesListAdapter(Context context, Context activity) {
        super(context);
        this.mActivity = activity;
    }

    public NewHousesListAdapter(Context context) {
        super(context);
    }

    public void setOnFilterTitleDataChangeListener(HouseListFilterView.OnFilterTitleDataChangeListener listener) {
        this.mOnFilterTitleDataChangeListener = listener;
    }


    @Override
    protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<NewhousesItem>>> list) {
        list.add(FocusViewHolder.class);
        list.add(NormalViewHolder.class);
        list.add(ListToolsViewHolder.class);
        list.add(FilterViewViewHolder.class);
    }

    /**
     * Order matters: tools first, then filter data, then isFocus. A focused item that has tools
     * still becomes a tools row.
     */
    @Override
    protected Class<? extends AbsRecycleViewHolder<NewhousesItem>> requestViewType(int position, NewhousesItem data) {
        if (data.tools != null) {
            return ListToolsViewHolder.class;
        }
        // A filterBean with neither a title bean nor quick options does not make a filter row.
        if (data.filterBean != null && (data.filterBean.filterTitleBean != null || data.filterBean.quickFilterOptions != null)) {
            return FilterViewViewHolder.class;
        }
        if (data.isFocus) {
            return FocusViewHolder.class;
        }
        return NormalViewHolder.class;
    }


    /**
     * Logs exposure event 21312 with the focus flag, name, position and agent id;
     * highMatchCustomer becomes "1" when non-empty, else "0". bean must be non-null, and so must
     * unFollowLayout inside MyFollowedResblockActivity.
     */
    public static void initCommonView(Context context, LinearLayout unFollowLayout, View view, int position, NewhousesItem bean) {
        String isReserve = TextUtils.isEmpty(bean.highMatchCustomer) ? "0" : "1";
        DigStatisticsManager.saveExposureEvent(view, "21312", "AppElementExpo", "newhouse/project", new DigActionParams.Builder()
                .put("is_focus", bean.isFocus ? "1" : "0").put("project_name", bean.projectName)
                .put("location", position).put("panpike", isReserve).put("agent_ucid", BaseSharedPreferences.getAgentId()).build());
        // Only inside MyFollowedResblockActivity is the unfollow layout shown and given a
        // listener. In other contexts this method leaves its visibility and listener as they were.
        if (context instanceof MyFollowedResblockActivity) {
            unFollowLayout.setVisibility(View.VISIBLE);
            // Each bind replaces the listener, so a click asks the activity to unfollow the
            // projectId of the item bound last.
            unFollowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((MyFollowedResblockActivity) context).showUnFollowDialog(bean.projectId);
                }
            });
        }
    }

    /**
     * Only filter rows get extra setup after the base binding. They need mFragment, so the adapter
     * must come from the three-argument constructor.
     */
    @Override
    protected void onBindViewHolderWithArgument(AbsRecycleViewHolder<NewhousesItem> holder) {
        super.onBindViewHolderWithArgument(holder);

        if (holder instanceof FilterViewViewHolder) {
            ((FilterViewViewHolder) holder).setFilterViewModel(mFragment, ViewModelProviders.of(mFragment).get(NewHouseListViewModel.class));
            ((FilterViewViewHolder) holder).setOnFilterItemClickListener(mOnFilterTitleDataChangeListener);
        }
    }


    static class NormalViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
        @BindView(R2.id.cv_house_cardview)
        NormalHouseCardView mHouseCardView;
        @BindView(R2.id.ll_unfollow_layout)
        LinearLayout mUnFllowLayout;
        @BindView(R2.id.view_divider)
        View viewDivider;

        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_houselist_normal;
        }

        public NormalViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void bindView(NewhousesItem data, int position, Context context) {
            // Bind time is measured in milliseconds and logged together with the position.
            long start = System.currentTimeMillis();
            mHouseCardView.setData(data);
            // getAdapter() is cast without a check, so this holder works only under a
            // NewHousesListAdapter.
            mHouseCardView.setActivity(((NewHousesListAdapter) getAdapter()).mActivity);
            initCommonView(context, mUnFllowLayout, itemView, position, data);
            // The divider is hidden for the row at position 0 and shown for every other row.
            viewDivider.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
            long end = System.currentTimeMillis();
            LogUtil.d("position " + position + " bindView: " + (end - start));
        }
    }

    /**
     * 已经关注的列表
     */
    static class FocusViewHolder extends AbsRecycleViewHolder<NewhousesItem> {
        /**
         * NewHousesListAdapter$FocusViewHolder_ViewBinding fills these four fields from
         * R.layout.hc_item_houselist_focused.
         */
        @BindView(R2.id.cv_house_cardview)
        NormalHouseCardView mHouseCardView;
        @BindView(R2.id.ll_unfollow_layout)
        LinearLayout mUnFllowLayout;
        @BindView(R2.id.iv_tag_focus)
        ImageView mIvFocusTag;
        @BindView(R2.id.tv_focus_date)
        TextView mFocusDataText;


        @Override
        public int requestLayoutId() {
            return R.layout.hc_item_houselist_focused;
        }

        public FocusViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        protected void bindView(NewhousesItem data, int position, Context context) {
            // When isMyFocusType() is true the tag shows and the date hides. Otherwise the tag
            // hides and a time range may show instead.
            if (data.isMyFocusType()) {
                mIvFocusTag.setVisibility(View.VISIBLE);
                mFocusDataText.setVisibility(View.GONE);
            } else {
                mIvFocusTag.setVisibility(View.GONE);
                maybeShowTime(data);
            }
            mHouseCardView.setData(data);
            mHouseCardView.setActivity(((NewHousesListAdapter) getAdapter()).mActivity);
            initCommonView(context, mUnFllowLayout, itemView, position, data);
        }

        private void maybeShowTime(NewhousesItem data) {
            // Only a list of exactly two entries is shown, joined with a hyphen, so ["a", "b"]
            // becomes "a-b". A null list or any other size hides the text.
            if (data.focusTime == null || data.focusTime.size() != 2) {
                mFocusDataText.setVisibility(View.GONE);
                return;
            }
            String startTime = data.focusTime.get(0);
            String endTime = data.focusTime.get(1);
            String s = startTime + "-" + endTime;
            SensitiveDataMonitor.monitor(s);
            mFocusDataText.setText(s);
            mFocusDataText.setVisibility(View.VISIBLE);
        }
    }
}
