/*
 * Shows a horizontal strip of recommended new-house projects. bindData hides the whole view when
 * there are no items; otherwise it logs an exposure with the item count, sets the reason text and
 * hands the list to the inner adapter. The adapter picks a wide single card when the list has
 * exactly one item and narrower small cards otherwise. Each holder logs its own exposure, wires a
 * click that logs an event and routes to the item's detail schema, and builds the area and price
 * text. The holders share mMultiItemH: small cards measure it to size mScrollFrameView, and the
 * single card resets it to 0.
 */
package com.torneza.business_house_center.house.house_list.view.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.autoswipe.AutoSwipeViewV3;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.device.DensityUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.router2.Router;

import java.util.ArrayList;
import java.util.List;

public class RecommendHousesView extends RelativeLayout {

    /**
     * Kept for the adapter and holders, which inflate layouts, read the screen width and convert
     * dp with it.
     */
    private Context mContext;
    private RecyclerView mHouseListRv;
    private HouseListRvAdapter mAdapter;
    private TextView mTopTitleTv;
    private TextView mTopDescTv;
    private View mScrollPlaceView;
    private View mScrollFrameView;
    /**
     * Measured height of a small card in pixels; 0 means not measured yet. Once set, later
     * small-card binds skip measuring, and the value also sizes mScrollFrameView.
     */
    private int mMultiItemH = 0;

    public RecommendHousesView(Context context) {
        this(context, null);
    }

