/*
 * Shows one row per agent with name, an optional status badge, a bold achievements figure and six
 * counts. getView reuses a recycled row's ViewHolder from its tag, or inflates item_agent_detail
 * and binds a new holder. It then writes each field through string resources. Empty values become
 * placeholders through getFormatValue or Tools.getNoEmptyText. The two public pair strings are
 * rewritten on every call, so they hold whatever the most recently bound row produced.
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
 * 经纪人详情
 */
public class RouteAgentDetailAdapter extends BaseFullListAdapter<ManageRouteResponse.AgentDetailList> {
    /**
     * Placeholder given to Tools.getNoEmptyText for each side of the two pair counts;
     * getFormatValue uses its own spaced " -- " instead.
     */
    public static final String DEFAULT_NULL = "--";
    private static final String STATUS_LIZHI = "1";
    private static final String STATUS_ZAIZHI = "0";
    //带看 签约 1新增/个人有效
    public String firstIncreaseValidStr;
    //带看 签约 2新增/发券有效
    public String secondIncreaseValidStr;

    public RouteAgentDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Either inflated and tagged here or taken from the tag, so later code can use the holder
        // on both paths.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_agent_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManageRouteResponse.AgentDetailList bean = getItem(position);
        holder.tvAgentName.setText(StringUtil.trim(bean.agent_name));
        // Only positive statuses show the badge. Zero or negative hides it with INVISIBLE, which
        // keeps its space in the layout.
        if (bean.agent_status > 0) {
            holder.mTvAgentStatus.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(bean.agent_status_text)) {
                holder.mTvAgentStatus.setText(bean.agent_status_text);
            }
            // Statuses 1, 2 and 3 each take a text color from resources; any other positive status
            // shows the badge without a color change here.
            switch (bean.agent_status) {
                case 1:
                    holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.theme_color_app_base_color));
                    break;
                case 2:
                    holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.agent_trans_work));
                    break;
                case 3:
                    holder.mTvAgentStatus.setTextColor(context.getResources().getColor(R.color.color_666666));
                    break;
                default:
                    break;
            }
        } else {
            holder.mTvAgentStatus.setVisibility(View.INVISIBLE);
        }

        // Achievements are trimmed with trimPointer and formatted by DecimalUtil.getDFValue, and
        // the result becomes " -- " when empty.
        String achievements = getFormatValue(DecimalUtil.getDFValue(StringUtil.trimPointer(bean.achievements)));
        // The span arguments come from the formatted value: start 2, end achievements.length() +
        // 1, size 16, plus the given color. For "12.5" (4 chars) the range is 2 to 5.
        TextSpanUtils.bold(holder.tvAgentYeji, context.getString(R.string.str_yeji, achievements), 2, achievements.length() + 1, 16, Color.parseColor("#fff64243"));
        // Gives e.g. "5/3", or "--/3" when new_customer_count is empty per Tools.getNoEmptyText.
        firstIncreaseValidStr = Tools.getNoEmptyText(bean.new_customer_count, DEFAULT_NULL) + "/"
                + Tools.getNoEmptyText(bean.valid_private_count, DEFAULT_NULL);
        holder.tvKezengCount.setText(context.getString(R.string.str_first_increase_and_effective_count,
                firstIncreaseValidStr));
        holder.tvDaikanCount.setText(context.getString(R.string.str_daikan_count, getFormatValue(bean.visit_count)));
        holder.tvRengouCount.setText(context.getString(R.string.str_rengou_count, getFormatValue(bean.subscribe_count)));
        // Same pattern for claimed over valid claimed, e.g. "--/--" when both are empty.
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
     * Returns value unchanged unless StringUtil.isEmpty reports it empty, in which case it returns
     * " -- " with surrounding spaces. RouteAreaListAdapter has its own copy of this method.
     */
    public static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? " -- " : value;
    }

    /**
     * Holds one row's views, looked up by ButterKnife by id. RouteAreaListAdapter also creates and
     * casts to this type for its rows.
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
            // Binding goes through RouteAgentDetailAdapter$ViewHolder_ViewBinding, so every
            // @BindView id must exist in the given view.
            ButterKnife.bind(this, view);
        }
    }
}
