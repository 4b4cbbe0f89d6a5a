/*
 * Adapter for one-price house frame rows, each showing a name with sale status, sold/total counts,
 * structure and area, a price range and a cover image. getLayoutId and onCreateViewHolder hand the
 * base class the row layout and holder, and onBindViewHolder fills the holder. OnePricePart builds
 * a new instance on each bind and reads items back through getItem when a row is tapped.
 */
package com.torneza.newlink.ui.house.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapterL;
import com.torneza.newlink.libbase.util.DataUtil;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.house.model.NewHouseOnePriceFrameBean;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

/**
 * 小区详情一价房adapter
 */

public class NewHouseOnePriceAdapter extends BaseListAdapterL<NewHouseOnePriceFrameBean, NewHouseOnePriceAdapter.ViewHolder> {

    /**
     * The context passed here is the one later used for resources and image loading.
     */
    public NewHouseOnePriceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.lib_newhouse_oneprice_frame_item;
    }

    @Override
    public ViewHolder onCreateViewHolder(View convertView) {
        return new ViewHolder(convertView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, NewHouseOnePriceFrameBean item, int position, View convertView) {

        // No name hides both name and status as INVISIBLE, keeping their space. A name without
        // status hides the status container and shows the bare name. With both, the name gets a
        // trailing "-" so that "A" reads "A-" before the status.
        if (StringUtil.isEmpty(item.name)) {
            holder.mTvXiaoshouState.setVisibility(View.INVISIBLE);
            holder.mTvHuxingName.setVisibility(View.INVISIBLE);
        } else if (StringUtil.isEmpty(item.saleStatusTxt)) {
            holder.mLlHuxingState.setVisibility(View.INVISIBLE);
            holder.mTvHuxingName.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setText(item.name);
        } else {
            holder.mLlHuxingState.setVisibility(View.VISIBLE);
            holder.mTvXiaoshouState.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setVisibility(View.VISIBLE);
            holder.mTvHuxingName.setText(item.name + "-");
            // A status equal to the newhouse_sales_state string is drawn grey; any other status is
            // drawn green.
            if (item.saleStatusTxt.equals(context.getResources().getString(R.string.newhouse_sales_state))) {
                holder.mTvXiaoshouState.setText(item.saleStatusTxt);
                holder.mTvXiaoshouState.setTextColor(context.getResources().getColor(R.color.color_999999));
            } else {
                holder.mTvXiaoshouState.setText(item.saleStatusTxt);
                holder.mTvXiaoshouState.setTextColor(context.getResources().getColor(R.color.data_card_color_green));
            }

        }
        // Each missing side becomes "--": saledNum "3" with an empty allNum gives "3/--", and both
        // empty give "--/--".
        if (StringUtil.isEmpty(item.saledNum) && StringUtil.isEmpty(item.allNum)) {
            holder.mTvSaleNumber.setText("--/--");
        } else if (StringUtil.isEmpty(item.saledNum)) {
            holder.mTvSaleNumber.setText("--/" + item.allNum);
        } else if (StringUtil.isEmpty(item.allNum)) {
            holder.mTvSaleNumber.setText(item.saledNum + "/--");
        } else {
            holder.mTvSaleNumber.setText(item.saledNum + "/" + item.allNum);
        }
        // Hidden only when both values are empty. An area of "0" or empty shows the structure
        // alone; otherwise newhouse_structure_and_buildarea combines structure, showAreaDesc and
        // buildArea.
        if (TextUtils.isEmpty(item.buildArea) && TextUtils.isEmpty(item.structure)) {
            holder.mTvStructure.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvStructure.setVisibility(View.VISIBLE);
            if ("0".equals(item.buildArea) || TextUtils.isEmpty(item.buildArea)) {
                holder.mTvStructure.setText(item.structure);
            } else {
                holder.mTvStructure.setText(context.getResources().getString(R.string.newhouse_structure_and_buildarea, item.structure, item.showAreaDesc, item.buildArea));
            }
        }

        // Shown when either bound exists; both bounds go through DataUtil.getFormatValue before
        // filling newhouse_price_min_max.
        if (TextUtils.isEmpty(item.priceMin) && TextUtils.isEmpty(item.priceMax)) {
            holder.mTvPricemin.setVisibility(View.INVISIBLE);
        } else {
            holder.mTvPricemin.setVisibility(View.VISIBLE);
            holder.mTvPricemin.setText(context.getResources().getString(R.string.newhouse_price_min_max,
                    DataUtil.getFormatValue(item.priceMin), DataUtil.getFormatValue(item.priceMax)));
        }

        CydetecImageLoader.loadCenterCrop(context, item.img, holder.mIvRecommendBg);
    }

    private String getFormatValue(String value) {
        if (TextUtils.isEmpty(value)) {
            return "--";
        }
        return value;
    }


    /**
     * A plain holder object, not a RecyclerView holder. ButterKnife binds every field from the row
     * view in the constructor, so every id must exist in lib_newhouse_oneprice_frame_item.
     */
    static class ViewHolder {
        @BindView(R.id.oneprice_img_framelayout)
        FrameLayout mOnepriceImgFramelayout;
        @BindView(R.id.iv_recommend_bg)
        ImageView mIvRecommendBg;
        @BindView(R.id.tv_xiaoshou_state)
        CommonTextView mTvXiaoshouState;
        @BindView(R.id.tv_huxing_name)
        CommonTextView mTvHuxingName;
        @BindView(R.id.ll_huxing_state)
        LinearLayout mLlHuxingState;
        @BindView(R.id.tv_structure)
        CommonTextView mTvStructure;
        @BindView(R.id.tv_pricemin)
        CommonTextView mTvPricemin;
        @BindView(R.id.oneprice_linearlayout)
        LinearLayout mOnepriceLinearlayout;
        @BindView(R.id.tv_sale_number)
        TextView mTvSaleNumber;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
