/*
 * A list row that shows one new-house item: cover image with a VR badge, project name,
 * city/district, room range, a price whose number is drawn larger, business tags, and an optional
 * coin-reward line. A host calls bindData for each item, which fills every part from the item. The
 * enable/disable methods turn on the right-hand icon, the select toggle and the reward row. The
 * select toggle flips isLocalHouseSelect on the bound item itself, so the selection lives on the
 * model and is shown again by initSelect on the next bind. isDisablePrirevioMoney is shared
 * between the reward toggles and bindData.
 */
package com.torneza.newlink.onlinelook.addlook.adapter.house;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_list.view.HouseTagView;
import com.torneza.newlink.house.house_map.bkbase.CollectionUtils;
import com.torneza.newlink.house.model.NewhousesItem;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.config.LibConfig;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DeviceUtil;

import java.util.Collections;

/**
 * 房源UI
 */
public class NewHouseView extends RelativeLayout {

    private ImageView mHouseCoverImg;

    private TextView mHouseTitleTv;

    private TextView mHouseLocationTv;

    private TextView mHouseRoomCountTv;

    private TextView mHousePriceTv;

    private HouseTagView mHouseTagContainer;

    private RelativeLayout mPrirevioMoneyContainer;

    private RelativeLayout mRightImgContainer;

    private ImageView mRightImg;

    private ImageView mVrImg;

    private RelativeLayout mSelectContainer;

    private ImageView mSelectImgIcon;

    private TextView mPrirevioMoneyContent;

    /**
     * Item from the last bindData call, possibly null. The select click handler reads and changes
     * this item.
     */
    private NewhousesItem newhousesItem;

    private View mBottomLine;

    private View mHouseDivide;

    /**
     * When true, bindData skips the reward row entirely, so the hidden state set by
     * disablePrirevioMoneyShow is kept.
     */
    private boolean isDisablePrirevioMoney;

    public NewHouseView(Context context) {
        super(context);
        init();
    }

    public NewHouseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewHouseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void init() {
        // Inflated with no parent and then attached with explicit MATCH_PARENT width and
        // WRAP_CONTENT height, so the row fills the width and sizes to its content.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_new_house, null);
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mHouseCoverImg = view.findViewById(R.id.img_house_cover);
        mHouseTitleTv = view.findViewById(R.id.tv_house_title);
        mHouseLocationTv = view.findViewById(R.id.tv_house_location);
        mHouseRoomCountTv = view.findViewById(R.id.tv_house_room_count);
        mHousePriceTv = view.findViewById(R.id.tv_house_price);
        mHouseTagContainer = view.findViewById(R.id.ll_house_tag_container);
        mRightImgContainer = view.findViewById(R.id.rl_img_container);
        mRightImg = view.findViewById(R.id.img_right_icon);
        mBottomLine = view.findViewById(R.id.view_house_line);
        mSelectContainer = view.findViewById(R.id.rl_house_select_container);
        mSelectImgIcon = view.findViewById(R.id.img_select_icon);
        mPrirevioMoneyContainer = view.findViewById(R.id.rl_money_container);
        mPrirevioMoneyContent = view.findViewById(R.id.tv_money_count);
        mHouseDivide = view.findViewById(R.id.view_house_divide);
        mVrImg = view.findViewById(R.id.img_house_vr);
        // The right icon and the select toggle stay hidden until enableRightImg or
        // enableSupportSelectHouse is called.
        mRightImgContainer.setVisibility(GONE);
        mSelectContainer.setVisibility(GONE);

    }

    public void bindData(NewhousesItem newhousesItem) {
        this.newhousesItem = newhousesItem;

        // A null item is stored, so later select clicks do nothing, but the views keep whatever
        // the previous item put in them.
        if (newhousesItem == null) {
            return;
        }
        initHouseName(newhousesItem);
        initCover(newhousesItem);
        initHouseDistrictName(newhousesItem);
        initRooms(newhousesItem);
        initHousePrice(newhousesItem);
        initTags(newhousesItem);
        initbeikeMoney(newhousesItem);
        initSelect(newhousesItem);
    }

