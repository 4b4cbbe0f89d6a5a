/*
 * Shows a three-level nearby-facilities panel: a horizontal row of top categories, a horizontal
 * row of sub-tags for the selected category, and a vertical list of places for the selected
 * sub-tag. Selection state lives only in the isCheck flags of the MapNearbyBean objects, and the
 * getters walk category, then tag, then place, returning the first flagged item at each level.
 * bindData starts a cascade in which updateTopNavViews, updateTagViews and updatePoiListView each
 * pick a default and refill the level below, and taps re-enter that cascade at their own level. An
 * activity-scoped MapNearByViewModel carries the shown place list and the chosen place: list taps
 * post a ClickPoiBean with fromMap false, and only beans with fromMap true are applied back here.
 */
package com.torneza.business_house_center.house.map_near.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.business_house_center.house.map_near.bean.ClickPoiBean;
import com.torneza.business_house_center.house.map_near.bean.MapNearbyBean;
import com.torneza.business_house_center.house.map_near.viewmodel.MapNearByViewModel;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.AgentConfig;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.torneza.newlink.libcore.view.slidinguppanel.SlidingUpPanelLayout;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图找房周边配套导航
 */
public class NearbyPoiView extends RelativeLayout {

    /**
     * Pixel width budget for a place row's tag strip, computed once in init as screen width minus
     * two 20dp margins; each row passes this value minus 200 to HouseTagView.
     */
    private int llTagsLen = 0;
    /**
     * Kept so the ViewModel lookups can cast it to FragmentActivity; when the view is built with
     * any other Context, the observer, the tap posting and the list publishing are all skipped.
     */
    private Context mContext;

    private RecyclerView mTopNavView;
    private TopNavAdapter mTopNavAdapter;
    private RecyclerView mTagNavView;
    private TagNavAdapter mTopTagAdapter;
    private RecyclerView mPoiListView;
    private PoiItemAdapter mPoiAdapter;

    /**
     * Root of the three-level data; null before bindData and after bindData(null), and while it is
     * null every selection getter below returns null.
     */
    private MapNearbyBean mNearbyBean;
    /**
     * Assigned only through setPanelLayout; bindData dereferences it, so it must be set before the
     * first non-null bind.
     */
    private SlidingUpPanelLayout mPanelLayout;
    private ImageView mArrowDownImg;

    public NearbyPoiView(Context context) {
        this(context, null);
    }

    /**
     * Both the two- and three-argument constructors call init directly, so each instance inflates
     * and wires its layout exactly once.
     */
    public NearbyPoiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NearbyPoiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        mContext = context;
        // For example, if 20dp converts to 60px on a 1080px-wide screen, this gives 1080 - 2 * 60
        // = 960, and place rows then give their tags 960 - 200 = 760px.
        llTagsLen = DeviceUtil.getScreenWidth(context) - DensityUtil.dip2px(context, 20) * 2;
        // Inflated with no parent and added below with MATCH_PARENT in both directions, so the
        // inflated root fills this RelativeLayout.
        View mView = LayoutInflater.from(context).inflate(R.layout.hc_view_nearby_poi, null);
        mArrowDownImg = mView.findViewById(R.id.nearby_drag_view_img);
        initTopNav(context, mView);
        initTagNav(context, mView);
        initPoiList(context, mView);
        addView(mView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Registered after all three adapters exist, because a LiveData observer can receive a
        // stored value as soon as the activity is active, and the callback uses mPoiAdapter and
        // mPoiListView.
        initObserver();
    }

