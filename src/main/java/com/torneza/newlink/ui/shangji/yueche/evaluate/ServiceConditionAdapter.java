/*
 * Shows one row per service record, with a project line and a visit-time line. Each line is a grey
 * label followed by the value in color_4a4e59. convert builds both lines as spans with SpanHelper.
 * ItemHolder binds the two TextViews once when it is created, so convert only sets text.
 */
package com.torneza.newlink.ui.shangji.yueche.evaluate;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torneza.newlink.R;
import com.torneza.newlink.libbase.recyclerview.BaseRecyclerViewAdapter;
import com.torneza.newlink.libbase.util.SpanBuilder;
import com.torneza.newlink.libbase.util.SpanHelper;
import com.torneza.newlink.ui.shangji.model.EvaluateResult;

public class ServiceConditionAdapter extends BaseRecyclerViewAdapter<EvaluateResult.ServiceListInfo, ServiceConditionAdapter.ItemHolder> {

    @Override
    public ServiceConditionAdapter.ItemHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new ServiceConditionAdapter.ItemHolder(getItemView(R.layout.item_service_condition, parent));
    }

    @Override
    protected void convert(ItemHolder holder, int position, EvaluateResult.ServiceListInfo info) {
        // position is zero-based, so position + 1 gives one-based numbering; the first row shows
        // 实际带看楼盘1： followed by its project.
        SpanHelper.newInstance(holder.tvVisitProject)
                .append("实际带看楼盘")
                .append(String.valueOf(position + 1))
                .append("：")
                .append(SpanBuilder.span(info.visit_project).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                .commit();

        SpanHelper.newInstance(holder.tvVisitTime)
                .append("带看时间：")
                .append(SpanBuilder.span(info.visit_time).color(mContext.getResources().getColor(R.color.color_4a4e59)).build())
                .commit();
    }

    /**
     * ButterKnife.bind fills both TextView fields in the constructor, so they are set before
     * convert runs for this holder.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_visit_project)
        TextView tvVisitProject;
        @BindView(R.id.tv_visit_time)
        TextView tvVisitTime;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }
}
