/*
 * Shows one row per area using the item_agent_detail layout and RouteAgentDetailAdapter's holder,
 * so recycled views carry that holder in their tag. Each row shows the area's name and always
 * hides the status badge. It fills achievements and the six counts the same way the agent adapter
 * does, reading from RouteAreaDetailList fields. Both public pair strings end up holding the last
 * bound row's values.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.ui.view.RoundTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.math.DecimalUtil;

/**
 * 区域列表
 */
public class RouteAreaListAdapter extends BaseFullListAdapter<ManageRouteResponse.RouteAreaDetailList> {
    /**
     * Placeholder for each empty side of the two pair counts built below.
     */
    public static final String DEFAULT_NULL = "--";
    private static final String STATUS_LIZHI = "1";
    private static final String STATUS_ZAIZHI = "0";
    //带看 签约 1新增/个人有效
    public String firstIncreaseValidStr;
    //带看 签约 2新增/发券有效
    public String secondIncreaseValidStr;


    public RouteAreaListAdapter(Context context) {
        super(context);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The tag stores a RouteAgentDetailAdapter.ViewHolder, so the cast on reuse must name that
        // same type.
        RouteAgentDetailAdapter.ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_detail, parent, false);
            holder = new RouteAgentDetailAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RouteAgentDetailAdapter.ViewHolder) convertView.getTag();
        }

        ManageRouteResponse.RouteAreaDetailList bean = getItem(position);
        holder.tvAgentName.setText(StringUtil.trim(bean.name));
        // Areas carry no status here, so the badge is hidden on every row while its space is kept.
        holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        // Trimmed and formatted like the agent adapter, falling back to " -- " when the formatted
        // value is empty.
        String achievements = getFormatValue(DecimalUtil.getDFValue(StringUtil.trimPointer(bean.achievements)));
        // Bold range starts at 2 and ends at the value's length plus one, so " -- " (4 chars)
        // gives 2 and 5.
        TextSpanUtils.bold(holder.tvAgentYeji, context.getString(R.string.str_yeji, achievements), 2, achievements.length() + 1, 16, Color.parseColor("#fff64243"));
        // Gives e.g. "7/2", or "7/--" when valid_private_count is empty.
        firstIncreaseValidStr = Tools.getNoEmptyText(bean.new_customer_count, DEFAULT_NULL) + "/"
                + Tools.getNoEmptyText(bean.valid_private_count, DEFAULT_NULL);
        holder.tvKezengCount.setText(context.getString(R.string.str_first_increase_and_effective_count,
                firstIncreaseValidStr));
        holder.tvDaikanCount.setText(context.getString(R.string.str_daikan_count, getFormatValue(bean.visit_count)));
        holder.tvRengouCount.setText(context.getString(R.string.str_rengou_count, getFormatValue(bean.subscribe_count)));
        // Claimed over valid claimed, with "--" for each empty side.
        secondIncreaseValidStr = Tools.getNoEmptyText(bean.claimed_count, DEFAULT_NULL) +
                "/" + Tools.getNoEmptyText(bean.valid_claimed_count, DEFAULT_NULL);
        holder.mTvSecondIncreaseValid.setText(context.getString(R.string.str_second_increase_and_effective_count,
                secondIncreaseValidStr));
        holder.mTvByWatchCountAgent.setText(context.getString(R.string.str_company_visit_count,
                getFormatValue(bean.company_visit_count)));
        holder.mTvCooperationCountAgent.setText(context.getString(R.string.str_coopeartion_count,
                getFormatValue(bean.cooperation_count)));
        return convertView;
    }

    /**
     * Same fallback as the agent adapter: an empty value becomes " -- " with spaces.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? " -- " : value;
    }

    /**
     * Declares the same nine view fields and ids as the agent holder;
     * RouteAreaListAdapter$ViewHolder_ViewBinding fills them when bind is called.
     */
    static class ViewHolder {
        @BindView(R.id.tv_agent_name)
        CommonTextView tvAgentName;
        @BindView(R.id.tv_agent_yeji)
        CommonTextView tvAgentYeji;
        @BindView(R.id.tv_kezeng_count)
        CommonTextView tvKezengCount;
        @BindView(R.id.tv_daikan_count)
        CommonTextView tvDaikanCount;
        @BindView(R.id.tv_rengou_count)
        CommonTextView tvRengouCount;
        @BindView(R.id.tv_by_watch_count_agent)
        CommonTextView mTvByWatchCountAgent;
        @BindView(R.id.tv_cooperation_count_agent)
        CommonTextView mTvCooperationCountAgent;
        @BindView(R.id.tv_second_increase_valid)
        CommonTextView mTvSecondIncreaseValid;
        @BindView(R.id.tv_agent_status)
        RoundTextView mTvAgentStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