    public RecommendHousesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendHousesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        // Inflated without a parent, so the root's XML layout params are dropped; the addView call
        // below supplies full width and wrapped height instead.
        View rootView = LayoutInflater.from(context).inflate(R.layout.hc_view_recommend_view, null);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mTopTitleTv = (TextView) rootView.findViewById(R.id.top_info_title);
        mTopDescTv = (TextView) rootView.findViewById(R.id.top_info_recommend_desc);
        mHouseListRv = (RecyclerView) rootView.findViewById(R.id.top_info_recommend_house_list);
        mScrollPlaceView = rootView.findViewById(R.id.top_info_place_scroll_view);
        mScrollFrameView = rootView.findViewById(R.id.top_info_place_frame_view);
        // Horizontal, not reversed, so the cards scroll sideways in list order.
        mHouseListRv.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        mAdapter = new HouseListRvAdapter();
        mHouseListRv.setAdapter(mAdapter);
    }

    public void bindData(RecommendHouseBean recommendHouseBean) {
        // A null bean, a null list or an empty list hides the view and returns. The adapter then
        // keeps whatever it held before.
        if (recommendHouseBean == null || recommendHouseBean.list == null || recommendHouseBean.list.size() == 0) {
            setVisibility(GONE);
            return;
        }
        DigActionParams.Builder params = new DigActionParams.Builder()
                .put("count", recommendHouseBean.list.size() + "");
        DigStatisticsManager.saveEvent("66647", "AppElementExpo", "newhouse/project", params.build());
        setVisibility(VISIBLE);
        SensitiveDataMonitor.monitor(recommendHouseBean.recommendReason);
        mTopDescTv.setText(recommendHouseBean.recommendReason);
        mAdapter.setDatas(recommendHouseBean.list);
        mHouseListRv.setAdapter(mAdapter);
        // With one or two cards the scroll placeholder is hidden; three or more show it.
        if (recommendHouseBean.list.size() <= 2) {
            mScrollPlaceView.setVisibility(GONE);
        } else {
            mScrollPlaceView.setVisibility(VISIBLE);
        }
    }

    /**
     * Holds its own copy of the items. The card layout is chosen from the list size at the moment
     * a holder is created.
     */
    class HouseListRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<NewhousesItem> mDatas = new ArrayList<>();

        /**
         * Clears first, then copies the given items, so a null or empty list leaves the adapter
         * empty. notifyDataSetChanged then rebinds every row.
         */
        public void setDatas(List<NewhousesItem> datas) {
            mDatas.clear();
            if (datas != null && datas.size() > 0) {
                mDatas.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Exactly one item gets the large card layout; two or more get the small card.
            if (mDatas.size() == 1) {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.hc_view_recommend_house_item, null);
                return new SingleHouseRvViewHolder(itemView, mContext);
            } else {
                View itemView = LayoutInflater.from(mContext).inflate(R.layout.hc_view_recommend_house_item_small, null);
                return new MultiHouseRvViewHolder(itemView, mContext);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Ignores positions outside the current list, such as a stale position after the data
            // was replaced.
            if (position < 0 || position >= mDatas.size()) {
                return;
            }
            // The small card also gets the whole list and its size, because it scans all items for
            // visit info and sets its width from the count.
            if (holder instanceof SingleHouseRvViewHolder) {
                ((SingleHouseRvViewHolder) holder).bindData(mDatas.get(position), position);
            } else if (holder instanceof MultiHouseRvViewHolder) {
                ((MultiHouseRvViewHolder) holder).bindData(mDatas, mDatas.get(position), mDatas.size(), position);
            }
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }

    }

    /**
     * Wide card used when the strip holds a single house, with image, tag, area, total price,
     * average price and reason.
     */
    class SingleHouseRvViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mContainer;
        private ImageView cardIcon;
        private TextView tagView;
        private TextView cardTitle;
        private TextView cardArea;
        private TextView totalPrice;
        private TextView unitPrice;
        private TextView avgPrice;
        private TextView cardReason;
        private AutoSwipeViewV3 mAutoSwipeView;

        public SingleHouseRvViewHolder(View itemView, Context context) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.top_recommend_item_container);
            cardIcon = itemView.findViewById(R.id.top_recommend_item_card_img);
            tagView = itemView.findViewById(R.id.top_recommend_item_card_tag);
            cardTitle = itemView.findViewById(R.id.top_recommend_item_card_title);
            cardArea = itemView.findViewById(R.id.top_recommend_item_card_area);
            totalPrice = itemView.findViewById(R.id.top_recommend_item_card_total_price);
            unitPrice = itemView.findViewById(R.id.top_recommend_item_card_total_price_unit);
            avgPrice = itemView.findViewById(R.id.top_recommend_item_card_avg_price);
            cardReason = itemView.findViewById(R.id.top_recommend_item_card_reason);
            mAutoSwipeView = itemView.findViewById(R.id.auto_swipe_view);
        }

        /**
         * Runs on every bind, so the exposure log and the click listener are redone each time the
         * row is bound.
         */
        public void bindData(final NewhousesItem item, final int position) {
            // Becomes "1" only when highMatchCustomer is non-empty; it is logged under "panpike".
            String isPanpike = "0";
            if (!TextUtils.isEmpty(item.highMatchCustomer)) {//全盘客的情况
                isPanpike = "1";
            }
            DigActionParams.Builder params = new DigActionParams.Builder()
                    .put("is_focus", item.isFocus ? "1" : "0")
                    .put("project_name", item.projectName)
                    .put("location", position)
                    .put("panpike", isPanpike)
                    .put("project_id", item.projectId)
                    .put("order_id", (position + 1))
                    .put("is_submit", (item.topInfo != null ? "1" : "0"))
                    .put("projectName", item.resblockName)
                    .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid);
            // The exposure is tied to itemView, while the click listener below sits on mContainer.
            DigStatisticsManager.saveExposureEvent(itemView, "66646", "AppElementExpo", "newhouse/project", params.build());
            mContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An item without a detail schema ignores the click and logs no click event.
                    if (TextUtils.isEmpty(item.detailSchema)){
                        return;
                    }
                    DigActionParams.Builder params = new DigActionParams.Builder()
                            .put("project_name", item.projectName)
                            .put("location", position)
                            .put("is_focus", item.isFocus)
                            .put("is_submit", (item.topInfo != null ? "1" : "0"))
                            .put("project_id", item.projectId)
                            .put("order_id", (position + 1))
                            .put("projectName", item.resblockName)
                            .put("state", TextUtils.isEmpty(item.disableDetailMsg) ? "0" : "1")
                            .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid)
                            .put("source", item.qsrc != null ? item.qsrc : "");
                    DigStatisticsManager.saveEvent("66645", "AppClick", "newhouse/project", params.build());
                    Router.create(item.detailSchema).navigate(LibConfig.getContext());
                }
            });
            int screenWidth = DeviceUtil.getScreenWidth(mContext);
            // The card is the screen width less 40dp. If dp2px turns 40dp into 120px, a 1080px
            // screen gives a 960px card.
            mContainer.getLayoutParams().width = screenWidth - PinYinUtil.dp2px(mContext, 40);
            CydetecImageLoader.loadCenterCrop(mContext, item.imageUrl, R.drawable.album_default,
                    R.drawable.album_default, cardIcon);
            // Only the first tag is shown. A null topInfo or an empty tag list hides the tag view.
            if (item.topInfo != null && CollectionUtils.isNotEmpty(item.topInfo.tags)) {
                tagView.setVisibility(VISIBLE);
                BusinessTag businessTag = item.topInfo.tags.get(0);
                if (businessTag != null) {
                    SensitiveDataMonitor.monitor(businessTag.title);
                    tagView.setText(businessTag.title);
                    Drawable background = tagView.getBackground();
                    // Colors apply only when the background is a GradientDrawable and color is
                    // non-empty; an empty bgColor leaves the background as it is.
                    if (background instanceof GradientDrawable && !TextUtils.isEmpty(businessTag.color)) {
                        tagView.setTextColor(Color.parseColor(businessTag.color));
                        if (!TextUtils.isEmpty(businessTag.bgColor)) {
                            ((GradientDrawable) background).setColor(Color.parseColor(businessTag.bgColor));
                        }
                    }
                }
            } else {
                tagView.setVisibility(GONE);
            }
            SensitiveDataMonitor.monitor(item.resblockName);
            cardTitle.setText(item.resblockName);
            // The combined forms need a district. City A, district B and circle C give "A·B·C".
            // City A with only circle C gives just "A", since a bizcircle without a district is
            // dropped.
            String areaInfo = "";
            if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName) && !TextUtils.isEmpty(item.bizcircleName)) {
                areaInfo = item.cityName + "·" + item.districtName + "·" + item.bizcircleName;
            } else if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName)) {
                areaInfo = item.cityName + "·" + item.districtName;
            } else if (!TextUtils.isEmpty(item.districtName)) {
                areaInfo = item.districtName;
            } else if (!TextUtils.isEmpty(item.cityName)) {
                areaInfo = item.cityName;
            }
            // The property type is added after a " | " separator, but only when there is area text
            // before it; otherwise it stands alone.
            if (!TextUtils.isEmpty(item.propertyTypeText)) {
                if (!TextUtils.isEmpty(areaInfo)) {
                    areaInfo = areaInfo + " | ";
                }
                areaInfo = areaInfo + item.propertyTypeText;
            }
            String buildArea = "";
            // Parsed as doubles, then cut to int, so "89.6" becomes 89.
            int minArea = (int) SafeParseUtil.parseDouble(item.minArea);
            int maxArea = (int) SafeParseUtil.parseDouble(item.maxArea);
            if (minArea > 0 || maxArea > 0) {
                // When min is not below max, only min is shown: min 90 and max 0 give areaDesc +
                // "90㎡". Min 0 and max 120 give areaDesc + "0-120㎡".
                if (minArea >= maxArea) {
                    buildArea = StringUtil.trim(item.areaDesc) + minArea + "㎡";
                } else {
                    buildArea = StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "㎡";
                }
            }
            if (!TextUtils.isEmpty(buildArea)) {
                if (!TextUtils.isEmpty(areaInfo)) {
                    areaInfo = areaInfo + " | ";
                }
                areaInfo = areaInfo + buildArea;
            }
            SensitiveDataMonitor.monitor(areaInfo);
            cardArea.setText(areaInfo);
            // The unit view is always hidden on the single card; the total price range carries its
            // own text.
            unitPrice.setVisibility(View.GONE);
            // An empty total price range shows the pending-price string instead.
            if (TextUtils.isEmpty(item.totalPriceRange)) {
                String pendingPrice = UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding);
                SensitiveDataMonitor.monitor(pendingPrice);
                totalPrice.setText(pendingPrice);
            } else {
                SensitiveDataMonitor.monitor(item.totalPriceRange);
                totalPrice.setText(item.totalPriceRange);
            }
            // The average price is the optional description, then the number, then the optional
            // unit. A price of zero or below shows the pending-price string.
            if (item.showPrice > 0) {
                StringBuilder priceBuilder = new StringBuilder();
                if (!TextUtils.isEmpty(item.showPriceDesc)) {
                    priceBuilder.append(item.showPriceDesc);
                }
                priceBuilder.append(item.showPrice);
                if (!TextUtils.isEmpty(item.showPriceUnit)) {
                    priceBuilder.append(item.showPriceUnit);
                }
                SensitiveDataMonitor.monitor(priceBuilder);
                avgPrice.setText(priceBuilder);

            } else {
                String pendingPrice = UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding);
                SensitiveDataMonitor.monitor(pendingPrice);
                avgPrice.setText(pendingPrice);
            }
            // INVISIBLE rather than GONE, so a card without a reason keeps the line's space.
            if (item.topInfo != null && !TextUtils.isEmpty(item.topInfo.reason)) {
                cardReason.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.topInfo.reason);
                cardReason.setText(item.topInfo.reason);
            } else {
                cardReason.setVisibility(View.INVISIBLE);
            }
            // Clears the shared small-card height, so a later bind of more than two small cards
            // measures again.
            mMultiItemH = 0;
            mAutoSwipeView.bindData(item.topInfo, mContext);
        }
    }

    /**
     * Narrow card used when the strip holds two or more houses. Property and area go on their own
     * line, separate from the location line.
     */
    class MultiHouseRvViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout mContainer;
        private TextView cardTitle;
        private TextView cardArea;
        private TextView cardProperty;
        private TextView totalPrice;
        private TextView unitPrice;
        private TextView cardReason;
        private View mPlaceView;
        private AutoSwipeViewV3 mAutoSwipeView;

        public MultiHouseRvViewHolder(View itemView, Context context) {
            super(itemView);
            mContainer = itemView.findViewById(R.id.top_recommend_item_container);
            cardTitle = itemView.findViewById(R.id.top_recommend_item_card_title);
            cardArea = itemView.findViewById(R.id.top_recommend_item_card_area);
            cardProperty = itemView.findViewById(R.id.top_recommend_item_card_property);
            totalPrice = itemView.findViewById(R.id.top_recommend_item_card_total_price);
            unitPrice = itemView.findViewById(R.id.top_recommend_item_card_total_price_unit);
            cardReason = itemView.findViewById(R.id.top_recommend_item_card_reason);
            mPlaceView = itemView.findViewById(R.id.top_recommend_place_view);
            mAutoSwipeView = itemView.findViewById(R.id.auto_swipe_view);
        }

        /**
         * Takes the whole list and its count as well as the item: the count sets the card width
         * and the list decides the swipe view's visibility.
         */
        public void bindData(final List<NewhousesItem> datas, final NewhousesItem item, final int count, final int position) {
            String isPanpike = "0";
            if (!TextUtils.isEmpty(item.highMatchCustomer)) {//全盘客的情况
                isPanpike = "1";
            }
            DigActionParams.Builder params = new DigActionParams.Builder()
                    .put("is_focus", item.isFocus ? "1" : "0")
                    .put("project_name", item.projectName)
                    .put("location", position)
                    .put("panpike", isPanpike)
                    .put("project_id", item.projectId)
                    .put("order_id", (position + 1))
                    .put("is_submit", (item.topInfo != null ? "1" : "0"))
                    .put("projectName", item.resblockName)
                    .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid);
            DigStatisticsManager.saveExposureEvent(itemView, "66646", "AppElementExpo", "newhouse/project", params.build());
            mContainer.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(item.detailSchema)){
                        return;
                    }
                    DigActionParams.Builder params = new DigActionParams.Builder()
                            .put("project_name", item.projectName)
                            .put("location", position)
                            .put("is_focus", item.isFocus)
                            .put("is_submit", (item.topInfo != null ? "1" : "0"))
                            .put("project_id", item.projectId)
                            .put("order_id", (position + 1))
                            .put("projectName", item.resblockName)
                            .put("state", TextUtils.isEmpty(item.disableDetailMsg) ? "0" : "1")
                            .put("pic_id", TextUtils.isEmpty(item.pid) ? "" : item.pid)
                            .put("source", item.qsrc != null ? item.qsrc : "");
                    DigStatisticsManager.saveEvent("66645", "AppClick", "newhouse/project", params.build());
                    Router.create(item.detailSchema).navigate(LibConfig.getContext());
                }
            });
            // The placeholder view is shown on every card except the first.
            if (position != 0) {
                mPlaceView.setVisibility(View.VISIBLE);
            } else {
                mPlaceView.setVisibility(View.GONE);
            }
            int screenWidth = DeviceUtil.getScreenWidth(mContext);
            // Two cards each take half of the screen less 44dp; any other count takes two fifths
            // of the screen less 48dp. If dp2px gives 132px and 144px, a 1080px screen yields
            // 474px and (936 * 2) / 5 = 374px.
            if (count == 2) {
                mContainer.getLayoutParams().width = (screenWidth - PinYinUtil.dp2px(mContext, 44)) / 2;
            } else {
                mContainer.getLayoutParams().width = (screenWidth - PinYinUtil.dp2px(mContext, 48)) * 2 / 5;
            }
            SensitiveDataMonitor.monitor(item.resblockName);
            cardTitle.setText(item.resblockName);
            String areaInfo = "";
            if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName) && !TextUtils.isEmpty(item.bizcircleName)) {
                areaInfo = item.cityName + "·" + item.districtName + "·" + item.bizcircleName;
            } else if (!TextUtils.isEmpty(item.districtName) && !TextUtils.isEmpty(item.cityName)) {
                areaInfo = item.cityName + "·" + item.districtName;
            } else if (!TextUtils.isEmpty(item.districtName)) {
                areaInfo = item.districtName;
            } else if (!TextUtils.isEmpty(item.cityName)) {
                areaInfo = item.cityName;
            }
            SensitiveDataMonitor.monitor(areaInfo);
            cardArea.setText(areaInfo);
            // Unlike the single card, property type and area are joined here without the location
            // text and go to cardProperty.
            String propertyArea = "";
            if (!TextUtils.isEmpty(item.propertyTypeText)) {
                propertyArea += item.propertyTypeText;
            }
            // Same area rule as the single card: truncated ints, min alone when it is not below
            // max, areaDesc as prefix.
            String buildArea = "";
            int minArea = (int) SafeParseUtil.parseDouble(item.minArea);
            int maxArea = (int) SafeParseUtil.parseDouble(item.maxArea);
            if (minArea > 0 || maxArea > 0) {
                if (minArea >= maxArea) {
                    buildArea = StringUtil.trim(item.areaDesc) + minArea + "㎡";
                } else {
                    buildArea = StringUtil.trim(item.areaDesc) + minArea + "-" + maxArea + "㎡";
                }
            }
            if (!TextUtils.isEmpty(buildArea)) {
                if (!TextUtils.isEmpty(propertyArea)) {
                    propertyArea = propertyArea + " | ";
                }
                propertyArea = propertyArea + buildArea;
            }
            SensitiveDataMonitor.monitor(propertyArea);
            cardProperty.setText(propertyArea);
            if (TextUtils.isEmpty(item.totalPriceRange)) {
                String pendingPrice = UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding);
                SensitiveDataMonitor.monitor(pendingPrice);
                totalPrice.setText(pendingPrice);
            } else {
                SensitiveDataMonitor.monitor(item.totalPriceRange);
                totalPrice.setText(item.totalPriceRange);
            }
            // INVISIBLE keeps the reason line's space, so a card without a reason stays the same
            // height.
            if (item.topInfo != null && !TextUtils.isEmpty(item.topInfo.reason)) {
                cardReason.setVisibility(View.VISIBLE);
                SensitiveDataMonitor.monitor(item.topInfo.reason);
                cardReason.setText(item.topInfo.reason);
            } else {
                cardReason.setVisibility(View.INVISIBLE);
            }
            // Looks at every item, not just this one. If any item has visit info, the swipe view
            // is shown on all cards, so all cards show or hide it alike.
            boolean autoVisible = false;
            for (int i = 0; i < datas.size(); i++) {
                if (datas != null && datas.get(i) != null && datas.get(i).topInfo != null
                        && datas.get(i).topInfo.visitInfoList != null && datas.get(i).topInfo.visitInfoList.size() > 0) {
                    autoVisible = true;
                    break;
                }
            }
            // Data is bound before visibility is decided, so a hidden swipe view still holds this
            // item's data.
            mAutoSwipeView.bindData(item.topInfo, mContext);
            if (autoVisible) {
                mAutoSwipeView.setVisibility(VISIBLE);
            } else {
                mAutoSwipeView.setVisibility(GONE);
            }
            // Measures only when there are more than two cards and no height is stored. post
            // defers the read until after layout, when getHeight returns the laid-out height.
            if (mMultiItemH == 0 && count > 2) {
                mContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        // If the card still reports 0, the frame is left alone and mMultiItemH
                        // stays 0, so the next bind tries again.
                        mMultiItemH = mContainer.getHeight();
                        ViewGroup.LayoutParams layoutParams = mScrollFrameView.getLayoutParams();
                        if (layoutParams != null && mMultiItemH > 0) {
                            // The frame is made 6dp taller than the card. If dip2px gives 18px, a
                            // 300px card gives a 318px frame.
                            layoutParams.height = mMultiItemH + DensityUtil.dip2px(mContext, 6.0f);
                            mScrollFrameView.setLayoutParams(layoutParams);
                        }
                    }
                });
            }
        }
    }

}
