/*
 * Binds one new-house listing item to an inflated card layout: title, total and average price, a
 * sale-status icon, property type, address, area and room ranges, three tag rows and a swiping
 * strip of visit records. The constructor derives three width budgets from the screen width, and
 * setData passes them to the HouseTagView rows; reInitTagsLen recomputes them and only affects
 * later setData calls. setData first calls initTopInfo, which switches the card between the top
 * style (when topInfo is present) and the normal style with activity icons, and sets the
 * background, padding and margins. Every text set on the card is passed to
 * SensitiveDataMonitor.monitor just before setText.
 */
package com.torneza.business_house_center.house.house_list.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.business_house_center.R;
import com.torneza.business_house_center.house.house_list.view.autoswipe.AutoSwipeViewV3;
import com.torneza.newlink.house.model.BusinessTag;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libcore.view.indexview.PinYinUtil;
import com.torneza.newlink.house.house_map.bkbase.UIUtils;
import com.ke.secure.dataleakprotection.SensitiveDataMonitor;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.base.SafeParseUtil;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;
import com.cydetec.imageloader2.loader.LJImageLoader;

import java.util.Collections;
import java.util.List;

public class ListHouseCardView extends LinearLayout {

    private Context mContext;
    private TextView tvTitle, tvAvgPrice, tvTotalPrice, tvHouseType, tvHouseAddress, tvHouseArea, tvHouseCount;
    private HouseTagView buildTags, workTags, describeTags;
    private ImageView imvTag, imvSaleTag;
    private AutoSwipeViewV3 mAutoSwipeView;
    private View viewDivider;
    private LinearLayout houseTopInfoContainer, houseOutTagContainer, houseContentContainer;
    private TextView houseTopInfoTitleTv, houseTopInfoDescTv;
    private PartHouseTagView houseTopTagContainer;
    private RelativeLayout houseGradientContainer;
    private View dividerVertical01, dividerVertical02, dividerVertical03;

    /**
     * llTagsLen is the screen width minus 72dp; withTitleContainerLength subtracts a further 56dp
     * and withIconContainerLength a further 48dp. At 1080px and density 3 these are 864, 696 and
     * 720px.
     */
    private int llTagsLen, withTitleContainerLength, withIconContainerLength;

    public ListHouseCardView(Context context) {
        this(context, null);
    }

