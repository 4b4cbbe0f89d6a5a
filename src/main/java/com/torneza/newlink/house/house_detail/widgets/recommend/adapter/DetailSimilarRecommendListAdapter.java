/*
 * Fills the rows of a RecyclerView list of similar recommended projects from SimilarRecommendBean
 * items. onCreateHolder inflates one row and wraps it in SimilarRecommendHolder, whose fields
 * ButterKnife fills on construction. convert receives that holder with its position and item,
 * records an exposure event, writes the texts, picks a badge colour from the similarity score and
 * rebuilds the reason labels. Holders are reused, so every view convert touches is set again on
 * each call, whichever branch runs, and nothing from the previous item stays on screen.
 */
package com.torneza.newlink.house.house_detail.widgets.recommend.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.house.house_detail.bean.HouseDetailBean;
import com.torneza.newlink.libbase.analytics.dig.DigActionParams;
import com.torneza.newlink.libbase.analytics.dig.DigStatisticsManager;
import com.torneza.newlink.libbase.recyclerview.BaseListPageAdapter;
import com.torneza.newlink.libcore.config.BaseSharedPreferences;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.collect.CollectionUtil;
import com.cydetec.common.utils.device.DensityUtil;

public class DetailSimilarRecommendListAdapter
        extends BaseListPageAdapter<HouseDetailBean.SimilarRecommendBean, DetailSimilarRecommendListAdapter.SimilarRecommendHolder> {
    @Override
    public SimilarRecommendHolder onCreateHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself later; the parent is still
        // passed so the layout's root layout params are resolved against it.
        View mView = mLayoutInflater.inflate(R.layout.item_similar_recommend, parent, false);
        return new SimilarRecommendHolder(mView);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(final SimilarRecommendHolder holder, final int position, HouseDetailBean.SimilarRecommendBean item) {
        // A null item leaves the holder exactly as it was, including any content from its previous
        // binding.
        if (item == null) {
            return;
        }

        // saveExposureEvent is called on every bind of the row, with the adapter position as
        // location and the item's project_id.
        DigStatisticsManager.saveExposureEvent(holder.itemView, "25540", "AppElementExpo", "newhouse/project/detail", new DigActionParams.Builder()
                .put("cityCode", BaseSharedPreferences.getInstance().getCityCode().code)
                .put("agent_ucid", BaseSharedPreferences.getAgentId())
                .put("project_id", item.project_id)
                .put("location", position)
                .build());

        holder.mProjectName.setText(item.build_name);
        // A recycled holder has its previous price text cleared when show_price is empty.
        if (!TextUtils.isEmpty(item.show_price)) {
            holder.mProjectPrice.setText(item.show_price);
        } else {
            holder.mProjectPrice.setText("");
        }
        holder.mProjectType.setText(item.build_type);
        holder.mBizcircle.setText(item.bizcircle_name);
        // The divider sits between type and business area, so it shows only when both texts are
        // non-empty; for example, an empty build_type hides it.
        holder.mDivider.setVisibility(!TextUtils.isEmpty(item.build_type) && !TextUtils.isEmpty(item.bizcircle_name) ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(item.similarity)) {
            holder.mSimilarNum.setVisibility(View.VISIBLE);
            holder.mSimilarNum.setText(item.similarity + "相似");
        } else {
            holder.mSimilarNum.setVisibility(View.GONE);
        }

        // The background colour is set even when the badge is hidden. A score of 55 fails the
        // first test and lands in the middle band; 40 takes the first colour and 71 the last.
        if (item.similarity_num <= 40){//0-40：#fcc240
            holder.mSimilarNum.setBackgroundColor(Color.parseColor("#FCC240"));
        } else if (item.similarity_num > 40 && item.similarity_num <= 70){//41-70：#ff7329；
            holder.mSimilarNum.setBackgroundColor(Color.parseColor("#FF7329"));
        } else {//71以上:#f44a33
            holder.mSimilarNum.setBackgroundColor(Color.parseColor("#F44A33"));
        }

        // Old reason views are always cleared, so an empty or null list leaves the recycled
        // container empty.
        holder.mReasonsContainer.removeAllViews();
        if (!CollectionUtil.isEmpty(item.recommend_reason)) {
            for (String data : item.recommend_reason) {
                // One new TextView is made per reason string. dip2px converts the 3dp padding and
                // 5dp gap to pixels for the current screen density, and a long reason is cut to
                // one line that ends in an ellipsis.
                TextView textView = new TextView(mContext);
                textView.setTextSize(11);
                textView.setSingleLine(true);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(Color.parseColor("#f28141"));
                textView.setBackgroundColor(Color.parseColor("#99FEECEA"));
                textView.setPadding(DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3), DensityUtil.dip2px(mContext, 3));
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(0,0,0,DensityUtil.dip2px(mContext, 5));
                textView.setLayoutParams(layoutParams);
                textView.setText(data);
                holder.mReasonsContainer.addView(textView);
            }
        }

        // Any non-zero count, negative included, shows both the label and the number; zero hides
        // both.
        if (item.high_potential_customer_num != 0) {
            holder.mCustomerType.setVisibility(View.VISIBLE);
            holder.mCustomerNum.setVisibility(View.VISIBLE);
            holder.mCustomerNum.setText(item.high_potential_customer_num + "");
        } else {
            holder.mCustomerNum.setVisibility(View.GONE);
            holder.mCustomerType.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    /**
     * ButterKnife.bind in the constructor assigns all annotated fields from itemView and fails if
     * any id is missing from the row layout.
     */
    public class SimilarRecommendHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_project_name)
        TextView mProjectName;
        @BindView(R.id.tv_project_type)
        TextView mProjectType;
        @BindView(R.id.tv_project_price)
        TextView mProjectPrice;
        @BindView(R.id.v_divider)
        View mDivider;
        @BindView(R.id.tv_bizcircle)
        TextView mBizcircle;
        @BindView(R.id.tv_similar_num)
        RoundTextView mSimilarNum;
        @BindView(R.id.tv_customer_type)
        TextView mCustomerType;
        @BindView(R.id.tv_customer_num)
        TextView mCustomerNum;
        @BindView(R.id.ll_reasons_container)
        LinearLayout mReasonsContainer;

        public SimilarRecommendHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
