/*
 * Lists PerformanceSelectBean choices as rows of text plus a selection icon and keeps at most one
 * of them selected. Tapping either the icon or the text marks that row's bean selected, clears
 * every other bean and redraws the list. The icon states are therefore always taken from the
 * beans, not from the views.
 */
package com.torneza.newlink.agent.performance.my_performance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.agent.performance.my_performance.model.PerformanceSelectBean;
import com.cydetec.common.ui.adapter.BaseListAdapter;
import com.cydetec.common.ui.view.CommonTextView;

public class PerfromanceRejectDialogAdapter extends BaseListAdapter<PerformanceSelectBean> {

    public PerfromanceRejectDialogAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_dialog_select, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PerformanceSelectBean performanceSelectBean = getItem(position);
        holder.mTvResult.setText(performanceSelectBean.text);
        holder.mIvPerformance.setSelected(performanceSelectBean.isSelect);
        // Listeners are reset on each bind so a recycled row acts on its current position. For
        // example, with three items, tapping row 1 leaves isSelect as false, true, false, and
        // notifyDataSetChanged then rebinds every visible row.
        holder.mIvPerformance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getDatas().size(); i++) {
                    PerformanceSelectBean checkBean = getItem(i);
                    checkBean.isSelect = i == position;
                }
                notifyDataSetChanged();
            }
        });
        // Text taps run the same selection loop as the icon, so the whole row works as a tap
        // target.
        holder.mTvResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < getDatas().size(); i++) {
                    PerformanceSelectBean checkBean = getItem(i);
                    checkBean.isSelect = i == position;
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    static class ViewHolder {

        @BindView(R.id.tv_result)
        CommonTextView mTvResult;
        @BindView(R.id.iv_performance)
        ImageView mIvPerformance;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
