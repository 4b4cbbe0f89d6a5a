/*
 * Draws discounted units for the list. onCreateHolder inflates item_discount_house into a
 * CheapHouseHolder, whose fields ButterKnife fills. convert writes one bean's image, sale tag,
 * current and original price, layout text, room name, area and building number into that holder.
 * Holders are recycled, so for most fields a missing value writes an empty string or hides the
 * view, which stops text from an earlier row showing through. setMaxCount can cap the number of
 * rows reported, and 0 means no cap.
 */
package com.torneza.newlink.house.house_detail.widgets.discount.adapter;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 特价房列表
 */

public class DiscountHouseAdapter extends BaseListPageAdapter<HouseDetailBean.DiscountRoomBean.DiscountHouseBean, DiscountHouseAdapter.CheapHouseHolder> {
    /**
     * sellStatus values that choose the tag background; any other value hides the tag.
     */
    public static final int ON_SALE_STATUS = 1; //发售中
    public static final int SALED_STATUS = 2;   //售罄

    /**
     * Row cap read by getItemCount; the default of 0 means every item is shown.
     */
    private int maxCount;

    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = mLayoutInflater.inflate(R.layout.item_discount_house, parent, false);
        return new CheapHouseHolder(view);
    }

    @Override
    protected void convert(CheapHouseHolder holder, int position, HouseDetailBean.DiscountRoomBean.DiscountHouseBean mData) {
        //初始化图片
        CydetecImageLoader.loadCenterCrop(mContext, mData.image, holder.mIvCheapHouse1);
        //发售状态
        if (mData.sellStatus == ON_SALE_STATUS) {
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_onsale);
        } else if (mData.sellStatus == SALED_STATUS) {
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_saled);
        } else {
            // A status such as 0 hides the tag; the two branches above set VISIBLE again because a
            // recycled holder may still be GONE.
            holder.mTvSpecialTag1.setVisibility(View.GONE);
        }
        //初始化现价
        if (mData.presentPrice != 0) {
            // A presentPrice of 0 counts as no price and clears the text; any other value gets the
            // label prefix and the formatted price.
            String xianjia = "现价: " + PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, mData.presentPrice);
            Spannable spannable = new SpannableString(xianjia);
            // The bold span runs from index 0 to the full length, so the label and the price are
            // both bold.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, xianjia.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvDepartmentXianjia.setText(spannable);
        } else {
            holder.mTvDepartmentXianjia.setText("");
        }
        //初始化原价
        if (mData.oriPrice != 0) {
            // The original price follows the same rule, with 0 clearing the text; the
            // strike-through flag set after this block is applied on every bind, even when the
            // text is empty.
            String yuanjia = PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, mData.oriPrice);
            holder.mTvDepartmentYuanjiaPrivce.setText(yuanjia);
        } else {
            holder.mTvDepartmentYuanjiaPrivce.setText("");
        }
        //原价加划线
        holder.mTvDepartmentYuanjiaPrivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //初始化户型
        if (mData.frameDetail != null && mData.frameDetail.length() > 0) {
            if (mData.frameName != null && mData.frameName.length() > 0) {
                // With a room name present, the detail gets a colon prefix: frameName "A1" and
                // frameDetail "3-2-1" show "A1" in the layout-type view and ":3-2-1" here.
                String s = ":" + mData.frameDetail;
                holder.mTvDepartmentHuxing.setText(s);
            } else {
                holder.mTvDepartmentHuxing.setText(mData.frameDetail);
            }
        }
        //设置房间号
        if (mData.frameName != null) {
            holder.mTvDepartmentFangjianhao.setVisibility(View.VISIBLE);
            holder.mTvDepartmentFangjianhao.setText(mData.frameName);
        } else {
            // With no room name it hides the room-number view; a later bind with a name shows it
            // again.
            holder.mTvDepartmentFangjianhao.setVisibility(View.GONE);
        }
        //设置面积
        if (mData.size > 0) {
            // Only a positive size is shown: 89.5 becomes the newhouse_zuokuohao text, then
            // String.valueOf(89.5) passed through trimPointer, then the
            // newhouse_pingfangmi_youkuohao text; 0 or a negative size clears the view.
            holder.mTvDepartmentArea.setText(String.format("%s%s%s", mContext.getResources().getString(R.string.newhouse_zuokuohao), StringUtil.trimPointer(String.valueOf(mData.size)), mContext.getResources().getString(R.string.newhouse_pingfangmi_youkuohao)));
        } else {
            holder.mTvDepartmentArea.setText("");
        }
        //设置室、厅、卫
        if (mData.frameName != null) {
            // frameName fills both this view and the room-number view above, and a null name
            // clears it here.
            holder.mTvDepartmentHuxingType.setText(mData.frameName);
        } else {
            holder.mTvDepartmentHuxingType.setText("");
        }
        //设置楼栋号
        if (mData.resblockNum != null) {
            // Only null clears the building number; an empty string is set as is.
            holder.mTvDepartmentLoudonghao.setText(mData.resblockNum);
        } else {
            holder.mTvDepartmentLoudonghao.setText("");
        }
    }

    /**
     * For example, a cap of 3 shows only the first three units; passing 0 removes the cap.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        // With maxCount 3, ten items report 3 and two items report 2; super.getItemCount is
        // consulted on both paths.
        if (maxCount != 0) {
            return Math.min(maxCount, super.getItemCount());
        } else {
            return super.getItemCount();
        }
    }

    /**
     * Non-static inner holder. ButterKnife.bind in its constructor fills the annotated fields
     * through DiscountHouseAdapter$CheapHouseHolder_ViewBinding, so every id named here must exist
     * in item_discount_house.
     */
    public class CheapHouseHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_cheap_house1)
        RoundedImageView mIvCheapHouse1;
        @BindView(R.id.tv_special_tag1)
        CommonTextView mTvSpecialTag1;
        @BindView(R.id.tv_department_loudonghao)
        CommonTextView mTvDepartmentLoudonghao;
        @BindView(R.id.tv_department_fangjianhao)
        CommonTextView mTvDepartmentFangjianhao;
        @BindView(R.id.tv_department_area)
        CommonTextView mTvDepartmentArea;
        @BindView(R.id.tv_department_huxing_type)
        CommonTextView mTvDepartmentHuxingType;
        @BindView(R.id.tv_department_huxing)
        CommonTextView mTvDepartmentHuxing;
        @BindView(R.id.tv_department_yuanjia)
        CommonTextView mTvDepartmentYuanjia;
        @BindView(R.id.tv_department_yuanjia_privce)
        CommonTextView mTvDepartmentYuanjiaPrivce;
        @BindView(R.id.tv_department_xianjia)
        CommonTextView mTvDepartmentXianjia;

        public CheapHouseHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }


}
