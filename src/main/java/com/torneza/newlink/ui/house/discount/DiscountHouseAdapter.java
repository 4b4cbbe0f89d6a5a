/*
 * Adapts special-price house items to list rows, optionally capping how many rows are shown. Each
 * bind sets a sale-status tag, the current and original prices, the layout type and detail, the
 * room number, area and building number. Most fields are written on every bind, with empty text or
 * a hidden view when the value is absent, because rows are recycled. The row layout is inflated in
 * onCreateHolder and its views are bound through the holder.
 */
package com.torneza.newlink.ui.house.discount;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.util.PriceUtil;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.house.model.DiscountHouseBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class DiscountHouseAdapter extends BaseListPageAdapter<DiscountHouseBean, DiscountHouseAdapter.CheapHouseHolder> {
    /**
     * 在售
     */
    public static final int ON_SALE_STATUS = 1;
    /**
     * 已售
     */
    public static final int SALED_STATUS = 2;

    /**
     * Zero means no cap; a positive value limits getItemCount.
     */
    private int maxCount;

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public CheapHouseHolder onCreateHolder(ViewGroup parent, int viewType) {
        View inflate = mLayoutInflater.inflate(R.layout.item_discount_house, parent, false);
        return new CheapHouseHolder(inflate);
    }

    @Override
    protected void convert(CheapHouseHolder holder, int position, DiscountHouseBean item) {
        CydetecImageLoader.loadCenterCrop(mContext, item.image, holder.mIvCheapHouse1);
        // Only statuses 1 and 2 show a tag; any other value hides it, for example on a recycled
        // row that showed one before.
        if (item.sellStatus == ON_SALE_STATUS) {
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_onsale);
        } else if (item.sellStatus == SALED_STATUS) {
            holder.mTvSpecialTag1.setVisibility(View.VISIBLE);
            holder.mTvSpecialTag1.setBackgroundResource(R.drawable.icon_specialroom_saled);
        } else {
            holder.mTvSpecialTag1.setVisibility(View.GONE);
        }
        // A zero price counts as absent and clears the view, so a recycled row never keeps the
        // previous item's price.
        if (item.presentPrice != 0) {
            String xianjiaPrivce = "现价:" + " " + PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, item.presentPrice);
            SpannableString privce = new SpannableString(xianjiaPrivce);
            // The bold span covers the whole string, prefix included, e.g. "现价: " followed by the
            // formatted price.
            privce.setSpan(new StyleSpan(Typeface.BOLD), 0, xianjiaPrivce.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            holder.mTvDepartmentXianjia.setText(privce);
        } else {
            holder.mTvDepartmentXianjia.setText("");
        }
        if (item.oriPrice != 0) {
            String yuanjiaPrivce = PriceUtil.getNewHousePriceNewhouseCheapHouse(mContext, item.oriPrice);
            holder.mTvDepartmentYuanjiaPrivce.setText(yuanjiaPrivce);
        } else {
            holder.mTvDepartmentYuanjiaPrivce.setText("");
        }
        // Applied on every bind, whether or not an original price is present.
        holder.mTvDepartmentYuanjiaPrivce.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (item.frameDetail != null && item.frameDetail.length() > 0) {
            if (item.frameName != null && item.frameName.length() > 0) {
                // A colon is put in front when a frame name exists, so the detail reads as a
                // continuation of the type view.
                holder.mTvDepartmentHuxing.setText(":" +item.frameDetail);
            } else {
                holder.mTvDepartmentHuxing.setText(item.frameDetail);
            }
        }
        if (item.houseNum != null) {
            holder.mTvDepartmentFangjianhao.setVisibility(View.VISIBLE);
            holder.mTvDepartmentFangjianhao.setText(item.houseNum);
        } else {
            // With no room number the room number view is hidden; a later item with one shows it
            // again.
            holder.mTvDepartmentFangjianhao.setVisibility(View.GONE);
        }
        if (item.size > 0) {
                // The area is shown only when positive, placed between the two string resources;
                // zero or a negative value clears the view.
                holder.mTvDepartmentArea.setText(mContext.getResources().getString(R.string.newhouse_zuokuohao)+ StringUtil.trimPointer(String.valueOf(item.size)) + mContext.getResources().getString(R.string.newhouse_pingfangmi_youkuohao));
        } else {
            holder.mTvDepartmentArea.setText("");
        }
        if (item.frameName != null) {
            holder.mTvDepartmentHuxingType.setText(item.frameName);
        } else {
            holder.mTvDepartmentHuxingType.setText("");
        }
        if (item.resblockNum != null) {
            holder.mTvDepartmentLoudonghao.setText(item.resblockNum);
        } else {
            holder.mTvDepartmentLoudonghao.setText("");
        }
    }
    /**
     * Applies the cap: with maxCount 3, ten loaded items give 3 rows and two items give 2; with
     * maxCount 0 every item is shown.
     */
    @Override
    public int getItemCount() {
        if (maxCount != 0) {
            return Math.min(maxCount, super.getItemCount());
        }
        return super.getItemCount();
    }

    /**
     * ButterKnife.bind in the constructor fills each annotated field from the row view through the
     * matching binding class, so the fields are usable as soon as the holder exists.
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
