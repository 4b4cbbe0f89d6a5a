/*
 * Renders each RecommendCustomerAgentBean in the list as a row showing an avatar, a summary line,
 * an area/org line and a deal-statistics line. getView reuses a recycled row when it can. A
 * ViewHolder holds the row's child views and is stored in the row's tag, so a reused row skips
 * inflation and view lookup. Each text is built from whichever bean fields are non-empty, so
 * missing fields just drop out of the row.
 */
package com.torneza.newlink.ui.customer.transform;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.adapter.BaseListAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.libcore.util.CydetecImageLoader;
import com.torneza.newlink.libcore.view.roundedimageview.RoundedImageView;
import com.torneza.newlink.ui.customer.model.RecommendCustomerAgentBean;
import com.cydetec.common.ui.utils.UIUtil;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.device.DensityUtil;

public class SugAgentAdapter extends BaseListAdapter<RecommendCustomerAgentBean> {

    public SugAgentAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecommendCustomerAgentBean bean = getItem(position);

        ViewHolder holder;
        // A new row is inflated and its ViewHolder is kept in the tag, while a recycled row gets
        // its holder back from the tag. Every view below must therefore be set on each call, or
        // data from the row's previous position would stay on screen.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_customer_transfer_select_agent, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The summary joins name, level and positionName with "·", skipping empty ones and adding
        // no leading separator. For example, name "A", empty level and position "P" give "A·P".
        // Empty name, level "L" and position "P" give "L·P". All three empty give "".
        String agent = "";
        if (!TextUtils.isEmpty(bean.name)) {
            agent = bean.name;
        }

        if (!TextUtils.isEmpty(agent)) {
            if (!TextUtils.isEmpty(bean.level)) {
                agent = agent + "·" + bean.level;
            }
        } else {
            if (!TextUtils.isEmpty(bean.level)) {
                agent = bean.level;
            }
        }

        if (!TextUtils.isEmpty(agent)) {
            if (!TextUtils.isEmpty(bean.positionName)) {
                agent = agent + "·" + bean.positionName;
            }
        } else {
            if (!TextUtils.isEmpty(bean.positionName)) {
                agent = bean.positionName;
            }
        }

        holder.mTvAgentBaseinfo.setText(agent);
        // Border width and corner radius are given in dp and converted to pixels, so they look the
        // same on any screen density.
        holder.mIvAgentAvatar.setBorderWidth(1 * DensityUtil.dip2px(context, 1));
        holder.mIvAgentAvatar.setBorderColor(context.getResources().getColor(R.color.white));
        holder.mIvAgentAvatar.setCornerRadius(DensityUtil.dip2px(context, 50));
        // With no avatar URL, the recycled image view is cleared.
        if (!TextUtils.isEmpty(bean.avatar)) {
            CydetecImageLoader.loadCenterCrop(context, bean.avatar, holder.mIvAgentAvatar);
        } else {
            holder.mIvAgentAvatar.setImageDrawable(null);
        }

        // Area and org names are joined with no separator. For example, "X" and "Y" give "XY", and
        // if one is empty only the other appears.
        String areaOrg = "";
        if (!TextUtils.isEmpty(bean.areaName)) {
            areaOrg = areaOrg + bean.areaName;
        }

        if (!TextUtils.isEmpty(bean.orgName)) {
            areaOrg = areaOrg + bean.orgName;
        }

        holder.mTvAreaOrg.setText(areaOrg);

        // The deal line is written only when both count and rate are present; otherwise it is
        // cleared.
        if (!TextUtils.isEmpty(bean.last3MonthDealCt) && !TextUtils.isEmpty(bean.last3MonthVisitDealRate)) {
            // The helper clears the text view, then appends four spans: a fixed label, the deal
            // count, a second fixed label, and the visit-to-deal rate. The labels share one colour
            // resource and the two values share another. The commit call applies the spans.
            SpanHelper.newInstance(holder.mTvDealRate)
                    .clear()
                    .append(SpanBuilder.span("近3个月成交")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(bean.last3MonthDealCt)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))
                    .append(SpanBuilder.span("单，带看成交转化率")
                            .color(UIUtil.getColor(context, R.color.color_9297a6)))
                    .append(SpanBuilder.span(bean.last3MonthVisitDealRate)
                            .color(UIUtil.getColor(context, R.color.color_41bc6a)))
                    .commit();
        } else {
            holder.mTvDealRate.setText("");
        }

        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind from the row view, matched by the ids in the
     * annotations.
     */
    static class ViewHolder {
        @BindView(R.id.mIvAgentAvatar)
        RoundedImageView mIvAgentAvatar;
        @BindView(R.id.mTvAgentBaseinfo)
        CommonTextView mTvAgentBaseinfo;
        @BindView(R.id.mTvDealRate)
        CommonTextView mTvDealRate;
        @BindView(R.id.mTvAreaOrg)
        CommonTextView mTvAreaOrg;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
