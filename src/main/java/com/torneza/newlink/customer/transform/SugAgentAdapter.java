/*
 * Renders one list row per recommended agent: a combined name line, an avatar, an area-and-org
 * line and a colored deal summary. getView reuses a recycled row and its ViewHolder through the
 * view tag. It then sets every view on each call, so no text or image from an earlier item stays
 * visible.
 */
package com.torneza.newlink.customer.transform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.customer.model.RecommendCustomerAgentBean;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

public class SugAgentAdapter extends BaseListAdapter<RecommendCustomerAgentBean> {

    public SugAgentAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Items are RecommendCustomerAgentBean objects, and their fields are read directly, with
        // each text part checked for emptiness before use.
        final RecommendCustomerAgentBean agentInfo = getItem(position);
        ViewHolder holder;
        // A new row is inflated only when none is recycled; the holder is stored as the tag so
        // later reuse skips the view lookups.
        if (view == null) {
            view = mInflater.inflate(R.layout.item_customer_transfer_select_agent, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Joins name, level and position name with a middle dot and skips empty parts, so no dot
        // leads or repeats; for example name N, an empty level and position P give "N·P", and a
        // level alone gives just that level.
        String line1 = "";
        if(!TextUtils.isEmpty(agentInfo.name)){
            line1 = agentInfo.name;
        }
        if(!TextUtils.isEmpty(line1)){
            if(!TextUtils.isEmpty(agentInfo.level)){
                line1 = line1 + "·"+agentInfo.level;
            }
        }else {
            if(!TextUtils.isEmpty(agentInfo.level)){
                line1 = agentInfo.level;
            }
        }
        if(!TextUtils.isEmpty(line1)){
            if(!TextUtils.isEmpty(agentInfo.positionName)){
                line1 = line1 + "·"+agentInfo.positionName;
            }
        }else {
            if(!TextUtils.isEmpty(agentInfo.positionName)){
                line1 = agentInfo.positionName;
            }
        }
        holder.mTvAgentBaseinfo.setText(line1);

        // Border width and corner radius are converted from dp to pixels on every bind: a 1 dp
        // white border and a 50 dp radius.
        holder.mIvAgentAvatar.setBorderWidth(DensityUtil.dip2px(context,1)*1.0f);
        holder.mIvAgentAvatar.setBorderColor(context.getResources().getColor(R.color.white));
        holder.mIvAgentAvatar.setCornerRadius(DensityUtil.dip2px(context,50));
        // With no avatar URL, the recycled image view is cleared.
        if(!TextUtils.isEmpty(agentInfo.avatar)) {
            CydetecImageLoader.loadCenterCrop(context,agentInfo.avatar, holder.mIvAgentAvatar);
        } else {
            holder.mIvAgentAvatar.setImageDrawable(null);
        }

        // Area and org names are joined with no separator; an empty one is left out, and if both
        // are empty the line is blank.
        String line2 = "";
        if(!TextUtils.isEmpty(agentInfo.areaName)){
            line2 = line2 + agentInfo.areaName;
        }
        if(!TextUtils.isEmpty(agentInfo.orgName)){
            line2 = line2 + agentInfo.orgName;
        }
        holder.mTvAreaOrg.setText(line2);
        // The deal line is set only when both values are present. Otherwise it is cleared.
        if(!TextUtils.isEmpty(agentInfo.last3MonthDealCt) && !TextUtils.isEmpty(agentInfo.last3MonthVisitDealRate)){
            // The helper is cleared before four spans are appended: the label parts in
            // color_9297a6 and the count and rate values in color_41bc6a.
            SpanHelper.newInstance(holder.mTvDealRate)
                    .clear()
                    .append(SpanBuilder.span("近3个月成交")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(agentInfo.last3MonthDealCt)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))
                    .append(SpanBuilder.span("单，带看成交转化率")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(agentInfo.last3MonthVisitDealRate)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))
                    .commit();
        } else {
            holder.mTvDealRate.setText("");
        }
        return view;
    }

    /**
     * Holds the four row views, which Butter Knife binds to the inflated row in the constructor.
     */
    static class ViewHolder {
        @BindView(R.id.iv_agent_avatar)
        RoundedImageView mIvAgentAvatar;
        @BindView(R.id.tv_agent_baseinfo)
        CommonTextView mTvAgentBaseinfo;
        @BindView(R.id.tv_area_org)
        CommonTextView mTvAreaOrg;
        @BindView(R.id.tv_deal_rate)
        CommonTextView mTvDealRate;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