    private void initObserver() {
        //监听地图选中点值变化
        if (mContext instanceof FragmentActivity) {
            // ViewModelProviders.of with the activity returns the same ViewModel for every lookup
            // from that activity, so this observer, the list tap handler and updatePoiListView all
            // work on the same LiveData objects.
            MapNearByViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);
            viewModel.getClickPoiLiveData().observe((FragmentActivity) mContext, new Observer<ClickPoiBean>() {
                @Override
                public void onChanged(@Nullable ClickPoiBean bean) {
                    // Only beans with fromMap true are applied; the list's own taps post fromMap
                    // false, so this observer does not handle them a second time. A null bean or
                    // one without clickPoi is ignored.
                    if (bean != null && bean.clickPoi != null && bean.fromMap) {
                        operateClickPoiItem(bean.clickPoi);
                        //移动选中数据到可视区域
                        Pair<Integer, MapNearbyBean.PoiListBean> poiBeanPair = getCheckPoiItem();
                        if (poiBeanPair != null && poiBeanPair.first != -1) {
                            mPoiListView.scrollToPosition(poiBeanPair.first);
                        }
                    }
                }
            });
        }
    }

    private void initTopNav(Context context, View mView) {
        mTopNavView = mView.findViewById(R.id.nearby_poi_top_level);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        mTopNavView.setLayoutManager(llm);
        mTopNavAdapter = new TopNavAdapter(context, new OnNavItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // The listener receives an Object, so anything that is not a TopNavBean, including
                // null, is ignored here.
                if (item == null || !(item instanceof MapNearbyBean.TopNavBean)) {
                    return;
                }
                MapNearbyBean.TopNavBean bean = (MapNearbyBean.TopNavBean) item;
                // Returns early when the tapped category is already selected, yet the click event
                // below is still recorded in that case.
                operateClickTopNav(bean);

                // Logs the tap with the agent id, the current city code and the tapped category
                // title as tab_click.
                DigStatisticsManager.saveEvent("52551", "AppClick", "newhouse/project/new_map_zhoubian",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("tab_click", bean.title)
                                .build());
            }
        });
        mTopNavView.setAdapter(mTopNavAdapter);
    }

    private void initTagNav(Context context, View mView) {
        mTagNavView = mView.findViewById(R.id.nearby_poi_tag_level);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.HORIZONTAL);
        mTagNavView.setLayoutManager(llm);
        mTopTagAdapter = new TagNavAdapter(context, new OnNavItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                if (item == null || !(item instanceof MapNearbyBean.SecondNavBean)) {
                    return;
                }
                MapNearbyBean.SecondNavBean bean = (MapNearbyBean.SecondNavBean) item;
                operateClickTagItem(bean);

                // Same event shape as the category tap, with the tag's navName as tab_click and
                // its title as tab_type; it is recorded even when the tapped tag was already
                // selected.
                DigStatisticsManager.saveEvent("52552", "AppClick", "newhouse/project/new_map_zhoubian",
                        new DigActionParams.Builder()
                                .put("user_id", AgentConfig.getAgentId())
                                .put("city_id", BaseSharedPreferences.getInstance().getCityCode().code)
                                .put("tab_click", bean.navName)
                                .put("tab_type", bean.title)
                                .build());
            }
        });
        mTagNavView.setAdapter(mTopTagAdapter);
    }

    private void initPoiList(Context context, View mView) {
        mPoiListView = mView.findViewById(R.id.nearby_poi_list);
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        mPoiListView.setLayoutManager(llm);
        // The list-tap handler, like the observer and updatePoiListView, checks that mContext is
        // a FragmentActivity before casting it.
        mPoiAdapter = new PoiItemAdapter(context, new OnNavItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                if (item == null || !(item instanceof MapNearbyBean.PoiListBean)) {
                    return;
                }
                MapNearbyBean.PoiListBean bean = (MapNearbyBean.PoiListBean) item;
                // The highlight is updated before posting, so the list already shows the new
                // selection when setValue synchronously notifies active observers.
                operateClickPoiItem(bean);
                //通知点击Poi点值变化
                if (mContext instanceof FragmentActivity) {
                    MapNearByViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);
                    // fromMap false marks this as a list tap, which the observer in initObserver
                    // skips.
                    viewModel.getClickPoiLiveData().setValue(new ClickPoiBean(false, bean));
                }
            }
        });
        mPoiListView.setAdapter(mPoiAdapter);
    }

    /**
     * 处理点击的Item
     */
    private void operateClickPoiItem(MapNearbyBean.PoiListBean bean) {
        // Keeps one flagged place in the selected tag's list by clearing the first checked one
        // before flagging bean, then rebinds the whole list. Unlike the tag and category handlers
        // it does not skip a re-tap of the same place; that case just clears and sets the same
        // flag again.
        if (bean == null) {
            return;
        }
        Pair<Integer, MapNearbyBean.PoiListBean> poiBeanPair = getCheckPoiItem();
        if (poiBeanPair != null && poiBeanPair.second != null) {
            poiBeanPair.second.isCheck = false;
        }
        bean.isCheck = true;
        mPoiAdapter.notifyDataSetChanged();
    }

    /**
     * 处理点击的TagItem
     */
    private void operateClickTagItem(MapNearbyBean.SecondNavBean bean) {
        // The same bean object being tapped again is a no-op, so the place list and its ViewModel
        // copy are refreshed only when the selected tag really changes.
        if (bean == null) {
            return;
        }
        Pair<Integer, MapNearbyBean.SecondNavBean> navBeanPair = getTagCheckIndex();
        if (navBeanPair != null && navBeanPair.second != null) {
            MapNearbyBean.SecondNavBean checkbean = navBeanPair.second;
            if (checkbean == bean) {
                return;
            }
            checkbean.isCheck = false;
        }
        bean.isCheck = true;
        mTopTagAdapter.notifyDataSetChanged();
        // Refills the place list from the newly checked tag and republishes it to the ViewModel.
        updatePoiListView();
    }

    /**
     * 处理点击的NavItem
     */
    private void operateClickTopNav(MapNearbyBean.TopNavBean bean) {
        if (bean == null) {
            return;
        }
        // Re-tapping the selected category returns before any flag changes or rebinds.
        Pair<Integer, MapNearbyBean.TopNavBean> navBeanPair = getTopNavCheckIndex();
        if (navBeanPair != null && navBeanPair.second != null) {
            MapNearbyBean.TopNavBean checkbean = navBeanPair.second;
            if (checkbean == bean) {
                return;
            }
            checkbean.isCheck = false;
        }
        bean.isCheck = true;
        mTopNavAdapter.notifyDataSetChanged();
        // updateTagViews then resets the new category's tags to their first entry and refills the
        // place list from it.
        updateTagViews();
    }

    /**
     * 获取选中的PoiItem
     */
    private Pair<Integer, MapNearbyBean.PoiListBean> getCheckPoiItem() {
        // Returns null when no tag is selected, when its list is null or empty, or when no place
        // in it is checked. Otherwise it returns the index and bean of the first checked place;
        // places [A, B(checked), C] give (1, B).
        Pair<Integer, MapNearbyBean.SecondNavBean> navBeanPair = getTagCheckIndex();
        if (navBeanPair == null || navBeanPair.second == null || !CollectionUtils.isNotEmpty(navBeanPair.second.list)) {
            return null;
        }
        int checkIndex = -1;
        MapNearbyBean.PoiListBean bean = null;
        for (int i = 0; i < navBeanPair.second.list.size(); i++) {
            if (navBeanPair.second.list.get(i).isCheck) {
                checkIndex = i;
                bean = navBeanPair.second.list.get(i);
                break;
            }
        }
        return checkIndex != -1 && bean != null ? new Pair<>(checkIndex, bean) : null;
    }

    /**
     * 获取选中的NavItem
     */
    private Pair<Integer, MapNearbyBean.TopNavBean> getTopNavCheckIndex() {
        // Scans mNearbyBean.list for the first flagged category; a null root, a null or empty
        // list, or no flag all give null. Categories [X, Y(checked)] give (1, Y).
        if (mNearbyBean != null && CollectionUtils.isNotEmpty(mNearbyBean.list)) {
            int checkIndex = -1;
            MapNearbyBean.TopNavBean bean = null;
            for (int i = 0; i < mNearbyBean.list.size(); i++) {
                if (mNearbyBean.list.get(i).isCheck) {
                    checkIndex = i;
                    bean = mNearbyBean.list.get(i);
                    break;
                }
            }
            return checkIndex != -1 && bean != null ? new Pair<>(checkIndex, bean) : null;
        } else {
            return null;
        }
    }

    /**
     * 获取选中的TagItem
     */
    private Pair<Integer, MapNearbyBean.SecondNavBean> getTagCheckIndex() {
        Pair<Integer, MapNearbyBean.TopNavBean> navBeanPair = getTopNavCheckIndex();
        // Reading mNearbyBean.list here is fine because a non-null pair from getTopNavCheckIndex
        // means mNearbyBean and its list were non-null, and the index came from that same list.
        if (navBeanPair == null
                || navBeanPair.second == null
                || navBeanPair.first < 0
                || navBeanPair.first >= mNearbyBean.list.size()) {
            return null;
        }
        MapNearbyBean.TopNavBean bean = navBeanPair.second;
        if (bean == null || !CollectionUtils.isNotEmpty(bean.list)) {
            return null;
        }

        // Picks the first flagged tag of the selected category; a category with no flagged tag
        // yields null, which in turn makes getCheckPoiItem and updatePoiListView do nothing.
        MapNearbyBean.SecondNavBean centerBean = null;
        int index = -1;
        for (int i = 0; i < bean.list.size(); i++) {
            MapNearbyBean.SecondNavBean subBean = bean.list.get(i);
            if (subBean.isCheck) {
                index = i;
                centerBean = subBean;
                break;
            }
        }

        return index >= 0 && centerBean != null ? new Pair<>(index, centerBean) : null;
    }

    /**
     * A null bean hides the whole view and stops there, leaving the adapters as they were. A
     * non-null bean shows the view and runs the full refresh from the top row down.
     */
    public void bindData(MapNearbyBean nearbyBean) {
        mNearbyBean = nearbyBean;
        if (mNearbyBean == null) {
            this.setVisibility(View.GONE);
            return;
        }
        this.setVisibility(View.VISIBLE);
        updateTopNavViews();
        // Gives the place RecyclerView to the sliding panel as its scrollable child.
        mPanelLayout.setScrollableView(mPoiListView);
    }

    /**
     * One callback type serves all three adapters; because item is typed Object, each listener
     * checks the runtime type before casting.
     */
    interface OnNavItemClickListener {
        void onItemClick(int position, Object item);
    }

    /**
     * 更新顶部浮窗一级NavView
     */
    private void updateTopNavViews() {
        if (mNearbyBean == null) {
            return;
        }
        Pair<Integer, MapNearbyBean.TopNavBean> navBeanPair = getTopNavCheckIndex();
        // An existing category selection is kept, for example when the same beans are bound again;
        // only when none is flagged is the first category chosen. An empty or null list leaves
        // nothing selected, and setDates then clears the row.
        if (navBeanPair == null && CollectionUtils.isNotEmpty(mNearbyBean.list)) {
            mNearbyBean.list.get(0).isCheck = true;
        }
        mTopNavAdapter.setDates(mNearbyBean.list);
        updateTagViews();
    }

    /**
     * 更新顶部浮窗二级TagView
     */
    private void updateTagViews() {
        // Unlike the category row, the tag row is always reset: the first checked tag of the
        // selected category is cleared and its first tag is checked. Switching categories or
        // rebinding therefore always lands on the first tag.
        Pair<Integer, MapNearbyBean.TopNavBean> topNavBeanPair = getTopNavCheckIndex();
        if (topNavBeanPair != null && topNavBeanPair.second != null) {
            Pair<Integer, MapNearbyBean.SecondNavBean> tagCheckPair = getTagCheckIndex();
            if (tagCheckPair != null && tagCheckPair.second != null) {
                tagCheckPair.second.isCheck = false;
            }
            if (CollectionUtils.isNotEmpty(topNavBeanPair.second.list)) {
                topNavBeanPair.second.list.get(0).isCheck = true;
            }
            mTopTagAdapter.setDates(topNavBeanPair.second.list);
            // Scrolls the tag row back to its start so the newly checked first tag is in view.
            mTagNavView.scrollToPosition(0);
        }
        // Runs even when no category is selected; updatePoiListView then finds no tag and leaves
        // the place adapter and the ViewModel as they were.
        updatePoiListView();
    }

    private void updatePoiListView() {
        // Both lookups run before any flag changes, so poiCheckPair refers to a place in the tag
        // about to be shown. Because the flag lives on the bean, returning to a tag later also
        // starts with no place highlighted.
        Pair<Integer, MapNearbyBean.SecondNavBean> tagCheckPair = getTagCheckIndex();
        Pair<Integer, MapNearbyBean.PoiListBean> poiCheckPair = getCheckPoiItem();
        if (poiCheckPair != null && poiCheckPair.second != null) {
            poiCheckPair.second.isCheck = false;
        }
        if (tagCheckPair != null && tagCheckPair.second != null) {
            MapNearbyBean.SecondNavBean secondNavBean = tagCheckPair.second;
            // The adapter copies the references into its own list, so it shares the bean objects
            // and sees their isCheck changes after each notify.
            mPoiAdapter.setDates(secondNavBean.list);
            mPoiListView.scrollToPosition(0);
            if (mContext instanceof FragmentActivity) {
                MapNearByViewModel viewModel = ViewModelProviders.of((FragmentActivity) mContext).get(MapNearByViewModel.class);
                // Publishes the shown list to the ViewModel's poi-list LiveData each time a tag's
                // places are displayed, including on every bindData.
                viewModel.getPoiListLiveData().setValue(secondNavBean.list);
            }
        }
    }

    /**
     * Holds its own list filled by setDates; the beans inside are the ones the handlers flag, so
     * the rebind after notifyDataSetChanged shows the current selection.
     */
    class TopNavAdapter extends RecyclerView.Adapter<TopNavViewHolder> {
        private Context mContext;
        private OnNavItemClickListener onNavItemClickListener;
        private List<MapNearbyBean.TopNavBean> mDates = new ArrayList<>();

        public TopNavAdapter(Context context, OnNavItemClickListener listener) {
            mContext = context;
            this.onNavItemClickListener = listener;
        }

        /**
         * Null or empty input clears the row. Otherwise the incoming list is copied, so later adds
         * or removes on the caller's list do not reach the adapter until setDates runs again.
         */
        public void setDates(List<MapNearbyBean.TopNavBean> dates) {
            mDates.clear();
            if (CollectionUtils.isNotEmpty(dates)) {
                mDates.addAll(dates);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TopNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.hc_view_nearby_top_nav_item, null);
            return new TopNavViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TopNavViewHolder holder, final int position) {
            // Positions outside mDates bind nothing. The click listener captures the position and
            // bean at bind time, and every setDates or selection change rebinds all rows through
            // notifyDataSetChanged.
            if (position >= 0 && position < mDates.size() && holder.itemView != null) {
                final MapNearbyBean.TopNavBean topNavBean = mDates.get(position);
                holder.bindData(topNavBean);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNavItemClickListener != null) {
                            onNavItemClickListener.onItemClick(position, topNavBean);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDates.size();
        }
    }

    class TopNavViewHolder extends RecyclerView.ViewHolder {
        private TextView mTitleTv;
        private View mLineView;

        public TopNavViewHolder(View itemView) {
            super(itemView);
            mLineView = itemView.findViewById(R.id.nearby_top_nav_item_line);
            mTitleTv = itemView.findViewById(R.id.nearby_top_nav_item_name);
        }

        /**
         * A selected category gets a theme-colored title and a visible underline; an unselected
         * one gets the dark title color and the underline set to GONE.
         */
        public void bindData(MapNearbyBean.TopNavBean bean) {
            SensitiveDataMonitor.monitor(bean.title);
            mTitleTv.setText(bean.title);
            if (bean.isCheck) {
                mTitleTv.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mTitleTv.setTextColor(UIUtils.getColor(R.color.color_222222));
                mLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Same list handling as TopNavAdapter, applied to the sub-tags of the selected category.
     */
    class TagNavAdapter extends RecyclerView.Adapter<TagNavViewHolder> {
        private Context mContext;
        private OnNavItemClickListener onNavItemClickListener;
        private List<MapNearbyBean.SecondNavBean> mDates = new ArrayList<>();

        public TagNavAdapter(Context context, OnNavItemClickListener listener) {
            mContext = context;
            this.onNavItemClickListener = listener;
        }

        public void setDates(List<MapNearbyBean.SecondNavBean> dates) {
            mDates.clear();
            if (CollectionUtils.isNotEmpty(dates)) {
                mDates.addAll(dates);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public TagNavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.hc_view_nearby_tag_nav_item, null);
            return new TagNavViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TagNavViewHolder holder, final int position) {
            if (position >= 0 && position < mDates.size() && holder.itemView != null) {
                final MapNearbyBean.SecondNavBean topTagBean = mDates.get(position);
                holder.bindData(topTagBean);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNavItemClickListener != null) {
                            onNavItemClickListener.onItemClick(position, topTagBean);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDates.size();
        }
    }

    class TagNavViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mTagContainer;
        private TextView mTitleTv;

        public TagNavViewHolder(View itemView) {
            super(itemView);
            mTitleTv = itemView.findViewById(R.id.nearby_tag_nav_item_name);
            mTagContainer = itemView.findViewById(R.id.nearby_tag_nav_item_container);
        }

        /**
         * Selection is shown by swapping the container's background drawable and the title color;
         * both branches set both, so recycled rows never keep a stale style.
         */
        public void bindData(MapNearbyBean.SecondNavBean bean) {
            SensitiveDataMonitor.monitor(bean.title);
            mTitleTv.setText(bean.title);
            if (bean.isCheck) {
                mTagContainer.setBackgroundResource(R.drawable.bg_map_nearby_tag_check);
                mTitleTv.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));
            } else {
                mTagContainer.setBackgroundResource(R.drawable.bg_map_nearby_tag_normal);
                mTitleTv.setTextColor(UIUtils.getColor(R.color.color_222222));
            }
        }
    }

    /**
     * Same list handling again, for the places of the selected tag; its listener is the one built
     * in initPoiList.
     */
    class PoiItemAdapter extends RecyclerView.Adapter<PoiItemViewHolder> {
        private Context mContext;
        private OnNavItemClickListener onNavItemClickListener;
        private List<MapNearbyBean.PoiListBean> mDates = new ArrayList<>();

        public PoiItemAdapter(Context context, OnNavItemClickListener listener) {
            mContext = context;
            this.onNavItemClickListener = listener;
        }

        public void setDates(List<MapNearbyBean.PoiListBean> dates) {
            mDates.clear();
            if (CollectionUtils.isNotEmpty(dates)) {
                mDates.addAll(dates);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PoiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.hc_view_nearby_poi_item, null);
            return new PoiItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PoiItemViewHolder holder, final int position) {
            if (position >= 0 && position < mDates.size() && holder.itemView != null) {
                final MapNearbyBean.PoiListBean topTagBean = mDates.get(position);
                holder.bindData(topTagBean);
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onNavItemClickListener != null) {
                            onNavItemClickListener.onItemClick(position, topTagBean);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mDates.size();
        }
    }

    class PoiItemViewHolder extends RecyclerView.ViewHolder {
        private TextView mNameTv;
        private TextView mDistanceTv;
        private TextView mAddressTv;
        private HouseTagView mTagView;

        public PoiItemViewHolder(View itemView) {
            super(itemView);
            mNameTv = itemView.findViewById(R.id.nearby_poi_item_name);
            mDistanceTv = itemView.findViewById(R.id.nearby_poi_item_distance);
            mAddressTv = itemView.findViewById(R.id.nearby_poi_item_address);
            mTagView = itemView.findViewById(R.id.nearby_poi_item_tag_view);
        }

        public void bindData(MapNearbyBean.PoiListBean bean) {
            if (bean != null) {
                String mName = bean.name;
                String clipMinStr = "...";
                // Names longer than 10 characters keep their first 10 and get "..." appended, so a
                // 14-character name is shown as 13 characters; names of 10 or fewer are shown
                // unchanged.
                if (!TextUtils.isEmpty(mName) && mName.length() > 10) {
                    mName = mName.substring(0, 10) + clipMinStr;
                }
                SensitiveDataMonitor.monitor(mName);
                mNameTv.setText(mName);
                SensitiveDataMonitor.monitor(bean.distance_txt);
                mDistanceTv.setText(bean.distance_txt);
                SensitiveDataMonitor.monitor(bean.address);
                mAddressTv.setText(bean.address);

                // An empty or null distance or address hides its view, while setText above still
                // clears any old text.
                mDistanceTv.setVisibility(TextUtils.isEmpty(bean.distance_txt) ? View.GONE : View.VISIBLE);
                mAddressTv.setVisibility(TextUtils.isEmpty(bean.address) ? View.GONE : View.VISIBLE);

                if (CollectionUtils.isNotEmpty(bean.tags)) {
                    mTagView.setVisibility(VISIBLE);
                    // The tag strip's width is llTagsLen minus 200 pixels, for all three branches.
                    int extraWidth = 200;
                    // Uses the length of the displayed, possibly truncated name, so every
                    // truncated name (13 characters) takes this branch when there are three or
                    // more tags. Examples: 9 characters with 4 tags shows 2 tags; 7 characters
                    // with 5 tags shows 3; 7 characters with 3 tags or 4 characters with 6 tags
                    // shows them all.
                    if (mName != null && mName.length() > 8 && bean.tags.size() > 2) {
                        // subList is a view over the first two entries of bean.tags, not a
                        // separate list.
                        mTagView.setTagList(llTagsLen - extraWidth, bean.tags.subList(0, 2), 0, true, 0.1f,
                                new HouseTagView.ImagePadding(
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f),
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f)
                                ));
                    } else if (mName != null && mName.length() > 5 && bean.tags.size() > 3) {
                        mTagView.setTagList(llTagsLen - extraWidth, bean.tags.subList(0, 3), 0, true, 0.1f,
                                new HouseTagView.ImagePadding(
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f),
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f)
                                ));
                    } else {
                        mTagView.setTagList(llTagsLen - extraWidth, bean.tags, 0, true, 0.1f,
                                new HouseTagView.ImagePadding(
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f),
                                        DensityUtil.dip2px(mContext, 0.5f), DensityUtil.dip2px(mContext, 5f)
                                ));
                    }
                } else {
                    // Rows without tags hide the strip, so a recycled row does not show the
                    // previous place's tags.
                    mTagView.setVisibility(GONE);
                }

                // A selected place shows all three texts in the theme color; an unselected one
                // uses the dark color for name and distance and the lighter grey for the address.
                if (bean.isCheck) {
                    mNameTv.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));
                    mDistanceTv.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));
                    mAddressTv.setTextColor(UIUtils.getColor(R.color.theme_color_app_base_color));

                } else {
                    mNameTv.setTextColor(UIUtils.getColor(R.color.color_222222));
                    mDistanceTv.setTextColor(UIUtils.getColor(R.color.color_222222));
                    mAddressTv.setTextColor(UIUtils.getColor(R.color.color_999999));
                }
            }
        }
    }

    /**
     * 设置滑动面板实例
     */
    public void setPanelLayout(SlidingUpPanelLayout panelLayout) {
        // Must be called before bindData receives non-null data, since bindData hands the place
        // list to this panel.
        mPanelLayout = panelLayout;
    }

    /**
     * 更新箭头指向
     */
    public void updateArrowState(boolean isUp) {
        // true shows the up-arrow icon and false the down-arrow; mArrowDownImg is found during
        // init, so this can be called any time after construction.
        mArrowDownImg.setImageResource(isUp ? R.drawable.hc_icon_nearby_drag_up : R.drawable.hc_icon_nearby_drag_down);
    }
}