    private void initCover(NewhousesItem newhousesItem) {
        CydetecImageLoader.loadCenterCrop(getContext(), newhousesItem.imageUrl, mHouseCoverImg);

        if (newhousesItem.hasVr == 1) {
            mVrImg.setVisibility(VISIBLE);
        } else {
            mVrImg.setVisibility(GONE);
        }
    }

    private void initbeikeMoney(NewhousesItem newhousesItem) {

        int keCoin = newhousesItem.keCoin;

        // Returns before touching either the reward row or mBottomLine, so an earlier
        // disablePrirevioMoneyShow keeps the row hidden.
        if(isDisablePrirevioMoney){
            return;
        }

        // This also sets mBottomLine, so a setBottomLineVisible call made before bindData is
        // overwritten unless the reward row is disabled.
        if (keCoin > 0) {
            mPrirevioMoneyContainer.setVisibility(VISIBLE);
            mBottomLine.setVisibility(VISIBLE);
            SpanHelper.newInstance(mPrirevioMoneyContent).clear()
                    .append("VR带看成功后奖级").append(SpanBuilder.span(keCoin + "").color(UIUtil.getColor(getContext(), R.color.color_FFAA07)).build())
                    .append("贝壳币")
                    .commit();
        } else {
            mBottomLine.setVisibility(GONE);
            mPrirevioMoneyContainer.setVisibility(GONE);
        }
    }

    private void initSelect(NewhousesItem newhousesItem) {
        mSelectImgIcon.setImageResource(newhousesItem.isLocalHouseSelect ? R.drawable.icon_online_select_check : R.drawable.icon_online_select_normal);
    }

    private void initTags(NewhousesItem newhousesItem) {
        // Tag row width in pixels is the screen width minus two 20dp margins, 16dp and the icon
        // width. For example, on a 1080px screen at density 3 this is 1080 − 120 − 48 − the icon
        // width.
        int maxTagWidth = DeviceUtil.getScreenWidth(getContext())
                - LibConfig.getResources().getDimensionPixelSize(R.dimen.dimen_20dp) * 2
                - LibConfig.getResources().getDimensionPixelSize(R.dimen.dimen_16dp)
                - LibConfig.getResources().getDimensionPixelSize(R.dimen.newhouse_house_icon_w);

        if (CollectionUtils.isNotEmpty(newhousesItem.businessTags)) {
            mHouseTagContainer.setVisibility(VISIBLE);
            mHouseTagContainer.setTagList(maxTagWidth, newhousesItem.businessTags,0);
        } else {
            mHouseTagContainer.setVisibility(GONE);
        }
    }

    private void initHousePrice(NewhousesItem newhousesItem) {
        // A price of zero or less shows the pending-price string instead of a number.
        if (newhousesItem.showPrice > 0) {
            StringBuilder priceShow = new StringBuilder();

            if(TextUtils.isEmpty(newhousesItem.showPriceDesc)){
            }

            priceShow.append(newhousesItem.showPrice);
            // The span end is the length of the price number alone, so only the digits get the
            // 15dp size and the unit keeps the default size. For example, 12000 followed by a unit
            // gives a span over indices 0 to 5.
            int endEndIndex = 0 + String.valueOf(newhousesItem.showPrice).length();

            if(!TextUtils.isEmpty(newhousesItem.showPriceUnit)){
                priceShow.append(newhousesItem.showPriceUnit);
            }
            SpannableString spannable = new SpannableString(priceShow.toString());
            spannable.setSpan(new AbsoluteSizeSpan(15, true), 0, endEndIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);

            mHousePriceTv.setText(spannable);
        } else {
            mHousePriceTv.setText(UIUtil.getString(getContext(), R.string.newhouse_price_daiding));
        }
    }

