/*
 * Bottom map panel that lists the blocks from a MapBottomBlockList, or shows an empty state when
 * there are none. initView inflates the panel and wires a RecyclerView to BlockCardListAdapter.
 * bindData then switches between the empty and list states, writes the count line and hands the
 * list to the adapter. BlockViewHolder renders each block as a title, up to three description
 * lines and an optional location row. On tap it records an analytics event and opens the block's
 * detail URL in a web view.
 */
package com.torneza.business_house_center.house.hosue_map_v2.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapBottomBlockList;
import com.torneza.business_house_center.house.hosue_map_v2.bean.MapHouseSearchCity;
import com.torneza.business_house_center.house.hosue_map_v2.view.filter.vm.MapFilterViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.bus.BusUtil;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cyrivia.support.recycleview.AbsRecycleViewHolder;
import com.cyrivia.support.recycleview.AbsRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MapBottomBlockView extends RelativeLayout {

    private TextView mBlockCountTv;
    private BlockCardListAdapter mCardListAdapter;
    private RecyclerView mRecycleView;
    private LinearLayout mEmptyView;
    private ViewGroup mTopBgContainer;
    private ViewGroup mContentBgContainer;
    private View mTopPlaceView;

    /**
     * Set in initView so later calls can resolve colors. Only the (Context, AttributeSet)
     * constructor sets it.
     */
    private Context mContext;

    public MapBottomBlockView(Context context) {
        super(context);
    }

    public MapBottomBlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor builds the child views, and bindData and getScrollView rely on the
        // fields it sets.
        initView(context);
    }

    public MapBottomBlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context){
        mContext = context;
        // The layout is inflated with no parent, so its root layout params are not applied.
        // addView supplies full width and wrap-content height instead.
        View rootView = LayoutInflater.from(context).inflate( R.layout.hc_map_custom_block_view, null);
        addView(rootView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mBlockCountTv = rootView.findViewById(R.id.map_block_list_total_tv);
        mRecycleView = rootView.findViewById(R.id.map_bottom_block_list);
        mEmptyView = rootView.findViewById(R.id.map_bottom_block_list_empty_container);
        mTopBgContainer = rootView.findViewById(R.id.map_block_list_total_bg);
        mTopPlaceView = rootView.findViewById(R.id.map_block_list_zw_view);
        mContentBgContainer = rootView.findViewById(R.id.map_block_list_bg);

        // The adapter is created once here and reused. Each bindData call with data only passes
        // the new list to initList.
        mRecycleView.setLayoutManager(new LinearLayoutManager(mContext));
        mCardListAdapter = new BlockCardListAdapter(context);
        mRecycleView.setAdapter(mCardListAdapter);
    }

    /**
     * A null data object and a null or empty blockList are handled the same way: the empty state,
     * with the white content background and the placeholder spacer shown.
     */
    public void bindData(MapBottomBlockList data){
        if (data == null || CollectionUtils.isEmpty(data.blockList)){
            mEmptyView.setVisibility(VISIBLE);
            mRecycleView.setVisibility(GONE);
            mBlockCountTv.setVisibility(GONE);
            mTopPlaceView.setVisibility(VISIBLE);
            mTopBgContainer.setBackgroundResource(R.drawable.bg_map_bottom_house_list_top);
            mContentBgContainer.setBackgroundColor(UIUtil.getColor(mContext,R.color.white));
        }else{
            // The list state switches to the gray top background and the block-list background
            // color, the opposite of the empty branch. Each branch sets every view it toggles, so
            // repeated calls in either order leave the panel consistent.
            mTopBgContainer.setBackgroundResource(R.drawable.bg_map_bottom_house_list_top_gray);
            mContentBgContainer.setBackgroundColor(UIUtil.getColor(mContext,R.color.bg_map_block_bottom));
            mEmptyView.setVisibility(GONE);
            mTopPlaceView.setVisibility(GONE);
            mRecycleView.setVisibility(VISIBLE);
            mBlockCountTv.setVisibility(VISIBLE);
            // The count line is built from three spans: fixed prefix text, the block count in bold
            // theme color, then fixed suffix text. E.g. 12 blocks renders the number 12 emphasized
            // between the two strings.
            SpanHelper spanHelper = SpanHelper.newInstance(mBlockCountTv);
            SpanBuilder spanBuilder1 = SpanBuilder.span("可视范围内共有");
            spanHelper.append(spanBuilder1);
            SpanBuilder spanBuilder2 = SpanBuilder
                    .span(data.blockList.size() + "")
                    .type(Typeface.BOLD)
                    .color(UIUtil.getColor(mContext, R.color.theme_color_app_base_color));
            spanHelper.append(spanBuilder2);
            SpanBuilder spanBuilder3 = SpanBuilder.span("个板块");
            spanHelper.append(spanBuilder3);
            spanHelper.commit();

            mCardListAdapter.initList(data.blockList);
        }
    }

    /**
     * Returns the block list's RecyclerView itself, which stays the same instance for the view's
     * lifetime.
     */
    public RecyclerView getScrollView(){
        return mRecycleView;
    }

    //block adapter
    class BlockCardListAdapter extends AbsRecyclerViewAdapter<MapBottomBlockList.MapBottomBlockBean> {

        public BlockCardListAdapter(Context context) {
            super(context);
        }

        @Override
        protected void onBindVHLayoutId(List<Class<? extends AbsRecycleViewHolder<MapBottomBlockList.MapBottomBlockBean>>> holderList) {
            // Registers the only holder class, and requestViewType below just defers to the base
            // class.
            holderList.add(BlockViewHolder.class);
        }

        @Override
        protected Class<? extends AbsRecycleViewHolder<MapBottomBlockList.MapBottomBlockBean>> requestViewType(int viewType, MapBottomBlockList.MapBottomBlockBean map) {
            return super.requestViewType(viewType, map);
        }
    }

    /**
     * Static, so it holds no reference to an enclosing MapBottomBlockView. Its item layout comes
     * from requestLayoutId.
     */
    static class BlockViewHolder extends AbsRecycleViewHolder<MapBottomBlockList.MapBottomBlockBean> {
        private TextView mTitleTv;
        private TextView mFirstTv;
        private TextView mSecondTv;
        private TextView mThirdTv;
        private LinearLayout mBlockLocationContainer;
        private TextView mBlockLocationInfo;
        private LinearLayout containerView;


        @Override
        public int requestLayoutId() {
            return R.layout.hc_map_custom_block_view_item;
        }

        public BlockViewHolder(View itemView) {
            super(itemView);
            containerView = itemView.findViewById(R.id.item_map_container);
            mTitleTv = itemView.findViewById(R.id.item_map_title);
            mFirstTv = itemView.findViewById(R.id.item_map_desc_one);
            mSecondTv = itemView.findViewById(R.id.item_map_desc_two);
            mThirdTv = itemView.findViewById(R.id.item_map_desc_three);
            mBlockLocationContainer = itemView.findViewById(R.id.item_map_block_location_container);
            mBlockLocationInfo = itemView.findViewById(R.id.item_map_block_location_info);
        }

        @Override
        protected void bindView(MapBottomBlockList.MapBottomBlockBean map, int i, Context context) {
            // When map is null nothing is rebound, so a recycled holder keeps whatever it showed
            // before.
            if(map != null){
                SensitiveDataMonitor.monitor(map.blockName);
                mTitleTv.setText(map.blockName);

                // All three description lines are hidden first because holders are reused.
                // Otherwise a line left visible by an earlier item would show stale text.
                mFirstTv.setVisibility(View.GONE);
                mSecondTv.setVisibility(View.GONE);
                mThirdTv.setVisibility(View.GONE);

                // Non-empty descriptions are packed into the first free slots in the order price,
                // count, tupai. E.g. an empty priceDesc with countDesc and tupaiDesc set puts
                // those two on the first and second lines and leaves the third hidden.
                List<String> allList = new ArrayList<>();
                if (!TextUtils.isEmpty(map.priceDesc)){
                    allList.add(map.priceDesc);
                }

                if (!TextUtils.isEmpty(map.countDesc)){
                    allList.add(map.countDesc);
                }

                if (!TextUtils.isEmpty(map.tupaiDesc)){
                    allList.add(map.tupaiDesc);
                }

                for (int j = 0; j < allList.size(); j ++){
                    String s = allList.get(j);
                    if (j == 0){
                        mFirstTv.setVisibility(View.VISIBLE);
                        SensitiveDataMonitor.monitor(s);
                        mFirstTv.setText(s);
                    }else if (j == 1){
                        mSecondTv.setVisibility(View.VISIBLE);
                        SensitiveDataMonitor.monitor(s);
                        mSecondTv.setText(s);
                    }else if (j == 2){
                        mThirdTv.setVisibility(View.VISIBLE);
                        SensitiveDataMonitor.monitor(s);
                        mThirdTv.setText(s);
                    }
                }

                // The location row is shown only for a non-empty blockDesc. Its text is still set,
                // to null or empty, while the row is hidden.
                if (TextUtils.isEmpty(map.blockDesc)){
                    mBlockLocationContainer.setVisibility(View.GONE);
                }else{
                    mBlockLocationContainer.setVisibility(View.VISIBLE);
                }
                SensitiveDataMonitor.monitor(map.blockDesc);
                mBlockLocationInfo.setText(map.blockDesc);

                containerView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap does nothing unless the block has a detail URL. The analytics step
                        // is skipped when context is not a FragmentActivity or no current city is
                        // set, but navigation still happens.
                        if (!TextUtils.isEmpty(map.blockDetailUrl)){
                            if (context instanceof FragmentActivity){
                                // ViewModelProviders.of with the activity returns the
                                // activity-scoped MapFilterViewModel. The city read here is
                                // therefore the one shared with other users of that activity's
                                // model.
                                MapHouseSearchCity.CityVo cityVo = ViewModelProviders
                                        .of((FragmentActivity) context)
                                        .get(MapFilterViewModel.class)
                                        .getCurrentCity();

                                if (cityVo != null){
                                    DigActionParams digActionParams = new DigActionParams.Builder()
                                            .put("agent_id", AgentConfig.getAgentId())
                                            .put("cityName", cityVo.city_name)
                                            .put("cityID", cityVo.city_id)
                                            .put("m_name", map.blockName)
                                            .build();

                                    DigStatisticsManager.saveEvent(
                                            "66353",
                                            "AppClick",
                                            "newhouse/project/new_map",
                                            digActionParams);
                                }
                            }
                            // Runs for every non-empty URL, after the event is saved whenever one
                            // is recorded.
                            BusUtil.goToWebViewActivity(context, map.blockDetailUrl);
                        }
                    }
                });
            }
        }
    }
}
