/*
 * Binds each SettlementAgentBean to a row inflated from item_manager_settlement, reusing recycled
 * rows through a ViewHolder kept as the view's tag. Name and performance fall back to "--" when
 * empty, the count is placed into a string resource, and the arrow shows only for a count above
 * zero, which matches the rows the activity lets the user open.
 */
package com.torneza.newlink.ui.agent.performance;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.ui.agent.model.SettlementPerformanceResult;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class SettlementPerformanceAdapter extends BaseListAdapter<SettlementPerformanceResult.SettlementAgentBean> {
    public static  final  String  DEFAULT_NULL="--";
    public SettlementPerformanceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SettlementPerformanceResult.SettlementAgentBean bean = getItem(position);
        // Inflates only when no recycled row is given; attachToRoot false lets parent supply
        // layout params while the ListView adds the view itself.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_manager_settlement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mName.setText( getFormatValue(bean.name));
        holder.mMiddlePerfrmanceText.setText( getFormatValue(bean.performance));
        // count is turned into text by appending "", e.g. 3 becomes "3", then formatted into the
        // resource string.
        holder.mCount.setText(mContext.getResources().getString(R.string.work_settlement_manager_text, getFormatValue(bean.count + "")));

        // Both branches are needed because a recycled row keeps the previous item's arrow
        // visibility; INVISIBLE still reserves the arrow's space.
        if (bean.count <= 0) {
            holder.mImCountArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.mImCountArrow.setVisibility(View.VISIBLE);
        }

        return convertView;
    }
    /**
     * Same rule as the activity's helper: empty input becomes DEFAULT_NULL, anything else passes
     * through.
     */
    public  static  String getFormatValue(String value){
        if (StringUtil.isEmpty(value)){
            return  DEFAULT_NULL;
        }else {
            return  value;
        }
    }

    /**
     * Holds the row's bound views so getView does no view lookups for recycled rows.
     */
    static class ViewHolder {
        @BindView(R.id.name)
        CommonTextView mName;
        @BindView(R.id.im_count_arrow)
        ImageView mImCountArrow;
        @BindView(R.id.middle_perfrmance_text)
        CommonTextView mMiddlePerfrmanceText;
        @BindView(R.id.count)
        CommonTextView mCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