    private void initRooms(NewhousesItem newhousesItem) {
        if (CollectionUtil.isNotEmpty(newhousesItem.rooms)) {

            // Sorts the item's own list in place using the element's natural ordering. The range
            // is then read from the last and the first element.
            Collections.sort(newhousesItem.rooms);

            int maxRoom = newhousesItem.rooms.get(newhousesItem.rooms.size() - 1).room;
            int minRoom = newhousesItem.rooms.get(0).room;

            // If both ends are zero or negative, the text falls back to the same message used for
            // an empty list.
            if(maxRoom <= 0 && minRoom <= 0){
                mHouseRoomCountTv.setText("户型暂无");
                return;
            }

            if (maxRoom == minRoom) {
                mHouseRoomCountTv.setText(maxRoom + "居");
            } else {
                mHouseRoomCountTv.setText(maxRoom + "-" + minRoom + "居");
            }
        } else {
            mHouseRoomCountTv.setText("户型暂无");
        }

    }

    private void initHouseName(NewhousesItem newhousesItem) {
        if (!TextUtils.isEmpty(newhousesItem.resblockName)) {
            mHouseTitleTv.setText(newhousesItem.resblockName);
        } else {
            mHouseTitleTv.setText("");
        }
    }

    private void initHouseDistrictName(NewhousesItem newhousesItem) {
        // Visibility is reset on each bind, because an earlier item with no names may have hidden
        // the view. The fallback order is "city/district", then district alone, then city alone,
        // then hidden.
        mHouseLocationTv.setVisibility(VISIBLE);
        if(!TextUtils.isEmpty(newhousesItem.districtName) && !TextUtils.isEmpty(newhousesItem.cityName)){
            mHouseLocationTv.setText(newhousesItem.cityName + "/" + newhousesItem.districtName);
        }else if(!TextUtils.isEmpty(newhousesItem.districtName)){
            mHouseLocationTv.setText(newhousesItem.districtName);
        }else if(!TextUtils.isEmpty(newhousesItem.cityName)){
            mHouseLocationTv.setText(newhousesItem.cityName);
        }else{
            mHouseLocationTv.setVisibility(GONE);
        }

    }

    /**
     * Shows the right-hand icon and sends clicks on its container to clickListener.
     * disableRightImg removes both.
     */
    public void enableRightImg(int res, OnClickListener clickListener){
        mRightImgContainer.setVisibility(VISIBLE);
        mRightImg.setImageResource(res);
        mRightImgContainer.setOnClickListener(clickListener);
    }

    public void disableRightImg(){
        mRightImgContainer.setVisibility(GONE);
        mRightImgContainer.setOnClickListener(null);
    }

    public void enableSupportSelectHouse(final onHouseSelectChangeListener onHouseSelectChangeListener){
        mSelectContainer.setVisibility(VISIBLE);
        mSelectContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the model item and redraws the icon directly. The listener
                // then receives the same item with its new state.
                if(newhousesItem != null) {
                    newhousesItem.isLocalHouseSelect = !newhousesItem.isLocalHouseSelect;
                    mSelectImgIcon.setImageResource(newhousesItem.isLocalHouseSelect ? R.drawable.icon_online_select_check : R.drawable.icon_online_select_normal);
                    if(onHouseSelectChangeListener != null){
                        onHouseSelectChangeListener.onSelectChange(newhousesItem);
                    }
                }
            }
        });
    }

    /**
     * Shows the reward row at once, even before any bind. The next bindData hides it again if the
     * item's keCoin is not positive.
     */
    public void enablePrirevioMoneyShow(){
        isDisablePrirevioMoney = false;
        mPrirevioMoneyContainer.setVisibility(VISIBLE);
        mHouseDivide.setVisibility(VISIBLE);
    }

    public void disablePrirevioMoneyShow(){
        isDisablePrirevioMoney = true;
        mPrirevioMoneyContainer.setVisibility(GONE);
        mHouseDivide.setVisibility(GONE);
    }

    public void disableSupportSelectHouse(){
        mSelectContainer.setVisibility(GONE);
        mSelectContainer.setOnClickListener(null);
    }

    /**
     * Takes a View visibility constant. Call it after bindData, because binding can overwrite it.
     */
    public void setBottomLineVisible(int visible) {
        mBottomLine.setVisibility(visible);
    }

    /**
     * Callback invoked after each toggle of the select control, with the toggled item.
     */
    public interface onHouseSelectChangeListener {
        void onSelectChange(NewhousesItem newhousesItem);
    }
}