    public ListHouseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        llTagsLen = DeviceUtil.getScreenWidth(context) - PinYinUtil.dp2px(getContext(), 36) * 2;
        withTitleContainerLength = llTagsLen - PinYinUtil.dp2px(getContext(), 48) - PinYinUtil.dp2px(getContext(), 8);
        withIconContainerLength = llTagsLen - PinYinUtil.dp2px(getContext(), 48);
        initView();
    }

    /**
     * 扣掉一些显示内容后后，重新计算
     */
    public void reInitTagsLen(int delDp) {
        // delDp is subtracted as given, without a dp-to-px conversion, unlike the other terms.
        llTagsLen = DeviceUtil.getScreenWidth(mContext) - PinYinUtil.dp2px(getContext(), 36) * 2 - delDp;
        withTitleContainerLength = llTagsLen - PinYinUtil.dp2px(getContext(), 48) - PinYinUtil.dp2px(getContext(), 8);
        withIconContainerLength = llTagsLen - PinYinUtil.dp2px(getContext(), 48);
    }

    private void initView() {
        // Inflating with this as root attaches the layout to the card, so later findViewById calls
        // on this reach the same views.
        View rootView = View.inflate(mContext, R.layout.hc_item_list_house_card, this);
        tvTitle = (TextView) rootView.findViewById(R.id.tv_houses_title);
        tvAvgPrice = (TextView) rootView.findViewById(R.id.tv_avg_price);
        tvTotalPrice = (TextView) rootView.findViewById(R.id.tv_total_price);
        tvHouseType = (TextView) rootView.findViewById(R.id.tv_house_type);
        dividerVertical01 = rootView.findViewById(R.id.divider_vertical_01);
        dividerVertical02 = rootView.findViewById(R.id.divider_vertical_02);
        dividerVertical03 = rootView.findViewById(R.id.divider_vertical_03);
        tvHouseAddress = (TextView) rootView.findViewById(R.id.tv_house_address);
        tvHouseCount = (TextView) rootView.findViewById(R.id.tv_house_count);
        tvHouseArea = (TextView) rootView.findViewById(R.id.tv_house_area);
        buildTags = (HouseTagView) findViewById(R.id.tag_build);
        workTags = (HouseTagView) findViewById(R.id.tag_work);
        describeTags = (HouseTagView) findViewById(R.id.tag_describe);
        houseOutTagContainer = (LinearLayout) findViewById(R.id.house_out_tag_container);
        imvSaleTag = (ImageView) findViewById(R.id.imv_sale_tag);
        mAutoSwipeView = (AutoSwipeViewV3) findViewById(R.id.auto_swipe_view);
        viewDivider = findViewById(R.id.view_divider);
        houseTopInfoContainer = findViewById(R.id.top_info_container);
        houseTopInfoTitleTv = findViewById(R.id.top_info_title);
        houseTopInfoDescTv = findViewById(R.id.top_info_desc);
        houseTopTagContainer = findViewById(R.id.house_title_tag_container);

        houseContentContainer = findViewById(R.id.ll_card_content_container);
        houseGradientContainer = findViewById(R.id.rl_house_card_gradient_bg);
    }

    /**
     * A null item returns without touching any view, so the previous bind stays on screen.
     */
    public void setData(NewhousesItem bean) {
        if (bean == null) {
            return;
        }
        // Runs first because it sets the visibility of the top-info, gradient and out-tag
        // containers that the rest of the card sits in.
        initTopInfo(bean);
        SensitiveDataMonitor.monitor(bean.resblockName);
        tvTitle.setText(bean.resblockName);
        if (TextUtils.isEmpty(bean.totalPriceRange)) {
            String priceUndetermined = UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding);
            SensitiveDataMonitor.monitor(priceUndetermined);
            tvTotalPrice.setText(priceUndetermined);
        } else {
            SensitiveDataMonitor.monitor(bean.totalPriceRange);
            tvTotalPrice.setText(bean.totalPriceRange);
        }
        // Only a positive showPrice is shown, built as optional description + value + optional
        // unit; with description "A", value 35000 and unit "B" the text is "A35000B". Otherwise
        // the same placeholder string as an empty total price is used.
        if (bean.showPrice > 0) {
            StringBuilder showPriceBuilder = new StringBuilder();
            if (!TextUtils.isEmpty(bean.showPriceDesc)) {
                showPriceBuilder.append(bean.showPriceDesc);
            }
            showPriceBuilder.append(bean.showPrice);
            if (!TextUtils.isEmpty(bean.showPriceUnit)) {
                showPriceBuilder.append(bean.showPriceUnit);
            }
            SensitiveDataMonitor.monitor(showPriceBuilder);
            tvAvgPrice.setText(showPriceBuilder);
        } else {
            String priceUndetermined = UIUtil.getString(mContext, R.string.hc_newhouse_price_daiding);
            SensitiveDataMonitor.monitor(priceUndetermined);
            tvAvgPrice.setText(priceUndetermined);
        }

        // The sale-status image is hidden when there is no icon URL, and loaded into the image
        // view otherwise.
        if (TextUtils.isEmpty(bean.shellStatusIcon)) {
            imvSaleTag.setVisibility(GONE);
        } else {
            imvSaleTag.setVisibility(VISIBLE);
            LJImageLoader.with(mContext).url(bean.shellStatusIcon).into(imvSaleTag);
        }
        //调整下描述标签
        int describeConStrL = llTagsLen - 200;
        // The describe-tag budget is llTagsLen minus 200px, or minus the title's fixed width when
        // it has one. WRAP_CONTENT and MATCH_PARENT are negative constants, so they keep the 200px
        // default.
        if (tvTitle.getLayoutParams() != null && tvTitle.getLayoutParams().width > 0) {
            describeConStrL = llTagsLen - tvTitle.getLayoutParams().width;
        }
        // Describe tags use outStyle, stroke alpha 0.1, and icon padding of 3dp left and 4dp
        // right, with icons shrunk by 2dp.
        describeTags.setTagList(describeConStrL, bean.describeTags, 0, true, 0.1f,
                new HouseTagView.ImagePadding(PinYinUtil.dp2px(getContext(), 3), PinYinUtil.dp2px(getContext(), 2), PinYinUtil.dp2px(getContext(), 4), PinYinUtil.dp2px(getContext(), 2)));

        //房屋户型
        if (!TextUtils.isEmpty(bean.propertyTypeText)) {
            // When the type text is empty, tvHouseType is not cleared and keeps whatever it showed
            // before.
            SensitiveDataMonitor.monitor(bean.propertyTypeText);
            tvHouseType.setText(bean.propertyTypeText);
        }
        //行政区、板块名称
        if (TextUtils.isEmpty(bean.districtName) && TextUtils.isEmpty(bean.cityName)) {
            dividerVertical01.setVisibility(GONE);
        } else {
            dividerVertical01.setVisibility(VISIBLE);
            if (!TextUtils.isEmpty(bean.districtName) && !TextUtils.isEmpty(bean.cityName) && !TextUtils.isEmpty(bean.bizcircleName)) {
                //城市-区-板块名称
                String address = bean.cityName + "-" + bean.districtName + "-" + bean.bizcircleName;
                SensitiveDataMonitor.monitor(address);
                tvHouseAddress.setText(address);
            } else if (!TextUtils.isEmpty(bean.districtName) && !TextUtils.isEmpty(bean.cityName)) {
                //城市-区
                String address = bean.cityName + "-" + bean.districtName;
                SensitiveDataMonitor.monitor(address);
                tvHouseAddress.setText(address);
            } else if (!TextUtils.isEmpty(bean.districtName)) {
                //区
                SensitiveDataMonitor.monitor(bean.districtName);
                tvHouseAddress.setText(bean.districtName);
            } else if (!TextUtils.isEmpty(bean.cityName)) {
                //城市
                SensitiveDataMonitor.monitor(bean.cityName);
                tvHouseAddress.setText(bean.cityName);
            }
        }


        // The parsed area values are truncated to int, so "89.9" becomes 89.
        int areaLeft = (int) SafeParseUtil.parseDouble(bean.minArea);
        int areaRight = (int) SafeParseUtil.parseDouble(bean.maxArea);
        // 面积
        if (areaLeft <= 0 && areaRight <= 0) {
            dividerVertical03.setVisibility(GONE);
            SensitiveDataMonitor.monitor("");
            tvHouseArea.setText("");
        } else {
            dividerVertical03.setVisibility(VISIBLE);
            // A single value is shown when min >= max. For example, min 90 and max 0 gives
            // areaDesc + "90平", while min 0 and max 120 gives areaDesc + "0-120平".
            if (areaLeft >= areaRight) {
                String area = StringUtil.trim(bean.areaDesc) + areaLeft + "平";
                SensitiveDataMonitor.monitor(area);
                tvHouseArea.setText(area);
            } else {
                String area = StringUtil.trim(bean.areaDesc) + areaLeft + "-" + areaRight + "平";
                SensitiveDataMonitor.monitor(area);
                tvHouseArea.setText(area);
            }
        }

        if (CollectionUtil.isNotEmpty(bean.rooms)) {
            // Sorts the item's own rooms list in place by the elements' compareTo, then takes the
            // last element as maxRoom and the first as minRoom.
            Collections.sort(bean.rooms);
            int maxRoom = bean.rooms.get(bean.rooms.size() - 1).room;
            int minRoom = bean.rooms.get(0).room;

            // The room text is cleared and its divider hidden when both ends are zero or below. A
            // single count is shown when both ends are equal.
            if (maxRoom <= 0 && minRoom <= 0) {
                dividerVertical02.setVisibility(GONE);
                SensitiveDataMonitor.monitor("");
                tvHouseCount.setText("");
            } else {
                dividerVertical02.setVisibility(VISIBLE);
                if (maxRoom == minRoom) {
                    String roomCount = maxRoom + "居";
                    SensitiveDataMonitor.monitor(roomCount);
                    tvHouseCount.setText(roomCount);
                } else {
                    String roomCount = maxRoom + "-" + minRoom + "居";
                    SensitiveDataMonitor.monitor(roomCount);
                    tvHouseCount.setText(roomCount);
                }
            }
        } else {
            dividerVertical02.setVisibility(GONE);
            SensitiveDataMonitor.monitor("");
            tvHouseCount.setText("");
        }

        // Called even for an empty list, in which case HouseTagView hides the row itself. Build
        // tags keep a full-opacity stroke.
        buildTags.setTagList(withIconContainerLength, bean.buildTags, 0, true, 1f);

        // Work tags are hidden explicitly when empty. Otherwise they get the narrower
        // title-adjusted budget and made visible after the layout pass.
        if (CollectionUtil.isEmpty(bean.workTags)) {
            workTags.setVisibility(GONE);
        } else {
            workTags.setTagList(withTitleContainerLength, bean.workTags, 0, true, 0.1f);
            workTags.setVisibility(VISIBLE);

        }
        // 志愿者跟看记录
        if (bean.topInfo != null && bean.topInfo.visitInfoList != null && bean.topInfo.visitInfoList.size() > 0) {
            // The swiping strip and its divider are shown or hidden together, only when topInfo
            // carries at least one visit record.
            mAutoSwipeView.setVisibility(VISIBLE);
            viewDivider.setVisibility(VISIBLE);
            mAutoSwipeView.bindData(bean.topInfo, mContext);
        } else {
            mAutoSwipeView.setVisibility(GONE);
            viewDivider.setVisibility(GONE);
        }

    }

    private void initTopInfo(NewhousesItem bean) {
        // Without the content container there is nothing to restyle, so the method returns early.
        if (bean == null || houseContentContainer == null) {
            return;
        }
        int padding = 0;
        int marginHorizontal = 0;
        // Top style hides the activity icon row, shows the gradient and the reason text, and uses
        // 46dp top padding with no side margin. Normal style uses 25dp top padding when activity
        // icons exist, 20dp when they don't, and a 3dp side margin.
        if (bean.topInfo != null) {
            houseOutTagContainer.setVisibility(GONE);
            houseGradientContainer.setVisibility(VISIBLE);
            houseTopInfoContainer.setVisibility(VISIBLE);
            String reason = TextUtils.isEmpty(bean.topInfo.reason) ? "" : bean.topInfo.reason;
            SensitiveDataMonitor.monitor(reason);
            houseTopInfoDescTv.setText(reason);
            initTopOutTags(bean.topInfo.tags);
            houseContentContainer.setBackground(UIUtils.getDrawable(R.drawable.hc_bg_item_house_top_card));
            padding = 46;
            marginHorizontal = 0;
        } else {
            houseGradientContainer.setVisibility(GONE);
            houseTopInfoContainer.setVisibility(GONE);
            houseTopTagContainer.setVisibility(GONE);
            initOutTags(bean.activityIconList);
            houseContentContainer.setBackground(UIUtils.getDrawable(R.drawable.hc_bg_item_house_card));
            marginHorizontal = 3;
            if (CollectionUtil.isNotEmpty(bean.activityIconList)) {
                padding = 25;
            } else {
                padding = 20;
            }
        }
        ViewGroup.LayoutParams layoutParams = houseContentContainer.getLayoutParams();
        // Padding and margins are applied only when the container sits in a FrameLayout; otherwise
        // both stay as they were, and only visibility and background change.
        if (layoutParams != null && layoutParams instanceof FrameLayout.LayoutParams) {
            houseContentContainer.setPadding(PinYinUtil.dp2px(getContext(), 16), PinYinUtil.dp2px(getContext(), padding), PinYinUtil.dp2px(getContext(), 16), PinYinUtil.dp2px(getContext(), 15));
            FrameLayout.LayoutParams parentLayoutParams = (FrameLayout.LayoutParams) layoutParams;
            parentLayoutParams.leftMargin = PinYinUtil.dp2px(getContext(), marginHorizontal);
            parentLayoutParams.rightMargin = PinYinUtil.dp2px(getContext(), marginHorizontal);
            houseContentContainer.setLayoutParams(parentLayoutParams);
        }
    }

    private void initTopOutTags(List<BusinessTag> tags) {
        // An empty or null top tag list hides the title tag container and returns.
        if (CollectionUtil.isEmpty(tags)) {
            houseTopTagContainer.setVisibility(GONE);
            return;
        }
        houseTopTagContainer.setTagList(tags, 0, true, 1f,
                new PartHouseTagView.ImagePadding(PinYinUtil.dp2px(getContext(), 3), PinYinUtil.dp2px(getContext(), 2), PinYinUtil.dp2px(getContext(), 4), PinYinUtil.dp2px(getContext(), 2)));
    }

    /**
     * Rebuilds the icon row on every bind, inflating one element per URL. Inflating with a null
     * parent drops the element's own root layout params, so each element is added with
     * wrap_content in both directions.
     */
    private void initOutTags(List<String> tagIcons) {
        if (CollectionUtil.isEmpty(tagIcons)) {
            houseOutTagContainer.setVisibility(GONE);
            return;
        }
        houseOutTagContainer.setVisibility(VISIBLE);
        houseOutTagContainer.removeAllViews();
        for (int i = 0; i < tagIcons.size(); i++) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.hc_item_list_tag_element, null);
            ImageView tagImv = contentView.findViewById(R.id.imv_out_tag);
            LJImageLoader.with(mContext).url(tagIcons.get(i)).into(tagImv);
            houseOutTagContainer.addView(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }
    }

}
