/*
 * Turns each SettlementAgentBean into one list row showing its name, performance and count, with
 * an arrow shown only when the count is above zero. Rows are recycled: the first use of a row view
 * inflates it and stores a ViewHolder in its tag, and later uses take that holder back from the
 * tag.
 */
package com.torneza.newlink.agent.performance.settlement_performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.settlement_performance.model.SettlementPerformanceResult;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;
import com.cydetec.common.utils.base.StringUtil;

public class SettlementPerformanceAdapter extends BaseListAdapter<SettlementPerformanceResult.SettlementAgentBean> {
    /**
     * Same text that getFormatValue returns for empty values.
     */
    public static final String DEFAULT_NULL = "--";

    public SettlementPerformanceAdapter(Context context) {
        super(context);
    }

    static class ViewHolder {
        @BindView(R.id.name)
        CommonTextView mName;
        @BindView(R.id.middle_perfrmance_text)
        CommonTextView mMiddlePerfrmanceText;
        @BindView(R.id.count)
        CommonTextView mCount;
        @BindView(R.id.im_count_arrow)
        ImageView mImCountArrow;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        SettlementPerformanceResult.SettlementAgentBean item = getItem(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_manager_settlement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every view is set on each call, because a recycled row still holds the previous item's
        // text and arrow state.
        holder.mName.setText(getFormatValue(item.name));
        holder.mMiddlePerfrmanceText.setText(getFormatValue(item.performance));
        // The count is turned into text by concatenation, so it is never empty and "--" is never
        // used here; a count of 3 is put into the work_settlement_manager_text template as "3".
        holder.mCount.setText(mContext.getResources().getString(R.string.work_settlement_manager_text, getFormatValue("" + item.count)));
        // Zero or negative counts hide the arrow with INVISIBLE, which keeps its layout space; the
        // activity opens details only for counts above zero.
        if (item.count <= 0) {
            holder.mImCountArrow.setVisibility(View.INVISIBLE);
        } else {
            holder.mImCountArrow.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    public static String getFormatValue(String data) {
        return StringUtil.isEmpty(data) ? "--" : data;
    }
}
