/*
 * Fills list rows with per-group statistics from ManageRouteResponse.GroupDetail items. getView
 * reuses a recycled row when one is passed in. Otherwise it inflates item_route_detail and stores
 * a new ViewHolder as the row's tag. It then writes each count into its text view through a format
 * string. Empty counts are shown as DEFAULT_NULL, and the achievement value gets a bold, colored
 * span.
 */
package com.torneza.newlink.manager.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libcore.util.TextSpanUtils;
import com.torneza.newlink.libcore.util.Tools;
import com.torneza.newlink.libcore.view.fulllist.BaseFullListAdapter;
import com.torneza.newlink.manager.model.response.ManageRouteResponse;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;
import com.cydetec.common.utils.math.DecimalUtil;

public class RouteDetailAdapter extends BaseFullListAdapter<ManageRouteResponse.GroupDetail> {
    /**
     * Placeholder text shown wherever a count is empty.
     */
    public static final String DEFAULT_NULL = "--";
    /**
     * Start offset and size handed to TextSpanUtils.bold for the achievement text. The end offset
     * is computed for each row.
     */
    public static final int FROM_POS = 2;
    public static final int BOLD_SIZE = 16;
    /**
     * These are overwritten on every getView call, so after a layout pass they hold the strings of
     * the last row bound, not of any fixed row.
     */
    public String firstIncreaseValidStr;
    public String secondIncreaseValidStr;


    public RouteDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, one is inflated and its holder is attached as the tag, which the
        // else branch reads back when the row is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_route_detail, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ManageRouteResponse.GroupDetail data = getItem(position);
        holder.tvGroupName.setText(StringUtil.trim(data.name));
        holder.tvAgentCount.setText(context.getString(R.string.str_routedetail_groupnum, getFormatValue(data.member_count)));

        // The span covers FROM_POS up to yeji.length() + 1, so a formatted value of five
        // characters gives offsets 2 to 6.
        String yeji = DecimalUtil.getDFValue(getFormatValue(data.achievements));
        // 业绩
        TextSpanUtils.bold(holder.tvGroupYeji,
                context.getString(R.string.str_yeji, yeji),
                FROM_POS,
                yeji.length() + 1,
                BOLD_SIZE,
                Color.parseColor("#fff64243"));

        // 首次新增/有效客源
        firstIncreaseValidStr = Tools.getNoEmptyText(data.new_customer_count, DEFAULT_NULL) + "/" +
                Tools.getNoEmptyText(data.valid_new_customer_count, DEFAULT_NULL);
        // DEFAULT_NULL is passed as the fallback for each half on its own, so 12 new customers
        // with an empty valid count read "12/--".
        holder.tvKezengCount.setText(context.getString(R.string.str_first_increase_and_effective_count, firstIncreaseValidStr));

        // The same two-part pattern is used for the claimed and valid claimed counts.
        secondIncreaseValidStr = Tools.getNoEmptyText(data.claimed_count, DEFAULT_NULL) + "/" +
                Tools.getNoEmptyText(data.valid_claimed_count, DEFAULT_NULL);
        holder.mTvSecondIncreaseValid.setText(context.getString(R.string.str_second_increase_and_effective_count, secondIncreaseValidStr));

        // 到店量
        holder.mTvByWatchCount.setText(context.getString(R.string.str_company_visit_count, getFormatValue(data.company_visit_count)));

        // 合作量
        holder.mTvCooperationCount.setText(context.getString(R.string.str_coopeartion_count, getFormatValue(data.cooperation_count)));

        holder.tvDaikanCount.setText(context.getString(R.string.str_daikan_count, getFormatValue(data.visit_count)));
        holder.tvRengouCount.setText(context.getString(R.string.str_rengou_count, getFormatValue(data.subscribe_count)));

        return convertView;
    }

    /**
     * Returns DEFAULT_NULL when StringUtil.isEmpty reports the value empty, and the value
     * unchanged otherwise: "" gives "--" and "7" stays "7".
     */
    private static String getFormatValue(String value) {
        return StringUtil.isEmpty(value) ? DEFAULT_NULL : value;
    }

    /**
     * Fields are assigned by RouteDetailAdapter$ViewHolder_ViewBinding when the constructor binds,
     * and stay set unless unbind clears them.
     */
    static class ViewHolder {
        @BindView(R.id.tv_group_name)
        CommonTextView tvGroupName;
        @BindView(R.id.tv_agent_count)
        CommonTextView tvAgentCount;
        @BindView(R.id.tv_group_yeji)
        CommonTextView tvGroupYeji;
        @BindView(R.id.tv_kezeng_count)
        CommonTextView tvKezengCount;
        @BindView(R.id.tv_daikan_count)
        CommonTextView tvDaikanCount;
        @BindView(R.id.tv_rengou_count)
        CommonTextView tvRengouCount;
        @BindView(R.id.tv_second_increase_valid)
        CommonTextView mTvSecondIncreaseValid;
        @BindView(R.id.tv_by_watch_count)
        CommonTextView mTvByWatchCount;
        @BindView(R.id.tv_cooperation_count)
        CommonTextView mTvCooperationCount;
        @BindView(R.id.linear_group_route_name)
        LinearLayout mLinearGroupRouteName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
